package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.passport.BaseDialogFragment;
import com.meituan.passport.ObservableCombiners;
import com.meituan.passport.ResourceIds.IdIds;
import com.meituan.passport.ResourceIds.LayoutIds;
import com.meituan.passport.ResourceIds.StringIds;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  图形验证码
 */
public final class CaptchaDialog extends BaseDialogFragment {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Here the key holds a string resource id stored with putInt, not message text as in
     * BindConflictDialog.
     */
    private static String messageKey = "message";

    /**
     * Carries the typed captcha, or "" when the dialog is cancelled; retryWithCaptcha treats "" as
     * "stop, no retry".
     */
    final rx.subjects.b<String> cancelSubject = rx.subjects.b.h();

    @Override
    public final Dialog a(final Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2761)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2761);
        }
        final android.support.v7.app.c.a_2 builder = new android.support.v7.app.c.a_2(getActivity());
        builder.a(StringIds.passport_entry_image_content);
        // Without arguments the dialog shows only the title, with no message line.
        if (getArguments() != null) {
            builder.b(getArguments().getInt(messageKey));
        }
        final AsyncStringLoader loader = PluginManager.getInstance().getStringLoader();
        final CaptchaApi api = PluginManager.getInstance().getApiServiceFactory().createService(CaptchaApi.class);
        final View view = getActivity().getLayoutInflater().inflate(LayoutIds.passport_dialog_captcha, null);
        // 24dp side padding in pixels, e.g. 48px at a display density of 2.0.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        // Confirm gets no listener here; its clicks are handled in onDialogShow, which checks for
        // empty input.
        builder.a(view)
                .a(StringIds.passport_confirm, null)
                .b(StringIds.passport_cancel, null);

        final ImageView imageView = (ImageView) view.findViewById(IdIds.captcha_image);
        final View progressView = view.findViewById(IdIds.captcha_loading_progress);
        final EditText text = (EditText) view.findViewById(IdIds.captcha);
        rx.subjects.b refreshSubject = rx.subjects.b.h();
        // Both image taps and refreshSubject feed this trigger, so tapping the image loads a new
        // captcha.
        rx.c captchaTrigger = ObservableCombiners.combineObservables(com.jakewharton.rxbinding.view.a_2.a(imageView).g(), refreshSubject)
                .a(Object.class)
                .c(new Object());
        captchaTrigger.h(CaptchaFetchFunc.create(loader, api)).a(e()).a((rx.d) refreshSubject);
        refreshSubject
                .c(ResultBooleanFunc.getInstance())
                .e(FieldGetterFunc.getInstance())
                .a(e())
                .a(BitmapImageAction.create(imageView));
        final rx.c captchaResults = rx.c.a(captchaTrigger
                .e(ObjectFunc.getInstance()),
                refreshSubject
                        .c(ResponseFunc.getInstance())
                        .e(ResponseFunc2.getInstance()));
        // Every trigger clears the typed text, because it belongs to the image being replaced.
        captchaTrigger.a(e()).a(StringEditAction.create(text));
        // Progress and image visibility come from the same loading flag with opposite results, so
        // only one shows at a time.
        captchaResults.e(BooleanMapFunc.getInstance()).a(e()).a(ViewVisibilityAction.create(progressView));
        captchaResults.e(BooleanActionFunc.getInstance()).a(e()).a(ImageViewVisibilityAction.create(imageView));
        final android.support.v7.app.c alertDialog = builder.a();
        alertDialog.setOnShowListener(OnShowDialogListener.create(this, alertDialog, text));
        cancelSubject.c(StringFunc.getInstance()).a(StringAction.create(this));
        return alertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 2762)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, patchRedirect, false, 2762);
            return;
        }
        super.onCancel(dialog);
        // The empty string tells the retry chain the user gave up; it must not be a valid captcha.
        cancelSubject.onNext("");
    }

    /**
     * Only ApiException codes 101039, 101040, 101091 and 101092 open the dialog; any other error
     * returns to the caller without showing it.
     */
    public static <T> rx.c<T> handleCaptchaError(final Throwable error,
                                                 final FragmentActivity activity,
                                                 final rx.functions.e<String, rx.c<T>> retryAction) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error, activity, retryAction}, null, patchRedirect, true, 2763)) {
            return (rx.c) PatchProxy.accessDispatch(new Object[]{error, activity, retryAction}, null, patchRedirect, true, 2763);
        }
        if (error instanceof ApiException) {
            final ApiException apiException = (ApiException) error;
            if (101039 == apiException.code
                    || 101040 == apiException.code
                    || 101091 == apiException.code
                    || 101092 == apiException.code) {
                final CaptchaDialog fragment = new CaptchaDialog();
                int messageRes;
                // 101040 and 101092 show the captcha-error message; 101039 and 101091 prompt to
                // tap for a new image.
                switch (apiException.code) {
                    case 101040:
                    case 101092:
                        messageRes = StringIds.passport_captcha_error;
                        break;
                    default:
                        messageRes = StringIds.passport_safety_verify_click_change_image;
                        break;
                }
                final Bundle bundle = new Bundle();
                bundle.putInt(messageKey, messageRes);
                fragment.setArguments(bundle);
                activity.getSupportFragmentManager().a().a(fragment, "captcha").c();
                // Text from cancelSubject is handed, together with the original retryAction, to
                // StringFragmentFunc, which drives the retry.
                return (patchRedirect != null && PatchProxy.isSupport(new Object[0], fragment, patchRedirect, false, 2760)
                        ? (rx.c) PatchProxy.accessDispatch(new Object[0], fragment, patchRedirect, false, 2760)
                        : fragment.cancelSubject.b(1))
                        .d(StringFragmentFunc.create(retryAction, activity));
            }
        }
        return rx.c.a(error);
    }

    static rx.c fetchCaptcha(AsyncStringLoader loader, CaptchaApi api, Object trigger) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader, api, trigger}, null, patchRedirect, true, 2779)) {
            return (rx.c) PatchProxy.accessDispatch(new Object[]{loader, api, trigger}, null, patchRedirect, true, 2779);
        }
        // Each trigger reads the loader's string and requests a captcha with it; the trigger value
        // itself is ignored.
        return loader.stringObservable.d(CaptchaRequestFunc.create(api)).f();
    }

    static Boolean markLoading(Object trigger) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{trigger}, null, patchRedirect, true, 2778)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{trigger}, null, patchRedirect, true, 2778);
        }
        return Boolean.valueOf(true);
    }

    static Boolean isFinished(rx.b notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 2777)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 2777);
        }
        return Boolean.valueOf(notification.c() || notification.b());
    }

    static Boolean markLoaded(rx.b notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 2776)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 2776);
        }
        return Boolean.valueOf(false);
    }

    static void clearInput(EditText text, Object trigger) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{text, trigger}, null, patchRedirect, true, 2775)) {
            PatchProxy.accessDispatchVoid(new Object[]{text, trigger}, null, patchRedirect, true, 2775);
            return;
        }
        // Always clears the field, whatever the trigger value.
        text.setText("");
    }

    // 加载中显示进度条
    static Integer progressVisibility(Boolean loading) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, patchRedirect, true, 2774)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{loading}, null, patchRedirect, true, 2774);
        }
        // INVISIBLE keeps the view's space, so the dialog does not change size while loading.
        return Integer.valueOf(!loading.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    // 加载中隐藏验证码图片
    static Integer imageVisibility(Boolean loading) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, patchRedirect, true, 2773)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{loading}, null, patchRedirect, true, 2773);
        }
        return Integer.valueOf(loading.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    static void onDialogShow(CaptchaDialog fragment, android.support.v7.app.c dialog, EditText text, DialogInterface dialogInterface) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, text, dialogInterface}, fragment, patchRedirect, false, 2768)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, text, dialogInterface}, fragment, patchRedirect, false, 2768);
            return;
        }
        // Confirm clicks split two ways: empty input shows a toast, non-empty input goes to
        // cancelSubject.
        final rx.c confirmClicks = com.jakewharton.rxbinding.view.a_2.a(dialog.a(-1)).g().a(fragment.b(com.trello.rxlifecycle.b.DESTROY_VIEW));
        confirmClicks.c(EmptyCaptchaFilter.create(text)).a(EmptyCaptchaToastAction.create(fragment));
        confirmClicks.e(CaptchaTextFunc.create(text)).c(NonEmptyCaptchaFilter.getInstance()).a((rx.d) fragment.cancelSubject);
    }

    static Boolean isResultNotEmpty(String result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 2767)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 2767);
        }
        return Boolean.valueOf(!TextUtils.isEmpty(result));
    }

    static void dismissOnResult(CaptchaDialog fragment, String result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, fragment, patchRedirect, false, 2766)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, fragment, patchRedirect, false, 2766);
            return;
        }
        fragment.a();
    }

    // 空验证码表示用户取消，不再重试
    static rx.c retryWithCaptcha(rx.functions.e retryAction, FragmentActivity activity, String captcha) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{retryAction, activity, captcha}, null, patchRedirect, true, 2764)) {
            return (rx.c) PatchProxy.accessDispatch(new Object[]{retryAction, activity, captcha}, null, patchRedirect, true, 2764);
        }
        if (TextUtils.isEmpty(captcha)) {
            return rx.c.b();
        }
        // Retry errors go back through handleRetryError into handleCaptchaError, so each new
        // captcha code opens a fresh dialog; nothing limits the number of rounds.
        return ((rx.c) retryAction.call(captcha)).f(CaptchaRetryErrorFunc.create(activity, retryAction));
    }

    static rx.c handleRetryError(FragmentActivity activity, rx.functions.e retryAction, Throwable error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{activity, retryAction, error}, null, patchRedirect, true, 2765)) {
            return (rx.c) PatchProxy.accessDispatch(new Object[]{activity, retryAction, error}, null, patchRedirect, true, 2765);
        }
        // Same handling as the first error, so a failed retry with a captcha code asks again.
        return handleCaptchaError(error, activity, retryAction);
    }

    static Boolean isCaptchaEmpty(EditText text, Void click) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{text, click}, null, patchRedirect, true, 2772)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{text, click}, null, patchRedirect, true, 2772);
        }
        // Only null or zero-length text counts as empty; whitespace passes and is sent as the
        // captcha.
        return Boolean.valueOf(TextUtils.isEmpty(text.getText()));
    }

    static void showEmptyCaptchaToast(CaptchaDialog fragment, Void click) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{click}, fragment, patchRedirect, false, 2771)) {
            PatchProxy.accessDispatchVoid(new Object[]{click}, fragment, patchRedirect, false, 2771);
            return;
        }
        Toast.makeText(fragment.getActivity(), StringIds.passport_captcha_is_null, Toast.LENGTH_SHORT).show();
    }

    static String getCaptchaText(EditText text, Void click) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{text, click}, null, patchRedirect, true, 2770)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text, click}, null, patchRedirect, true, 2770);
        }
        return text.getText().toString();
    }

    static Boolean isCaptchaNotEmpty(String captcha) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{captcha}, null, patchRedirect, true, 2769)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{captcha}, null, patchRedirect, true, 2769);
        }
        // Filters out the "" that a cancel emits, so only typed captchas go on from here.
        return Boolean.valueOf(!TextUtils.isEmpty(captcha));
    }

    static rx.c requestCaptcha(CaptchaApi api, String captchaKey) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{api, captchaKey}, null, patchRedirect, true, 2780)) {
            return (rx.c) PatchProxy.accessDispatch(new Object[]{api, captchaKey}, null, patchRedirect, true, 2780);
        }
        // If the captcha request fails, the same key is retried against captchaBackup.
        return rx.internal.operators.j.a(api.captcha(captchaKey), 0L)
                .f(CaptchaBackupFunc.create(captchaKey));
    }

    static rx.c requestCaptchaBackup(String captchaKey, Throwable error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{captchaKey, error}, null, patchRedirect, true, 2781)) {
            return (rx.c) PatchProxy.accessDispatch(new Object[]{captchaKey, error}, null, patchRedirect, true, 2781);
        }
        // A new CaptchaApi is created here instead of reusing the one from fetchCaptcha.
        return PluginManager.getInstance().getApiServiceFactory().createService(CaptchaApi.class).captchaBackup(captchaKey);
    }
}

/*
 * Shows an image-captcha dialog and turns the user's answer into a retry of a request that failed.
 * handleCaptchaError inspects an ApiException code, adds this fragment with a message resource,
 * waits for the first value on cancelSubject and hands it on to the caller's retry function. An
 * empty value means the user cancelled and ends the stream; a retry that fails again goes back
 * through handleCaptchaError and can open a new dialog. onCreateDialog wires image loading: an
 * initial trigger, image clicks and refreshSubject feed the fetch stream, whose results drive the
 * image, the progress bar and the input. The confirm button is wired later, in onDialogShow, once
 * the dialog's buttons exist.
 */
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

import com.meituan.passport.FragmentLifecycleBase;
import com.meituan.passport.ObservableCombiners;
import com.meituan.passport.R;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  图形验证码
 */
public final class CaptchaDialog extends FragmentLifecycleBase {

    /**
     * When a redirect is installed and PatchProxy.isSupport accepts a method's id, that method's
     * call is dispatched through PatchProxy and its body is skipped; every method in this class
     * checks this first.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Bundle key holding a string resource id, not text: handleCaptchaError stores it with putInt
     * and onCreateDialog reads it with getInt.
     */
    private static String messageKey = "message";

    /**
     * Carries the dialog's outcome: a captcha typed by the user arrives from the confirm button,
     * and an empty string arrives from onCancel. handleCaptchaError keeps only the first value. As
     * a PublishSubject it drops values sent before anyone subscribes, so the Observable from
     * handleCaptchaError must be subscribed before the user can answer.
     */
    final rx.subjects.PublishSubject<String> cancelSubject = rx.subjects.PublishSubject.create();

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 2761)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 2761);
        }
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.passport_entry_image_content);
        // Without arguments the dialog shows only the title.
        if (getArguments() != null) {
            builder.setMessage(getArguments().getInt(messageKey));
        }
        final AsyncStringLoader loader = PluginManager.getInstance().getStringLoader();
        final CaptchaApi api = PluginManager.getInstance().getApiProvider().createService(CaptchaApi.class);
        final View view = getActivity().getLayoutInflater().inflate(R.layout.passport_dialog_captcha, null);
        // 24dp is converted to pixels for this screen's density (for example 72px at density 3.0)
        // and used as left and right padding of the custom view.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        // Null listeners are passed here. onDialogShow later replaces the positive button's click
        // handling with an Rx stream, which requires the dialog to have been shown first.
        builder.setView(view)
                .setPositiveButton(R.string.passport_confirm, null)
                .setNegativeButton(R.string.passport_cancel, null);

        final ImageView imageView = (ImageView) view.findViewById(R.id.captcha_image);
        final View progressView = view.findViewById(R.id.captcha_loading_progress);
        final EditText text = (EditText) view.findViewById(R.id.captcha);
        // Raw-typed subject that receives the fetch stream's results (see the subscribe below) and
        // also acts as a refresh source for captchaTrigger.
        rx.subjects.PublishSubject refreshSubject = rx.subjects.PublishSubject.create();
        // share lets every subscription to captchaTrigger reuse one click listener on the image.
        // startWith emits one object to each subscriber immediately, so the first captcha loads
        // without a click.
        rx.Observable captchaTrigger = ObservableCombiners.combineObservables(com.jakewharton.rxbinding.view.RxView.clicks(imageView).share(), refreshSubject)
                .cast(Object.class)
                .startWith(new Object());
        // Each trigger is flat-mapped through CaptchaFetchFunc. The results are delivered on the
        // main thread and pushed into refreshSubject, and the chain stops with the fragment
        // lifecycle.
        captchaTrigger.flatMap(new CaptchaFetchFunc(loader, api)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe((rx.Observer) refreshSubject);
        // Only refreshSubject values passing ResultBooleanFunc reach the image; FieldGetterFunc
        // extracts the value that BitmapImageAction applies to imageView.
        refreshSubject
                .filter(ResultBooleanFunc.getInstance())
                .map(FieldGetterFunc.getInstance())
                .compose(bindToLifecycle())
                .subscribe(new BitmapImageAction(imageView));
        // Merges one mapped value per trigger with the refreshSubject values that pass
        // ResponseFunc. The progress bar and the image below both derive from this single stream,
        // so they change together.
        final rx.Observable captchaResults = rx.Observable.merge(captchaTrigger
                .map(ObjectFunc.getInstance()),
                refreshSubject
                        .filter(ResponseFunc.getInstance())
                        .map(ResponseFunc2.getInstance()));
        // Each trigger, the initial one included, is delivered to StringEditAction for the input
        // field.
        captchaTrigger.compose(bindToLifecycle()).subscribe(new StringEditAction(text));
        // The progress bar and the captcha image are driven from the same captchaResults values
        // through separate mapping functions.
        captchaResults.map(BooleanMapFunc.getInstance()).compose(bindToLifecycle()).subscribe(new ViewVisibilityAction(progressView));
        captchaResults.map(BooleanActionFunc.getInstance()).compose(bindToLifecycle()).subscribe(new ImageViewVisibilityAction(imageView));
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        // The confirm button only exists once the dialog is shown, so its click wiring is deferred
        // to the show listener.
        alertDialog.setOnShowListener(OnShowDialogListener.create(this, alertDialog, text));
        // Values on cancelSubject that pass StringFunc go to StringAction, which holds this
        // fragment.
        cancelSubject.filter(StringFunc.getInstance()).subscribe(new StringAction(this));
        return alertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 2762)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, patchRedirect, false, 2762);
            return;
        }
        // super runs first to keep DialogFragment's cancel handling; the empty string that follows
        // is the cancel signal that retryWithCaptcha treats as "do not retry".
        super.onCancel(dialog);
        cancelSubject.onNext("");
    }

    /**
     * Returns error unchanged as a failed Observable unless it is an ApiException with one of four
     * captcha codes. In that case it shows a CaptchaDialog and returns a stream that runs
     * retryAction once the user answers.
     */
    public static <T> rx.Observable<T> handleCaptchaError(final Throwable error,
                                                 final FragmentActivity activity,
                                                 final rx.functions.Func1<String, rx.Observable<T>> retryAction) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error, activity, retryAction}, null, patchRedirect, true, 2763)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{error, activity, retryAction}, null, patchRedirect, true, 2763);
        }
        if (error instanceof ApiException) {
            final ApiException apiException = (ApiException) error;
            if (101039 == apiException.code
                    || 101040 == apiException.code
                    || 101091 == apiException.code
                    || 101092 == apiException.code) {
                final CaptchaDialog fragment = new CaptchaDialog();
                int messageRes;
                // Code 101040 or 101092 selects passport_captcha_error, while 101039 or 101091
                // falls to the default, passport_safety_verify_click_change_image.
                switch (apiException.code) {
                    case 101040:
                    case 101092:
                        messageRes = R.string.passport_captcha_error;
                        break;
                    default:
                        messageRes = R.string.passport_safety_verify_click_change_image;
                        break;
                }
                final Bundle bundle = new Bundle();
                bundle.putInt(messageKey, messageRes);
                fragment.setArguments(bundle);
                // Tag "captcha". commitAllowingStateLoss lets this work after state save, and the
                // dialog appears later rather than inside this call.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "captcha").commitAllowingStateLoss();
                // Patch check with id 2760 covers the fragment's answer stream. Unpatched, take(1)
                // keeps only the first value from cancelSubject, and StringFragmentFunc receives
                // it together with retryAction and activity.
                return (patchRedirect != null && PatchProxy.isSupport(new Object[0], fragment, patchRedirect, false, 2760)
                        ? (rx.Observable) PatchProxy.accessDispatch(new Object[0], fragment, patchRedirect, false, 2760)
                        : fragment.cancelSubject.take(1))
                        .flatMap(new StringFragmentFunc(retryAction, activity));
            }
        }
        // Non-API errors and ApiExceptions with any other code pass through unchanged as an error
        // Observable.
        return rx.Observable.error(error);
    }

    /**
     * trigger is ignored. For each value of loader.valueObservable, CaptchaStringFunc builds the
     * request, and materialize turns values, an error and completion into Notification items, so a
     * failed fetch reaches subscribers as an item instead of terminating them.
     */
    static rx.Observable fetchCaptcha(AsyncStringLoader loader, CaptchaApi api, Object trigger) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader, api, trigger}, null, patchRedirect, true, 2779)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{loader, api, trigger}, null, patchRedirect, true, 2779);
        }
        return loader.valueObservable.flatMap(new CaptchaStringFunc(api)).materialize();
    }

    /**
     * Maps any trigger to true; the trigger itself is unused.
     */
    static Boolean markLoading(Object trigger) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{trigger}, null, patchRedirect, true, 2778)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{trigger}, null, patchRedirect, true, 2778);
        }
        return Boolean.valueOf(true);
    }

    static Boolean isFinished(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 2777)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 2777);
        }
        // True only for the terminal notifications (completed or error) and false for onNext.
        return Boolean.valueOf(notification.isOnCompleted() || notification.isOnError());
    }

    static Boolean markLoaded(rx.Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 2776)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 2776);
        }
        // Returns false regardless of the notification.
        return Boolean.valueOf(false);
    }

    static void clearInput(EditText text, Object trigger) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{text, trigger}, null, patchRedirect, true, 2775)) {
            PatchProxy.accessDispatchVoid(new Object[]{text, trigger}, null, patchRedirect, true, 2775);
            return;
        }
        // Empties the input; the trigger argument is ignored.
        text.setText("");
    }

    // 加载中显示进度条
    static Integer progressVisibility(Boolean loading) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, patchRedirect, true, 2774)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{loading}, null, patchRedirect, true, 2774);
        }
        // true gives VISIBLE and false gives INVISIBLE, which keeps the layout space. A null
        // argument throws on unboxing.
        return Integer.valueOf(!loading.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    // 加载中隐藏验证码图片
    static Integer imageVisibility(Boolean loading) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, patchRedirect, true, 2773)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{loading}, null, patchRedirect, true, 2773);
        }
        // Inverse of progressVisibility: true gives INVISIBLE and false gives VISIBLE.
        return Integer.valueOf(loading.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * getButton(-1) is DialogInterface.BUTTON_POSITIVE and is available only once the dialog is
     * shown. Subscribing to its clicks replaces the button's own listener, so AlertDialog's
     * automatic dismiss on confirm no longer happens.
     */
    static void onDialogShow(CaptchaDialog fragment, android.support.v7.app.AlertDialog dialog, EditText text, DialogInterface dialogInterface) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, text, dialogInterface}, fragment, patchRedirect, false, 2768)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, text, dialogInterface}, fragment, patchRedirect, false, 2768);
            return;
        }
        // share lets both subscriptions below use one listener, and bindUntilEvent(DESTROY_VIEW)
        // unsubscribes them when the view is destroyed.
        final rx.Observable confirmClicks = com.jakewharton.rxbinding.view.RxView.clicks(dialog.getButton(-1)).share().compose(fragment.bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW));
        // Clicks passing EditTextClearFunc go to VoidDialogAction for this fragment.
        confirmClicks.filter(new EditTextClearFunc(text)).subscribe(new VoidDialogAction(fragment));
        // Each click also reads the input through EditTextResetFunc; values that pass StringFunc2
        // are pushed into cancelSubject as the user's answer.
        confirmClicks.map(new EditTextResetFunc(text)).filter(StringFunc2.getInstance()).subscribe((rx.Observer) fragment.cancelSubject);
    }

    static Boolean isResultNotEmpty(String result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 2767)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 2767);
        }
        // Null or empty input gives false.
        return Boolean.valueOf(!TextUtils.isEmpty(result));
    }

    static void dismissOnResult(CaptchaDialog fragment, String result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, fragment, patchRedirect, false, 2766)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, fragment, patchRedirect, false, 2766);
            return;
        }
        // Dismisses the fragment; result is not used.
        fragment.dismiss();
    }

    // 空验证码表示用户取消，不再重试
    static rx.Observable retryWithCaptcha(rx.functions.Func1 retryAction, FragmentActivity activity, String captcha) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{retryAction, activity, captcha}, null, patchRedirect, true, 2764)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{retryAction, activity, captcha}, null, patchRedirect, true, 2764);
        }
        if (TextUtils.isEmpty(captcha)) {
            return rx.Observable.empty();
        }
        // Runs the caller's retry with the captcha. If the retry fails, the error goes to
        // ThrowableFragmentFunc, which is built with the same activity and retryAction.
        return ((rx.Observable) retryAction.call(captcha)).onErrorResumeNext(new ThrowableFragmentFunc(activity, retryAction));
    }

    static rx.Observable handleRetryError(FragmentActivity activity, rx.functions.Func1 retryAction, Throwable error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{activity, retryAction, error}, null, patchRedirect, true, 2765)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{activity, retryAction, error}, null, patchRedirect, true, 2765);
        }
        // Re-enters handleCaptchaError with the same retryAction, so a further captcha error (for
        // example 101040 after a wrong answer) opens a new dialog with the captcha-error message,
        // and any other error is passed through.
        return handleCaptchaError(error, activity, retryAction);
    }

    static Boolean isCaptchaEmpty(EditText text, Void click) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{text, click}, null, patchRedirect, true, 2772)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{text, click}, null, patchRedirect, true, 2772);
        }
        // True when the input is empty; the click value is ignored.
        return Boolean.valueOf(TextUtils.isEmpty(text.getText()));
    }

    static void showEmptyCaptchaToast(CaptchaDialog fragment, Void click) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{click}, fragment, patchRedirect, false, 2771)) {
            PatchProxy.accessDispatchVoid(new Object[]{click}, fragment, patchRedirect, false, 2771);
            return;
        }
        // A short toast shown with the fragment's activity as its context.
        Toast.makeText(fragment.getActivity(), R.string.passport_captcha_is_null, Toast.LENGTH_SHORT).show();
    }

    static String getCaptchaText(EditText text, Void click) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{text, click}, null, patchRedirect, true, 2770)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text, click}, null, patchRedirect, true, 2770);
        }
        // getText returns an Editable, and toString takes a snapshot of the current input.
        return text.getText().toString();
    }

    static Boolean isCaptchaNotEmpty(String captcha) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{captcha}, null, patchRedirect, true, 2769)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{captcha}, null, patchRedirect, true, 2769);
        }
        // Null or empty gives false, so only a typed captcha passes.
        return Boolean.valueOf(!TextUtils.isEmpty(captcha));
    }

    static rx.Observable requestCaptcha(CaptchaApi api, String captchaKey) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{api, captchaKey}, null, patchRedirect, true, 2780)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{api, captchaKey}, null, patchRedirect, true, 2780);
        }
        // retry(0L) resubscribes zero times, so the first failure goes straight to
        // ThrowableStringFunc, which is built with the same captchaKey.
        return api.captcha(captchaKey).retry(0L)
                .onErrorResumeNext(new ThrowableStringFunc(captchaKey));
    }

    static rx.Observable requestCaptchaBackup(String captchaKey, Throwable error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{captchaKey, error}, null, patchRedirect, true, 2781)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{captchaKey, error}, null, patchRedirect, true, 2781);
        }
        // Creates a new CaptchaApi from the plugin's provider and asks captchaBackup for the same
        // key; error is not used.
        return PluginManager.getInstance().getApiProvider().createService(CaptchaApi.class).captchaBackup(captchaKey);
    }
}

/*
 * Dialog-style screen for setting a new password, which wires its two password fields and submit
 * button into RxJava streams. Text changes from both fields are combined into pairs that drive the
 * submit button's enabled state. Each submit click is sampled against the latest pair and filtered
 * into length-error, mismatch and accepted streams. Accepted passwords go through
 * ResetPasswordRequestFunction to the OpenApi reset call, whose materialized notifications fan out
 * into progress, success, ApiException and other-error streams. The static helpers hold the logic
 * that the small Func classes delegate to, and tokenSubject publishes the new token.
 */
package com.meituan.passport;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.api.OpenApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordFragment extends FragmentLifecycleBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the token and then completion from onResetSuccess, and an error from onDestroy. A
     * PublishSubject does not replay, so a subscriber must attach before the reset succeeds.
     */
    public final rx.subjects.PublishSubject<String> tokenSubject = rx.subjects.PublishSubject.create();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3911)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3911);
        }
        // super builds the dialog; its window attributes are then changed to centre it and fill
        // the screen.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.passport_reset_password);
        final Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // 设置宽度高度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);

        // Taps outside the window do not cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3912)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3912);
        }
        final View view = inflater.inflate(R.layout.passport_fragment_reset_password, container, false);
        // The minimum size is 90% of the display in each direction, truncated by the int cast.
        // Example: a 1920-pixel-high screen gives 1728.
        view.setMinimumHeight((int) (getResources().getDisplayMetrics().heightPixels * .9));
        view.setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * .9));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3913)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3913);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.passport_reset_password);

        // Both values are read once and captured by the request function for every submit, so the
        // arguments must be set before this runs.
        final String user = getArguments().getString("user");
        final String code = getArguments().getString("code");

        final TextView passwordView = (TextView) view.findViewById(R.id.password);
        passwordView.requestFocus();
        final TextView confirmPasswordView = (TextView) view.findViewById(R.id.confirm_password);
        final Button submitButton = (Button) view.findViewById(R.id.submit);
        // RxTextView.textChanges emits the current text on subscription, so combineLatest produces
        // a first pair right away instead of waiting for both fields to be edited.
        final rx.Observable passwordUpdates = com.jakewharton.rxbinding.widget.RxTextView.textChanges(passwordView);
        final rx.Observable confirmPasswordUpdates = com.jakewharton.rxbinding.widget.RxTextView.textChanges(confirmPasswordView);
        final rx.Observable passwordPairs =
                rx.Observable.combineLatest(passwordUpdates, confirmPasswordUpdates, PairCombiner.getInstance());
        //判断输入的两个密码都不为空且长度相同
        final rx.Observable lengthMatches = passwordPairs.map(
                PasswordLengthMatchFunction.getInstance()).distinctUntilChanged();
        // Because of distinctUntilChanged, the button's subscriber only hears changes. Example:
        // typing "abc" and then "abcd" into the first field while the second is empty emits false
        // once.
        lengthMatches.compose(compose()).subscribe(
                new ButtonEnabler(submitButton));

        // share() lets the three withLatestFrom chains below read clicks through one listener on
        // the button.
        final rx.Observable submitClicks = com.jakewharton.rxbinding.view.RxView.clicks(submitButton).share();
        // 点击提交时，检查密码长度以及两次输入是否相同
        final rx.Observable invalidLengthSubmits =
                submitClicks.withLatestFrom(passwordPairs, VoidPairMerger.getInstance())
                        .filter(PairMapper2.getInstance()).cast(Object.class);
        final rx.Observable unequalPasswordSubmits =
                submitClicks.withLatestFrom(passwordPairs, VoidPairCombiner.getInstance())
                        .filter(PairExtractor.getInstance()).cast(Object.class);
        // 密码合格则请求接口
        final rx.Observable submittedPasswords =
                submitClicks.withLatestFrom(passwordPairs, VoidPairJoiner.getInstance())
                        .filter(PairFirstMapper.getInstance())
                        .map(PairFirstFunction.getInstance());

        // The OpenApi service is created once per view and captured by the request function.
        final OpenApi openApi = PluginManager.getInstance().getApiProvider().createService(OpenApi.class);
        // share() makes the progress, success and both error branches read one request per submit.
        // Without it, each subscriber would start its own network call.
        final rx.Observable requestEvents =
                submittedPasswords
                        .flatMap(ResetPasswordRequestFunction.getInstance(this, openApi, user, code)).share();

        // The merged stream holds true on each accepted submit and false when that request errors
        // or completes, giving ProgressDialogFragment its show and hide signals.
        final rx.Observable progressEvents = rx.Observable.merge(
                submittedPasswords.map(ConstantTrueFunction.getInstance()), requestEvents.filter(
                        EventCompletedFunction.getInstance()).map(AlwaysFalseFunction.getInstance()));
        ProgressDialogFragment.subscribeProgress(getChildFragmentManager(),
                progressEvents.compose(compose()));

        final rx.Observable successEvents = requestEvents.filter(SubscriptionFlagSelector.getInstance())
                .map(ReplayValueSelector.getInstance())
                .filter(ResultSuccessSelector.getInstance());
        // Error notifications are split by type: ApiException errors get a dialog and also clear
        // the fields through passwordResets, while other throwables only get a dialog.
        final rx.Observable apiErrors = requestEvents
                .filter(IsLoginErrorFunction.getInstance())
                .map(GetNextValueFunction.getInstance()).cast(ApiException.class);
        final rx.Observable otherErrors = requestEvents
                .filter(IsNotLoginErrorFunction.getInstance())
                .map(GetValueFunction.getInstance());

        final rx.Observable passwordLengthErrors =
                invalidLengthSubmits.map(PasswordLengthTipFunction.getInstance(this));
        final rx.Observable unmatchedPasswordErrors =
                unequalPasswordSubmits.map(new PasswordFlowMapper(this));
        final rx.Observable apiPasswordErrors =
                apiErrors.map(ApiExceptionMapper.getInstance());
        // All four error sources end in the single DialogShower subscription below.
        final rx.Observable allPasswordErrors =
                rx.Observable.merge(passwordLengthErrors, unmatchedPasswordErrors, apiPasswordErrors,
                        otherErrors.map(new ErrorHandler3(this)));
        allPasswordErrors.compose(compose())
                .subscribe(new DialogShower(this));
        // The fields are cleared after API errors and after either kind of rejected submit, but
        // not after failures that are not ApiException.
        final rx.Observable passwordResets =
                rx.Observable.merge(apiErrors, invalidLengthSubmits, unequalPasswordSubmits);
        passwordResets.compose(compose())
                .subscribe(new TextPairUpdater(passwordView, confirmPasswordView));

        successEvents.compose(compose()).subscribe(
                new ResultConsumer2(this));
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3914)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3914);
            return;
        }
        super.onDestroy();
        // This runs on every destroy, including after a successful reset. The error's text is the
        // "message" argument.
        tokenSubject.onError(new ErrorDialogFragment.DialogMessageException(getArguments().getString("message")));
    }

    static Boolean isLengthEqual(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, 3933)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, 3933);
        }
        // Example: ("", "") gives false because of the emptiness checks; ("abcdef", "ghijkl")
        // gives true because only lengths are compared.
        return !TextUtils.isEmpty(pair.first)
                && !TextUtils.isEmpty(pair.second)
                && pair.first.length() == pair.second.length();
    }

    static Boolean isLengthImproper(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, 3932)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, 3932);
        }
        // Example: a 5-character first text gives true whatever the second is, and a first of 6
        // with a second of 33 also gives true.
        return pair.first.length() < 6 || pair.second.length() > 32;
    }

    static Boolean isLengthProperButNotEqual(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, 3931)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, 3931);
        }
        // Example: ("abcdef", "abcdeg") passes both bounds and differs, so it gives true.
        return pair.first.length() >= 6
                && pair.second.length() <= 32
                && !TextUtils.equals(pair.first, pair.second);
    }

    static Boolean isLengthProperAndEqual(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, 3930)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, 3930);
        }
        // TextUtils.equals compares content, so two distinct CharSequence objects with the same
        // characters match. Example: ("abcdef", "abcdef") gives true.
        return pair.first.length() >= 6
                && pair.second.length() <= 32
                && TextUtils.equals(pair.first, pair.second);
    }

    static CharSequence firstOf(final Pair<CharSequence, CharSequence> pair) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true, 3929)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true, 3929);
        }
        return pair.first;
    }

    static rx.Observable requestResetPassword(final ResetPasswordFragment fragment, final OpenApi api, final String user,
                                     final String code, final CharSequence password) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, user, code, password}, fragment, changeQuickRedirect, false, 3927)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{api, user, code, password}, fragment, changeQuickRedirect, false, 3927);
        }
        // materialize turns onNext, onError and onCompleted into Notification items. A failed
        // reset therefore becomes an ordinary item, and the flatMap in onViewCreated keeps
        // accepting later submits instead of terminating.
        return ObservableCombiners.loadWithPlugins(
                new ResetPasswordCombiner(fragment, api, user, password, code)).materialize();
    }

    static Boolean progressShown(final CharSequence password) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{password}, null, changeQuickRedirect, true, 3926)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{password}, null, changeQuickRedirect, true, 3926);
        }
        // The input is ignored; the constant true is the show signal for progress.
        return true;
    }

    static Boolean isTerminalEvent(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 3925)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 3925);
        }
        return event.isOnError() || event.isOnCompleted();
    }

    static Boolean progressHidden(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 3924)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 3924);
        }
        // The constant false is the hide signal for progress.
        return false;
    }

    static Boolean isApiError(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 3923)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 3923);
        }
        return event.isOnError() && event.getThrowable() instanceof ApiException;
    }

    static Boolean isOtherError(final rx.Notification event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 3922)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 3922);
        }
        // This predicate and isApiError partition error notifications between them; next and
        // completed notifications match neither.
        return event.isOnError() && !(event.getThrowable() instanceof ApiException);
    }

    static AlertDialogFragment.MessageDialog lengthImproperTip(final ResetPasswordFragment fragment, final Object click) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{click}, fragment, changeQuickRedirect, false, 3921)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{click}, fragment, changeQuickRedirect, false, 3921);
        }
        return AlertDialogFragment.MessageDialog.newInstance(
                fragment.getString(R.string.passport_signup_tips_password_length_improper));
    }

    static AlertDialogFragment.MessageDialog passwordsNotEqualTip(final ResetPasswordFragment fragment, final Object click) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{click}, fragment, changeQuickRedirect, false, 3920)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{click}, fragment, changeQuickRedirect, false, 3920);
        }
        return AlertDialogFragment.MessageDialog.newInstance(
                fragment.getString(R.string.passport_signup_tips_passwords_not_equal));
    }

    static AlertDialogFragment.MessageDialog apiErrorTip(final ApiException exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, changeQuickRedirect, true, 3919)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{exception}, null, changeQuickRedirect, true, 3919);
        }
        return AlertDialogFragment.MessageDialog.newInstance(exception.getMessage());
    }

    static AlertDialogFragment.MessageDialog otherErrorTip(final ResetPasswordFragment fragment, final Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, changeQuickRedirect, false, 3918)) {
            return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, changeQuickRedirect, false, 3918);
        }
        // Throwables that PassportUtils.isCertificateError flags get the system-clock text; any
        // other throwable gets the io-error text.
        return AlertDialogFragment.MessageDialog.newInstance(fragment.getString(PassportUtils.isCertificateError(throwable)
                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    static void showTip(final ResetPasswordFragment fragment, final AlertDialogFragment.MessageDialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, fragment, changeQuickRedirect, false, 3917)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, changeQuickRedirect, false, 3917);
            return;
        }
        // Uses the activity's support fragment manager with tag "tips", while progress uses this
        // fragment's child fragment manager.
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tips");
    }

    static void clearPasswords(final TextView passwordView, final TextView confirmPasswordView, final Object event) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{passwordView, confirmPasswordView, event}, null, changeQuickRedirect, true, 3916)) {
            PatchProxy.accessDispatchVoid(new Object[]{passwordView, confirmPasswordView, event}, null, changeQuickRedirect, true, 3916);
            return;
        }
        // The event is ignored. Clearing emits empty texts, so the length-match stream turns
        // false; focus then returns to the first field.
        passwordView.setText("");
        confirmPasswordView.setText("");
        passwordView.requestFocus();
    }

    static void onResetSuccess(final ResetPasswordFragment fragment, final Result result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, fragment, changeQuickRedirect, false, 3915)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, fragment, changeQuickRedirect, false, 3915);
            return;
        }
        // Emits the token and then onCompleted, so each subscriber gets one value. The dialog is
        // dismissed before this and the back stack is popped after.
        fragment.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.passport_reset_password_success, Toast.LENGTH_SHORT).show();
        fragment.tokenSubject.onNext(result.getToken());
        fragment.tokenSubject.onCompleted();
        fragment.getFragmentManager().popBackStack();
    }

    static rx.Observable callResetApi(final ResetPasswordFragment fragment, final OpenApi api, final String user,
                             final CharSequence password, final String code,
                             final String requestCode, final String responseCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, user, password, code, requestCode, responseCode}, fragment, changeQuickRedirect, false, 3928)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{api, user, password, code, requestCode, responseCode}, fragment, changeQuickRedirect, false, 3928);
        }
        // Bundle.getInt gives 0 when "resetpasswordType" is absent, so resetPassword is the
        // default. Any other value, such as 1, selects riskResetPassword, which also receives the
        // verification code. The password string is passed twice in both calls.
        return fragment.getArguments().getInt("resetpasswordType") == 0
                ? api.resetPassword(user, password.toString(), password.toString(), requestCode, responseCode)
                : api.riskResetPassword(user, password.toString(), password.toString(), requestCode, responseCode, code);
    }

    /**
     * Ignores the click and returns the pair unchanged. The three pair helpers here have identical
     * bodies.
     */
    static Pair lengthCheckPair(final Void click, final Pair pair) {
        return pair;
    }

    static Pair equalityCheckPair(final Void click, final Pair pair) {
        return pair;
    }

    static Pair submitPair(final Void click, final Pair pair) {
        return pair;
    }
}

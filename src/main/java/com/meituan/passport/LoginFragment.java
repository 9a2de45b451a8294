/*
 * Drives a phone-number login screen that requests an SMS code and then logs in with it, with
 * every widget wired as RxJava streams inside onViewCreated. Taps on the get-code button call
 * AccountApi.mobileLoginCode, with captcha handling. The materialized result then feeds a progress
 * dialog, error dialogs, a two-second pause followed by a 60-second resend countdown, and the
 * button's enabled state. Login taps call AccountApi.mobileLogin the same way. A returned user is
 * stored through UserManager and reported to a LoginCallback taken from the target fragment, the
 * parent fragment, the activity, or else a built-in one that finishes the activity. A number can
 * be pushed in through onResult, which can also start a code request.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialog;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.listener.ResultListener;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;

/**
 * Handles the UI for dynamic code login.
 * This page contains a mobile number input form, a send code button and a verification code input.
 */
final public class LoginFragment extends SupportFragmentLifecycleBase implements ResultListener {
    /**
     * Merged with the login button's clicks in onViewCreated, so each value emitted here starts a
     * login request exactly as a tap would.
     */
    private final rx.subjects.PublishSubject<Object> loginSubject = rx.subjects.PublishSubject.create();
    EditText mobileInput;
    Button getCodeButton;
    /**
     * Read from the "start" argument in onCreate; when true, the first onResult fed from the
     * "mobile" argument also taps the get-code button.
     */
    private boolean startFromArgs;
    /**
     * Keeps setUserVisibleHint from raising the keyboard more than once for this instance.
     */
    private boolean softInputPending = true;
    AccountApi accountApi;
    /**
     * Receives the login result and whether the form is complete; chosen in onViewCreated and
     * dropped in onDestroyView, so it is null outside a live view.
     */
    LoginCallback resultCallback;
    UserManager loginHelper;

    /**
     * Opens on the given number; onViewCreated fills it in through onResult.
     */
    public static LoginFragment newInstance(String mobile) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retention is requested only for a top-level fragment, since Android rejects retaining a
     * nested one. The "start" flag counts only if the key is present and true, and the API service
     * is created once here and reused by every request built in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        startFromArgs = getArguments() != null && getArguments().containsKey("start") && getArguments().getBoolean("start");
        loginHelper = UserManager.getInstance(getActivity());
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_login_dynamic, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mobileInput exists only after onViewCreated, so the isVisible check keeps a hint
        // delivered before the view is attached from touching it; the keyboard opens only when the
        // "showSoftInput" argument is true, and only on the first such hint.
        if (isVisibleToUser && isVisible()) {
            mobileInput.requestFocus();
            if (softInputPending && getArguments() != null && getArguments().getBoolean("showSoftInput")) {
                InputMethodManager inputMethodManager = (InputMethodManager) mobileInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mobileInput, 0);
                softInputPending = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mobileInput = (EditText) view.findViewById(R.id.mobile);

        // Opens RetrievePasswordFragment in the activity container and pushes it on the back
        // stack, so Back returns to this screen.
        RxView.clicks(view.findViewById(R.id.retrieve_password)).share().compose(compose())
                .subscribe(v -> getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_container, new RetrievePasswordFragment())
                        .addToBackStack("retrievePassword").commit());

        Observable<CharSequence> mobileText = RxTextView.textChanges(mobileInput);

        // Focus and keyboard are given to the number field on every view creation, independent of
        // the visibility-hint path.
        mobileInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mobileInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mobileInput, 0);

        getCodeButton = (Button) view.findViewById(R.id.getCode);
        // Shared because RxView.clicks installs the view's single click listener; separate
        // subscriptions would replace one another, while share lets sendCodeResult and
        // sendCodeState see the same taps.
        Observable<Void> getCodeClicks = RxView.clicks(getCodeButton).share();
        EditText dynamicCode = (EditText) view.findViewById(R.id.dynamicCode);
        Observable<CharSequence> dynamicCodeText = RxTextView.textChanges(dynamicCode);

        Button loginButton = (Button) view.findViewById(R.id.login);
        // Shared for the same single-listener reason, since both loginRequest and loginState
        // subscribe to this merged stream.
        Observable<Object> loginClicks = Observable.merge(RxView.clicks(loginButton).share(), loginSubject);

        View clearMobile = view.findViewById(R.id.clear_mobile);
        View clearCode = view.findViewById(R.id.clear_code);
        Observable<Boolean> mobileFocus = RxView.focusChanges(mobileInput);
        Observable<Boolean> codeFocus = RxView.focusChanges(dynamicCode);
        // Clear buttons are only shown while the field has text and focus
        Observable.combineLatest(mobileText.map(sequence -> !TextUtils.isEmpty(sequence)), mobileFocus,
                (hasText, hasFocus) -> !hasText || !hasFocus ? View.GONE : View.VISIBLE)
                .compose(compose()).subscribe(clearMobile::setVisibility);
        Observable.combineLatest(dynamicCodeText.map(sequence -> !TextUtils.isEmpty(sequence)), codeFocus,
                (hasText, hasFocus) -> !hasText || !hasFocus ? View.GONE : View.VISIBLE)
                .compose(compose()).subscribe(clearCode::setVisibility);
        RxView.clicks(clearMobile).compose(compose()).subscribe(v -> mobileInput.setText(""));
        RxView.clicks(clearCode).compose(compose()).subscribe(v -> dynamicCode.setText(""));

        ((TextView) view.findViewById(R.id.term)).setMovementMethod(LinkMovementMethod.getInstance());
        View termArea = view.findViewById(R.id.term_area);
        // Becomes true when an outer LoginCallback is found, trying the target fragment first,
        // then the parent fragment, then the activity; otherwise a local callback toggles this
        // screen's login button and on success finishes the activity with RESULT_OK.
        boolean fake = false;
        if (getTargetFragment() instanceof LoginCallback) {
            resultCallback = (LoginCallback) getTargetFragment();
            fake = true;
        } else if (getParentFragment() instanceof LoginCallback) {
            resultCallback = (LoginCallback) getParentFragment();
            fake = true;
        } else if (getActivity() instanceof LoginCallback) {
            resultCallback = (LoginCallback) getActivity();
            fake = true;
        } else {
            fake = false;
            resultCallback = new LoginCallback() {
                @Override
                public void setSubmitEnabled(boolean enabled) {
                    loginButton.setEnabled(enabled);
                }

                @Override
                public void onLoginSuccess(User user) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            };
        }
        // An outer callback drives the login itself, so the own button and terms are hidden
        if (fake) {
            loginButton.setVisibility(View.GONE);
            termArea.setVisibility(View.GONE);
        }

        // Each tap sends the number with an empty ticket; on error
        // CaptchaDialog.handleCaptchaError gets a function that repeats the request with the
        // ticket it supplies, and a non-null response becomes true. materialize turns any outcome,
        // failure included, into Notification values inside flatMap, so a failed request ends only
        // its own inner stream and later taps still work, and share makes the many filters below
        // reuse one request per tap.
        Observable<Notification<Boolean>> sendCodeResult = getCodeClicks.flatMap(v -> ObservableCombiners.loadWithPlugins(
                (captcha, uuid) -> accountApi.mobileLoginCode(mobileInput.getText().toString(), "", captcha, uuid))
                .onErrorResumeNext(throwable -> CaptchaDialog.handleCaptchaError(throwable, getActivity(),
                        ticket -> ObservableCombiners.loadWithPlugins(
                                (captcha, uuid) -> accountApi.mobileLoginCode(mobileInput.getText().toString(), ticket, captcha, uuid))))
                .map(response -> response != null)
                .materialize()).share();
        // Emits true on each tap and false when that request errors or completes, so the progress
        // dialog stays up exactly while a code request runs.
        Observable<Boolean> sendCodeState = Observable.merge(getCodeClicks.map(v -> true),
                sendCodeResult.filter(notification -> notification.isOnError() || notification.isOnCompleted()).map(notification -> false));
        ProgressDialogFragment.subscribeProgress(getFragmentManager(), sendCodeState.compose(compose()));

        // ApiException failures are routed by code below; any other throwable goes to
        // sendCodeCount instead.
        Observable<ApiException> sendCodeError = sendCodeResult
                .filter(notification -> notification.isOnError() && notification.getThrowable() instanceof ApiException)
                .map(notification -> notification.getThrowable()).cast(ApiException.class);

        Observable<Throwable> sendCodeCount = sendCodeResult
                .filter(notification -> notification.isOnError() && !(notification.getThrowable() instanceof ApiException))
                .map(notification -> notification.getThrowable());

        // Codes 101012, 101089 and 101090 each show the server message; 101089 also starts the
        // resend countdown and 101090 disables the get-code button, both further down.
        Observable<ApiException> sendCodeErrorMap = sendCodeError.filter(error -> 101012 == error.code);

        Observable<ApiException> sendCodeErrorResult = sendCodeError.filter(error -> 101089 == error.code);

        Observable<ApiException> sendCodeErrorFilter = sendCodeError.filter(error -> 101090 == error.code);

        // Errors not in this list get a generic message dialog
        List<Integer> sendCodeErrorCodes = Arrays.asList(101040, 101039, 101012, 101089, 101090);
        // Codes 101040 and 101039 are in the list but match none of the filters above, so this
        // chain shows no dialog for them.
        Observable<ApiException> sendCodeErrorList = sendCodeError.filter(error -> !sendCodeErrorCodes.contains(error.code));

        // A successful send moves focus to the code field.
        sendCodeResult.filter(notification -> notification.isOnNext() && notification.getValue()).compose(compose())
                .subscribe(notification -> dynamicCode.requestFocus());

        Observable.merge(
                        sendCodeErrorMap.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                        sendCodeErrorResult.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                        sendCodeErrorFilter.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                        sendCodeErrorList.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                        sendCodeCount.map(throwable -> AlertDialogFragment.MessageDialog.newInstance(getString(PassportUtils.isCertificateError(throwable)
                                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error)))
                ).compose(compose())
                .subscribe(dialog -> dialog.show(getActivity().getSupportFragmentManager(), "tips"));

        // After a code was sent, a short delay passes before the countdown starts
        Observable<Long> sendCodeRequest = sendCodeResult.filter(notification -> notification.isOnNext() && notification.getValue()).compose(compose())
                .flatMap(notification -> {
                    // During the pause the button shows the sent message, and the code field gets
                    // its hint, focus and a caret after any text already typed.
                    getCodeButton.setText(getString(R.string.passport_message_send));
                    dynamicCode.setHint(R.string.passport_code_tip);
                    dynamicCode.requestFocus();
                    Editable codeText = dynamicCode.getText();
                    if (!TextUtils.isEmpty(codeText)) {
                        Selection.setSelection(codeText, codeText.length());
                    }
                    // Trace: 2 is emitted at once, then ticks 0 and 1 map to 2-0-1=1 and 2-1-1=0,
                    // so 0 arrives two seconds after success and starts the countdown.
                    return Observable.interval(1L, TimeUnit.SECONDS).take(2).map(tick -> 2L - tick - 1L).startWith(2L);
                }).share();

        // Counts down the seconds until a new code may be requested
        Observable<Long> countdownState = Observable.merge(
                sendCodeErrorResult.map(error -> true),
                sendCodeRequest.filter(remaining -> remaining == 0L).map(remaining -> true)
        ).switchMap(start -> Observable.interval(1L, TimeUnit.SECONDS).take(60).map(tick -> 60L - tick - 1L).startWith(60L)).share();
        // The countdown, which switchMap restarts on each new trigger, emits 60 at once and then
        // 59 down to 0 once a second, e.g. tick 0 maps to 60-0-1=59; nonzero values show the retry
        // text with the seconds, and 0 restores the get-code label.
        Observable<String> countdownText = countdownState.map(seconds -> seconds == 0L
                        ? getString(R.string.passport_retrieve_verify_code)
                        : getString(R.string.passport_retry_delay_certain_seconds, seconds))
                .compose(compose());
        countdownText.subscribe(getCodeButton::setText);

        // The get-code button is enabled only when the number is valid, no code request is
        // running, the countdown is at 0 and no 101090 error has arrived. startWith(true) lets
        // combineLatest emit before any request or countdown, so during the two-second pause the
        // button stays enabled. Once 101090 arrives, that stream stays false for the life of this
        // view.
        Observable<Boolean> submitEnabled = Observable.combineLatest(
                mobileText.map(sequence -> sequence != null && PassportUtils.isMobileNumber(sequence.toString())),
                sendCodeState.map(showing -> !showing).startWith(true),
                countdownState.map(seconds -> seconds == 0L).startWith(true),
                sendCodeErrorFilter.map(error -> false).startWith(true),
                (validMobile, notSending, countdownDone, noError) -> validMobile && notSending && countdownDone && noError
        ).compose(compose());
        submitEnabled.subscribe(getCodeButton::setEnabled);

        // Sends the number and typed code. A failure goes first to
        // ErrorDialogFragment.resolveError and, if still failing, to
        // YodaConfirmFragment.handleConfirmError, so only what remains reaches the routing below;
        // materialize and share serve as for the code request.
        Observable<Notification<User>> loginRequest = loginClicks.flatMap(click -> ObservableCombiners.loadWithPlugins(
                (captcha, uuid) -> accountApi.mobileLogin(mobileInput.getText().toString(), dynamicCode.getText().toString(), captcha, uuid))
                .onErrorResumeNext(throwable -> ErrorDialogFragment.resolveError(throwable, mobileInput.getText().toString(), getActivity()))
                .onErrorResumeNext(throwable -> YodaConfirmFragment.handleConfirmError(throwable, getActivity()))
                .materialize()).share();
        // Drives the progress dialog as sendCodeState does for code requests.
        Observable<Boolean> loginState = Observable.merge(loginClicks.map(click -> true),
                loginRequest.filter(notification -> notification.isOnError() || notification.isOnCompleted()).map(notification -> false));
        ProgressDialogFragment.subscribeProgress(getFragmentManager(),
                loginState.compose(compose()));

        Observable<ApiException> loginError = loginRequest
                .filter(notification -> notification.isOnError() && notification.getThrowable() instanceof ApiException)
                .map(notification -> notification.getThrowable()).cast(ApiException.class);
        // Non-API failures show the clock-error text when PassportUtils.isCertificateError holds,
        // else the network-error text.
        Observable<Throwable> loginFailure = loginRequest
                .filter(notification -> notification.isOnError() && !(notification.getThrowable() instanceof ApiException))
                .map(notification -> notification.getThrowable());
        // Codes 101093, 101094 and 101095 show the server message and also empty the code field
        // below; every other ApiException only shows its message.
        Observable<ApiException> loginErrorFirst = loginError.filter(error -> 101093 == error.code);
        Observable<ApiException> loginErrorSecond = loginError.filter(error -> 101094 == error.code);
        Observable<ApiException> loginErrorThird = loginError.filter(error -> 101095 == error.code);
        List<Integer> loginErrorCodes = Arrays.asList(101093, 101094, 101095);
        Observable<ApiException> loginErrorItems = loginError.filter(error -> !loginErrorCodes.contains(error.code));
        Observable.merge(
                loginErrorFirst.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                loginErrorSecond.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                loginErrorThird.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                loginErrorItems.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                loginFailure.map(throwable -> AlertDialogFragment.MessageDialog.newInstance(getString(PassportUtils.isCertificateError(throwable)
                        ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error))))
                .compose(compose())
                .subscribe(dialog -> dialog.show(getActivity().getSupportFragmentManager(), "tips"));

        // These login errors clear the entered code
        Observable.merge(
                loginErrorFirst.map(error -> ""),
                loginErrorSecond.map(error -> ""),
                loginErrorThird.map(error -> "")
        ).compose(compose()).subscribe(dynamicCode::setText);

        // A user with needUnion == 1 is stored and reported only after AccountMergeFragment passes
        // back the joined user.
        loginRequest.filter(Notification::isOnNext).map(notification -> notification.getValue()).compose(compose())
                .subscribe(user -> {
                    if (user.needUnion == 1) {
                        AccountMergeFragment.show(user, getActivity()).subscribe(unionUser -> {
                            // The merged user from AccountMergeFragment is what gets stored and
                            // reported, not the user the login returned.
                            loginHelper.setUser(unionUser, 200);
                            resultCallback.onLoginSuccess(unionUser);
                        });
                    } else {
                        loginHelper.setUser(user, 200);
                        resultCallback.onLoginSuccess(user);
                    }
                });

        // Tells the callback whether submitting makes sense: the number must pass isMobileNumber
        // and the code isSmsCode. With the local callback this enables the login button; an outer
        // callback decides what to do with it.
        Observable<Boolean> callbackState = Observable.combineLatest(
                mobileText.map(sequence -> sequence != null && PassportUtils.isMobileNumber(sequence.toString())),
                dynamicCodeText.map(sequence -> PassportUtils.isSmsCode(sequence.toString())),
                (validMobile, validCode) -> validMobile & validCode
        ).compose(compose());
        callbackState.subscribe(resultCallback::setSubmitEnabled);

        // Fills the number from the arguments through onResult now that mobileInput exists;
        // clearing startFromArgs afterwards keeps a later onViewCreated on a retained instance
        // from tapping get-code again.
        if (getArguments() != null && getArguments().containsKey("mobile")) {
            onResult(getArguments().getString("mobile"), startFromArgs);
            startFromArgs = false;
        }
    }

    /**
     * Does nothing before the view exists; otherwise sets the number, focuses it with the caret at
     * the end, and when b is true taps the get-code button, which feeds getCodeClicks exactly like
     * a user tap. b must not be null, since it is unboxed.
     */
    @Override
    public void onResult(String result, Boolean b) {
        if (mobileInput != null) {
            mobileInput.setText(result);
            mobileInput.requestFocus();
            Editable text = mobileInput.getText();
            if (!TextUtils.isEmpty(text)) {
                Selection.setSelection(text, text.length());
            }
            if (b) {
                getCodeButton.performClick();
            }
        }
    }

    /**
     * Drops the callback, which may be the activity, a fragment or a listener holding loginButton,
     * so a retained instance does not keep it once the view is gone; onViewCreated picks a new
     * one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resultCallback = null;
    }

    /**
     * Implemented by a target fragment, parent fragment or activity that wants the login result;
     * setSubmitEnabled is called each time the number and code validity changes.
     */
    public interface LoginCallback {
        void onLoginSuccess(User user);

        void setSubmitEnabled(boolean enabled);
    }
}

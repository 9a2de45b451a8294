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

import com.jakewharton.rxbinding.view.a_2;
import com.jakewharton.rxbinding.widget.c;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.CodeErrorHandler;
import com.meituan.passport.dialogs.LoginErrorHandler;
import com.meituan.passport.dialogs.MessageDialogs;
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
    private final rx.subjects.b<Object> loginSubject = rx.subjects.b.h();
    EditText mobileInput;
    Button getCodeButton;
    private boolean startFromArgs;
    private boolean softInputPending = true;
    AccountApi accountApi;
    LoginCallback resultCallback;
    AccountPresenter loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained, since Android does not allow retaining a fragment
        // nested inside another.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        // Auto-sending is off unless the "start" argument is present and true.
        startFromArgs = getArguments() != null && getArguments().containsKey("start") && getArguments().getBoolean("start");
        loginHelper = AccountPresenter.getInstance(getActivity());
        accountApi = PluginManager.getInstance().getProvider().getService(AccountApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.passport_fragment_login_dynamic, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() keeps this from touching mobileInput before the view exists.
        if (isVisibleToUser && isVisible()) {
            mobileInput.requestFocus();
            // softInputPending makes the keyboard open here at most once per fragment instance.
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

        mobileInput = (EditText) view.findViewById(ResourceIds.IdIds.mobile);

        a_2.a(view.findViewById(ResourceIds.IdIds.retrieve_password)).g().a(compose())
                .a(v -> getActivity().getSupportFragmentManager().a()
                        .b(ResourceIds.IdIds.activity_container, new RetrievePasswordFragment())
                        .a("retrievePassword").b());

        Observable<CharSequence> mobileText = c.a(mobileInput);

        mobileInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mobileInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mobileInput, 0);

        getCodeButton = (Button) view.findViewById(ResourceIds.IdIds.getCode);
        Observable<Void> getCodeClicks = a_2.a(getCodeButton).g();
        EditText dynamicCode = (EditText) view.findViewById(ResourceIds.IdIds.dynamicCode);
        Observable<CharSequence> dynamicCodeText = c.a(dynamicCode);

        Button loginButton = (Button) view.findViewById(ResourceIds.IdIds.login);
        // A value pushed into loginSubject starts the same login request as a tap on the login
        // button.
        Observable<Object> loginClicks = Observable.a(a_2.a(loginButton).g(), loginSubject);

        View clearMobile = view.findViewById(ResourceIds.IdIds.clear_mobile);
        View clearCode = view.findViewById(ResourceIds.IdIds.clear_code);
        Observable<Boolean> mobileFocus = a_2.b(mobileInput);
        Observable<Boolean> codeFocus = a_2.b(dynamicCode);
        // Clear buttons are only shown while the field has text and focus
        Observable.a(mobileText.e(sequence -> !TextUtils.isEmpty(sequence)), mobileFocus,
                (hasText, hasFocus) -> !hasText || !hasFocus ? View.GONE : View.VISIBLE)
                .a(compose()).a(clearMobile::setVisibility);
        Observable.a(dynamicCodeText.e(sequence -> !TextUtils.isEmpty(sequence)), codeFocus,
                (hasText, hasFocus) -> !hasText || !hasFocus ? View.GONE : View.VISIBLE)
                .a(compose()).a(clearCode::setVisibility);
        a_2.a(clearMobile).a(compose()).a(v -> mobileInput.setText(""));
        a_2.a(clearCode).a(compose()).a(v -> dynamicCode.setText(""));

        ((TextView) view.findViewById(ResourceIds.IdIds.term)).setMovementMethod(LinkMovementMethod.getInstance());
        View termArea = view.findViewById(ResourceIds.IdIds.term_area);
        // A LoginCallback is looked up on the target fragment, then the parent fragment, then the
        // activity; fake is true when one is found.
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
            // With no outer callback, success returns RESULT_OK and closes the hosting activity.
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

        // The first request sends an empty ticket; CodeErrorHandler may retry with a ticket, and
        // the mobile number is read again at that time.
        Observable<Notification<Boolean>> sendCodeResult = getCodeClicks.h(v -> RequestWrapper.wrap(
                (captcha, uuid) -> accountApi.mobileLoginCode(mobileInput.getText().toString(), "", captcha, uuid))
                .f(throwable -> CodeErrorHandler.handle(throwable, getActivity(),
                        ticket -> RequestWrapper.wrap(
                                (captcha, uuid) -> accountApi.mobileLoginCode(mobileInput.getText().toString(), ticket, captcha, uuid))))
                .e(response -> response != null)
                .f()).g();
        // true when a send starts, false once its result arrives, which drives the progress dialog
        // and the get-code button.
        Observable<Boolean> sendCodeState = Observable.a(getCodeClicks.e(v -> true),
                sendCodeResult.c(notification -> notification.b() || notification.c()).e(notification -> false));
        ProgressDialogFragment.subscribeProgress(getFragmentManager(), sendCodeState.a(compose()));

        Observable<ApiException> sendCodeError = sendCodeResult
                .c(notification -> notification.b() && notification.b_3 instanceof ApiException)
                .e(notification -> notification.b_3).a(ApiException.class);

        // Failures that are not ApiException show a clock or network message instead of a server
        // text.
        Observable<Throwable> sendCodeCount = sendCodeResult
                .c(notification -> notification.b() && !(notification.b_3 instanceof ApiException))
                .e(notification -> notification.b_3);

        Observable<ApiException> sendCodeErrorMap = sendCodeError.c(error -> 101012 == error.code);

        // A 101089 error shows its message and also starts the 60 second countdown, the same as a
        // successful send.
        Observable<ApiException> sendCodeErrorResult = sendCodeError.c(error -> 101089 == error.code);

        // After a 101090 error this stream only ever adds false to the enabling below, so the
        // get-code button stays disabled for the rest of this view.
        Observable<ApiException> sendCodeErrorFilter = sendCodeError.c(error -> 101090 == error.code);

        // Errors not in this list get a generic message dialog
        List<Integer> sendCodeErrorCodes = Arrays.asList(101040, 101039, 101012, 101089, 101090);
        Observable<ApiException> sendCodeErrorList = sendCodeError.c(error -> !sendCodeErrorCodes.contains(error.code));

        sendCodeResult.c(notification -> notification.d() && notification.c).a(compose())
                .a(notification -> dynamicCode.requestFocus());

        Observable.a(
                        sendCodeErrorMap.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                        sendCodeErrorResult.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                        sendCodeErrorFilter.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                        sendCodeErrorList.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                        sendCodeCount.e(throwable -> MessageDialogs.MessageDialog.newInstance(getString(PassportUtils.isClockError(throwable)
                                ? ResourceIds.StringIds.passport_login_tips_system_clock_error : ResourceIds.StringIds.passport_tips_io_error)))
                ).a(compose())
                .a(dialog -> dialog.a(getActivity().getSupportFragmentManager(), "tips"));

        // After a code was sent, a short delay passes before the countdown starts
        Observable<Long> sendCodeRequest = sendCodeResult.c(notification -> notification.d() && notification.c).a(compose())
                .h(notification -> {
                    // This text is replaced by the countdown text once the countdown starts.
                    getCodeButton.setText(getString(ResourceIds.StringIds.passport_message_send));
                    dynamicCode.setHint(ResourceIds.StringIds.passport_code_tip);
                    dynamicCode.requestFocus();
                    // Puts the cursor at the end of any code already typed.
                    Editable codeText = dynamicCode.getText();
                    if (!TextUtils.isEmpty(codeText)) {
                        Selection.setSelection(codeText, codeText.length());
                    }
                    // Ticks 0 and 1 map to 1 and 0 (2 - tick - 1), and the 60 second countdown
                    // starts only once 0 arrives.
                    return Observable.a(1L, TimeUnit.SECONDS).b(2).e(tick -> 2L - tick - 1L).c(2L);
                }).g();

        // Counts down the seconds until a new code may be requested
        Observable<Long> countdownState = Observable.a(
                sendCodeErrorResult.e(error -> true),
                sendCodeRequest.c(remaining -> remaining == 0L).e(remaining -> true)
        ).h(start -> Observable.a(1L, TimeUnit.SECONDS).b(60).e(tick -> 60L - tick - 1L).c(60L)).g();
        Observable<String> countdownText = countdownState.e(seconds -> seconds == 0L
                        ? getString(ResourceIds.StringIds.passport_retrieve_verify_code)
                        : getString(ResourceIds.StringIds.passport_retry_delay_certain_seconds, seconds))
                .a(compose());
        countdownText.a(getCodeButton::setText);

        // The get-code button needs a valid mobile number, no send in progress, a finished
        // countdown and no 101090 error, all at once.
        Observable<Boolean> submitEnabled = Observable.a(
                mobileText.e(sequence -> sequence != null && PassportUtils.isValidMobile(sequence.toString())),
                sendCodeState.e(showing -> !showing).c(true),
                countdownState.e(seconds -> seconds == 0L).c(true),
                sendCodeErrorFilter.e(error -> false).c(true),
                (validMobile, notSending, countdownDone, noError) -> validMobile && notSending && countdownDone && noError
        ).a(compose());
        submitEnabled.a(getCodeButton::setEnabled);

        // Both fields are read when the click happens, and LoginErrorHandler gets the error before
        // CommonErrorHandler.
        Observable<Notification<User>> loginRequest = loginClicks.h(click -> RequestWrapper.wrap(
                (captcha, uuid) -> accountApi.mobileLogin(mobileInput.getText().toString(), dynamicCode.getText().toString(), captcha, uuid))
                .f(throwable -> LoginErrorHandler.handle(throwable, mobileInput.getText().toString(), getActivity()))
                .f(throwable -> CommonErrorHandler.handle(throwable, getActivity()))
                .f()).g();
        Observable<Boolean> loginState = Observable.a(loginClicks.e(click -> true),
                loginRequest.c(notification -> notification.b() || notification.c()).e(notification -> false));
        ProgressDialogFragment.subscribeProgress(getFragmentManager(),
                loginState.a(compose()));

        Observable<ApiException> loginError = loginRequest
                .c(notification -> notification.b() && notification.b_3 instanceof ApiException)
                .e(notification -> notification.b_3).a(ApiException.class);
        Observable<Throwable> loginFailure = loginRequest
                .c(notification -> notification.b() && !(notification.b_3 instanceof ApiException))
                .e(notification -> notification.b_3);
        Observable<ApiException> loginErrorFirst = loginError.c(error -> 101093 == error.code);
        Observable<ApiException> loginErrorSecond = loginError.c(error -> 101094 == error.code);
        Observable<ApiException> loginErrorThird = loginError.c(error -> 101095 == error.code);
        List<Integer> loginErrorCodes = Arrays.asList(101093, 101094, 101095);
        Observable<ApiException> loginErrorItems = loginError.c(error -> !loginErrorCodes.contains(error.code));
        Observable.a(
                loginErrorFirst.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                loginErrorSecond.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                loginErrorThird.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                loginErrorItems.e(error -> MessageDialogs.MessageDialog.newInstance(error.getMessage())),
                loginFailure.e(throwable -> MessageDialogs.MessageDialog.newInstance(getString(PassportUtils.isClockError(throwable)
                        ? ResourceIds.StringIds.passport_login_tips_system_clock_error : ResourceIds.StringIds.passport_tips_io_error))))
                .a(compose())
                .a(dialog -> dialog.a(getActivity().getSupportFragmentManager(), "tips"));

        // These login errors clear the entered code
        Observable.a(
                loginErrorFirst.e(error -> ""),
                loginErrorSecond.e(error -> ""),
                loginErrorThird.e(error -> "")
        ).a(compose()).a(dynamicCode::setText);

        // A user with needUnion == 1 is stored and reported only after AccountUnionHelper passes
        // back the joined user.
        loginRequest.c(Notification::d).e(notification -> notification.c).a(compose())
                .a(user -> {
                    if (user.needUnion == 1) {
                        AccountUnionHelper.union(user, getActivity()).a(unionUser -> {
                            loginHelper.setUser(unionUser, 200);
                            resultCallback.onLoginSuccess(unionUser);
                        });
                    } else {
                        loginHelper.setUser(user, 200);
                        resultCallback.onLoginSuccess(user);
                    }
                });

        // This drives the callback's submit state, which for the default callback is the own login
        // button.
        Observable<Boolean> callbackState = Observable.a(
                mobileText.e(sequence -> sequence != null && PassportUtils.isValidMobile(sequence.toString())),
                dynamicCodeText.e(sequence -> PassportUtils.isValidCode(sequence.toString())),
                (validMobile, validCode) -> validMobile & validCode
        ).a(compose());
        callbackState.a(resultCallback::setSubmitEnabled);

        // startFromArgs is reset so the automatic get-code click happens once; a rebuilt view of
        // the retained fragment only refills the number.
        if (getArguments() != null && getArguments().containsKey("mobile")) {
            onResult(getArguments().getString("mobile"), startFromArgs);
            startFromArgs = false;
        }
    }

    @Override
    public void onResult(String result, Boolean b) {
        // Results that arrive before the view exists are dropped.
        if (mobileInput != null) {
            mobileInput.setText(result);
            mobileInput.requestFocus();
            Editable text = mobileInput.getText();
            if (!TextUtils.isEmpty(text)) {
                Selection.setSelection(text, text.length());
            }
            // true sends a code request at once, as if the get-code button were tapped.
            if (b) {
                getCodeButton.performClick();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The default callback holds this view's login button, and a retained fragment outlives
        // its view.
        resultCallback = null;
    }

    /**
     * onLoginSuccess is called after the user was stored, and setSubmitEnabled whenever the
     * validity of the mobile number or code changes.
     */
    public interface LoginCallback {
        void onLoginSuccess(User user);

        void setSubmitEnabled(boolean enabled);
    }
}

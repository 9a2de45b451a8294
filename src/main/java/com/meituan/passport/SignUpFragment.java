/*
 * Runs a three-step mobile sign-up flow. The retained host fragment shows a step indicator and
 * keeps one step fragment at a time in R.id.container, starting with step 1. Step 1 takes a mobile
 * number and a terms checkbox and requests an SMS code. Step 2 offers a counted-down resend and
 * checks the entered code. Step 3 validates two password fields, registers, stores the returned
 * User and finishes the activity. Each step hands what it collected to the next through "mobile"
 * and "code" arguments, and builds its UI from RxBinding streams whose request results are
 * materialized into Notifications and split by small static predicates.
 */
package com.meituan.passport;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialog;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.ConfigBase;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;

/**
 * The signup fragment
 */
public final class SignUpFragment extends Fragment {
    /**
     * Every method below first asks PatchProxy.isSupport whether a replacement is registered on
     * this field for its numeric index. If one is, it returns PatchProxy.accessDispatch or
     * accessDispatchVoid with the same arguments instead of running its own body. While the field
     * is null, each method runs its body directly. Each nested step class has its own field of the
     * same name, used the same way.
     */
    public static ChangeQuickRedirect quickRedirect;

    // focuses the view and opens the soft keyboard for it
    static void showSoftInput(View view) {
        // Step fragments call this from their onViewCreated on the field that should receive the
        // first input, so the keyboard opens as soon as each step appears.
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, null, quickRedirect, true, 2370)) {
            // Focus comes first because the input method manager only shows the keyboard for the
            // view that holds focus. "input_method" is the string value of
            // Context.INPUT_METHOD_SERVICE, and flag 0 asks for no special show mode.
            view.requestFocus();
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, null, quickRedirect, true, 2370);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2366)) {
            super.onCreate(savedInstanceState);
            // Retaining keeps this host instance, and so its child fragment manager, alive across
            // configuration changes, so the current step is not lost when the activity is
            // recreated.
            setRetainInstance(true);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 2366);
        }
    }

    /**
     * The step must be 1, 2 or 3. It indexes the array at step - 1, so 0 or 4 throws
     * ArrayIndexOutOfBoundsException. Each step fragment calls this from its onViewCreated. The
     * host view must already exist, because getView() is dereferenced.
     */
    public final void setStep(int step) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(step)}, this, quickRedirect, false, 2367)) {
            // The array maps step numbers to radio buttons: setStep(2) reads index 1, R.id.step2.
            // Checking it through the RadioGroup unchecks the other two, so exactly one indicator
            // is selected.
            int[] stepIds = {R.id.step1, R.id.step2, R.id.step3};
            ((RadioGroup) getView().findViewById(R.id.step_tip)).check(stepIds[step - 1]);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(step)}, this, quickRedirect, false, 2367);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 2368)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 2368);
        }
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view to the container itself.
        View ret = inflater.inflate(R.layout.passport_fragment_signup, container, false);
        // One ColorStateList is built from two colors. The first is the theme attribute
        // passportProcessTextColor, resolved with the accent color as the extra argument. The
        // second is the fixed passport_black2 color. The same list goes to all three indicator
        // buttons, so their text color follows their checked state in the same way.
        ColorStateList stateList = PassportUtils.createColorStateList(PassportUtils.resolveThemeColor(getContext(), R.attr.passportProcessTextColor, PassportUtils.getAccentColor(getContext())),
                getResources().getColor(R.color.passport_black2));
        ((RadioButton) ret.findViewById(R.id.step1)).setTextColor(stateList);
        ((RadioButton) ret.findViewById(R.id.step2)).setTextColor(stateList);
        ((RadioButton) ret.findViewById(R.id.step3)).setTextColor(stateList);
        // Indicator colors are set here on the freshly inflated view, before onViewCreated adds
        // the first step and calls setStep.
        return ret;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 2369)) {
            super.onViewCreated(view, savedInstanceState);
            // The activity title is set to the sign-up string whenever the host view is created,
            // whatever step is showing.
            getActivity().setTitle(R.string.passport_signup);
            // Step 1 is only added when the container is empty. A step fragment already restored
            // by the child fragment manager stays in place and is not covered by a new step 1.
            if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
                Fragment fragment = new SignUpStep1Fragment();
                // The host's own arguments pass through unchanged, so a "mobile" string supplied
                // by the caller prefills the step 1 number field.
                fragment.setArguments(getArguments());
                getChildFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 2369);
    }

    /**
     * Step 1 requests an SMS code for the typed mobile number. It enables the button only for a
     * valid number with the terms checked, shows progress and error dialogs, and moves to step 2
     * once the server reports success.
     */
    public static final class SignUpStep1Fragment extends SupportFragmentLifecycleBase {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * The API service is created in onCreate and read by requestSendCode and
         * requestSendCodeWithInput whenever a request is built.
         */
        AccountApi accountApi;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 4076)) {
                super.onCreate(savedInstanceState);
                // The service comes from the plugin manager's API provider. It is created once per
                // fragment instance, before any view exists and so before any click can start a
                // request.
                accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 4076);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 4077)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 4077);
            }
            return inflater.inflate(R.layout.passport_fragment_signup_step1, container, false);
        }

        // verify the mobile number and request a verification code
        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 4078)) {
                super.onViewCreated(view, savedInstanceState);
                ((SignUpFragment) getParentFragment()).setStep(1);

                // components
                CheckBox termCheckbox = (CheckBox) view.findViewById(R.id.term);
                // LinkMovementMethod makes link spans in the checkbox label respond to taps
                // instead of being plain text.
                termCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
                // The view is kept as a plain View because it is only used for clicks and
                // setEnabled.
                View getVerifyCodeButton = view.findViewById(R.id.get_verify_code);
                TextView mobileTextView = (TextView) view.findViewById(R.id.mobile);
                // The number is prefilled from the "mobile" argument that the host passed through.
                // With no arguments the field starts empty.
                mobileTextView.setText(getArguments() != null ? getArguments().getString("mobile") : "");
                SignUpFragment.showSoftInput(mobileTextView);

                // data sources
                final Observable<Boolean> agreement = RxCompoundButton.checkedChanges(termCheckbox);
                // RxBinding text and checked-state streams emit the current value as soon as they
                // are subscribed. That lets the combineLatest below produce an enabled state right
                // away, without waiting for the user to type or tap.
                final Observable<CharSequence> mobileChanges = RxTextView.textChanges(mobileTextView);
                // share() lets the progress stream and the request stream use one RxBinding click
                // listener. Each unshared subscription would install its own listener on the same
                // view and replace the previous one.
                final Observable<Void> verifyCodeClick = RxView.clicks(getVerifyCodeButton).share();
                // function: get verify code
                final Observable<Notification<Boolean>> codeResults = verifyCodeClick.flatMap(v -> requestCode(this, mobileTextView, v)).share();
                // true while a request is running
                final Observable<Boolean> progress = Observable.merge(
                        verifyCodeClick.map(SignUpStep1Fragment::startProgress),
                        codeResults.filter(SignUpStep1Fragment::isTerminal).map(SignUpStep1Fragment::stopProgress));
                // show progress
                ProgressDialogFragment.subscribeProgress(getChildFragmentManager(), progress.compose(compose()));
                // codeResults turns every click into one request. Because requestCode materializes
                // its result, a failed request arrives as an OnError notification value instead of
                // terminating the click stream, so the button keeps working after errors. The
                // shared codeResults runs each request once for all the filters below. The
                // throwable of each API error is taken out and cast, which the isApiError filter
                // makes safe.
                final Observable<ApiException> apiErrors = codeResults.filter(SignUpStep1Fragment::isApiError).map(notification -> notification.getThrowable()).cast(ApiException.class);
                // error falls here
                final Observable<Throwable> otherErrors = codeResults.filter(SignUpStep1Fragment::isOtherError).map(notification -> notification.getThrowable());

                // Only code 101066 takes this route, to the dialog built by mobileTips.
                final Observable<ApiException> mobileErrors = apiErrors.filter(SignUpStep1Fragment::showsMobileDialog);
                // A 101090 error switches the button's last combineLatest input to false. Nothing
                // ever emits true on that input again, so after one such error the button stays
                // disabled for the life of this view.
                final Observable<ApiException> blockingErrors = apiErrors.filter(SignUpStep1Fragment::blocksRequest);
                // Every API error except 101066 gets a message dialog, 101090 included. One 101090
                // error therefore both blocks the button and shows its message.
                final Observable<ApiException> messageErrors = apiErrors.filter(SignUpStep1Fragment::showsMessageDialog);
                // The button is enabled only when all four latest values are true. Example: the
                // number is valid, no request is running, the terms box is checked and no 101090
                // error has occurred, so the result is true. Unchecking the box makes it false.
                // The startWith seeds give the progress and blocking inputs a first value, because
                // combineLatest emits nothing until every source has emitted once. The text and
                // checkbox streams supply their first values themselves.
                final Observable<Boolean> buttonEnabled = Observable.combineLatest(
                        mobileChanges.map(SignUpStep1Fragment::isValidMobile),
                        progress.map(SignUpStep1Fragment::not).startWith(Boolean.valueOf(true)),
                        agreement,
                        blockingErrors.map(SignUpStep1Fragment::toDisabled).startWith(Boolean.valueOf(true)),
                        SignUpStep1Fragment::allTrue
                ).compose(compose());
                // Only this subscription changes the button's enabled state, so every rule about
                // when a code may be requested lives in the combineLatest above.
                buttonEnabled.subscribe(getVerifyCodeButton::setEnabled);
                // Exactly one dialog is built for each failed request. An API error goes to the
                // mobile or message route by its code, and any other throwable gets the IO or
                // clock message. All three routes end in the same showTips subscription.
                Observable.merge(
                        mobileErrors.map(e -> mobileTips(mobileTextView, e)),
                        messageErrors.map(SignUpStep1Fragment::apiErrorTips),
                        otherErrors.map(e -> ioErrorTips(this, e))
                )
                        .compose(compose())
                        .subscribe(dialog -> showTips(this, dialog));
                // Only an OnNext whose mapped success flag is true leaves step 1. A result with
                // success false, or an error, keeps the user here.
                codeResults.filter(SignUpStep1Fragment::isCodeSent).compose(compose()).subscribe(notification -> toStep2(this, mobileTextView, notification));
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 4078);
            }
        }

        /**
         * The returned stream stays inside flatMap, so every click gets its own independent
         * request. The Void argument is only the click event and is not read.
         */
        static Observable<Notification<Boolean>> requestCode(SignUpStep1Fragment fragment, TextView view, Void v) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, v}, fragment, quickRedirect, false, 4097)) {
                return (Observable<Notification<Boolean>>) PatchProxy.accessDispatch(new Object[]{view, v}, fragment, quickRedirect, false, 4097);
            }
            // The call gets its two tokens from ObservableCombiners.loadWithPlugins. A failure is
            // first given to retryWithDialog, so an error raised by the retry with the captcha
            // input is caught too. The Result then becomes its success flag. materialize() comes
            // last so every outcome, whether a value, the retry's error or completion, reaches
            // codeResults as a Notification.
            return ObservableCombiners.loadWithPlugins((firstToken, secondToken) -> requestSendCode(fragment, view, firstToken, secondToken))
                    .onErrorResumeNext(e -> retryWithDialog(fragment, view, e)).map(Result::success).materialize();
        }

        /**
         * Each click pushes true into the progress stream before its request completes. The click
         * argument is not used.
         */
        static Boolean startProgress(Void v) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, null, quickRedirect, true, 4096)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, null, quickRedirect, true, 4096);
            }
            return Boolean.valueOf(true);
        }

        /**
         * Each materialized request ends with exactly one notification that matches here:
         * OnCompleted after a value, or OnError after a failure. So every true from a click is
         * followed by one false.
         */
        static Boolean isTerminal(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 4095)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 4095);
            }
            return Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
        }

        /**
         * The false value turns the progress dialog off and feeds true, through not(), into the
         * button's idle input.
         */
        static Boolean stopProgress(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 4094)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 4094);
            }
            return Boolean.valueOf(false);
        }

        /**
         * OnError notifications whose throwable is an ApiException match here, and every other
         * OnError goes to isOtherError. The two predicates split each failure into exactly one of
         * the two streams.
         */
        static Boolean isApiError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 4093)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 4093);
            }
            return Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
        }

        static Boolean isOtherError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 4092)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 4092);
            }
            return Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
        }

        /**
         * Only one exact code matches. Any other code, including 101090, returns false.
         */
        static Boolean showsMobileDialog(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 4091)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 4091);
            }
            return Boolean.valueOf(101066 == exception.code);
        }

        static Boolean blocksRequest(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 4090)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 4090);
            }
            return Boolean.valueOf(101090 == exception.code);
        }

        /**
         * This is the exact complement of showsMobileDialog, so each API error picks exactly one
         * of the two dialog routes.
         */
        static Boolean showsMessageDialog(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 4089)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 4089);
            }
            return Boolean.valueOf(101066 != exception.code);
        }

        /**
         * A null sequence counts as invalid before PassportUtils.isMobileNumber is reached.
         * Otherwise the answer is whatever that check returns for the text.
         */
        static Boolean isValidMobile(CharSequence sequence) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, quickRedirect, true, 4088)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, quickRedirect, true, 4088);
            }
            return Boolean.valueOf(sequence != null && PassportUtils.isMobileNumber(sequence.toString()));
        }

        /**
         * Turns "request running" into "idle" for the combineLatest. Example: a click emits true,
         * which becomes false here, and the button is disabled until the terminal notification's
         * false becomes true.
         */
        static Boolean not(Boolean value) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, quickRedirect, true, 4087)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, quickRedirect, true, 4087);
            }
            return Boolean.valueOf(!value.booleanValue());
        }

        /**
         * The error itself is ignored. Any blocking error only turns the last combineLatest input
         * to false.
         */
        static Boolean toDisabled(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 4086)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 4086);
            }
            return Boolean.valueOf(false);
        }

        /**
         * The first argument comes from the mobile check, the second from progress, the third from
         * the checkbox and the fourth from the blocking-error stream, in the order they are passed
         * to combineLatest.
         */
        static Boolean allTrue(Boolean mobileValid, Boolean idle, Boolean agreed, Boolean unblocked) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobileValid, idle, agreed, unblocked}, null, quickRedirect, true, 4085)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{mobileValid, idle, agreed, unblocked}, null, quickRedirect, true, 4085);
            }
            return Boolean.valueOf(mobileValid.booleanValue() && idle.booleanValue() && agreed.booleanValue() && unblocked.booleanValue());
        }

        /**
         * The exception is not read. The dialog is built from the text in the number field at the
         * moment the error arrives.
         */
        static AlertDialogFragment.MobileAlreadyRegisteredDialog mobileTips(TextView view, ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, exception}, null, quickRedirect, true, 4084)) {
                return (AlertDialogFragment.MobileAlreadyRegisteredDialog) PatchProxy.accessDispatch(new Object[]{view, exception}, null, quickRedirect, true, 4084);
            }
            return AlertDialogFragment.MobileAlreadyRegisteredDialog.newInstance(view.getText().toString());
        }

        /**
         * The server's exception message becomes the dialog text as it is.
         */
        static AlertDialogFragment.MessageDialog apiErrorTips(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 4083)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 4083);
            }
            return AlertDialogFragment.MessageDialog.newInstance(exception.getMessage());
        }

        /**
         * The message is chosen by PassportUtils.isCertificateError. For such an error the
         * system-clock string is shown, and every other error gets the generic IO string.
         */
        static AlertDialogFragment.MessageDialog ioErrorTips(SignUpStep1Fragment fragment, Throwable throwable) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, quickRedirect, false, 4082)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, quickRedirect, false, 4082);
            }
            return AlertDialogFragment.MessageDialog.newInstance(fragment.getString(PassportUtils.isCertificateError(throwable)
                    ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
        }

        /**
         * The dialog is shown on the activity's fragment manager under the tag "tips", not on this
         * fragment's child manager.
         */
        static void showTips(SignUpStep1Fragment fragment, AlertDialogFragment dialog) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{dialog}, fragment, quickRedirect, false, 4081)) {
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "tips");
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, quickRedirect, false, 4081);
            }
        }

        /**
         * The value is the Boolean produced by Result::success in requestCode. OnError and
         * OnCompleted notifications have no value and are rejected by the isOnNext test before the
         * cast.
         */
        static Boolean isCodeSent(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 4080)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 4080);
            }
            return Boolean.valueOf(notification.isOnNext() && ((Boolean) notification.getValue()).booleanValue());
        }

        /**
         * The notification only triggers the move. The number passed to step 2 is read again from
         * the field at this moment.
         */
        static void toStep2(SignUpStep1Fragment fragment, TextView view, Notification notification) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, notification}, fragment, quickRedirect, false, 4079)) {
                Fragment next = new SignUpStep2Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", view.getText().toString());
                next.setArguments(bundle);
                // For a child fragment, getFragmentManager() is the host's child manager, so
                // replace swaps this step for step 2 inside the host's R.id.container.
                fragment.getFragmentManager().beginTransaction().replace(R.id.container, next).commit();
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{view, notification}, fragment, quickRedirect, false, 4079);
            }
        }

        /**
         * The first request sends null in the input position. Only the retry path in
         * requestSendCodeWithInput fills it in.
         */
        static Observable<Result> requestSendCode(SignUpStep1Fragment fragment, TextView view, String firstToken, String secondToken) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, firstToken, secondToken}, fragment, quickRedirect, false, 4101)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{view, firstToken, secondToken}, fragment, quickRedirect, false, 4101);
            }
            return fragment.accountApi.mobileSignUpCode(view.getText().toString(), null, firstToken, secondToken);
        }

        /**
         * The throwable, the activity and a callback go to CaptchaDialog.handleCaptchaError. The
         * callback re-sends with the input it is given. Whatever Observable comes back replaces
         * the failed request, and its errors still end up materialized by requestCode.
         */
        static Observable<Result> retryWithDialog(SignUpStep1Fragment fragment, TextView view, Throwable throwable) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, throwable}, fragment, quickRedirect, false, 4098)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{view, throwable}, fragment, quickRedirect, false, 4098);
            }
            return CaptchaDialog.handleCaptchaError(throwable, fragment.getActivity(), input -> sendWithInput(fragment, view, input));
        }

        /**
         * Fresh tokens are loaded for the retry, so it does not reuse the tokens of the failed
         * first attempt.
         */
        static Observable<Result> sendWithInput(SignUpStep1Fragment fragment, TextView view, String input) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, input}, fragment, quickRedirect, false, 4099)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{view, input}, fragment, quickRedirect, false, 4099);
            }
            return ObservableCombiners.loadWithPlugins((firstToken, secondToken) -> requestSendCodeWithInput(fragment, view, input, firstToken, secondToken));
        }

        static Observable<Result> requestSendCodeWithInput(SignUpStep1Fragment fragment, TextView view, String input, String firstToken, String secondToken) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, input, firstToken, secondToken}, fragment, quickRedirect, false, 4100)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{view, input, firstToken, secondToken}, fragment, quickRedirect, false, 4100);
            }
            // The number is read from the field again at retry time, so an edit made while the
            // dialog is open is what gets sent.
            return fragment.accountApi.mobileSignUpCode(view.getText().toString(), input, firstToken, secondToken);
        }
    }

    /**
     * Step 2 collects the SMS code for the number from step 1. It offers a resend that is locked
     * during a countdown, and moves to step 3 once the server accepts the code.
     */
    public static final class SignUpStep2Fragment extends SupportFragmentLifecycleBase {
        public static ChangeQuickRedirect quickRedirect;
        AccountApi accountApi;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 3383)) {
                super.onCreate(savedInstanceState);
                // The service is created once in onCreate and used by requestResend,
                // requestResendWithInput and requestCheck.
                accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 3383);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 3384)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 3384);
            }
            return inflater.inflate(R.layout.passport_fragment_signup_step2, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 3385)) {
                super.onViewCreated(view, savedInstanceState);
                ((SignUpFragment) getParentFragment()).setStep(2);

                // The resend button's text and enabled state are both driven by streams below.
                // Nothing else should set them.
                final Button resendButton = (Button) view.findViewById(R.id.resend_code);

                // share() again keeps a single click listener on the resend button for the
                // request, progress and enabled streams.
                final Observable<Void> resendClicks = RxView.clicks(resendButton).share();
                // The "mobile" argument must be present. toStep2 always sets it, and a fragment
                // without arguments would throw here on the null bundle.
                final String mobile = getArguments().getString("mobile");
                // function: resend sms
                final Observable<Notification<Boolean>> resendResults = resendClicks.flatMap(v -> requestCode(this, mobile, v)).share();
                // Resend results are classified like step 1's requests. An ApiException goes here,
                // anything else goes to resendOtherErrors, and neither ends the click stream.
                final Observable<ApiException> resendApiErrors = resendResults.filter(SignUpStep2Fragment::isResendApiError).map(notification -> notification.getThrowable()).cast(ApiException.class);
                final Observable<Throwable> resendOtherErrors = resendResults.filter(SignUpStep2Fragment::isResendOtherError).map(notification -> notification.getThrowable());
                // A 101090 error on a resend disables resending for the life of this view. As in
                // step 1, nothing emits true on that input again.
                final Observable<ApiException> resendBlocked = resendApiErrors.filter(SignUpStep2Fragment::blocksResend);
                // true while a resend request is running
                final Observable<Boolean> resendProgress = Observable.merge(
                        resendClicks.map(SignUpStep2Fragment::startResendProgress),
                        resendResults.filter(SignUpStep2Fragment::isResendTerminal).map(SignUpStep2Fragment::stopResendProgress));
                // countdown restarts on open and after every sent code
                final Observable<Long> countdown = resendResults.filter(Notification::isOnNext).cast(Object.class).startWith(new Object()).flatMap(SignUpStep2Fragment::countdown).share();
                // One countdown starts when the view opens, from the startWith trigger. A new one
                // starts for every OnNext from a resend, whether the mapped success value is true
                // or false. Errors do not start a countdown. Because countdown is shared, the
                // label and the enabled state read the same timer values.
                final Observable<String> resendLabels = countdown.map(seconds -> countdownText(this, seconds)).compose(compose());
                // The label shows the remaining seconds while counting and the plain retrieve text
                // once the count hits 0.
                resendLabels.subscribe(resendButton::setText);

                // button should be disabled during countdown and request
                final Observable<Boolean> resendEnabled = Observable.combineLatest(
                        countdown.map(SignUpStep2Fragment::isCountdownFinished).startWith(Boolean.valueOf(false)),
                        resendProgress.map(SignUpStep2Fragment::not).startWith(Boolean.valueOf(true)),
                        resendBlocked.map(SignUpStep2Fragment::toDisabled).startWith(Boolean.valueOf(true)),
                        SignUpStep2Fragment::allTrue
                        ).compose(compose());
                // The seed false keeps resending disabled until the first countdown emits. Its
                // first value is 60, so resend is only possible after a countdown reaches 0.
                resendEnabled.subscribe(resendButton::setEnabled);

                // The submit button and the code field form a separate chain from resending. They
                // share only the progress dialog and the error dialogs.
                final Button submitButton = (Button) view.findViewById(R.id.submit);
                final Observable<Void> submitClick = RxView.clicks(submitButton).share();
                //sms code entered
                final TextView codeTextView = (TextView) view.findViewById(R.id.code);
                // The code field gets the focus and keyboard on arrival, not the resend button.
                SignUpFragment.showSoftInput(codeTextView);

                // The submit button is enabled for any non-empty text. The code's length and
                // format are left to the server check.
                final Observable<Boolean> submitEnabled = RxTextView.textChanges(codeTextView).map(SignUpStep2Fragment::isNotEmpty).compose(compose());
                submitEnabled.subscribe(submitButton::setEnabled);

                // Function: post sms code to remote server
                final Observable<Notification<Result>> checkResults = submitClick.flatMap(v -> checkCode(this, mobile, codeTextView, v)).share();

                // Submit progress follows the same pattern as resend progress: true on click,
                // false on the request's terminal notification.
                final Observable<Boolean> submitProgress = Observable.merge(
                        submitClick.map(SignUpStep2Fragment::startSubmitProgress),
                        checkResults.filter(SignUpStep2Fragment::isSubmitTerminal).map(SignUpStep2Fragment::stopSubmitProgress)
                );
                // The single progress dialog receives the merged submit and resend progress
                // values, so either request can show it.
                ProgressDialogFragment.subscribeProgress(getChildFragmentManager(), Observable.merge(submitProgress, resendProgress).compose(compose()));
                final Observable<ApiException> submitApiErrors = checkResults.filter(SignUpStep2Fragment::isSubmitApiError).map(notification -> notification.getThrowable()).cast(ApiException.class);
                final Observable<Throwable> submitOtherErrors = checkResults.filter(SignUpStep2Fragment::isSubmitOtherError).map(notification -> notification.getThrowable());
                // API errors from both submit and resend become plain message dialogs. Unlike step
                // 1, no code gets a special dialog here. Every other error gets the IO or clock
                // message.
                Observable.merge(
                        Observable.merge(submitApiErrors, resendApiErrors).map(SignUpStep2Fragment::apiErrorTips),
                        Observable.merge(submitOtherErrors, resendOtherErrors).map(e -> ioErrorTips(this, e))
                ).compose(compose()).subscribe(dialog -> showTips(this, dialog));
                // Only an OnNext whose Result reports success leaves step 2. The mobile and the
                // code text go on to step 3.
                checkResults.filter(SignUpStep2Fragment::isCodeAccepted).compose(compose()).subscribe(notification -> toStep3(this, mobile, codeTextView, notification));
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 3385);
            }
        }

        /**
         * The resend request has the same shape as step 1's request: tokens are loaded, a failure
         * gets the captcha retry, the Result becomes its success flag, and the whole thing is
         * materialized into notifications.
         */
        static Observable<Notification<Boolean>> requestCode(SignUpStep2Fragment fragment, String mobile, Void v) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, v}, fragment, quickRedirect, false, 3412)) {
                return (Observable<Notification<Boolean>>) PatchProxy.accessDispatch(new Object[]{mobile, v}, fragment, quickRedirect, false, 3412);
            }
            return ObservableCombiners.loadWithPlugins((firstToken, secondToken) -> requestResend(fragment, mobile, firstToken, secondToken))
                    .onErrorResumeNext(e -> retryWithDialog(fragment, mobile, e)).map(Result::success).materialize();
        }

        static Boolean isResendApiError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3411)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3411);
            }
            return Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
        }

        static Boolean isResendOtherError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3410)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3410);
            }
            return Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
        }

        /**
         * The same code that blocks step 1's button blocks resending here.
         */
        static Boolean blocksResend(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 3409)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 3409);
            }
            return Boolean.valueOf(101090 == exception.code);
        }

        static Boolean startResendProgress(Void v) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, null, quickRedirect, true, 3408)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, null, quickRedirect, true, 3408);
            }
            return Boolean.valueOf(true);
        }

        /**
         * Exactly one terminal notification ends each resend request, so every true from
         * startResendProgress is followed by a false.
         */
        static Boolean isResendTerminal(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3407)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3407);
            }
            return Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
        }

        static Boolean stopResendProgress(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3406)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3406);
            }
            return Boolean.valueOf(false);
        }

        // emits 60 first, then the remaining seconds once per second down to 0
        static Observable<Long> countdown(Object trigger) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{trigger}, null, quickRedirect, true, 3404)) {
                return (Observable<Long>) PatchProxy.accessDispatch(new Object[]{trigger}, null, quickRedirect, true, 3404);
            }
            // Each call builds a new timer of 61 values over 60 seconds. The count values
            // themselves come from remainingSeconds.
            return Observable.interval(1L, TimeUnit.SECONDS).take(60).map(SignUpStep2Fragment::remainingSeconds).startWith(Long.valueOf(60L));
        }

        /**
         * Example: 42 gives the retrieve-again string followed by "(42)". Exactly 0 gives the
         * retrieve-verify-code string with no count.
         */
        static String countdownText(SignUpStep2Fragment fragment, Long seconds) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, fragment, quickRedirect, false, 3403)) {
                return (String) PatchProxy.accessDispatch(new Object[]{seconds}, fragment, quickRedirect, false, 3403);
            }
            return seconds.longValue() == 0L ? fragment.getString(R.string.passport_retrieve_verify_code)
                    : fragment.getString(R.string.passport_retrieve_again) + "(" + seconds + ")";
        }

        /**
         * Only 0 counts as finished. The values 60 down to 1 keep resending disabled.
         */
        static Boolean isCountdownFinished(Long seconds) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{seconds}, null, quickRedirect, true, 3402)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{seconds}, null, quickRedirect, true, 3402);
            }
            return Boolean.valueOf(seconds.longValue() == 0L);
        }

        static Boolean not(Boolean value) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, quickRedirect, true, 3401)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, quickRedirect, true, 3401);
            }
            return Boolean.valueOf(!value.booleanValue());
        }

        static Boolean toDisabled(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 3400)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 3400);
            }
            return Boolean.valueOf(false);
        }

        /**
         * The first argument comes from the countdown, the second from progress and the third from
         * the blocking-error stream, in the order passed to combineLatest.
         */
        static Boolean allTrue(Boolean countdownFinished, Boolean idle, Boolean unblocked) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{countdownFinished, idle, unblocked}, null, quickRedirect, true, 3399)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{countdownFinished, idle, unblocked}, null, quickRedirect, true, 3399);
            }
            return Boolean.valueOf(countdownFinished.booleanValue() && idle.booleanValue() && unblocked.booleanValue());
        }

        /**
         * TextUtils.isEmpty treats null and a zero-length sequence alike, so both disable submit.
         */
        static Boolean isNotEmpty(CharSequence sequence) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, quickRedirect, true, 3398)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, quickRedirect, true, 3398);
            }
            return Boolean.valueOf(!TextUtils.isEmpty(sequence));
        }

        /**
         * No captcha retry is attached here. Any failure of the check goes straight into the
         * materialized stream as an OnError notification.
         */
        static Observable<Notification<Result>> checkCode(SignUpStep2Fragment fragment, String mobile, TextView view, Void v) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, view, v}, fragment, quickRedirect, false, 3396)) {
                return (Observable<Notification<Result>>) PatchProxy.accessDispatch(new Object[]{mobile, view, v}, fragment, quickRedirect, false, 3396);
            }
            return ObservableCombiners.loadWithPlugins((firstToken, secondToken) -> requestCheck(fragment, mobile, view, firstToken, secondToken)).materialize();
        }

        static Boolean startSubmitProgress(Void v) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, null, quickRedirect, true, 3395)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, null, quickRedirect, true, 3395);
            }
            return Boolean.valueOf(true);
        }

        static Boolean isSubmitTerminal(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3394)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3394);
            }
            return Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
        }

        static Boolean stopSubmitProgress(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3393)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3393);
            }
            return Boolean.valueOf(false);
        }

        static Boolean isSubmitApiError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3392)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3392);
            }
            return Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
        }

        static Boolean isSubmitOtherError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3391)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3391);
            }
            return Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
        }

        static AlertDialogFragment.MessageDialog apiErrorTips(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 3390)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 3390);
            }
            return AlertDialogFragment.MessageDialog.newInstance(exception.getMessage());
        }

        static AlertDialogFragment.MessageDialog ioErrorTips(SignUpStep2Fragment fragment, Throwable throwable) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, quickRedirect, false, 3389)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, quickRedirect, false, 3389);
            }
            return AlertDialogFragment.MessageDialog.newInstance(fragment.getString(PassportUtils.isCertificateError(throwable)
                    ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
        }

        /**
         * Dialogs go to the activity's fragment manager under the tag "tips", the same tag step 1
         * uses.
         */
        static void showTips(SignUpStep2Fragment fragment, AlertDialogFragment.MessageDialog dialog) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{dialog}, fragment, quickRedirect, false, 3388)) {
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "tips");
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, quickRedirect, false, 3388);
            }
        }

        /**
         * The Result value is only read for OnNext notifications. An accepted check needs
         * success() to be true, and any other result keeps the user on step 2.
         */
        static Boolean isCodeAccepted(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 3387)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 3387);
            }
            return Boolean.valueOf(notification.isOnNext() && ((Result) notification.getValue()).success());
        }

        /**
         * Both the code and the mobile are taken from this fragment, not from the notification.
         * The code is the field's text at the moment of success.
         */
        static void toStep3(SignUpStep2Fragment fragment, String mobile, TextView view, Notification notification) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{mobile, view, notification}, fragment, quickRedirect, false, 3386)) {
                Fragment next = new SignUpStep3Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                bundle.putString("code", view.getText().toString());
                next.setArguments(bundle);
                // replace swaps step 2 for step 3 inside the host's container through the host's
                // child manager.
                fragment.getFragmentManager().beginTransaction().replace(R.id.container, next).commit();
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{mobile, view, notification}, fragment, quickRedirect, false, 3386);
            }
        }

        /**
         * The request carries the mobile from the arguments, the code as currently typed, and the
         * two tokens from loadWithPlugins.
         */
        static Observable<Result> requestCheck(SignUpStep2Fragment fragment, String mobile, TextView view, String firstToken, String secondToken) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, view, firstToken, secondToken}, fragment, quickRedirect, false, 3397)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, view, firstToken, secondToken}, fragment, quickRedirect, false, 3397);
            }
            return fragment.accountApi.mobileSignUpCheck(mobile, view.getText().toString(), firstToken, secondToken);
        }

        static Long remainingSeconds(Long tick) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{tick}, null, quickRedirect, true, 3405)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{tick}, null, quickRedirect, true, 3405);
            }
            // Tick n is emitted at second n + 1, so 60 - n - 1 counts down. Example: tick 0 gives
            // 59, tick 30 gives 29, and tick 59, the last one allowed by take(60), gives 0.
            return Long.valueOf(60L - tick.longValue() - 1L);
        }

        static Observable<Result> requestResend(SignUpStep2Fragment fragment, String mobile, String firstToken, String secondToken) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, firstToken, secondToken}, fragment, quickRedirect, false, 3416)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, firstToken, secondToken}, fragment, quickRedirect, false, 3416);
            }
            // The resend uses the same API call as step 1's first request, with null in the input
            // position.
            return fragment.accountApi.mobileSignUpCode(mobile, null, firstToken, secondToken);
        }

        static Observable<Result> retryWithDialog(SignUpStep2Fragment fragment, String mobile, Throwable throwable) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, throwable}, fragment, quickRedirect, false, 3413)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, throwable}, fragment, quickRedirect, false, 3413);
            }
            // A resend failure gets the same captcha handling as step 1. The callback re-sends for
            // the stored mobile with the given input.
            return CaptchaDialog.handleCaptchaError(throwable, fragment.getActivity(), input -> resendWithInput(fragment, mobile, input));
        }

        static Observable<Result> resendWithInput(SignUpStep2Fragment fragment, String mobile, String input) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, input}, fragment, quickRedirect, false, 3414)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, input}, fragment, quickRedirect, false, 3414);
            }
            // Fresh tokens are loaded for each captcha retry.
            return ObservableCombiners.loadWithPlugins((firstToken, secondToken) -> requestResendWithInput(fragment, mobile, input, firstToken, secondToken));
        }

        static Observable<Result> requestResendWithInput(SignUpStep2Fragment fragment, String mobile, String input, String firstToken, String secondToken) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, input, firstToken, secondToken}, fragment, quickRedirect, false, 3415)) {
                return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{mobile, input, firstToken, secondToken}, fragment, quickRedirect, false, 3415);
            }
            return fragment.accountApi.mobileSignUpCode(mobile, input, firstToken, secondToken);
        }
    }

    /**
     * Step 3 asks for a password twice, checks its length and equality on submit, registers with
     * the number and code from earlier steps, then stores the user and closes the activity.
     */
    public static final class SignUpStep3Fragment extends SupportFragmentLifecycleBase {
        public static ChangeQuickRedirect quickRedirect;
        AccountApi accountApi;
        /**
         * This provider is read only for getDeviceId in requestSignUp. It is filled in onCreate,
         * so a sign-up request cannot start before it is set.
         */
        ConfigBase deviceIdProvider;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 2321)) {
                super.onCreate(savedInstanceState);
                accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
                // Both dependencies are set before the view exists, so requestSignUp can read them
                // whenever a click sends a request.
                deviceIdProvider = PluginManager.getInstance().getConfig();
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 2321);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 2322)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 2322);
            }
            return inflater.inflate(R.layout.passport_fragment_signup_step3, container, false);
        }


        // Scheme
        // when submit button clicked:
        // 1. check password length and equality
        // 2. register with mobile, code, password
        // 3. show message
        // 4. set user and finish
        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 2323)) {
                super.onViewCreated(view, savedInstanceState);

                ((SignUpFragment) getParentFragment()).setStep(3);
                // Both arguments come from toStep3. A missing "code" key would make getString
                // return null, and that value is passed to the sign-up call unchanged.
                final String mobile = getArguments().getString("mobile");
                final String code = getArguments().getString("code");

                final TextView passwordTextView = (TextView) view.findViewById(R.id.password);
                SignUpFragment.showSoftInput(passwordTextView);

                final TextView confirmTextView = (TextView) view.findViewById(R.id.confirm_password);
                final Button submitButton = (Button) view.findViewById(R.id.submit);

                // Emits a pair of both field texts on every change to either field, once each
                // field has supplied its first value. RxBinding emits those first values on
                // subscription, so a pair exists before any click.
                final Observable<Pair<CharSequence, CharSequence>> passwords = Observable.combineLatest(
                        RxTextView.textChanges(passwordTextView),
                        RxTextView.textChanges(confirmTextView),
                        Pair::create
                );
                // distinctUntilChanged calls setEnabled only when the answer flips, not on every
                // keystroke.
                final Observable<Boolean> submitEnabled = passwords.map(SignUpStep3Fragment::canSubmit)
                        .distinctUntilChanged()
                        .compose(compose());

                submitEnabled.subscribe(submitButton::setEnabled);

                // The shared click stream feeds three separate withLatestFrom chains. Each chain
                // pairs the click with the latest passwords, and exactly one of the three
                // predicates below accepts any given pair.
                final Observable<Void> submitClick = RxView.clicks(submitButton).share();
                // A click is rejected for length when the first field has fewer than 6 characters
                // or the second has more than 32. cast(Object.class) lets this stream merge with
                // the others that only need an event.
                final Observable<Object> lengthImproper = submitClick.withLatestFrom(passwords, (click, pair) -> pair).filter(SignUpStep3Fragment::isLengthImproper).cast(Object.class);
                // A pair of the right length whose texts differ goes here. Example: "secret12" and
                // "secret13" are both 8 long, which enables submit, but they are rejected as not
                // equal on click.
                final Observable<Object> notEqual = submitClick.withLatestFrom(passwords, (click, pair) -> pair).filter(SignUpStep3Fragment::isMismatched).cast(Object.class);
                // Only an equal pair within the length limits reaches the request, and its first
                // text is passed on as the password.
                final Observable<CharSequence> validPassword = submitClick.withLatestFrom(passwords, (click, pair) -> pair).filter(SignUpStep3Fragment::isValidPassword).map(SignUpStep3Fragment::firstOf);

                // register
                final Observable<Notification<User>> signUpResults = validPassword.flatMap(password -> signUp(this, mobile, code, password)).share();

                // progress bar
                final Observable<Boolean> progress = Observable.merge(
                        validPassword.map(SignUpStep3Fragment::startProgress),
                        signUpResults.filter(SignUpStep3Fragment::isTerminal).map(SignUpStep3Fragment::stopProgress));

                // Progress is true from a valid click until that request's terminal notification.
                // Rejected clicks never show it.
                ProgressDialogFragment.subscribeProgress(getChildFragmentManager(), progress.compose(compose()));
                // registration error
                final Observable<ApiException> apiErrors = signUpResults.filter(SignUpStep3Fragment::isApiError).map(notification -> notification.getThrowable()).cast(ApiException.class);
                // Non-API failures still get a dialog but leave the typed passwords in place,
                // because they are not part of the clearing merge below.
                final Observable<Throwable> otherErrors = signUpResults.filter(SignUpStep3Fragment::isOtherError).map(notification -> notification.getThrowable());

                // A server error, a length error or a mismatch empties both fields and puts focus
                // back on the first one.
                Observable.merge(apiErrors, lengthImproper, notEqual).compose(compose()).subscribe(o -> clearPasswords(passwordTextView, confirmTextView, o));
                // Each rejected click or failed request produces exactly one dialog: length,
                // mismatch, server message, or IO or clock.
                Observable.merge(
                        lengthImproper.map(o -> lengthImproperTips(this, o)),
                        notEqual.map(o -> notEqualTips(this, o)),
                        apiErrors.map(SignUpStep3Fragment::apiErrorTips),
                        otherErrors.map(e -> ioErrorTips(this, e))
                ).compose(compose()).subscribe(dialog -> showTips(this, dialog));
                // registration success
                signUpResults.filter(Notification::isOnNext).map(notification -> notification.getValue()).compose(compose()).subscribe(user -> onSignedUp(this, user));
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 2323);
            }
        }

        /**
         * Submit is allowed when both fields are non-empty and of equal length, even if the texts
         * differ. Example: "abc" and "xyz" enable the button, but the click is then rejected by
         * isLengthImproper because 3 is less than 6.
         */
        static Boolean canSubmit(Pair pair) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, quickRedirect, true, 2342)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, quickRedirect, true, 2342);
            }
            return Boolean.valueOf(!TextUtils.isEmpty((CharSequence) pair.first)
                    && !TextUtils.isEmpty((CharSequence) pair.second)
                    && ((CharSequence) pair.first).length() == ((CharSequence) pair.second).length());
        }

        /**
         * The length limits are checked on different fields, the minimum on the first and the
         * maximum on the second. A 40-character pair fails through the second field, since 40 is
         * more than 32.
         */
        static Boolean isLengthImproper(Pair pair) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, quickRedirect, true, 2341)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, quickRedirect, true, 2341);
            }
            return Boolean.valueOf(((CharSequence) pair.first).length() < 6
                    || ((CharSequence) pair.second).length() > 32);
        }

        /**
         * This is the complement of isLengthImproper combined with unequal text. TextUtils.equals
         * compares the characters, not the object identity.
         */
        static Boolean isMismatched(Pair pair) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, quickRedirect, true, 2340)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, quickRedirect, true, 2340);
            }
            return Boolean.valueOf(((CharSequence) pair.first).length() >= 6
                    && ((CharSequence) pair.second).length() <= 32
                    && !TextUtils.equals((CharSequence) pair.first, (CharSequence) pair.second));
        }

        /**
         * This mirrors isMismatched with equality required, so the three predicates cover every
         * pair with no overlap.
         */
        static Boolean isValidPassword(Pair pair) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, quickRedirect, true, 2339)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, quickRedirect, true, 2339);
            }
            return Boolean.valueOf(((CharSequence) pair.first).length() >= 6
                    && ((CharSequence) pair.second).length() <= 32
                    && TextUtils.equals((CharSequence) pair.first, (CharSequence) pair.second));
        }

        /**
         * Only reached for equal pairs, so the first text is the same as the second.
         */
        static CharSequence firstOf(Pair pair) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{pair}, null, quickRedirect, true, 2338)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{pair}, null, quickRedirect, true, 2338);
            }
            return (CharSequence) pair.first;
        }

        /**
         * The CharSequence is passed along unchanged, and requestSignUp turns it into a String
         * only when the request is built.
         */
        static Observable<Notification<User>> signUp(SignUpStep3Fragment fragment, String mobile, String code, CharSequence password) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, code, password}, fragment, quickRedirect, false, 2336)) {
                return (Observable<Notification<User>>) PatchProxy.accessDispatch(new Object[]{mobile, code, password}, fragment, quickRedirect, false, 2336);
            }
            return ObservableCombiners.loadWithPlugins((firstToken, secondToken) -> requestSignUp(fragment, mobile, code, password, firstToken, secondToken)).materialize();
        }

        /**
         * Only valid passwords reach this mapping, so the progress dialog never flashes for clicks
         * rejected locally.
         */
        static Boolean startProgress(CharSequence sequence) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, quickRedirect, true, 2335)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, quickRedirect, true, 2335);
            }
            return Boolean.valueOf(true);
        }

        /**
         * Exactly one terminal notification ends each materialized sign-up request, either OnError
         * or OnCompleted.
         */
        static Boolean isTerminal(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2334)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2334);
            }
            return Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
        }

        static Boolean stopProgress(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2333)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2333);
            }
            return Boolean.valueOf(false);
        }

        static Boolean isApiError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2332)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2332);
            }
            return Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
        }

        static Boolean isOtherError(Notification notification) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2331)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2331);
            }
            return Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
        }

        /**
         * The object that triggers the clear, whether an exception or a rejected pair, is not
         * read.
         */
        static void clearPasswords(TextView passwordView, TextView confirmView, Object o) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{passwordView, confirmView, o}, null, quickRedirect, true, 2330)) {
                passwordView.setText("");
                confirmView.setText("");
                // Focus returns to the first field so the user retypes from the start.
                passwordView.requestFocus();
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{passwordView, confirmView, o}, null, quickRedirect, true, 2330);
            }
        }

        /**
         * The click that triggers the dialog is ignored. Only the length string resource is shown.
         */
        static AlertDialogFragment.MessageDialog lengthImproperTips(SignUpStep3Fragment fragment, Object o) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, fragment, quickRedirect, false, 2329)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{o}, fragment, quickRedirect, false, 2329);
            }
            return AlertDialogFragment.MessageDialog.newInstance(fragment.getString(R.string.passport_signup_tips_password_length_improper));
        }

        static AlertDialogFragment.MessageDialog notEqualTips(SignUpStep3Fragment fragment, Object o) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, fragment, quickRedirect, false, 2328)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{o}, fragment, quickRedirect, false, 2328);
            }
            return AlertDialogFragment.MessageDialog.newInstance(fragment.getString(R.string.passport_signup_tips_passwords_not_equal));
        }

        static AlertDialogFragment.MessageDialog apiErrorTips(ApiException exception) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, quickRedirect, true, 2327)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{exception}, null, quickRedirect, true, 2327);
            }
            return AlertDialogFragment.MessageDialog.newInstance(exception.getMessage());
        }

        static AlertDialogFragment.MessageDialog ioErrorTips(SignUpStep3Fragment fragment, Throwable throwable) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, quickRedirect, false, 2326)) {
                return (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, quickRedirect, false, 2326);
            }
            return AlertDialogFragment.MessageDialog.newInstance(fragment.getString(PassportUtils.isCertificateError(throwable)
                    ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
        }

        static void showTips(SignUpStep3Fragment fragment, AlertDialogFragment.MessageDialog dialog) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{dialog}, fragment, quickRedirect, false, 2325)) {
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "tips");
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, quickRedirect, false, 2325);
            }
        }

        /**
         * The user is stored through UserManager before the activity finishes.
         */
        static void onSignedUp(SignUpStep3Fragment fragment, User user) {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{user}, fragment, quickRedirect, false, 2324)) {
                UserManager.getInstance(fragment.getActivity()).setUser(user);
                // Finishing the host activity ends the whole flow, including the host fragment and
                // its current step.
                fragment.getActivity().finish();
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{user}, fragment, quickRedirect, false, 2324);
            }
        }

        static Observable<User> requestSignUp(SignUpStep3Fragment fragment, String mobile, String code, CharSequence password, String firstToken, String secondToken) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{mobile, code, password, firstToken, secondToken}, fragment, quickRedirect, false, 2337)) {
                return (Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, code, password, firstToken, secondToken}, fragment, quickRedirect, false, 2337);
            }
            // The CharSequence password becomes a String here. The device id is read from the
            // plugin config on each request, along with the two tokens from loadWithPlugins.
            return fragment.accountApi.mobileSignUp(mobile, code, password.toString(), fragment.deviceIdProvider.getDeviceId(), firstToken, secondToken);
        }
    }
}

/*
 * Drives a username and password login screen as reactive streams that are built once the view
 * exists. onCreate gets the user store, the account API service and a FragmentFactory.
 * onViewCreated must run before setUserVisibleHint can use usernameInput; it wires text, focus and
 * click streams to the clear buttons, the password eye toggle, the login button's enabled state
 * and label, and a progress dialog. A login click takes the latest credentials and runs
 * loginRequest, which chains error-recovery handlers and turns the outcome into Notifications; the
 * shared results then feed a success subscriber, the loading state and error routing that ends in
 * showDialog. All methods except keepCredentials and the Credentials constructor first offer the
 * call to PatchProxy when patchRedirect is set, and run their own body only when that dispatch is
 * declined.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialog;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserHintDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import rx.Notification;
import rx.Observable;

public final class LoginFragment2 extends SupportFragmentLifecycleBase {
    /**
     * Shared by every instance; while it is null, each method runs its own body without asking
     * PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set in onCreate; code101110Dialog reads isSplitMode() from it to choose which dialog to
     * build.
     */
    FragmentFactory accountHelper;
    /**
     * Service created in onCreate from the plugin API provider; requestLogin and
     * requestLoginWithParam call its login method.
     */
    AccountApi accountApi;
    /**
     * Receives the logged-in User in onLoginSuccess before the activity finishes.
     */
    UserManager userStore;
    /**
     * Starts true and is cleared the first time setUserVisibleHint shows the keyboard, so that
     * path shows it at most once per instance.
     */
    private boolean softInputShown = true;
    /**
     * Assigned in onViewCreated and null before that; several static helpers read or clear it, so
     * they rely on the view having been created.
     */
    AutoCompleteTextView usernameInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 3195)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 3195);
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a top-level fragment asks to be retained, because the support library rejects
        // retaining a fragment nested in another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        // These three dependencies must be in place before onViewCreated builds streams whose
        // handlers use them.
        userStore = UserManager.getInstance(getActivity());
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
        accountHelper = FragmentFactory.create();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy declines, inflates the login layout without attaching it, since the
        // fragment manager adds the returned view to the container itself.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3196)) ? inflater.inflate(R.layout.passport_fragment_login, container, false) : (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3196);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Boolean(isVisibleToUser)}, this, patchRedirect, false, 3197)) {
            super.setUserVisibleHint(isVisibleToUser);
            // isVisible() is false until the view is added, which keeps this branch from reaching
            // usernameInput while it is still null.
            if (isVisibleToUser && isVisible()) {
                usernameInput.requestFocus();
                // The keyboard opens here only when the arguments carry showSoftInput set to true
                // and this branch has not opened it before; in every other case focus moves
                // without the keyboard.
                if (softInputShown && getArguments() != null && getArguments().getBoolean("showSoftInput")) {
                    ((InputMethodManager) usernameInput.getContext().getSystemService("input_method")).showSoftInput(usernameInput, 0);
                    softInputShown = false;
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isVisibleToUser)}, this, patchRedirect, false, 3197);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3198)) {
            super.onViewCreated(view, savedInstanceState);
            getActivity().setTitle(R.string.passport_login);
            // share() lets the retrieve-password clicks be observed by one upstream click listener
            // however many subscribers join.
            RxView.clicks(view.findViewById(R.id.retrieve_password)).share().compose(compose()).subscribe(new AccountVoidAction(this));
            usernameInput = (AutoCompleteTextView) view.findViewById(R.id.username);
            usernameInput.requestFocus();
            ((InputMethodManager) usernameInput.getContext().getSystemService("input_method")).showSoftInput(usernameInput, 0);
            AutoCompleteTextView passwordInput = (AutoCompleteTextView) view.findViewById(R.id.password);
            Observable usernames = RxTextView.textChanges(usernameInput);
            Observable passwords = RxTextView.textChanges(passwordInput);
            // combineLatest emits a new pair whenever either field changes; RxTextView emits the
            // current text on subscribe, so a pair exists as soon as both fields are bound.
            Observable credentials = Observable.combineLatest(usernames, passwords, CharSequencePairFunc.getInstance());
            View clearUsernameButton = view.findViewById(R.id.clear_username);
            View clearPasswordButton = view.findViewById(R.id.clear_password);
            RxView.clicks(clearUsernameButton).compose(compose()).subscribe(new PresenterVoidHandler(this));
            RxView.clicks(clearPasswordButton).compose(compose()).subscribe(new TextViewVoidHandler(passwordInput));
            Observable usernameFocus = RxView.focusChanges(usernameInput);
            Observable passwordFocus = RxView.focusChanges(passwordInput);
            // The clear-username button depends on both the username text and its focus; the
            // combined value is bound to the button's visibility.
            Observable show = Observable.combineLatest(usernames.map(CharSequenceMapper3.getInstance()), usernameFocus, BooleanPairCombiner3.getInstance()).compose(compose());
            show.subscribe(new VisibilitySetter(clearUsernameButton));
            // Same wiring as the username clear button, but built from the password field's text
            // and focus.
            show = Observable.combineLatest(passwords.map(TextConverter.getInstance()), passwordFocus, BooleanPairCombiner4.getInstance()).compose(compose());
            show.subscribe(new ViewVisibilityConsumer(clearPasswordButton));
            ToggleButton passwordEyeButton = (ToggleButton) view.findViewById(R.id.password_eye);
            // Each click on the eye button is mapped through the button's own state and passed to
            // a handler that also holds the password field.
            RxView.clicks(passwordEyeButton).map(new ToggleButtonMapper(passwordEyeButton)).compose(compose()).subscribe(new PasswordVisibilityAction(this, passwordInput));
            Button loginButton = (Button) view.findViewById(R.id.login);
            // share() is needed because loginClicks feeds withLatestFrom below and must not
            // register a second click listener per subscriber.
            Observable loginClicks = RxView.clicks(loginButton).share();
            // The login button's enabled state follows a combination of both fields' text, so it
            // changes as the user types.
            Observable valid = Observable.combineLatest(usernames.map(CharSequenceMapperX.getInstance()), passwords.map(CharSequenceMapperY.getInstance()), BooleanPairFunc3.getInstance()).compose(compose());
            valid.subscribe(new ButtonEnabledAction(loginButton));
            // withLatestFrom drops a click that arrives before any credentials pair exists and
            // otherwise takes the most recent pair; the filter then decides per click whether a
            // request is made.
            Observable loginRequests = loginClicks.withLatestFrom(credentials, VoidStateFunc.getInstance()).filter(new StateBooleanMapper(this));
            // share() makes every subscriber below see the same login attempt; without it each
            // subscriber would start its own request through flatMap.
            Observable loginResults = loginRequests.flatMap(new StateMapper(this)).share();
            Observable completedLoginResults = loginResults.filter(SubscriptionCompletedMapper.getInstance());
            completedLoginResults.compose(compose()).subscribe(new SubscriptionAction(this));
            // Merges a signal made from each accepted request with a signal made from filtered
            // results, giving one stream that the progress dialog, the button and its text follow.
            Observable loginStates = Observable.merge(loginRequests.map(StateResultMapper.getInstance()), loginResults.filter(SubscriptionMapper.getInstance()).map(ResultExtractorOne.getInstance()));
            ProgressDialogFragment.subscribeProgress(getFragmentManager(), loginStates.compose(compose()));
            Observable buttonEnabled = loginStates.map(BooleanExtractorOne.getInstance()).compose(compose());
            buttonEnabled.subscribe(new ButtonEnabledBinder(loginButton));
            // startWith(false) gives the button text a value before the first request, so the
            // label is set as soon as the view is wired.
            Observable notLoading = loginStates.startWith(Boolean.valueOf(false)).map(new PresenterBooleanMapper(this)).compose(compose());
            notLoading.subscribe(new ButtonTextBinder(loginButton));
            // The results are Notifications; errors are split into two streams, one cast to
            // ApiException and one of the other throwables.
            Observable apiErrors = loginResults.filter(ResultExtractorTwo.getInstance()).map(ValueExtractorOne.getInstance()).cast(ApiException.class);
            Observable thrownErrors = loginResults.filter(ResultExtractorThree.getInstance()).map(ValueExtractorTwo.getInstance());
            Observable usernameErrors = apiErrors.filter(ErrorMapperTwo.getInstance()).filter(new PresenterErrorMapperOne(this));
            Observable errorCodes = apiErrors.filter(ErrorMapperOne.getInstance());
            // take(3) passes only the first three matching errors on this stream; skip(3) passes
            // every later one, so each matching error goes to exactly one of the two streams.
            Observable usernameCodes = errorCodes.take(3);
            Observable passwordCodes = errorCodes.skip(3);
            Observable passwordErrors = apiErrors.filter(ErrorMapperThree.getInstance());
            // These five codes are handed to ListErrorMapper to build a separate stream of
            // ApiExceptions.
            List ignoredCodes = Arrays.asList(new Integer[]{Integer.valueOf(101040), Integer.valueOf(101039), Integer.valueOf(101050), Integer.valueOf(101005), Integer.valueOf(101110)});
            Observable ignoredErrors = apiErrors.filter(new ListErrorMapper(ignoredCodes));
            // Both error streams share one handler bound to this fragment.
            Observable.merge(usernameErrors, passwordErrors).compose(compose()).subscribe(new PresenterErrorHandlerOne(this));
            // Both code streams share one handler that holds the password field.
            Observable.merge(usernameCodes, passwordCodes).compose(compose()).subscribe(new TextViewErrorHandler(passwordInput));
            // Six error streams are each mapped to a dialog, passed through one mapper bound to
            // this fragment, and then given to one subscriber, so all login errors reach the user
            // through the same display path.
            Observable.merge(usernameErrors.map(ErrorMapperFour.getInstance()), usernameCodes.map(new PresenterErrorMapperTwo(this)), passwordCodes.map(ErrorMapperFive.getInstance()), passwordErrors.map(new PresenterErrorMapperThree(this)), ignoredErrors.map(ErrorMapperSix.getInstance()), thrownErrors.map(new PresenterThrowableMapperOne(this))).map(new PresenterFragmentMapper(this)).compose(compose()).subscribe(new PresenterFragmentHandler(this));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3198);
    }

    static void openRetrievePassword(LoginFragment2 fragment, Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, fragment, patchRedirect, false, 3244)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, fragment, patchRedirect, false, 3244);
        } else {
            // Replaces the content of activity_container and adds it to the back stack under
            // retrievePassword, so Back returns to the login screen.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, new RetrievePasswordFragment()).addToBackStack("retrievePassword")
                    .commit();
        }
    }

    static Credentials createCredentials(CharSequence username, CharSequence password) {
        // The Credentials constructor is private, so code outside this class builds instances only
        // through this factory.
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{username, password}, null, patchRedirect, true, 3243)
                ? (Credentials) PatchProxy.accessDispatch(new Object[]{username, password}, null, patchRedirect, true, 3243)
                : new Credentials(username, password);
    }

    static void clearUsername(LoginFragment2 fragment, Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, fragment, patchRedirect, false, 3242)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, fragment, patchRedirect, false, 3242);
        } else {
            // Setting an empty string makes textChanges emit again, so the clear button and login
            // button states update as if the user had deleted the text.
            fragment.usernameInput.setText("");
        }
    }

    static void clearText(AutoCompleteTextView view, Void v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, v}, null, patchRedirect, true, 3241)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, v}, null, patchRedirect, true, 3241);
        } else {
            view.setText("");
        }
    }

    static Boolean isUsernameNotEmpty(CharSequence sequence) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, patchRedirect, true, 3240)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, patchRedirect, true, 3240)
                : Boolean.valueOf(!TextUtils.isEmpty(sequence));
    }

    /**
     * Returns VISIBLE only when the field has text and has focus. For example, text "a" with focus
     * gives VISIBLE, while empty text with focus or text without focus gives GONE.
     */
    static Integer clearUsernameVisibility(Boolean hasText, Boolean focused) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{hasText, focused}, null, patchRedirect, true, 3239)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{hasText, focused}, null, patchRedirect, true, 3239)
                : Integer.valueOf(!hasText.booleanValue() || !focused.booleanValue() ? View.GONE : View.VISIBLE);
    }

    static Boolean isPasswordNotEmpty(CharSequence sequence) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, patchRedirect, true, 3238)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, patchRedirect, true, 3238)
                : Boolean.valueOf(!TextUtils.isEmpty(sequence));
    }

    /**
     * Same rule as clearUsernameVisibility: GONE unless the password has text and is focused.
     */
    static Integer clearPasswordVisibility(Boolean hasText, Boolean focused) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{hasText, focused}, null, patchRedirect, true, 3237)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{hasText, focused}, null, patchRedirect, true, 3237)
                : Integer.valueOf(!hasText.booleanValue() || !focused.booleanValue() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the toggle's state at the time of the click; the Void click value itself is ignored.
     */
    static Boolean isChecked(ToggleButton button, Void v) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{button, v}, null, patchRedirect, true, 3236)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{button, v}, null, patchRedirect, true, 3236)
                : Boolean.valueOf(button.isChecked());
    }

    static void togglePasswordVisibility(LoginFragment2 fragment, AutoCompleteTextView view, Boolean visible) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, visible}, fragment, patchRedirect, false, 3235)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, visible}, fragment, patchRedirect, false, 3235);
        } else if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, visible}, fragment, patchRedirect, false, 3199)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, visible}, fragment, patchRedirect, false, 3199);
        } else {
            // 145: visible password text, 129: hidden password text
            if (visible) {
                view.setInputType(145);
            } else {
                view.setInputType(129);
            }
            // keep the cursor at the end after changing the input type
            Editable text = view.getText();
            // An empty field has nothing to place the cursor after, so the selection step is
            // skipped.
            if (!TextUtils.isEmpty(text)) {
                Selection.setSelection(text, text.length());
            }
        }
    }

    static Boolean isUsernameFilled(CharSequence sequence) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, patchRedirect, true, 3234)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, patchRedirect, true, 3234)
                : Boolean.valueOf(!TextUtils.isEmpty(sequence));
    }

    static Boolean isPasswordFilled(CharSequence sequence) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{sequence}, null, patchRedirect, true, 3233)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{sequence}, null, patchRedirect, true, 3233)
                : Boolean.valueOf(!TextUtils.isEmpty(sequence));
    }

    /**
     * Uses the non-short-circuit & on unboxed values, so both arguments must be non-null. True
     * only when both are true: true and false gives false.
     */
    static Boolean bothFilled(Boolean usernameFilled, Boolean passwordFilled) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{usernameFilled, passwordFilled}, null, patchRedirect, true, 3232)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{usernameFilled, passwordFilled}, null, patchRedirect, true, 3232)
                : Boolean.valueOf(usernameFilled.booleanValue() & passwordFilled.booleanValue());
    }

    /**
     * False when either field is empty. For example, username "a" with empty password gives false;
     * both non-empty gives true.
     */
    static boolean isCredentialsComplete(LoginFragment2 fragment, Credentials credentials) {
        boolean complete = true;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials}, fragment, patchRedirect, false, 3200)) {
            complete = (Boolean) PatchProxy.accessDispatch(new Object[]{credentials}, fragment, patchRedirect, false, 3200);
        } else if (TextUtils.isEmpty(credentials.username) || TextUtils.isEmpty(credentials.password)) {
            complete = false;
        }
        return complete;
    }

    /**
     * Errors pass through four onErrorResumeNext handlers in order; each one replaces the failure
     * with the Observable its function returns, and an error from that Observable reaches the next
     * handler. materialize turns values, errors and completion into Notifications, so a failed
     * attempt reaches subscribers as data and the shared result stream stays open for later
     * clicks.
     */
    static Observable loginRequest(LoginFragment2 fragment, Credentials credentials) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials}, fragment, patchRedirect, false, 3224)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{credentials}, fragment, patchRedirect, false, 3224)
                : ObservableCombiners.loadWithPlugins(new PresenterStringPairCombiner(fragment, credentials))
                .onErrorResumeNext(new PresenterThrowableMapperTwo(fragment, credentials))
                .onErrorResumeNext(new CallbackThrowableMapper(fragment, credentials))
                .onErrorResumeNext(new PresenterThrowableMapperThree(fragment))
                .onErrorResumeNext(new PresenterThrowableMapperFour(fragment))
                .materialize();
    }

    /**
     * The user is stored before the activity finishes. The result is -1 (Activity.RESULT_OK) so
     * the caller can tell that login succeeded. notification.getValue() is cast to User without a
     * check, so only notifications carrying a User may reach this method.
     */
    static void onLoginSuccess(LoginFragment2 fragment, Notification notification) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, fragment, patchRedirect, false, 3223)) {
            PatchProxy.accessDispatchVoid(new Object[]{notification}, fragment, patchRedirect, false, 3223);
        } else {
            fragment.userStore.setUser((User) notification.getValue());
            fragment.getActivity().setResult(-1);
            fragment.getActivity().finish();
        }
    }

    /**
     * Returns true for any credentials, so each request can be turned into a loading signal
     * regardless of its contents.
     */
    static Boolean startLoading(Credentials credentials) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials}, null, patchRedirect, true, 3222)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{credentials}, null, patchRedirect, true, 3222) : Boolean.valueOf(true);
    }

    /**
     * True for error and completion Notifications, false for value Notifications, so it marks the
     * end of one attempt.
     */
    static Boolean isTerminal(Notification notification) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3221)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3221)
                : Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
    }

    /**
     * Returns false for every Notification, the counterpart of startLoading.
     */
    static Boolean stopLoading(Notification notification) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3220)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3220) : Boolean.valueOf(false);
    }

    static Boolean isNotLoading(Boolean loading) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, patchRedirect, true, 3219)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{loading}, null, patchRedirect, true, 3219)
                : Boolean.valueOf(!loading.booleanValue());
    }

    /**
     * Chooses the in-progress label when loading is true and the normal login label otherwise.
     */
    static String loginButtonText(LoginFragment2 fragment, Boolean loading) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, fragment, patchRedirect, false, 3218)
                ? (String) PatchProxy.accessDispatch(new Object[]{loading}, fragment, patchRedirect, false, 3218)
                : loading.booleanValue() ? fragment.getString(R.string.passport_logining) : fragment.getString(R.string.passport_login);
    }

    /**
     * isApiError and isOtherError split error Notifications by throwable type: each error matches
     * exactly one of them, while value and completion Notifications match neither.
     */
    static Boolean isApiError(Notification notification) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3217)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3217)
                : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
    }

    static Boolean isOtherError(Notification notification) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, patchRedirect, true, 3216)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, patchRedirect, true, 3216)
                : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
    }

    static Boolean isCode101050(ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, 3215)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, 3215)
                : Boolean.valueOf(101050 == error.code);
    }

    /**
     * The error argument is not used; the result depends only on whether the username field
     * currently has text.
     */
    static Boolean isUsernameEntered(LoginFragment2 fragment, ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, fragment, patchRedirect, false, 3214)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{error}, fragment, patchRedirect, false, 3214)
                : Boolean.valueOf(!TextUtils.isEmpty(fragment.usernameInput.getText()));
    }

    static Boolean isCode101005(ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, 3213)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, 3213)
                : Boolean.valueOf(101005 == error.code);
    }

    static Boolean isCode101110(ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, 3212)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, 3212)
                : Boolean.valueOf(101110 == error.code);
    }

    /**
     * True when the error's code is absent from the list. For example, with a list holding 101005,
     * code 101005 gives false and any code not in the list gives true.
     */
    static Boolean isUnhandledCode(List handledCodes, ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{handledCodes, error}, null, patchRedirect, true, 3211)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{handledCodes, error}, null, patchRedirect, true, 3211)
                : Boolean.valueOf(!handledCodes.contains(Integer.valueOf(error.code)));
    }

    /**
     * Moves focus back to the username field; the error is not read.
     */
    static void focusUsername(LoginFragment2 fragment, ApiException error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, fragment, patchRedirect, false, 3210)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, fragment, patchRedirect, false, 3210);
        } else {
            fragment.usernameInput.requestFocus();
        }
    }

    static void focusPassword(AutoCompleteTextView view, ApiException error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, error}, null, patchRedirect, true, 3209)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, error}, null, patchRedirect, true, 3209);
        } else {
            view.requestFocus();
        }
    }

    static UserHintDialogFragment.UserNotRegisteredDialog usernameErrorDialog(ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, 3208)
                ? (UserHintDialogFragment.UserNotRegisteredDialog) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, 3208)
                : new UserHintDialogFragment.UserNotRegisteredDialog();
    }

    /**
     * The dialog text comes from a fixed string resource, not from the server's error message.
     */
    static AlertDialogFragment.MessageDialog retypePasswordDialog(LoginFragment2 fragment, ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, fragment, patchRedirect, false, 3207)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{error}, fragment, patchRedirect, false, 3207)
                : AlertDialogFragment.MessageDialog.newInstance(fragment.getString(R.string.passport_login_tips_password_error_retype));
    }

    static UserHintDialogFragment.ForgetPasswordDialog passwordErrorDialog(ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, 3206)
                ? (UserHintDialogFragment.ForgetPasswordDialog) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, 3206)
                : new UserHintDialogFragment.ForgetPasswordDialog();
    }

    /**
     * In split mode returns a PasswordNotSetDialog without the server message; otherwise returns a
     * message dialog showing the error's message.
     */
    static AlertDialogFragment code101110Dialog(LoginFragment2 fragment, ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, fragment, patchRedirect, false, 3205)
                ? (AlertDialogFragment) PatchProxy.accessDispatch(new Object[]{error}, fragment, patchRedirect, false, 3205)
                : fragment.accountHelper.isSplitMode() ? new AlertDialogFragment.PasswordNotSetDialog()
                : AlertDialogFragment.MessageDialog.newInstance(error.getMessage());
    }

    static AlertDialogFragment.MessageDialog messageDialog(ApiException error) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, patchRedirect, true, 3204)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{error}, null, patchRedirect, true, 3204)
                : AlertDialogFragment.MessageDialog.newInstance(error.getMessage());
    }

    /**
     * Chooses the clock message when PassportUtils reports a certificate error, and the I/O
     * message for any other throwable.
     */
    static AlertDialogFragment.MessageDialog throwableDialog(LoginFragment2 fragment, Throwable throwable) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, patchRedirect, false, 3203)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, patchRedirect, false, 3203)
                : AlertDialogFragment.MessageDialog.newInstance(fragment.getString(PassportUtils.isCertificateError(throwable)
                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    static DialogFragment attachMobile(LoginFragment2 fragment, DialogFragment dialog) {
        DialogFragment result;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, fragment, patchRedirect, false, 3202)) {
            result = (DialogFragment) PatchProxy.accessDispatch(new Object[]{dialog}, fragment, patchRedirect, false, 3202);
        } else {
            // The username is read from the field when the dialog is built, not from the
            // credentials that were sent.
            String username = fragment.usernameInput.getText().toString();
            // pass the entered username on to the dialog when it is a mobile number
            if (PassportUtils.isMobileNumber(username)) {
                Bundle arguments;
                // Existing arguments are reused so any keys already set on the dialog are kept
                // alongside mobile.
                if (dialog.getArguments() != null) {
                    arguments = dialog.getArguments();
                } else {
                    arguments = new Bundle();
                }
                arguments.putString("mobile", username);
                dialog.setArguments(arguments);
            }
            // The same dialog instance is returned whether or not arguments were added, so the
            // call can sit inside a map step.
            result = dialog;
        }
        return result;
    }

    static void showDialog(LoginFragment2 fragment, DialogFragment dialog) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, fragment, patchRedirect, false, 3201)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, patchRedirect, false, 3201);
        } else {
            // Uses the activity's fragment manager under the tag tips, so the dialog belongs to
            // the activity rather than to this fragment.
            dialog.show(fragment.getActivity().getSupportFragmentManager(), "tips");
        }
    }

    static Observable requestLogin(LoginFragment2 fragment, Credentials credentials, String s, String s1) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials, s, s1}, fragment, patchRedirect, false, 3231)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{credentials, s, s1}, fragment, patchRedirect, false, 3231)
                : fragment.accountApi.login(credentials.username.toString(), credentials.password.toString(), "", s, s1);
    }

    static Observable resumeWithRetry(LoginFragment2 fragment, Credentials credentials, Throwable throwable) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials, throwable}, fragment, patchRedirect, false, 3228)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{credentials, throwable}, fragment, patchRedirect, false, 3228)
                : CaptchaDialog.handleCaptchaError(throwable, fragment.getActivity(), new PresenterStringMapper(fragment, credentials));
    }

    static Observable resumeWithAccount(LoginFragment2 fragment, Credentials credentials, Throwable throwable) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials, throwable}, fragment, patchRedirect, false, 3227)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{credentials, throwable}, fragment, patchRedirect, false, 3227)
                : ErrorDialogFragment.resolveError(throwable, credentials.username.toString(), fragment.getActivity());
    }

    static Observable resumeWithError(LoginFragment2 fragment, Throwable throwable) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, patchRedirect, false, 3226)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, patchRedirect, false, 3226) : YodaConfirmFragment.handleConfirmError(throwable, fragment.getActivity());
    }

    static Observable resumeWithBindPhone(LoginFragment2 fragment, Throwable throwable) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, patchRedirect, false, 3225)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, patchRedirect, false, 3225)
                : BindPhoneActivity.redirectToBindPhone(throwable, fragment.getActivity());
    }

    static Observable retryLogin(LoginFragment2 fragment, Credentials credentials, String param) {
        // Builds a new login Observable through the same plugin loader as loginRequest, using the
        // combiner that carries the extra parameter.
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials, param}, fragment, patchRedirect, false, 3229)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{credentials, param}, fragment, patchRedirect, false, 3229)
                : ObservableCombiners.loadWithPlugins(new PresenterStringPairCombinerTwo(fragment, credentials, param));
    }

    static Observable requestLoginWithParam(LoginFragment2 fragment, Credentials credentials, String param, String s1, String s2) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{credentials, param, s1, s2}, fragment, patchRedirect, false, 3230)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{credentials, param, s1, s2}, fragment, patchRedirect, false, 3230)
                : fragment.accountApi.login(credentials.username.toString(), credentials.password.toString(), param, s1, s2);
    }

    /**
     * Discards the click's Void value and returns the credentials unchanged.
     */
    static Credentials keepCredentials(Void v, Credentials credentials) {
        return credentials;
    }

    // username and password as typed into the two input fields
    static final class Credentials {
        /**
         * Holds the CharSequence as received; login calls convert it with toString() at request
         * time.
         */
        final CharSequence username;
        final CharSequence password;

        private Credentials(CharSequence username, CharSequence password) {
            this.username = username;
            this.password = password;
        }
    }
}

/*
 * Builds a nickname signup screen out of RxJava streams that are wired once in onViewCreated. The
 * four text fields are combined into a SignupForm on each edit. Each submit click is paired with
 * the latest form and split by three filters. One branch runs the signup request, and its
 * materialized Notification results are shared out to the progress dialog, tip dialogs, field
 * focus and saving the user. A second loop loads captcha images at start, on captcha clicks and on
 * API errors, and routes the results through a PublishSubject. onCreate must run first, because
 * the request helpers read the API fields it fills.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import rx.Notification;
import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Most methods here start with the same guard: when changeQuickRedirect is set and
 * PatchProxy.isSupport accepts the method id, the call is forwarded to the patch and the body
 * after the guard is skipped.
 */
public final class NickSignupFragment extends SupportFragmentLifecycleBase {

    /**
     * Represents a signup form.
     */
    static final class SignupForm {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Values are kept as the CharSequence instances emitted by the text streams; signUpByNick
         * converts them to String only when it builds the request.
         */
        final CharSequence username;
        final CharSequence password;
        final CharSequence confirmPassword;
        final CharSequence captcha;

        /**
         * Private, so forms are built through newSignupForm, which SignupFormCombiner calls on
         * every combined text change.
         */
        private SignupForm(CharSequence username, CharSequence password, CharSequence confirmPassword, CharSequence captcha) {
            this.username = username;
            this.password = password;
            this.confirmPassword = confirmPassword;
            this.captcha = captcha;
        }

    }

    /**
     * Patch hook shared by the instance methods and the static helpers below; while it is null,
     * every guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and read by signUpByNick, so it is null until onCreate has run.
     */
    AccountApi accountApi;
    /**
     * Created in onCreate and read by loadCaptcha for each captcha request.
     */
    CaptchaApi captchaApi;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3099)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3099);
            return;
        }
        super.onCreate(savedInstanceState);
        // Both services are built by the API provider held by PluginManager, so requests go
        // through whatever provider it returns.
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
        captchaApi = PluginManager.getInstance().getApiProvider().createService(CaptchaApi.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3100)) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3100) : inflater.inflate(R.layout.passport_fragment_nick_signup, container, false);

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3101)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3101);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        CheckBox terms = (CheckBox) view.findViewById(R.id.term);
        // Without LinkMovementMethod, links in the checkbox label would not respond to taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        final TextView username = (TextView) view.findViewById(R.id.username);
        TextView password = (TextView) view.findViewById(R.id.password);
        TextView confirmPassword = (TextView) view.findViewById(R.id.confirm_password);
        final ImageView img = (ImageView) view.findViewById(R.id.captcha_image);
        final View loading = view.findViewById(R.id.captcha_loading_progress);
        EditText captcha = (EditText) view.findViewById(R.id.captcha);
        View submit = view.findViewById(R.id.submit);
        // share() makes all downstream branches use one click subscription; RxView.clicks installs
        // a single OnClickListener, so separate subscriptions would replace each other's listener.
        Observable<Void> submitClicks = RxView.clicks(submit).share();
        // combineLatest waits until each of the four fields has emitted; RxTextView.textChanges
        // emits the current text on subscribe, so a form exists before the first click.
        Observable signupForm = Observable.combineLatest(RxTextView.textChanges(username), RxTextView.textChanges(password),
                RxTextView.textChanges(confirmPassword), RxTextView.textChanges(captcha), SignupFormCombiner.getInstance());
        // withLatestFrom emits only on clicks, never on typing, and drops a click that arrives
        // before the form has emitted; each emission pairs a click with the form current at that
        // moment.
        Observable submitWithForm = submitClicks.withLatestFrom(signupForm, PairMapper.getInstance());
        // The three filters split each submission into separate branches, and each branch
        // subscribes to submitWithForm on its own; cast only retypes the stream for the merges
        // below.
        Observable loginable = submitWithForm.filter(UserResultMapper.getInstance()).cast(Object.class);
        Observable loginRequest = submitWithForm.filter(LoginRequestMapper.getInstance()).cast(Object.class);
        final Observable stepToResult = submitWithForm.filter(StepToResultMapper.getInstance());

        // share() makes the one request per click feed every branch below; without it, each of the
        // several subscribers of stepResult would run the flatMap again and repeat the request.
        Observable stepResult = stepToResult.flatMap(StepMapper.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, StepMapper.changeQuickRedirect, true, 3578)
                ? (Func1) PatchProxy.accessDispatch(new Object[]{this}, null, StepMapper.changeQuickRedirect, true, 3578)
                : new StepMapper(this)).share();

        // Merges an item for each submission with an item for each step result that passes
        // ObservableMapperA; this one stream drives both the progress dialog and the submit
        // button's enabled state.
        Observable messages = Observable.merge(stepToResult.map(StepMapperC.getInstance()), stepResult.filter(ObservableMapperA.getInstance()).map(ObservableMapperB.getInstance()));
        ProgressDialogFragment.subscribeProgress(getChildFragmentManager(), messages.compose(compose()));

        // startWith(true) gives the third source a value before any submission, since
        // combineLatest emits nothing until all three sources have emitted; checkedChanges also
        // emits the checkbox's current state at once.
        Observable submitEnabled = Observable.combineLatest(signupForm.map(InputValidator.getInstance()), RxCompoundButton.checkedChanges(terms),
                messages.map(BooleanMapper2.getInstance()).startWith(Boolean.valueOf(true)), TripleBooleanMapper.getInstance()).compose(compose());
        // The submit view is updated with every boolean combined by TripleBooleanMapper.
        submitEnabled.subscribe(ViewEnabler.redirect != null && PatchProxy.isSupport(new Object[]{submit}, null, ViewEnabler.redirect, true, 3683)
                ? (Action1) PatchProxy.accessDispatch(new Object[]{submit}, null, ViewEnabler.redirect, true, 3683)
                : new ViewEnabler(submit));

        // error text
        Observable errors = stepResult.filter(ResponseMapper.getInstance()).map(ValueExtractor2.getInstance()).cast(ApiException.class);
        // error codes that move the focus to the username field
        List usernameErrorCodes = Arrays.asList(new Integer[]{101022, 101023, 101018, 101017, 101021, 101020});
        // Only errors that pass ListFilter, built from the code list above, reach the username
        // field through the subscription further down.
        Observable usernameErrors = errors.filter(ListFilter.redirect != null && PatchProxy.isSupport(new Object[]{usernameErrorCodes}, null, ListFilter.redirect, true, 2467)
                ? (Func1) PatchProxy.accessDispatch(new Object[]{usernameErrorCodes}, null, ListFilter.redirect, true, 2467)
                : new ListFilter(usernameErrorCodes));
        // usernameErrorMessages and captchaErrors are further filters on the same error stream;
        // one error may pass several of them, so several actions below can react to a single
        // failure.
        Observable usernameErrorMessages = errors.filter(ErrorMessageMapper.getInstance());
        Observable captchaErrors = errors.filter(ErrorTypeMapper.getInstance());

        // Step results that pass ResponseExtractor are mapped by ErrorExtractor; they join the
        // dialog merge above, alongside the API error messages.
        Observable rawErrors = stepResult.filter(ResponseExtractor.getInstance()).map(ErrorExtractor.getInstance());

        // dialog
        Observable.merge(loginable.map(OwnerResultMapper.redirect != null && PatchProxy.isSupport(new Object[]{this}, null, OwnerResultMapper.redirect, true, 3797)
                        ? (Func1) PatchProxy.accessDispatch(new Object[]{this}, null, OwnerResultMapper.redirect, true, 3797)
                        : new OwnerResultMapper(this)),
                loginRequest.map(OwnerValueMapper.redirect != null && PatchProxy.isSupport(new Object[]{this}, null, OwnerValueMapper.redirect, true, 3500)
                        ? (Func1) PatchProxy.accessDispatch(new Object[]{this}, null, OwnerValueMapper.redirect, true, 3500)
                        : new OwnerValueMapper(this)), errors.map(MessageExtractor.getInstance()),
                rawErrors.map(OwnerErrorMapper.redirect != null && PatchProxy.isSupport(new Object[]{this}, null, OwnerErrorMapper.redirect, true, 2382)
                        ? (Func1) PatchProxy.accessDispatch(new Object[]{this}, null, OwnerErrorMapper.redirect, true, 2382)
                        : new OwnerErrorMapper(this))).map(DialogOptionMapper.getInstance()).compose(compose())
                .subscribe(OwnerDialogAction.redirect != null && PatchProxy.isSupport(new Object[]{this}, null, OwnerDialogAction.redirect, true, 2379)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, OwnerDialogAction.redirect, true, 2379)
                        : new OwnerDialogAction(this));

        // Items from all three streams, whatever their type, go to the same action on the two
        // password fields; clearPasswords takes the same two fields plus an Object that it
        // ignores.
        Observable.merge(loginable, loginRequest, usernameErrorMessages).compose(compose())
                .subscribe(TwoTextViewAction.redirect != null && PatchProxy.isSupport(new Object[]{password, confirmPassword}, null, TwoTextViewAction.redirect, true, 3862)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{password, confirmPassword}, null, TwoTextViewAction.redirect, true, 3862)
                        : new TwoTextViewAction(password, confirmPassword));
        // Errors that pass ListFilter are handed, with the username field, to TextViewErrorAction.
        usernameErrors.compose(compose())
                .subscribe(TextViewErrorAction.redirect != null && PatchProxy.isSupport(new Object[]{username}, null, TextViewErrorAction.redirect, true, 3541)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{username}, null, TextViewErrorAction.redirect, true, 3541)
                        : new TextViewErrorAction(username));
        // Errors that pass ErrorTypeMapper are handed, with the captcha field, to
        // EditTextErrorAction.
        captchaErrors.compose(compose())
                .subscribe(EditTextErrorAction.redirect != null && PatchProxy.isSupport(new Object[]{captcha}, null, EditTextErrorAction.redirect, true, 2999)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{captcha}, null, EditTextErrorAction.redirect, true, 2999)
                        : new EditTextErrorAction(captcha));
        // Step results that pass BooleanResultMapper have their user value extracted and handed to
        // UserSaveAction with this fragment; onSignupSuccess below stores a user and then finishes
        // the activity.
        stepResult.filter(BooleanResultMapper.getInstance()).map(UserFieldExtractor.getInstance()).compose(compose())
                .subscribe(UserSaveAction.redirect != null && PatchProxy.isSupport(new Object[]{this}, null, UserSaveAction.redirect, true, 2660)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, UserSaveAction.redirect, true, 2660)
                        : new UserSaveAction(this));

        // captcha
        rx.subjects.PublishSubject captchaResults = rx.subjects.PublishSubject.create();
        // startWith(new Object()) makes the request stream emit once on subscription, so a captcha
        // load starts as soon as the view is wired; later loads come from either captcha click or
        // any API error, and the subject of earlier results is passed in as well.
        Observable captchaRequests = ObservableCombiners.combineObservables(Observable.merge(RxView.clicks(view.findViewById(R.id.change_captcha)).share(),
                RxView.clicks(img).share(), errors).startWith(new Object()), captchaResults);
        // The same string loader plugin is passed into every captcha load.
        AsyncStringLoader captchaPlugin = PluginManager.getInstance().getStringLoader();
        // Each request is flatMapped into a captcha load, and its results are pushed into
        // captchaResults to close the loop; a PublishSubject has no replay, so only subscribers
        // attached when a result arrives receive it.
        captchaRequests.flatMap(OwnerPluginMapper.redirect != null && PatchProxy.isSupport(new Object[]{this, captchaPlugin}, null, OwnerPluginMapper.redirect, true, 2269)
                ? (Func1) PatchProxy.accessDispatch(new Object[]{this, captchaPlugin}, null, OwnerPluginMapper.redirect, true, 2269)
                : new OwnerPluginMapper(this, captchaPlugin)).compose(compose()).subscribe((Observer) captchaResults);
        // BooleanResultMapper is the same filter used on the signup success branch; here it
        // selects the captcha results whose value is extracted for the image.
        Observable captchaImages = captchaResults.filter(BooleanResultMapper.getInstance()).map(ValueExtractor.getInstance()).compose(compose());
        captchaImages.subscribe(ImageViewAction.redirect != null && PatchProxy.isSupport(new Object[]{img}, null, ImageViewAction.redirect, true, 2479)
                ? (Action1) PatchProxy.accessDispatch(new Object[]{img}, null, ImageViewAction.redirect, true, 2479)
                : new ImageViewAction(img));
        // Requests and results are merged into one loading-state stream, with requests mapped by
        // ObjectPassthroughMapper and results by SessionMapper; both visibility mappings below
        // read it.
        Observable captchaLoading = Observable.merge(captchaRequests.map(ObjectPassthroughMapper.getInstance()), captchaResults.map(SessionMapper.getInstance())).compose(compose());
        // Each captcha request is also handed, with the captcha field, to EditTextValueAction.
        captchaRequests.compose(compose())
                .subscribe(EditTextValueAction.redirect != null && PatchProxy.isSupport(new Object[]{captcha}, null, EditTextValueAction.redirect, true, 2607)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{captcha}, null, EditTextValueAction.redirect, true, 2607)
                        : new EditTextValueAction(captcha));
        // RememberMeMapper turns the loading state into the visibility value for the spinner.
        Observable progressVisibility = captchaLoading.map(RememberMeMapper.getInstance());
        progressVisibility.subscribe(ViewVisibilityAction.patchRedirect != null && PatchProxy.isSupport(new Object[]{loading}, null, ViewVisibilityAction.patchRedirect, true, 4143)
                ? (Action1) PatchProxy.accessDispatch(new Object[]{loading}, null, ViewVisibilityAction.patchRedirect, true, 4143)
                : new ViewVisibilityAction(loading));
        // BooleanMapper3 turns the same state into the image's visibility, so the spinner and the
        // image are switched from one source.
        Observable imageVisibility = captchaLoading.map(BooleanMapper3.getInstance());
        imageVisibility.subscribe(ImageViewVisibilityAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{img}, null, ImageViewVisibilityAction.changeQuickRedirect, true, 3787)
                ? (Action1) PatchProxy.accessDispatch(new Object[]{img}, null, ImageViewVisibilityAction.changeQuickRedirect, true, 3787)
                : new ImageViewVisibilityAction(img));
        // Every API error also reaches ErrorDisplayAction with the captcha field, in addition to
        // restarting the captcha load through captchaRequests.
        errors.compose(compose())
                .subscribe(ErrorDisplayAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captcha}, null, ErrorDisplayAction.changeQuickRedirect, true, 3603)
                        ? (Action1) PatchProxy.accessDispatch(new Object[]{captcha}, null, ErrorDisplayAction.changeQuickRedirect, true, 3603)
                        : new ErrorDisplayAction(captcha));
    }

    /**
     * The target passed to PatchProxy is null and the static flag is true, because no fragment
     * instance is involved in building a form.
     */
    static SignupForm newSignupForm(CharSequence username, CharSequence password, CharSequence confirmPassword,
            CharSequence captcha) {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{username, password, confirmPassword, captcha}, null, changeQuickRedirect, true, 3132)
                ? (SignupForm) PatchProxy.accessDispatch(new Object[]{username, password, confirmPassword, captcha}, null, changeQuickRedirect,
                true, 3132) : new SignupForm(username, password, confirmPassword, captcha);
    }

    /**
     * True when the length is outside 6..32 inclusive: an empty password (0) gives true, 5 gives
     * true, 6 and 32 give false, and 33 gives true.
     */
    static Boolean isPasswordLengthImproper(SignupForm form) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 3131)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 3131)
                : Boolean.valueOf(form.password.length() < 6 || form.password.length() > 32);
    }

    /**
     * Reports a mismatch only while the length is in range, so a short password yields the length
     * case alone: "abcdef" against "abcdeg" gives true, but "abc" against "abd" gives false.
     */
    static Boolean arePasswordsNotEqual(SignupForm form) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 3130)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 3130)
                : Boolean.valueOf(form.password.length() >= 6 && form.password.length() <= 32 && !TextUtils.equals(form.password, form.confirmPassword));
    }

    /**
     * Together with the two checks above, this splits every form into exactly one case: length out
     * of range, in range but different, or in range and equal; TextUtils.equals compares the
     * characters, so different CharSequence types with the same text count as equal.
     */
    static Boolean isPasswordValid(SignupForm form) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 3129)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 3129)
                : Boolean.valueOf(form.password.length() >= 6 && form.password.length() <= 32 && TextUtils.equals(form.password, form.confirmPassword));
    }

    /**
     * The patch target here is the fragment with the static flag false, unlike the form helpers.
     * materialize turns completion and failure into Notification items, which is why the
     * downstream filters test notifications rather than catching errors.
     */
    static Observable requestSignUp(NickSignupFragment fragment, SignupForm form) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, fragment, changeQuickRedirect, false, 3127)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{form}, fragment, changeQuickRedirect, false, 3127)
                : ObservableCombiners.loadWithPlugins(StepCombiner.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, form}, null, StepCombiner.changeQuickRedirect, true, 4062)
                ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{fragment, form}, null, StepCombiner.changeQuickRedirect, true, 4062)
                : new StepCombiner(fragment, form)).materialize();
    }

    /**
     * Ignores the form and always answers true.
     */
    static Boolean isSubmitting(SignupForm form) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form}, null, changeQuickRedirect, true, 3126)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{form}, null, changeQuickRedirect, true, 3126) : Boolean.valueOf(true);
    }

    /**
     * True for completion or error notifications and false for onNext, so a request counts as
     * finished whichever way it ends.
     */
    static Boolean isTerminal(Notification notification) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3125)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3125)
                : Boolean.valueOf(notification.isOnCompleted() || notification.isOnError());
    }

    /**
     * Ignores the notification and always answers false.
     */
    static Boolean notSubmitting(Notification notification) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3124)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3124) : Boolean.valueOf(false);
    }

    /**
     * Unboxes its argument, so a null value throws NullPointerException.
     */
    static Boolean negate(Boolean value) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 3123)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, 3123)
                : Boolean.valueOf(!value.booleanValue());
    }

    /**
     * Short-circuits: when first is false, the other two values are not unboxed.
     */
    static Boolean allTrue(Boolean first, Boolean second, Boolean third) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{first, second, third}, null, changeQuickRedirect, true, 3122)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{first, second, third}, null, changeQuickRedirect, true, 3122)
                : Boolean.valueOf(first.booleanValue() && second.booleanValue() && third.booleanValue());
    }

    /**
     * isApiError and isOtherError split error notifications by whether the throwable is an
     * ApiException; an onNext or completion notification gives false for both.
     */
    static Boolean isApiError(Notification notification) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3121)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3121)
                : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
    }

    /**
     * Boxes the code to an Integer before calling contains, so the list must hold Integers; with
     * code 101018 and the username list above, the result is true.
     */
    static Boolean isCodeIn(List codes, ApiException exception) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{codes, exception}, null, changeQuickRedirect, true, 3120)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{codes, exception}, null, changeQuickRedirect, true, 3120)
                : Boolean.valueOf(codes.contains(Integer.valueOf(exception.code)));
    }

    /**
     * Matches two fixed codes; any other code, including the captcha code below, gives false.
     */
    static Boolean isPasswordError(ApiException exception) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, changeQuickRedirect, true, 3119)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, changeQuickRedirect, true, 3119)
                : Boolean.valueOf(101024 == exception.code || 101087 == exception.code);
    }

    /**
     * Matches the single code 101061 and nothing else.
     */
    static Boolean isCaptchaError(ApiException exception) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, null, changeQuickRedirect, true, 3118)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{exception}, null, changeQuickRedirect, true, 3118)
                : Boolean.valueOf(101061 == exception.code);
    }

    static Boolean isOtherError(Notification notification) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3117)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3117)
                : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
    }

    /**
     * The argument is ignored; only the resource string is returned.
     */
    static String passwordLengthTip(NickSignupFragment fragment, Object o) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, fragment, changeQuickRedirect, false, 3116)
                ? (String) PatchProxy.accessDispatch(new Object[]{o}, fragment, changeQuickRedirect, false, 3116)
                : fragment.getString(R.string.passport_signup_tips_password_length_improper);
    }

    /**
     * The argument is ignored; only the resource string is returned.
     */
    static String passwordsNotEqualTip(NickSignupFragment fragment, Object o) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, fragment, changeQuickRedirect, false, 3115)
                ? (String) PatchProxy.accessDispatch(new Object[]{o}, fragment, changeQuickRedirect, false, 3115)
                : fragment.getString(R.string.passport_signup_tips_passwords_not_equal);
    }

    /**
     * Picks the system-clock tip when PassportUtils.isCertificateError accepts the throwable, and
     * the general I/O tip for any other failure.
     */
    static String errorTip(NickSignupFragment fragment, Throwable throwable) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, fragment, changeQuickRedirect, false, 3114)
                ? (String) PatchProxy.accessDispatch(new Object[]{throwable}, fragment, changeQuickRedirect, false, 3114)
                : fragment.getString(PassportUtils.isCertificateError(throwable) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error);
    }

    /**
     * The dialog is shown on the activity's support fragment manager, not on the child manager,
     * under the tag "tips".
     */
    static void showTipsDialog(NickSignupFragment fragment, AlertDialogFragment.MessageDialog option) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{option}, fragment, changeQuickRedirect, false, 3113)) {
            PatchProxy.accessDispatchVoid(new Object[]{option}, fragment, changeQuickRedirect, false, 3113);
        } else {
            option.show(fragment.getActivity().getSupportFragmentManager(), "tips");
        }
    }

    /**
     * Both fields are cleared before focus moves to the password field; the third argument is
     * ignored.
     */
    static void clearPasswords(TextView password, TextView confirmPassword, Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{password, confirmPassword, o}, null, changeQuickRedirect, true, 3112)) {
            PatchProxy.accessDispatchVoid(new Object[]{password, confirmPassword, o}, null, changeQuickRedirect, true, 3112);
        } else {
            password.setText("");
            confirmPassword.setText("");
            password.requestFocus();
        }
    }

    /**
     * The exception is not read; only the focus changes.
     */
    static void focusUsername(TextView username, ApiException exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{username, exception}, null, changeQuickRedirect, true, 3111)) {
            PatchProxy.accessDispatchVoid(new Object[]{username, exception}, null, changeQuickRedirect, true, 3111);
        } else {
            username.requestFocus();
        }
    }

    /**
     * The exception is not read; only the focus changes.
     */
    static void focusCaptcha(EditText captcha, ApiException exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captcha, exception}, null, changeQuickRedirect, true, 3110)) {
            PatchProxy.accessDispatchVoid(new Object[]{captcha, exception}, null, changeQuickRedirect, true, 3110);
        } else {
            captcha.requestFocus();
        }
    }

    /**
     * The user is stored before the activity finishes, so the store already holds it when the
     * screen closes.
     */
    static void onSignupSuccess(NickSignupFragment fragment, User user) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user}, fragment, changeQuickRedirect, false, 3109)) {
            PatchProxy.accessDispatchVoid(new Object[]{user}, fragment, changeQuickRedirect, false, 3109);
        } else {
            UserManager.getInstance(fragment.getActivity()).setUser(user);
            fragment.getActivity().finish();
        }
    }

    /**
     * Each value from the plugin's valueObservable is flatMapped into a CaptchaFetcher call on the
     * fragment's captchaApi. materialize turns a failure into an onError Notification followed by
     * completion, so a caller that flatMaps this result is not ended by the failure.
     */
    static Observable loadCaptcha(NickSignupFragment fragment, AsyncStringLoader captchaPlugin, Object o) {
        Observable result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captchaPlugin, o}, fragment, changeQuickRedirect, false, 3108)) {
            result = (Observable) PatchProxy.accessDispatch(new Object[]{captchaPlugin, o}, fragment, changeQuickRedirect, false, 3108);
        } else {
            Observable source = captchaPlugin.valueObservable;
            CaptchaApi api = fragment.captchaApi;
            result = source.flatMap(CaptchaFetcher.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api}, null, CaptchaFetcher.changeQuickRedirect, true, 2545)
                    ? (Func1) PatchProxy.accessDispatch(new Object[]{api}, null, CaptchaFetcher.changeQuickRedirect, true, 2545)
                    : new CaptchaFetcher(api)).materialize();
        }
        return result;
    }

    /**
     * Ignores its argument and always answers true.
     */
    static Boolean captchaLoading(Object o) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, null, changeQuickRedirect, true, 3107)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{o}, null, changeQuickRedirect, true, 3107) : Boolean.valueOf(true);
    }

    /**
     * Ignores the notification and always answers false.
     */
    static Boolean captchaLoaded(Notification notification) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3106)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3106) : Boolean.valueOf(false);
    }

    /**
     * Clears the captcha input; the argument is ignored.
     */
    static void clearCaptcha(EditText captcha, Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captcha, o}, null, changeQuickRedirect, true, 3105)) {
            PatchProxy.accessDispatchVoid(new Object[]{captcha, o}, null, changeQuickRedirect, true, 3105);
        } else {
            captcha.setText("");
        }
    }

    /**
     * true maps to VISIBLE and false to INVISIBLE, which keeps the view's layout space rather than
     * removing it as GONE would.
     */
    static Integer toVisibility(Boolean visible) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{visible}, null, changeQuickRedirect, true, 3104)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{visible}, null, changeQuickRedirect, true, 3104)
                : Integer.valueOf(!visible.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The inverse of toVisibility: true maps to INVISIBLE and false to VISIBLE, so one boolean can
     * show one view while hiding another.
     */
    static Integer toInvertedVisibility(Boolean hidden) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hidden}, null, changeQuickRedirect, true, 3103)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{hidden}, null, changeQuickRedirect, true, 3103)
                : Integer.valueOf(hidden.booleanValue() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Clears the captcha input whatever the error code is.
     */
    static void clearCaptchaOnError(EditText captcha, ApiException exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{captcha, exception}, null, changeQuickRedirect, true, 3102)) {
            PatchProxy.accessDispatchVoid(new Object[]{captcha, exception}, null, changeQuickRedirect, true, 3102);
        } else {
            captcha.setText("");
        }
    }

    /**
     * Username, password and captcha are converted to String here, and s and s1 are passed through
     * unchanged in the last two positions.
     */
    static Observable signUpByNick(NickSignupFragment fragment, SignupForm form, String s, String s1) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{form, s, s1}, fragment, changeQuickRedirect, false, 3128)
                ? (Observable) PatchProxy.accessDispatch(new Object[]{form, s, s1}, fragment, changeQuickRedirect, false, 3128)
                : fragment.accountApi.signUpByNick(form.username.toString(), form.password.toString(), form.captcha.toString(), s, s1);
    }

    /**
     * Keeps only the form, since the click carries no data; there is no patch guard, so a patch
     * cannot replace this method.
     */
    static SignupForm takeForm(Void click, SignupForm form) {
        return form;
    }

}

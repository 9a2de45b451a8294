/*
 * Lets a user attach a mobile number to an account identified by a ticket taken from the launching
 * Intent: it requests an SMS code, runs a resend countdown, submits number plus code, and on
 * success stores the returned User and sets RESULT_OK. onCreate builds the whole screen as RxJava
 * streams over RxBinding events, so most state lives in those streams. The shared mutable pieces
 * are the ticket, the EditTexts read when each request runs, and codeSubject, which carries a bind
 * type into every bind request. Both request kinds are materialized into Notifications, shared,
 * and split by filters into progress, tip, countdown and success branches keyed on ApiException
 * codes. The static redirectToBindPhone turns an error carrying a ticket into a launch of this
 * activity.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.BindConflictDialog;
import com.meituan.passport.dialogs.CaptchaDialog;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BindPhoneActivity extends RxAppCompatActivity {
    /**
     * When redirect is non-null and PatchProxy.isSupport accepts a call's arguments and number,
     * the method hands those arguments to PatchProxy.accessDispatch or accessDispatchVoid and
     * returns that outcome instead of running its own body. Each number below is distinct, and
     * onCreate guards several inner blocks with their own numbers.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Read again by bindMobileLogin and bindMobileLoginCode each time a request runs, so a request
     * sends whatever the field holds at that moment, not the text at click time.
     */
    EditText phoneInput;
    /**
     * Its label is written by onCodeSent and then overwritten every second by the countdown
     * stream. Its enabled state comes only from the four-way combineLatest in onCreate.
     */
    Button getCodeButton;

    /**
     * Carries the bind type for each bind attempt: startBind pushes 0 on a button click, and after
     * error 101055 the Integers from the conflict dialog are pushed too. A PublishSubject reaches
     * only subscribers present at onNext, and all bind streams are subscribed inside onCreate
     * before any click can arrive.
     */
    final rx.subjects.PublishSubject<Integer> codeSubject = rx.subjects.PublishSubject.create();

    /**
     * Receives the User from a successful bind in onBindSuccess, before the result is set.
     */
    UserManager userManager;

    /**
     * Value of the "ticket" Intent extra, which redirectToBindPhone puts there. It is passed
     * unchanged to every AccountApi call made here.
     */
    String ticket;
    AccountApi accountApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If dispatch takes over onCreate, nothing below runs, including super.onCreate.
        if (redirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 3684)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirect, false, 3684);
            return;
        }
        super.onCreate(savedInstanceState);
        // Inverted guard: the ticket is read here unless dispatch 3685 takes over this block.
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 3685)) {
            ticket = getIntent().getStringExtra("ticket");
            // finish() does not return from onCreate, so the layout and streams below are still
            // built before the activity closes.
            if (TextUtils.isEmpty(ticket)) {
                finish();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 3685);
        }
        setContentView(R.layout.passport_acticity_bind_phone);

        userManager = UserManager.getInstance(this);
        // The single AccountApi instance used by bindMobileLogin, bindMobileLoginCode and
        // bindMobileLoginCodeWithCaptcha.
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);

        // The up arrow set here is routed through onOptionsItemSelected to onBackPressed, so it
        // asks for the same quit confirmation as the back key.
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 3686)) {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.passport_ic_home_as_up_indicator_white);
                actionBar.setTitle(R.string.passport_bind_phone);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 3686);
        }

        // When dispatch 3687 handles this block, none of the stream wiring below is built and the
        // screen has only its layout and action bar.
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 3687)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 3687);
            return;
        }
        findViewById(R.id.term_area).setVisibility(View.GONE);

        phoneInput = (EditText) findViewById(R.id.mobile);
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so every
        // combineLatest using phone has a first value at once. Each subscriber adds its own
        // TextWatcher, so phone can feed several streams without share.
        rx.Observable<CharSequence> phone = com.jakewharton.rxbinding.widget.RxTextView.textChanges(phoneInput);
        phoneInput.requestFocus();
        ((InputMethodManager) phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(phoneInput, 0);
        getCodeButton = (Button) findViewById(R.id.getCode);
        // RxView.clicks installs one OnClickListener per subscription and a later one replaces an
        // earlier one; share gives requestCode and the progress stream the same clicks through a
        // single listener.
        rx.Observable<Void> getCode = com.jakewharton.rxbinding.view.RxView.clicks(getCodeButton).share();

        EditText code = (EditText) findViewById(R.id.dynamicCode);
        rx.Observable<CharSequence> dynamicCode = com.jakewharton.rxbinding.widget.RxTextView.textChanges(code);

        Button login = (Button) findViewById(R.id.login);
        login.setText(R.string.passport_bind_completed);
        // Shared for the same single-listener reason as getCode.
        rx.Observable<Void> bind = com.jakewharton.rxbinding.view.RxView.clicks(login).share();

        View mobileClear = findViewById(R.id.clear_mobile);
        View codeClear = findViewById(R.id.clear_code);

        // focusChanges emits the current focus state on subscription, which lets the clear-button
        // combineLatest produce a visibility without waiting for a focus change.
        rx.Observable<Boolean> phoneFocus = com.jakewharton.rxbinding.view.RxView.focusChanges(phoneInput);
        rx.Observable<Boolean> codeFocus = com.jakewharton.rxbinding.view.RxView.focusChanges(code);

        //处理清除框显示隐藏
        rx.Observable.combineLatest(phone.map(BindPhoneActivity::isPhoneNotEmpty), phoneFocus, BindPhoneActivity::mobileClearVisibility)
                .compose(lifecycleTransformer())
                .subscribe(mobileClear::setVisibility);

        // Same rule as the phone clear button, applied to the code field and its own clear view.
        rx.Observable.combineLatest(dynamicCode.map(BindPhoneActivity::isCodeNotEmpty), codeFocus, BindPhoneActivity::codeClearVisibility)
                .compose(lifecycleTransformer())
                .subscribe(codeClear::setVisibility);

        // Clearing the phone text goes back through textChanges, which hides this clear button and
        // disables the get-code button because an empty string is not a mobile number.
        com.jakewharton.rxbinding.view.RxView.clicks(mobileClear).compose(lifecycleTransformer())
                .subscribe(this::clearPhone);
        com.jakewharton.rxbinding.view.RxView.clicks(codeClear).compose(lifecycleTransformer())
                .subscribe((Void v) -> clearCode(code, v));

        //获取验证码处理逻辑
        rx.Observable<rx.Notification<Boolean>> completedCodeRequests = getCode
                .flatMap(this::requestCode)
                .share();

        // completedCodeRequests is shared so that this stream and every filter below reuse one
        // request per click; without share each subscriber would run its own flatMap and send
        // another code request. Progress is true on each click and false on OnError or
        // OnCompleted. A request swallowed by handleError becomes only OnCompleted, which still
        // hides the progress.
        rx.Observable<Boolean> getCodeInProgress = rx.Observable.merge(
                getCode.map(BindPhoneActivity::codeRequestStarted),
                completedCodeRequests.filter(BindPhoneActivity::isCodeRequestFinished)
                        .map(BindPhoneActivity::hideCodeProgress)
        );
        //progress框订阅
        ProgressDialogFragment.subscribeProgress(getSupportFragmentManager(),
                getCodeInProgress.compose(lifecycleTransformer()));

        // Only OnError notifications holding an ApiException pass, so the cast cannot fail.
        rx.Observable<ApiException> expectedCodeExceptions = completedCodeRequests
                .filter(BindPhoneActivity::isCodeApiError)
                .map(notification -> notification.getThrowable())
                .cast(ApiException.class);

        // Non-API failures go to tipForCodeRequestFailure, which picks between two fixed messages.
        rx.Observable<Throwable> unexpectedCodeErrors = completedCodeRequests
                .filter(BindPhoneActivity::isCodeOtherError)
                .map(notification -> notification.getThrowable());

        //异常处理
        rx.Observable<ApiException> codeError101012 = expectedCodeExceptions.filter(BindPhoneActivity::isError101012);
        // Error 101089 feeds both a tip and the countdown merge, so the countdown starts with no
        // sent-code delay.
        rx.Observable<ApiException> codeError101089 = expectedCodeExceptions.filter(BindPhoneActivity::isError101089);
        // Error 101090 also drives disableOnError101090, which keeps the get-code button disabled
        // afterwards.
        rx.Observable<ApiException> codeError101090 = expectedCodeExceptions.filter(BindPhoneActivity::isError101090);
        //不在此列表中的错误码统一弹提示
        List<Integer> handledCodeErrors = Arrays.asList(101040, 101039, 101012, 101089, 101090);
        // Codes 101040 and 101039 are in the handled list but have no filter of their own in this
        // chain, so they produce no tip here. Every code not in the list gets its server message
        // as a tip.
        rx.Observable<ApiException> otherCodeErrors = expectedCodeExceptions
                .filter(exception -> isUnexpectedCodeError(handledCodeErrors, exception));

        // isCodeSent passes every OnNext, since requestCode maps each result to true.
        completedCodeRequests
                .filter(BindPhoneActivity::isCodeSent)
                .compose(lifecycleTransformer())
                .subscribe((rx.Notification<Boolean> notification) -> focusCodeInput(code, notification));

        // The filters split errors so that a failure reaches at most one of these branches, giving
        // one tip at most per request.
        rx.Observable.merge(codeError101012.map(BindPhoneActivity::tipForError101012),
                codeError101089.map(BindPhoneActivity::tipForError101089),
                codeError101090.map(BindPhoneActivity::tipForError101090),
                otherCodeErrors.map(BindPhoneActivity::tipForOtherCodeError),
                unexpectedCodeErrors.map(this::tipForCodeRequestFailure))
                .compose(lifecycleTransformer())
                .subscribe(this::showCodeTip);

        //验证码发送成功后先短暂停留，再开始倒计时
        rx.Observable<Long> sendDelay = completedCodeRequests
                .filter(BindPhoneActivity::shouldStartCountdown)
                .compose(lifecycleTransformer())
                .flatMap(notification -> onCodeSent(code, notification))
                .share();

        // Two triggers start a countdown: error 101089 right away, or the sent-code delay reaching
        // 0. Each trigger starts a fresh 60-second sequence through flatMap, and share lets the
        // label and the enabled-state streams read one timer.
        rx.Observable<Long> countdown =
                rx.Observable.merge(
                        codeError101089.map(BindPhoneActivity::countdownOnError101089),
                        sendDelay.filter(BindPhoneActivity::isDelayOver)
                                .map(BindPhoneActivity::afterDelay))
                        .flatMap(BindPhoneActivity::startCountdown)
                        .share();
        // Each countdown value becomes the button label; see countdownText for the 0 case.
        countdown.map(this::countdownText)
                .compose(lifecycleTransformer())
                .subscribe((String text) -> getCodeButton.setText(text));

        //获取验证码按钮 enable状态
        rx.Observable.combineLatest(phone.map(BindPhoneActivity::isValidPhoneForCode),
                getCodeInProgress.map(BindPhoneActivity::isNotInProgress).startWith(true),
                countdown.map(BindPhoneActivity::isCountdownOver).startWith(true),
                codeError101090.map(BindPhoneActivity::disableOnError101090).startWith(true),
                BindPhoneActivity::allTrue)
                .compose(lifecycleTransformer())
                .subscribe(getCodeButton::setEnabled);

        // Clicks become type 0 on codeSubject. The bind pipeline listens to codeSubject rather
        // than clicks, so the conflict dialog can re-enter the same pipeline with another type.
        bind.subscribe(this::startBind);

        //绑定请求处理
        rx.Observable<rx.Notification<User>> bindRequests = codeSubject
                .flatMap(type -> requestBind(code, type))
                .share();

        // bindRequests is shared so the progress, error and success branches all read one bind
        // call per codeSubject value. A retry pushed after 101055 shows the progress again because
        // it is a new codeSubject value.
        rx.Observable<Boolean> bindInProgress = rx.Observable.merge(
                codeSubject.map(BindPhoneActivity::bindStarted),
                bindRequests.filter(BindPhoneActivity::isBindFinished)
                        .map(BindPhoneActivity::hideBindProgress)
        );
        // The bind progress uses its own ProgressDialogFragment subscription, separate from the
        // code-request progress.
        ProgressDialogFragment.subscribeProgress(getSupportFragmentManager(),
                bindInProgress.compose(lifecycleTransformer()));

        // As with code requests, only ApiException errors pass, so the cast is sound.
        rx.Observable<ApiException> expectedBindExceptions = bindRequests
                .filter(BindPhoneActivity::isBindApiError)
                .map(notification -> notification.getThrowable())
                .cast(ApiException.class);

        rx.Observable<Throwable> unexpectedBindErrors = bindRequests
                .filter(BindPhoneActivity::isBindOtherError)
                .map(notification -> notification.getThrowable());

        // Codes 101093, 101094 and 101095 each produce a tip and also clear the code field through
        // the clearedCodeFor methods.
        rx.Observable<ApiException> bindError101093 = expectedBindExceptions.filter(BindPhoneActivity::isError101093);
        rx.Observable<ApiException> bindError101094 = expectedBindExceptions.filter(BindPhoneActivity::isError101094);
        rx.Observable<ApiException> bindError101095 = expectedBindExceptions.filter(BindPhoneActivity::isError101095);
        // 101055 is listed so it gets no generic tip; it goes to confirmBind instead.
        List<Integer> handledBindErrors = Arrays.asList(101093, 101094, 101095, 101055);
        rx.Observable<ApiException> otherBindErrors = expectedBindExceptions
                .filter(exception -> isUnexpectedBindError(handledBindErrors, exception));

        //需要用户确认后以新的类型重新发起绑定
        expectedBindExceptions
                .filter(BindPhoneActivity::isError101055)
                .flatMap(this::confirmBind)
                .subscribe(codeSubject::onNext);

        // Same one-tip-per-failure split as for code requests, shown with showBindTip.
        rx.Observable.merge(bindError101093.map(BindPhoneActivity::tipForError101093),
                bindError101094.map(BindPhoneActivity::tipForError101094),
                bindError101095.map(BindPhoneActivity::tipForError101095),
                otherBindErrors.map(BindPhoneActivity::tipForOtherBindError),
                unexpectedBindErrors.map(this::tipForBindFailure))
                .compose(lifecycleTransformer())
                .subscribe(this::showBindTip);

        //这几种错误需要清空验证码
        rx.Observable.merge(bindError101093.map(BindPhoneActivity::clearedCodeFor101093),
                bindError101094.map(BindPhoneActivity::clearedCodeFor101094),
                bindError101095.map(BindPhoneActivity::clearedCodeFor101095))
                .compose(lifecycleTransformer())
                .subscribe((String cleared) -> code.setText(cleared));

        // Pairs the most recent User with the most recent bind type. For example: type 0 fails
        // with 101055, the dialog pushes type 2, the bind succeeds, and onBindSuccess receives
        // (user, 2) and shows the type-2 tip.
        rx.Observable.combineLatest(bindRequests.filter(notification -> notification.isOnNext()).map(notification -> notification.getValue()),
                codeSubject, Pair::new)
                .compose(lifecycleTransformer())
                .subscribe(this::onBindSuccess);

        //bind按钮 enable状态
        rx.Observable.combineLatest(phone.map(BindPhoneActivity::isValidPhoneForBind),
                dynamicCode.map(BindPhoneActivity::isValidCodeInput),
                BindPhoneActivity::bothValid)
                .compose(lifecycleTransformer())
                .subscribe(login::setEnabled);
    }

    /**
     * Shows msg in a dialog only while the activity is not finishing and msg is non-empty; its one
     * button finishes the activity. onBindSuccess calls it for types 1 and 2, so in those cases
     * the screen stays open until the user taps.
     */
    final void showTip(String msg){
        if (redirect != null && PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 3689)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, redirect, false, 3689);
            return;
        }
        if (!isFinishing() && !TextUtils.isEmpty(msg)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.passport_tip)
                    .setMessage(msg)
                    .setNegativeButton(R.string.passport_bind_success, this::onBindSuccessConfirmed)
                    .show();
        }
    }


    /**
     * Up navigation is sent to onBackPressed so it gets the quit confirmation instead of closing
     * at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{item}, this, redirect, false, 3690)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, redirect, false, 3690);
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Never calls super, so back alone never closes the screen. The positive button has a null
     * listener and only dismisses the dialog; the negative one closes through onQuitConfirmed.
     */
    @Override
    public void onBackPressed() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 3691)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 3691);
            return;
        }
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 3692)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 3692);
            return;
        }
        // Skips the dialog when the activity is already closing, since a dialog cannot be shown
        // for a finishing window.
        if (!isFinishing()) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.passport_tip).setMessage(R.string.passport_bind_continue_tip_login_not_complete)
                    .setPositiveButton(R.string.passport_bind_continue_login, null)
                    .setNegativeButton(R.string.passport_bind_quit, this::onQuitConfirmed)
                    .show();
        }
    }

    /**
     * Only ApiException code 101156 is absorbed here: a toast with its message is shown on the UI
     * thread and the activity finishes. Every other throwable is passed to rx.Observable.a unchanged, so
     * the callers' error branches still see it.
     */
    final rx.Observable handleError(Throwable throwable, final Activity activity) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{throwable, activity}, this, redirect, false, 3693)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable, activity}, this, redirect, false, 3693);
        }
        if (throwable instanceof ApiException) {
            final ApiException apiException = (ApiException) throwable;
            if (apiException.code == 101156) {
                // handleError runs inside onErrorResumeNext on whichever thread delivers the
                // error, so the Toast and finish are posted to the UI thread.
                activity.runOnUiThread(() -> showErrorAndFinish(activity, apiException));
                // An empty Observable makes the materialized stream emit only OnCompleted: the
                // progress hides and no tip or countdown follows.
                return rx.Observable.empty();
            }
        }
        return rx.Observable.error(throwable);
    }

    /**
     * Converts error 101155 into a launch of this screen: when the error's extra is JSON with a
     * non-empty "ticket", it starts the activity for result and returns an empty Observable so the
     * caller's stream completes quietly. Any other case returns the throwable as an error.
     */
    public static rx.Observable redirectToBindPhone(Throwable throwable, Activity activity) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{throwable, activity}, null, redirect, true, 3694)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable, activity}, null, redirect, true, 3694);
        }
        if (throwable instanceof ApiException) {
            final ApiException e = (ApiException) throwable;
            if (e.code == 101155 && !TextUtils.isEmpty(e.extra)) {
                // Gson throws when extra is not valid JSON or not a JSON object, and that
                // exception leaves this method directly instead of being returned as an Observable
                // error.
                JsonObject jsonObj = new JsonParser().parse(e.extra).getAsJsonObject();
                if (jsonObj.has("ticket")) {
                    String ticketStr = jsonObj.get("ticket").getAsString();
                    // A null or finishing activity, or an empty ticket, falls through to the error
                    // return.
                    if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(ticketStr)) {
                        Intent intent = new Intent("com.meituan.android.intent.action.passport_bind_phone");
                        // setPackage restricts the implicit action to activities in the caller's
                        // own app.
                        intent.setPackage(activity.getPackageName());
                        intent.putExtra("ticket", ticketStr);

                        // If no activity answers the action, nothing is started and the original
                        // error is returned.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // Request code 11; onBindSuccess sets RESULT_OK for that result, and a
                            // quit leaves the default RESULT_CANCELED.
                            activity.startActivityForResult(intent, 11);
                            return rx.Observable.empty();
                        }
                    }
                }
            }
        }
        return rx.Observable.error(throwable);
    }

    /**
     * TextUtils.isEmpty is true for both null and zero length.
     */
    private static Boolean isPhoneNotEmpty(CharSequence text) {
        return redirect != null && PatchProxy.isSupport(new Object[]{text}, null, redirect, true, 3764)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, redirect, true, 3764)
                : Boolean.valueOf(!TextUtils.isEmpty(text));
    }

    /**
     * Visible only when there is text and the field has focus; for example, text "138" without
     * focus gives GONE.
     */
    private static Integer mobileClearVisibility(Boolean hasText, Boolean hasFocus) {
        return redirect != null && PatchProxy.isSupport(new Object[]{hasText, hasFocus}, null, redirect, true, 3763)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{hasText, hasFocus}, null, redirect, true, 3763)
                : Integer.valueOf(!hasText.booleanValue() || !hasFocus.booleanValue() ? View.GONE : View.VISIBLE);
    }

    private static Boolean isCodeNotEmpty(CharSequence text) {
        return redirect != null && PatchProxy.isSupport(new Object[]{text}, null, redirect, true, 3762)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, redirect, true, 3762)
                : Boolean.valueOf(!TextUtils.isEmpty(text));
    }

    /**
     * Same rule as mobileClearVisibility, for the code field.
     */
    private static Integer codeClearVisibility(Boolean hasText, Boolean hasFocus) {
        return redirect != null && PatchProxy.isSupport(new Object[]{hasText, hasFocus}, null, redirect, true, 3761)
                ? (Integer) PatchProxy.accessDispatch(new Object[]{hasText, hasFocus}, null, redirect, true, 3761)
                : Integer.valueOf(!hasText.booleanValue() || !hasFocus.booleanValue() ? View.GONE : View.VISIBLE);
    }

    private void clearPhone(Void v) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 3760)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, redirect, false, 3760);
            return;
        }
        phoneInput.setText("");
    }

    /**
     * Static and takes the field as an argument, because the code EditText is a local in onCreate,
     * not a field.
     */
    private static void clearCode(EditText code, Void v) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{code, v}, null, redirect, true, 3759)) {
            PatchProxy.accessDispatchVoid(new Object[]{code, v}, null, redirect, true, 3759);
            return;
        }
        code.setText("");
    }

    /**
     * Turns one click into one code request: a failure first goes to the captcha handler, any
     * result is mapped to true, a remaining error goes to handleError, and materialize wraps it
     * all as Notifications. Because errors become values, a failed request does not end the outer
     * flatMap, and later clicks still work.
     */
    private rx.Observable<rx.Notification<Boolean>> requestCode(Void v) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 3753)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 3753);
        }
        // loadWithPlugins calls bindMobileLoginCode with two extra strings; the phone text is read
        // only when that call runs.
        return ObservableCombiners.loadWithPlugins(this::bindMobileLoginCode)
                .onErrorResumeNext(e -> showCaptchaOnError((Throwable) e))
                .map(result -> true)
                .onErrorResumeNext(e -> handleCodeRequestError((Throwable) e))
                .materialize();
    }

    /**
     * The click's Void is discarded; every click means progress on.
     */
    private static Boolean codeRequestStarted(Void v) {
        return redirect != null && PatchProxy.isSupport(new Object[]{v}, null, redirect, true, 3752)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{v}, null, redirect, true, 3752)
                : Boolean.valueOf(true);
    }

    /**
     * A request ends with either OnError or OnCompleted, never both, so exactly one false is
     * emitted per request.
     */
    private static Boolean isCodeRequestFinished(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3751)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3751)
                : Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
    }

    private static Boolean hideCodeProgress(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3750)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3750)
                : Boolean.valueOf(false);
    }

    /**
     * With isCodeOtherError this splits each OnError into API and non-API, which are handled by
     * separate branches.
     */
    private static Boolean isCodeApiError(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3749)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3749)
                : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
    }

    private static Boolean isCodeOtherError(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3748)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3748)
                : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
    }

    private static Boolean isError101012(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3747)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3747)
                : Boolean.valueOf(101012 == e.code);
    }

    private static Boolean isError101089(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3746)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3746)
                : Boolean.valueOf(101089 == e.code);
    }

    private static Boolean isError101090(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3745)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3745)
                : Boolean.valueOf(101090 == e.code);
    }

    /**
     * The code is boxed so contains compares Integer to Integer; for example, 101012 is in the
     * list so this returns false, while any unlisted code returns true.
     */
    private static Boolean isUnexpectedCodeError(List list, ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{list, e}, null, redirect, true, 3744)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{list, e}, null, redirect, true, 3744)
                : Boolean.valueOf(!list.contains(Integer.valueOf(e.code)));
    }

    /**
     * Every OnNext carries true, so this fires once per successful request.
     */
    private static Boolean isCodeSent(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3743)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3743)
                : Boolean.valueOf(notification.isOnNext() && ((Boolean) notification.getValue()).booleanValue());
    }

    /**
     * Called when a code is sent, so the user can type it right away; onCodeSent also moves the
     * cursor.
     */
    private static void focusCodeInput(EditText code, rx.Notification notification) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{code, notification}, null, redirect, true, 3742)) {
            PatchProxy.accessDispatchVoid(new Object[]{code, notification}, null, redirect, true, 3742);
            return;
        }
        code.requestFocus();
    }

    /**
     * The dialog text is the server's message from the exception.
     */
    private static AlertDialogFragment.MessageDialog tipForError101012(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3741)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3741)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    private static AlertDialogFragment.MessageDialog tipForError101089(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3740)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3740)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    private static AlertDialogFragment.MessageDialog tipForError101090(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3739)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3739)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    private static AlertDialogFragment.MessageDialog tipForOtherCodeError(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3738)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3738)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    /**
     * A certificate failure gets the system-clock message and any other non-API error gets the
     * network-error message.
     */
    private AlertDialogFragment.MessageDialog tipForCodeRequestFailure(Throwable throwable) {
        return redirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, 3737)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, 3737)
                : AlertDialogFragment.MessageDialog.newInstance(getString(PassportUtils.isCertificateError(throwable)
                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    /**
     * Code-request and bind tips both use the tag "tips" in the same FragmentManager.
     */
    private void showCodeTip(AlertDialogFragment.MessageDialog dialog) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, 3736)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, redirect, false, 3736);
            return;
        }
        dialog.show(getSupportFragmentManager(), "tips");
    }

    /**
     * Same predicate as isCodeSent; it is kept as a separate filter feeding the delay stream.
     */
    private static Boolean shouldStartCountdown(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3735)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3735)
                : Boolean.valueOf(notification.isOnNext() && ((Boolean) notification.getValue()).booleanValue());
    }

    //先显示已发送，2秒后再开始倒计时
    private rx.Observable<Long> onCodeSent(EditText code, rx.Notification notification) {
        // Shows the sent message, moves focus to the code field, and returns a short delay; the
        // countdown stream later overwrites the label.
        if (redirect != null && PatchProxy.isSupport(new Object[]{code, notification}, this, redirect, false, 3733)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{code, notification}, this, redirect, false, 3733);
        }
        getCodeButton.setText(getString(R.string.passport_message_send));
        code.setHint(R.string.passport_code_tip);
        code.requestFocus();
        Editable text = code.getText();
        if (!TextUtils.isEmpty(text)) {
            // Puts the cursor after any code already typed, so new digits are added at the end.
            Selection.setSelection(text, text.length());
        }
        // Emits 2 at once, then 1 after one second and 0 after two; take(2) ends it there, and
        // isDelayOver starts the countdown on the 0.
        return rx.Observable.interval(1L, TimeUnit.SECONDS).take(2).map(BindPhoneActivity::remainingDelay).startWith(Long.valueOf(2L));
    }

    /**
     * A constant start signal; startCountdown ignores its value.
     */
    private static Boolean countdownOnError101089(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3732)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3732)
                : Boolean.valueOf(true);
    }

    /**
     * Only the last value of the two-second delay, 0, starts the countdown.
     */
    private static Boolean isDelayOver(Long remaining) {
        return redirect != null && PatchProxy.isSupport(new Object[]{remaining}, null, redirect, true, 3731)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{remaining}, null, redirect, true, 3731)
                : Boolean.valueOf(remaining.longValue() == 0L);
    }

    private static Boolean afterDelay(Long remaining) {
        return redirect != null && PatchProxy.isSupport(new Object[]{remaining}, null, redirect, true, 3730)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{remaining}, null, redirect, true, 3730)
                : Boolean.valueOf(true);
    }

    /**
     * Emits 60 at once, then remainingSeconds turns ticks 0 to 59 into 59 down to 0, one per
     * second: 61 values over 60 seconds.
     */
    private static rx.Observable<Long> startCountdown(Boolean start) {
        return redirect != null && PatchProxy.isSupport(new Object[]{start}, null, redirect, true, 3728)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{start}, null, redirect, true, 3728)
                : rx.Observable.interval(1L, TimeUnit.SECONDS).take(60).map(BindPhoneActivity::remainingSeconds).startWith(Long.valueOf(60L));
    }

    /**
     * 0 restores the request-code label; any other value is formatted into the retry string, for
     * example 45 into its 45-second text.
     */
    private String countdownText(Long seconds) {
        return redirect != null && PatchProxy.isSupport(new Object[]{seconds}, this, redirect, false, 3727)
                ? (String) PatchProxy.accessDispatch(new Object[]{seconds}, this, redirect, false, 3727)
                : seconds.longValue() == 0L ? getString(R.string.passport_retrieve_verify_code)
                : getString(R.string.passport_retry_delay_certain_seconds, seconds);
    }

    /**
     * Null text is treated as invalid before the mobile-number check.
     */
    private static Boolean isValidPhoneForCode(CharSequence text) {
        return redirect != null && PatchProxy.isSupport(new Object[]{text}, null, redirect, true, 3726)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, redirect, true, 3726)
                : Boolean.valueOf(text != null && PassportUtils.isMobileNumber(text.toString()));
    }

    /**
     * The enabled stream starts this with true so the button can enable before any request.
     */
    private static Boolean isNotInProgress(Boolean inProgress) {
        return redirect != null && PatchProxy.isSupport(new Object[]{inProgress}, null, redirect, true, 3725)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{inProgress}, null, redirect, true, 3725)
                : Boolean.valueOf(!inProgress.booleanValue());
    }

    /**
     * Also started with true; a running countdown holds it false until its value reaches 0.
     */
    private static Boolean isCountdownOver(Long remaining) {
        return redirect != null && PatchProxy.isSupport(new Object[]{remaining}, null, redirect, true, 3724)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{remaining}, null, redirect, true, 3724)
                : Boolean.valueOf(remaining.longValue() == 0L);
    }

    /**
     * Only ever emits false, and the enabled stream's startWith(true) comes before any error, so
     * after one 101090 the button stays disabled while this screen lives.
     */
    private static Boolean disableOnError101090(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3723)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3723)
                : Boolean.valueOf(false);
    }

    /**
     * The get-code button is enabled only when all four latest values hold; for example, a valid
     * number during a countdown at 30 gives false.
     */
    private static Boolean allTrue(Boolean first, Boolean second, Boolean third, Boolean fourth) {
        return redirect != null && PatchProxy.isSupport(new Object[]{first, second, third, fourth}, null, redirect, true, 3722)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{first, second, third, fourth}, null, redirect, true, 3722)
                : Boolean.valueOf(first.booleanValue() && second.booleanValue() && third.booleanValue() && fourth.booleanValue());
    }

    /**
     * Every bind click starts with type 0; other types arrive only through confirmBind.
     */
    private void startBind(Void v) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 3721)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, redirect, false, 3721);
            return;
        }
        codeSubject.onNext(0);
    }

    /**
     * Like requestCode: the code text is read when the call runs, errors pass through handleError,
     * and materialize keeps a failure from ending the codeSubject flatMap.
     */
    private rx.Observable<rx.Notification<User>> requestBind(EditText code, Integer type) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{code, type}, this, redirect, false, 3718)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{code, type}, this, redirect, false, 3718);
        }
        return ObservableCombiners.loadWithPlugins((firstExtra, secondExtra) -> bindMobileLogin(code, type, firstExtra, secondExtra))
                .onErrorResumeNext(e -> onBindRequestError((Throwable) e))
                .materialize();
    }

    /**
     * The type value is ignored; every codeSubject value means a bind is in progress.
     */
    private static Boolean bindStarted(Integer type) {
        return redirect != null && PatchProxy.isSupport(new Object[]{type}, null, redirect, true, 3717)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{type}, null, redirect, true, 3717)
                : Boolean.valueOf(true);
    }

    /**
     * Every bind ends with one OnError or one OnCompleted, so the progress is turned off once per
     * attempt.
     */
    private static Boolean isBindFinished(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3716)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3716)
                : Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
    }

    private static Boolean hideBindProgress(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3715)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3715)
                : Boolean.valueOf(false);
    }

    /**
     * Splits bind failures into API and non-API errors, matching the code-request split.
     */
    private static Boolean isBindApiError(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3714)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3714)
                : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof ApiException);
    }

    private static Boolean isBindOtherError(rx.Notification notification) {
        return redirect != null && PatchProxy.isSupport(new Object[]{notification}, null, redirect, true, 3713)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, redirect, true, 3713)
                : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof ApiException));
    }

    private static Boolean isError101093(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3712)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3712)
                : Boolean.valueOf(101093 == e.code);
    }

    private static Boolean isError101094(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3711)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3711)
                : Boolean.valueOf(101094 == e.code);
    }

    private static Boolean isError101095(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3710)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3710)
                : Boolean.valueOf(101095 == e.code);
    }

    /**
     * Same boxed contains check as isUnexpectedCodeError, against the bind list.
     */
    private static Boolean isUnexpectedBindError(List list, ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{list, e}, null, redirect, true, 3709)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{list, e}, null, redirect, true, 3709)
                : Boolean.valueOf(!list.contains(Integer.valueOf(e.code)));
    }

    private static Boolean isError101055(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3708)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3708)
                : Boolean.valueOf(e.code == 101055);
    }

    /**
     * Shows the conflict dialog with the server message; whatever Integers the dialog emits are
     * pushed into codeSubject as new bind types.
     */
    private rx.Observable<Integer> confirmBind(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, this, redirect, false, 3707)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{e}, this, redirect, false, 3707)
                : BindConflictDialog.showBindedDialog(e.getMessage(), this);
    }

    private static AlertDialogFragment.MessageDialog tipForError101093(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3706)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3706)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    private static AlertDialogFragment.MessageDialog tipForError101094(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3705)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3705)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    private static AlertDialogFragment.MessageDialog tipForError101095(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3704)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3704)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    private static AlertDialogFragment.MessageDialog tipForOtherBindError(ApiException e) {
        return redirect != null && PatchProxy.isSupport(new Object[]{e}, null, redirect, true, 3703)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{e}, null, redirect, true, 3703)
                : AlertDialogFragment.MessageDialog.newInstance(e.getMessage());
    }

    /**
     * Same message choice as tipForCodeRequestFailure, for bind failures.
     */
    private AlertDialogFragment.MessageDialog tipForBindFailure(Throwable throwable) {
        return redirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, 3702)
                ? (AlertDialogFragment.MessageDialog) PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, 3702)
                : AlertDialogFragment.MessageDialog.newInstance(getString(PassportUtils.isCertificateError(throwable)
                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    private void showBindTip(AlertDialogFragment.MessageDialog dialog) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, redirect, false, 3701)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, redirect, false, 3701);
            return;
        }
        dialog.show(getSupportFragmentManager(), "tips");
    }

    /**
     * Returning an empty string makes the subscriber clear the code field after error 101093; the
     * next two do the same for their codes.
     */
    private static String clearedCodeFor101093(ApiException e) {
        return "";
    }

    private static String clearedCodeFor101094(ApiException e) {
        return "";
    }

    private static String clearedCodeFor101095(ApiException e) {
        return "";
    }

    /**
     * pair.first is the User and pair.second the bind type. The user is stored and RESULT_OK set
     * before any tip is shown, so both hold even if the tip dialog is skipped.
     */
    private void onBindSuccess(Pair pair) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{pair}, this, redirect, false, 3688)) {
            PatchProxy.accessDispatchVoid(new Object[]{pair}, this, redirect, false, 3688);
            return;
        }
        userManager.setUser((User) pair.first);
        setResult(RESULT_OK);
        // Types 1 and 2 wait on showTip's button to finish; any other type, including the default
        // 0, finishes at once.
        switch ((Integer) pair.second) {
            case 1:
                showTip(getResources().getString(R.string.passport_bind_confirm_type_1_tip));
                break;
            case 2:
                showTip(getResources().getString(R.string.passport_bind_confirm_type_2_tip));
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Same check as isValidPhoneForCode; a valid number is needed for both buttons.
     */
    private static Boolean isValidPhoneForBind(CharSequence text) {
        return redirect != null && PatchProxy.isSupport(new Object[]{text}, null, redirect, true, 3700)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, redirect, true, 3700)
                : Boolean.valueOf(text != null && PassportUtils.isMobileNumber(text.toString()));
    }

    /**
     * textChanges never emits null, so toString is called without a null check.
     */
    private static Boolean isValidCodeInput(CharSequence text) {
        return redirect != null && PatchProxy.isSupport(new Object[]{text}, null, redirect, true, 3699)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, redirect, true, 3699)
                : Boolean.valueOf(PassportUtils.isSmsCode(text.toString()));
    }

    /**
     * Both flags must hold for the bind button to be enabled; the non-short-circuit & gives the
     * same result as &&.
     */
    private static Boolean bothValid(Boolean phoneValid, Boolean codeValid) {
        return redirect != null && PatchProxy.isSupport(new Object[]{phoneValid, codeValid}, null, redirect, true, 3698)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{phoneValid, codeValid}, null, redirect, true, 3698)
                : Boolean.valueOf(phoneValid.booleanValue() & codeValid.booleanValue());
    }

    private void onBindSuccessConfirmed(DialogInterface dialog, int which) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, 3697)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, redirect, false, 3697);
            return;
        }
        finish();
    }

    /**
     * Finishes without setResult, so unless a bind already succeeded the caller gets
     * RESULT_CANCELED.
     */
    private void onQuitConfirmed(DialogInterface dialog, int which) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, 3696)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, redirect, false, 3696);
            return;
        }
        finish();
    }

    /**
     * Shows the server message briefly and closes this activity, for error 101156 found by
     * handleError.
     */
    private void showErrorAndFinish(Activity activity, ApiException e) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{activity, e}, this, redirect, false, 3695)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, e}, this, redirect, false, 3695);
            return;
        }
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Sends the current phone text, code text, ticket, bind type and the two extra strings from
     * loadWithPlugins.
     */
    private rx.Observable bindMobileLogin(EditText code, Integer type, String firstExtra, String secondExtra) {
        return redirect != null && PatchProxy.isSupport(new Object[]{code, type, firstExtra, secondExtra}, this, redirect, false, 3720)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{code, type, firstExtra, secondExtra}, this, redirect, false, 3720)
                : accountApi.bindmobilelogin(phoneInput.getText().toString(), code.getText().toString(), ticket,
                type.intValue(), firstExtra, secondExtra);
    }

    private rx.Observable onBindRequestError(Throwable throwable) {
        return redirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, 3719)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, 3719)
                : handleError(throwable, this);
    }

    /**
     * Maps countdown ticks: tick 0 gives 59 and tick 59 gives 0.
     */
    private static Long remainingSeconds(Long tick) {
        return redirect != null && PatchProxy.isSupport(new Object[]{tick}, null, redirect, true, 3729)
                ? (Long) PatchProxy.accessDispatch(new Object[]{tick}, null, redirect, true, 3729)
                : Long.valueOf(60L - tick.longValue() - 1L);
    }

    /**
     * Maps delay ticks: tick 0 gives 1 and tick 1 gives 0.
     */
    private static Long remainingDelay(Long tick) {
        return redirect != null && PatchProxy.isSupport(new Object[]{tick}, null, redirect, true, 3734)
                ? (Long) PatchProxy.accessDispatch(new Object[]{tick}, null, redirect, true, 3734)
                : Long.valueOf(2L - tick.longValue() - 1L);
    }

    /**
     * First code request; the empty string sits in the position where retryCodeWithCaptcha later
     * passes the entered captcha.
     */
    private rx.Observable bindMobileLoginCode(String firstExtra, String secondExtra) {
        return redirect != null && PatchProxy.isSupport(new Object[]{firstExtra, secondExtra}, this, redirect, false, 3758)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{firstExtra, secondExtra}, this, redirect, false, 3758)
                : accountApi.bindMobileLoginCode(phoneInput.getText().toString(), "", ticket, firstExtra, secondExtra);
    }

    /**
     * Passes the failure to CaptchaDialog together with retryCodeWithCaptcha, which it can use to
     * resend the request with a captcha.
     */
    private rx.Observable showCaptchaOnError(Throwable throwable) {
        return redirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, 3755)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, 3755)
                : CaptchaDialog.handleCaptchaError(throwable, this, this::retryCodeWithCaptcha);
    }

    /**
     * The second error stage of requestCode; errors not swallowed by handleError reach the
     * materialized stream as OnError.
     */
    private rx.Observable handleCodeRequestError(Throwable throwable) {
        return redirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, 3754)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, 3754)
                : handleError(throwable, this);
    }

    /**
     * Resends the code request through loadWithPlugins with the captcha in place of the empty
     * string.
     */
    private rx.Observable retryCodeWithCaptcha(String captcha) {
        return redirect != null && PatchProxy.isSupport(new Object[]{captcha}, this, redirect, false, 3756)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{captcha}, this, redirect, false, 3756)
                : ObservableCombiners.loadWithPlugins((firstExtra, secondExtra) -> bindMobileLoginCodeWithCaptcha(captcha, firstExtra, secondExtra));
    }

    private rx.Observable bindMobileLoginCodeWithCaptcha(String captcha, String firstExtra, String secondExtra) {
        return redirect != null && PatchProxy.isSupport(new Object[]{captcha, firstExtra, secondExtra}, this, redirect, false, 3757)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{captcha, firstExtra, secondExtra}, this, redirect, false, 3757)
                : accountApi.bindMobileLoginCode(phoneInput.getText().toString(), captcha, ticket, firstExtra, secondExtra);
    }
}

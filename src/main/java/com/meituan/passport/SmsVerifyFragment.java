/*
 * Runs a phone-number login or sign-up in which the user proves ownership by texting a
 * server-issued code from their own phone. The outer fragment supplies an empty container and
 * swaps child fragments in it: MobileCheckFragment requests a login code and then either hands off
 * to LoginFragment or shows SmsSendFragment, which opens the SMS app. SmsCodeCheckFragment then
 * keeps trying the server login until a user comes back or 60 seconds pass, and falls back to
 * SmsFailureFragment, which can resend or resume waiting. Children pass their data forward through
 * copied argument Bundles, and each one pushes true or false on the shared static stateSubject
 * when it is created. openSmsApp and onActivityResult on the outer fragment route the SMS app's
 * return to the current child's goToCheckSms.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.ServerLoginCodeResult;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SmsVerifyFragment extends Fragment {

    /**
     * When this is non-null and PatchProxy reports support for the method's integer id, every
     * method below returns PatchProxy's result instead of running its own body; each nested class
     * keeps its own such field.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created lazily by getStateSubject, so read it through that method. MobileCheckFragment and
     * SmsSendFragment emit true, SmsCodeCheckFragment and SmsFailureFragment emit false, and as a
     * PublishSubject it gives late subscribers none of the earlier values.
     */
    public static rx.subjects.PublishSubject<Boolean> stateSubject;

    /**
     * Implemented by the children that can move on to SmsCodeCheckFragment; onActivityResult calls
     * it on whichever child currently fills the container.
     */
    public interface SmsRetryListener {
        void goToCheckSms();
    }

    /**
     * Turns the integer "scene" argument into two choices: whether the terms checkbox is shown and
     * which title the activity gets.
     */
    private abstract static class LoginScene {

        public static ChangeQuickRedirect patchRedirect;

        abstract boolean needsTerm();

        abstract int titleRes();

        private LoginScene() {
        }

        // scene 0 is the dynamic login, every other value the sign-up
        static LoginScene fromScene(int scene) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{scene}, null, patchRedirect, true, 3571)) {
                return (LoginScene) PatchProxy.accessDispatch(new Object[]{scene}, null, patchRedirect, true, 3571);
            } else if (scene == 0) {
                return new DynamicLoginScene();
            } else {
                return new SignUpScene();
            }
        }

        private static final class SignUpScene extends LoginScene {

            private SignUpScene() {
            }

            @Override
            public boolean needsTerm() {
                return true;
            }

            @Override
            public int titleRes() {
                return R.string.passport_signup;
            }
        }

        private static final class DynamicLoginScene extends LoginScene {

            private DynamicLoginScene() {
            }

            @Override
            public boolean needsTerm() {
                return false;
            }

            @Override
            public int titleRes() {
                return R.string.passport_dynamic_login;
            }
        }
    }

    /**
     * The FrameLayout carries the id R.id.container so child fragments can be added and replaced
     * into it by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4135)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4135);
        } else {
            FrameLayout view = new FrameLayout(getActivity());
            view.setId(R.id.container);
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4136)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4136);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // getInt yields 0 when "scene" is absent, so a missing value selects the dynamic
            // login; getArguments itself must not be null here.
            int channel = getArguments().getInt("scene");
            LoginScene scene = LoginScene.fromScene(channel);
            // Only the sign-up scene sets the activity title; the dynamic login keeps whatever
            // title the activity already shows.
            if (!(scene instanceof LoginScene.DynamicLoginScene)) {
                getActivity().setTitle(scene.titleRes());
            }
            // After a configuration change the child manager restores its own fragments, so the
            // first step is added only into an empty container; without this check a second
            // MobileCheckFragment would stack on the restored one.
            if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
                final MobileCheckFragment fragment = new MobileCheckFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("needTerm", scene.needsTerm());
                fragment.setArguments(arguments);
                getChildFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }

    /**
     * All shown callers are fragment lifecycle methods, which Android runs on the main thread, so
     * the unsynchronized null check creates a single subject there.
     */
    public static rx.subjects.PublishSubject<Boolean> getStateSubject() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 4137)) {
            return (rx.subjects.PublishSubject<Boolean>) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 4137);
        } else {
            if (stateSubject == null) {
                stateSubject = rx.subjects.PublishSubject.create();
            }
            return stateSubject;
        }
    }

    /**
     * Collects the phone number, requests a login code and picks the next page from the answer.
     * Each stream that touches the UI first passes through compose() from
     * SupportFragmentLifecycleBase.
     */
    public static final class MobileCheckFragment extends SupportFragmentLifecycleBase {

        public static ChangeQuickRedirect patchRedirect;

        AccountApi accountApi;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 4117)) {
                PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 4117);
            } else {
                super.onCreate(savedInstanceState);
                // accountApi must exist before onViewCreated builds the request stream that calls
                // it.
                accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
                getStateSubject().onNext(true);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4118)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4118);
            } else {
                return inflater.inflate(R.layout.passport_fragment_checkmobile, container, false);
            }
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4119)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4119);
            } else {
                super.onViewCreated(view, savedInstanceState);
                // The flag comes from the parent's arguments; getBoolean yields false when it is
                // absent.
                final boolean needsTerm = getArguments().getBoolean("needTerm");

                final CheckBox term = (CheckBox) view.findViewById(R.id.term);
                if (!needsTerm) {
                    term.setVisibility(View.GONE);
                }
                // LinkMovementMethod lets links inside the checkbox text respond to taps.
                term.setMovementMethod(LinkMovementMethod.getInstance());

                final View button = view.findViewById(R.id.submit);
                final TextView mobileText = (TextView) view.findViewById(R.id.mobile);

                rx.Observable<Boolean> termObs = com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(term);
                rx.Observable<CharSequence> mobileObs = com.jakewharton.rxbinding.widget.RxTextView.textChanges(mobileText);

                // share() gives resultObs and loadingObs a single click subscription; each extra
                // subscription to RxView.clicks would install its own OnClickListener on the
                // button and replace the previous one.
                rx.Observable<Void> actionObs = com.jakewharton.rxbinding.view.RxView.clicks(button).share();
                // every submit requests a login code; the outcome is shared as notifications
                rx.Observable<rx.Notification<ServerLoginCodeResult>> resultObs = actionObs
                        .cast(Object.class)
                        .flatMap(click -> ObservableCombiners.<ServerLoginCodeResult>loadWithPlugins((first, second) ->
                                accountApi.serverLoginCode(mobileText.getText().toString(), first, second)).materialize())
                        .share();

                // true while a request is running, false once it has finished
                rx.Observable<Boolean> loadingObs = rx.Observable.merge(
                        actionObs.map(click -> true),
                        resultObs.filter(notification -> notification.isOnError() || notification.isOnCompleted()).map(notification -> false)
                );

                // Nested inside SmsVerifyFragment, getFragmentManager is the parent's child
                // manager, so the progress dialog lives there; used standalone, it goes on this
                // fragment's own child manager.
                if (getParentFragment() != null) {
                    ProgressDialogFragment.subscribeProgress(
                            getFragmentManager(),
                            loadingObs.compose(compose())
                    );
                } else {
                    ProgressDialogFragment.subscribeProgress(
                            getChildFragmentManager(),
                            loadingObs.compose(compose())
                    );
                }

                // combineLatest emits only after all three sources have emitted: textChanges and
                // checkedChanges emit the current state on subscribe, and startWith(true) gives
                // the idle stream its first value. Example: a valid number, no request running and
                // an unchecked box give true, true, false, so the button is disabled. Because
                // actionObs and resultObs are shared, this second subscription to loadingObs does
                // not send a second request per click.
                rx.Observable<Boolean> enabledObs = rx.Observable.combineLatest(
                        mobileObs.map(sequence -> sequence != null && PassportUtils.isMobileNumber(sequence.toString())),
                        loadingObs.map(loading -> !loading).startWith(true),
                        termObs,
                        (Boolean validMobile, Boolean idle, Boolean termChecked) -> validMobile && idle && termChecked
                );

                enabledObs.compose(compose()).subscribe(button::setEnabled);

                // Each request was materialized, so a failure arrives as an OnError notification
                // instead of ending resultObs, and later clicks still send requests; an
                // ApiException's own message is shown as is.
                rx.Observable<ApiException> errObs = resultObs
                        .filter(notification -> notification.isOnError() && notification.getThrowable() instanceof ApiException)
                        .map(notification -> notification.getThrowable())
                        .cast(ApiException.class);
                rx.Observable<Throwable> otherErrObs = resultObs
                        .filter(notification -> notification.isOnError() && !(notification.getThrowable() instanceof ApiException))
                        .map(notification -> notification.getThrowable());

                // Other errors show a system-clock hint when PassportUtils.isCertificateError
                // accepts them and a generic network message otherwise.
                rx.Observable.merge(
                        errObs.map(error -> AlertDialogFragment.MessageDialog.newInstance(error.getMessage())),
                        otherErrObs.map(error -> AlertDialogFragment.MessageDialog.newInstance(getString(
                                PassportUtils.isCertificateError(error)
                                        ? R.string.passport_login_tips_system_clock_error
                                        : R.string.passport_tips_io_error)))
                ).compose(compose()).subscribe(dialog -> {
                    // Dialogs go on the activity's manager under the tag "tips", so they show
                    // whether or not this fragment is nested.
                    dialog.show(getActivity().getSupportFragmentManager(), "tips");
                });

                // Only successful results move on; an OnNext whose success() is false is dropped
                // here with no dialog.
                resultObs.filter(notification -> notification.isOnNext() && notification.getValue().success())
                        .map(notification -> notification.getValue())
                        .compose(compose())
                        .subscribe(result -> {
                            // When the server needs no SMS from the user, the whole activity
                            // container is replaced by LoginFragment for the typed number with
                            // "start" set to true.
                            if (!result.needsmsmo) {
                                Fragment fragment = LoginFragment.newInstance(mobileText.getText().toString());
                                Bundle arguments = new Bundle();
                                arguments.putBoolean("start", true);
                                fragment.setArguments(arguments);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fragment).commit();
                            } else {
                                // Otherwise SmsSendFragment takes this fragment's place in the
                                // parent's container, carrying the server's receiving number, the
                                // code as text via String.valueOf, the typed number and the terms
                                // flag.
                                Fragment fragment = new SmsSendFragment();
                                Bundle arguments = new Bundle();
                                arguments.putString("serverMobile", result.damobile);
                                arguments.putString("code", String.valueOf(result.code));
                                arguments.putString("mobile", mobileText.getText().toString());
                                arguments.putBoolean("needTerm", needsTerm);
                                fragment.setArguments(arguments);
                                getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                            }
                        });
            }
        }


    }

    /**
     * Shows the code and the number to text it to, opens the SMS app, and lets the user go
     * straight to waiting after sending by hand.
     */
    public static final class SmsSendFragment extends Fragment implements SmsRetryListener {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4153)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4153);
            } else {
                // Emits true each time the view is built, including after back navigation or a
                // configuration change.
                getStateSubject().onNext(true);
                return inflater.inflate(R.layout.passport_fragment_sendsms, container, false);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4154)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4154);
            } else {
                super.onViewCreated(view, savedInstanceState);

                final String smsTo = getArguments().getString("serverMobile");
                final String smsBody = getArguments().getString("code");

                final Button button = (Button) view.findViewById(R.id.send_sms);
                final TextView textView = (TextView) view.findViewById(R.id.tips);

                // The format gets the code first and the number second; Html.fromHtml renders any
                // markup in the string resource.
                String fmt = getString(R.string.passport_send_sms_manual_tip_format, smsBody, smsTo);
                textView.setText(Html.fromHtml(fmt));


                // The cast requires this fragment to sit inside SmsVerifyFragment; the parent
                // starts the SMS app, so the result reaches the parent's onActivityResult, which
                // then calls goToCheckSms here.
                button.setOnClickListener(v -> ((SmsVerifyFragment) getParentFragment()).openSmsApp(smsTo, smsBody));
                view.findViewById(R.id.sent_then_check).setOnClickListener(v -> goToCheckSms());

                final boolean needsTerm = getArguments().getBoolean("needTerm");

                final CheckBox term = (CheckBox) view.findViewById(R.id.term);
                if (!needsTerm) {
                    term.setVisibility(View.GONE);
                }
                term.setMovementMethod(LinkMovementMethod.getInstance());

                rx.Observable<Boolean> termObs = com.jakewharton.rxbinding.widget.RxCompoundButton.checkedChanges(term);
                // The send button is enabled only while the checkbox is checked.
                termObs.subscribe(button::setEnabled);

            }
        }

        /**
         * Copies the Bundle so SmsCodeCheckFragment gets mobile, code, serverMobile and needTerm
         * without sharing this fragment's Bundle object.
         */
        @Override
        public void goToCheckSms() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4155)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4155);
            } else {
                final Fragment fragment = new SmsCodeCheckFragment();
                Bundle args = new Bundle(getArguments());
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        }

    }


    /**
     * Waits for the server to confirm the SMS by retrying the login, while a visible countdown
     * runs for the same 60 seconds as the timeout.
     */
    public static final class SmsCodeCheckFragment extends SupportFragmentLifecycleBase {

        public static ChangeQuickRedirect patchRedirect;

        AccountApi accountApi;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 4182)) {
                PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 4182);
            } else {
                super.onCreate(savedInstanceState);
                // Pushes false to mark the waiting stage.
                getStateSubject().onNext(false);
                accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4183)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 4183);
            } else {
                return inflater.inflate(R.layout.passport_fragment_checksms, container, false);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4184)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 4184);
            } else {
                super.onViewCreated(view, savedInstanceState);

                // The code sent by SMS is also the credential for the login, paired with the
                // number the user typed.
                rx.Observable<User> call = loginByMobileCode(getArguments().getString("mobile"), getArguments().getString("code"));
                TimeUnit unit = TimeUnit.SECONDS;
                rx.Scheduler scheduler = rx.schedulers.Schedulers.computation();
                // give up after 60 seconds and show the failure page
                call.timeout(60L, unit, scheduler).compose(compose()).subscribe(user -> {
                    // The user is stored before the activity finishes, which ends the whole flow.
                    UserManager.getInstance(getActivity()).setUser(user);
                    getActivity().finish();
                }, error -> {
                    // Every failure, including the timeout, replaces this page with
                    // SmsFailureFragment, which keeps all the current arguments.
                    Fragment fragment = new SmsFailureFragment();
                    Bundle arguments = new Bundle(getArguments());
                    // ApiException maps to scene 0 and TimeoutException to scene 1. Any other
                    // error writes no scene, so the failure page reads 0 when coming from
                    // SmsSendFragment, or the scene left by an earlier failure when coming from
                    // SmsFailureFragment.
                    if (error instanceof ApiException) {
                        arguments.putInt("scene", 0);
                    } else if (error instanceof TimeoutException) {
                        arguments.putInt("scene", 1);
                    }
                    fragment.setArguments(arguments);
                    getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                });
                final TextView countdown = (TextView) view.findViewById(R.id.countdown);
                // Ticks 0 to 59 map to 59 down to 0, and startWith shows 60 at once. Example: tick
                // 0 arrives after one second and shows 59; the last tick shows 0 at 60 seconds,
                // and take(60) then completes the stream.
                rx.Observable.interval(1L, TimeUnit.SECONDS).take(60).map(tick -> 60L - tick - 1L)
                        .startWith(Long.valueOf(60L))
                        .compose(compose())
                        .subscribe(seconds -> {
                            countdown.setText(seconds + getString(R.string.passport_seconds));
                        });
            }
        }

        /**
         * ErrorDialogFragment.resolveError first gets each error and may handle or replace it. An
         * ApiException from that step ends the stream, while any other error waits 10 seconds and
         * calls this method again, building a fresh chain. The 60-second timeout upstream
         * unsubscribes from the whole chain, so fast-failing requests yield about six attempts.
         */
        rx.Observable<User> loginByMobileCode(final String mobile, final String code) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{mobile, code}, this, patchRedirect, false, 4185)) {
                return (rx.Observable<User>) PatchProxy.accessDispatch(new Object[]{mobile, code}, this, patchRedirect, false, 4185);
            } else {
                return ObservableCombiners.loadWithPlugins((first, second) -> accountApi.serverLogin(mobile, code, first, second))
                        .onErrorResumeNext(error -> ErrorDialogFragment.resolveError(error, mobile, getActivity()))
                        // unless the server rejected the code, try again after 10 seconds
                        .onErrorResumeNext(error -> error instanceof ApiException ? rx.Observable.<User>error(error)
                                : rx.Observable.interval(10L, TimeUnit.SECONDS).take(1).flatMap(tick -> loginByMobileCode(mobile, code)));
            }

        }
    }

    /**
     * Builds an smsto: URI for the number and puts the code in the "sms_body" extra. Request code
     * 0 is what onActivityResult checks, and a Toast replaces the launch when no app handles the
     * intent.
     */
    public void openSmsApp(final String smsTo, final String smsBody) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{smsTo, smsBody}, this, patchRedirect, false, 4138)) {
            PatchProxy.accessDispatchVoid(new Object[]{smsTo, smsBody}, this, patchRedirect, false, 4138);
        } else {
            Uri dst = Uri.parse(String.format("smsto:%s", smsTo));
            Intent it = new Intent(Intent.ACTION_SENDTO, dst);
            it.putExtra("sms_body", smsBody);
            try {
                startActivityForResult(it, 0);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.passport_sms_app_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 4139)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 4139);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Any other result code leaves the current page in place, so the user can still move
            // on with the manual buttons.
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                Fragment fr = getChildFragmentManager().findFragmentById(R.id.container);
                // SmsSendFragment and SmsFailureFragment pass this check; with MobileCheckFragment
                // or SmsCodeCheckFragment in the container nothing happens.
                if (fr instanceof SmsRetryListener) {
                    ((SmsRetryListener) fr).goToCheckSms();
                }
            }

        }
    }


    /**
     * Shows why waiting failed and offers a resend through the parent's openSmsApp. Scene 0, set
     * for an ApiException, shows the code and number and hides the wait button; any other scene
     * shows the not-received text and lets the user wait again.
     */
    public static final class SmsFailureFragment extends Fragment implements SmsRetryListener {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3064)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 3064);
            } else {
                // Pushes false, as SmsCodeCheckFragment does, since this page still belongs to the
                // waiting stage.
                getStateSubject().onNext(false);
                return inflater.inflate(R.layout.passport_fragment_smsup_failure, container, false);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3065)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 3065);
            } else {
                super.onViewCreated(view, savedInstanceState);
                int scene = getArguments().getInt("scene");

                final String smsTo = getArguments().getString("serverMobile");
                final String smsBody = getArguments().getString("code");

                final TextView message = (TextView) view.findViewById(R.id.message);
                final TextView tips = (TextView) view.findViewById(R.id.tips);
                final View resend = view.findViewById(R.id.resend);

                // Resending reuses the parent's openSmsApp, so an OK result returns through
                // onActivityResult to this fragment's goToCheckSms.
                resend.setOnClickListener(v -> ((SmsVerifyFragment) getParentFragment()).openSmsApp(smsTo, smsBody));

                final View wait = view.findViewById(R.id.wait);
                if (scene == 0) {
                    message.setText(R.string.passport_sms_content_error);
                    tips.setText(getString(R.string.passport_sms_content_error_tip_format, smsBody, smsTo));
                    wait.setVisibility(View.GONE);
                } else {
                    message.setText(R.string.passport_server_donot_receive_sms);
                    tips.setText(R.string.passport_server_donot_receive_sms_tip);

                    wait.setOnClickListener(v -> goToCheckSms());
                }
            }
        }

        /**
         * The copied Bundle still holds "scene", which SmsCodeCheckFragment carries forward when a
         * later failure adds no scene of its own.
         */
        @Override
        public void goToCheckSms() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 3066)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 3066);
            } else {
                final Fragment fragment = new SmsCodeCheckFragment();
                Bundle args = new Bundle(getArguments());
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        }
    }


}

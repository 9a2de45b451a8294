package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.plugins.PluginCipher;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Holds the single logged-in user for the process, mirrors it to encrypted preferences, and drives
 * token refresh and the lock dialog through subjects. Every method first checks quickRedirect;
 * when it is set and PatchProxy.isSupport accepts the call, the dispatched result replaces the
 * body below.
 */
public class AccountPresenter {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Emitted on loginSubject. Two events are equal when their type and user compare equal through
     * PassportUtils.objectsEqual.
     */
    public static final class LoginEvent {
        public static ChangeQuickRedirect quickRedirect;
        public final LoginAction type;
        public final User user;

        public LoginEvent(LoginAction type, User user) {
            this.type = type;
            this.user = user;
        }

        @Override
        public final boolean equals(Object o) {
            return quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 3353)
                    ? (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 3353)
                    : o instanceof LoginEvent && PassportUtils.objectsEqual(((LoginEvent) o).type, type) &&
                            PassportUtils.objectsEqual(((LoginEvent) o).user, user);
        }
    }

    /**
     * Everything the lock dialog needs. The Activity is held weakly so a request waiting in
     * lockSubject does not keep a finished Activity alive. showLockDialog takes a separate branch
     * when the reference has been cleared.
     */
    public static final class LockRequest {
        final int code;
        final String message;
        final String username;
        final WeakReference<Activity> activity;

        public LockRequest(int code, String message, String username, Activity activity) {
            this.code = code;
            this.message = message;
            this.username = username;
            this.activity = new WeakReference<>(activity);
        }
    }

    public enum LoginAction {
        login, cancel, logout;

        public static ChangeQuickRedirect quickRedirect;
    }

    /**
     * Set only by the first presenter constructed, and always to an application context.
     */
    public static Context appContext = null;
    private static AccountPresenter sInstance;
    private final rx.subjects.b<WeakReference<Activity>> activitySubject = rx.subjects.b.h();
    final rx.subjects.b<LockRequest> lockSubject = rx.subjects.b.h();
    public final rx.c<String> lockResult =
            lockSubject.a(LockDialogFunc.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{this}, null, LockDialogFunc.quickRedirect, true, 3346)
                    ? (rx.functions.e) PatchProxy.accessDispatch(new Object[]{this}, null, LockDialogFunc.quickRedirect, true, 3346)
                    : new LockDialogFunc(this)).g()
                    .b(1)
                    .e(UnwrapNotificationFunc.instance());
    AccountApi accountApi;
    public final Context context;
    /**
     * volatile so a write on one thread is visible to readers on other threads without locking.
     */
    public volatile User currentUser;

    public final rx.subjects.b<LoginEvent> loginSubject = rx.subjects.b.h();
    /**
     * -1 means no login type is known. It is the initial value and also the default when
     * "loginType" is missing from storage.
     */
    public volatile int loginType = -1;
    /**
     * Once true, storage is never read again for this presenter, even if it held no user.
     */
    private volatile boolean userLoaded;

    rx.subjects.b<Object> refreshSubject = rx.subjects.b.h();
    rx.subjects.b<Object> userUpdateSubject = rx.subjects.b.h();

    /**
     * Keeps only the application context, so the singleton never retains an Activity passed to
     * getInstance.
     */
    private AccountPresenter(Context context) {
        this.context = context.getApplicationContext();
        if (appContext == null) {
            appContext = this.context;
        }
        RxUtils.combine(activitySubject, loginSubject).a(StartLoginAction.instance());

        RxUtils.combine(refreshSubject, userUpdateSubject).a(RefreshTokenAction.quickRedirect != null
                && PatchProxy.isSupport(new Object[]{this}, null, RefreshTokenAction.quickRedirect, true, 3489)
                ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{this}, null, RefreshTokenAction.quickRedirect, true, 3489)
                : new RefreshTokenAction(this));
    }

    /**
     * synchronized so concurrent first calls create only one presenter. The context passed to any
     * later call is ignored.
     */
    public static synchronized AccountPresenter getInstance(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 2557)) {
            return (AccountPresenter) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 2557);
        }
        if (sInstance == null) {
            sInstance = new AccountPresenter(context);
        }
        return sInstance;
    }

    public final boolean isLoggedIn() {
        return quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2560) ?
                ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2560)).booleanValue() :
                getUser() != null;
    }

    /**
     * Loads the stored user on first access and returns null when nobody is logged in.
     */
    public final User getUser() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2561)) {
            return (User) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2561);
        }
        ensureUserLoaded();
        return currentUser;
    }

    public final int getLoginType() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2566)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 2566)).intValue();
        }
        ensureUserLoaded();
        return loginType;
    }

    /**
     * Reads the stored user at most once. The read is skipped when login has already set
     * currentUser, because the in-memory user is newer than storage.
     */
    private void ensureUserLoaded() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 2567)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 2567);
            return;
        }
        if (!userLoaded) {
            if (currentUser == null) {
                Pair<User, Integer> pair = null;
                Context context = this.context;
                if (SsoStorage.quickRedirect != null
                        && PatchProxy.isSupport(new Object[]{context}, null, SsoStorage.quickRedirect, true, 4254)) {
                    pair = (Pair<User, Integer>) PatchProxy.accessDispatch(new Object[]{context}, null,
                            SsoStorage.quickRedirect, true, 4254);
                } else {
                    PluginCipher cipher = PluginManager.getInstance().getCipher();
                    SharedPreferences preferences = SsoStorage.getUserPreferences(context);
                    String string = preferences.getString("user", null);
                    // Stored user data is decrypted if already encrypted, otherwise it is re-stored encrypted
                    if (cipher.isEncrypted(string)) {
                        string = cipher.decrypt(string);
                    } else {
                        preferences.edit().putString("user", cipher.encrypt(string)).apply();
                    }
                    if (preferences.contains("user")) {
                        pair = new Pair<>(GsonProvider.getInstance().getGson().fromJson(string, User.class),
                                preferences.getInt("loginType", -1));
                    }
                }
                if (pair != null) {
                    currentUser = pair.first;
                    // loginType stays -1 if that key was never written.
                    loginType = pair.second;
                }
                // Posted to the main looper rather than run inline. It therefore runs on the main
                // thread after the current caller returns, even when getUser is called from
                // another thread.
                new Handler(Looper.getMainLooper()).post(RefreshRunnable.create(this));
            }
            // Set even when nothing was stored, so a logged-out state does not re-read preferences
            // on every call.
            userLoaded = true;
        }
    }

    /**
     * Uses login type 100 when the caller gives none.
     */
    public final void login(User user) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, quickRedirect, false, 2568)) {
            PatchProxy.accessDispatchVoid(new Object[]{user}, this, quickRedirect, false, 2568);
        } else {
            login(user, 100);
        }
    }

    /**
     * Steps run in this order: memory, then the encrypted "user" entry and "loginType", then the
     * SSO token, and only then the login event. Subscribers that read preferences therefore
     * already see the new user, since apply() updates the in-memory preferences at once and writes
     * to disk later.
     */
    public final void login(User user, int type) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{user, new Integer(type)}, this, quickRedirect, false, 2569)) {
            PatchProxy.accessDispatchVoid(new Object[]{user, new Integer(type)}, this, quickRedirect, false, 2569);
        } else {
            // Null is rejected before any state changes, so a failed call leaves the previous user
            // in place.
            if (user == null) {
                throw new IllegalArgumentException("user cannot be null");
            }
            currentUser = user;
            loginType = type;
            Context context = this.context;
            if (SsoStorage.quickRedirect != null && PatchProxy.isSupport(new Object[]{context, user, new Integer(type)},
                    null, SsoStorage.quickRedirect, true, 4243)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, user, new Integer(type)}, null,
                        SsoStorage.quickRedirect, true, 4243);
            } else if (user != null) {
                if (SsoStorage.quickRedirect != null && PatchProxy.isSupport(new Object[]{context, user, new Integer(type)},
                        null, SsoStorage.quickRedirect, true, 4252)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context, user, new Integer(type)}, null,
                            SsoStorage.quickRedirect, true, 4252);
                } else {
                    PluginCipher cipher = PluginManager.getInstance().getCipher();
                    SsoStorage.getUserPreferences(context).edit()
                            .putString("user", cipher.encrypt(GsonProvider.getInstance().getGson().toJson(user)))
                            .putInt("loginType", type).apply();
                }
                SsoStorage.saveToken(context, user.token, user.id);
            }
            loginSubject.onNext(new LoginEvent(LoginAction.login, user));
        }
    }

    /**
     * Maps a dialog-result notification to true when either d() or b() holds; any other
     * notification gives false.
     */
    static Boolean isLoggedIn(rx.b notification) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2585)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2585)
                : Boolean.valueOf(notification.d() || notification.b());
    }

    static rx.c createLockDialogObservable(AccountPresenter presenter, LockRequest request) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{request}, presenter, quickRedirect, false, 2587)
                ? (rx.c) PatchProxy.accessDispatch(new Object[]{request}, presenter, quickRedirect, false, 2587)
                : rx.c.a(LockDialogOnSubscribe.quickRedirect != null
                && PatchProxy.isSupport(new Object[]{presenter, request}, null, LockDialogOnSubscribe.quickRedirect, true, 3651)
                ? (rx.c.a_2) PatchProxy.accessDispatch(new Object[]{presenter, request}, null,
                LockDialogOnSubscribe.quickRedirect, true, 3651)
                : new LockDialogOnSubscribe(presenter, request));
    }

    /**
     * Returns c as the lock result when d() holds. Otherwise it rethrows b_3 through
     * rx.exceptions.g.a, so the failure reaches the subscriber's error path.
     */
    static String unwrapNotification(rx.b notification) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2586)) {
            return (String) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2586);
        }
        if (!notification.d()) {
            throw rx.exceptions.g.a(notification.b_3);
        }
        return (String) notification.c;
    }

    /**
     * Does nothing once the Activity has been collected.
     */
    static void startLoginActivity(WeakReference reference) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{reference}, null, quickRedirect, true, 2584)) {
            PatchProxy.accessDispatchVoid(new Object[]{reference}, null, quickRedirect, true, 2584);
        } else {
            Activity activity = (Activity) reference.get();
            if (activity != null) {
                Intent intent = new Intent("com.meituan.android.intent.action.login");
                // Restricted to this app's package, so another app registering the same action is
                // never chosen.
                intent.setPackage(activity.getPackageName());
                // Skipped when nothing handles the action, which avoids an
                // ActivityNotFoundException from startActivity.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * The window is 2592000000 ms, which is 30 × 24 × 3600 × 1000.
     */
    static void refreshTokenIfNeeded(AccountPresenter presenter, Object ignored) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{ignored}, presenter, quickRedirect, false, 2583)) {
            PatchProxy.accessDispatchVoid(new Object[]{ignored}, presenter, quickRedirect, false, 2583);
        } else if (quickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, quickRedirect, false, 2563)) {
            PatchProxy.accessDispatchVoid(new Object[0], presenter, quickRedirect, false, 2563);
        } else if (System.currentTimeMillis() - SsoStorage.getLastUpdateTime(presenter.context) >= 2592000000L) {
            // The token is refreshed at most once every 30 days
            if (presenter.accountApi == null) {
                // Created on first use and reused afterwards.
                presenter.accountApi = PluginManager.getInstance().getApiFactory().create(AccountApi.class);
            }
            Context context = presenter.context;
            if (SsoStorage.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{context}, null, SsoStorage.quickRedirect, true, 4250)) {
                PatchProxy.accessDispatchVoid(new Object[]{context}, null, SsoStorage.quickRedirect, true, 4250);
            } else {
                // The timestamp is written before the request starts, so a failed or slow refresh
                // is not retried until the window passes again.
                SsoStorage.getPassportPreferences(context).edit()
                        .putLong("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
            }
            rx.c results = PluginManager.getInstance().getFingerprintProvider().getFingerprint()
                    .d(RefreshTokenFunc.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, RefreshTokenFunc.quickRedirect, true, 3946)
                    ? (rx.functions.e) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    RefreshTokenFunc.quickRedirect, true, 3946)
                    : new RefreshTokenFunc(presenter)).f().g();
            // Results that pass ErrorNotificationFilter go to RefreshFinishedAction. finishRefresh
            // ignores what the notification holds.
            results.c(ErrorNotificationFilter.instance())
                    .a(RefreshFinishedAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, RefreshFinishedAction.quickRedirect, true, 3782)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    RefreshFinishedAction.quickRedirect, true, 3782)
                    : new RefreshFinishedAction(presenter));
            // Only notifications where hasUser holds (d() true and c non-null) reach
            // Result.getToken. A token is dropped if currentUser became null meanwhile, so a
            // logout during the request is not undone.
            rx.c tokens = results.c(HasUserFunc.getInstance()).e(TokenValueFunc.getInstance()).e(TokenExtractor.getInstance())
                    .c(HasCurrentUserFilter.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, HasCurrentUserFilter.quickRedirect, true, 4175)
                    ? (rx.functions.e) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    HasCurrentUserFilter.quickRedirect, true, 4175)
                    : new HasCurrentUserFilter(presenter));
            // The token stream feeds two filtered subscribers: one ends in updateToken, the other
            // in syncSsoToken.
            tokens.c(NonEmptyTokenFilter.instance())
                    .a(UpdateTokenAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, UpdateTokenAction.quickRedirect, true, 3008)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    UpdateTokenAction.quickRedirect, true, 3008)
                    : new UpdateTokenAction(presenter));
            tokens.c(EmptyTokenFilter.instance())
                    .a(SyncSsoTokenAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, SyncSsoTokenAction.quickRedirect, true, 2363)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    SyncSsoTokenAction.quickRedirect, true, 2363)
                    : new SyncSsoTokenAction(presenter));
        }
    }

    /**
     * Sends the current user's token together with param. currentUser must be non-null when this
     * runs.
     */
    static rx.c requestTokenRefresh(AccountPresenter presenter, String param) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{param}, presenter, quickRedirect, false, 2580)
                ? (rx.c) PatchProxy.accessDispatch(new Object[]{param}, presenter, quickRedirect, false, 2580)
                : presenter.accountApi.refeshToken(presenter.currentUser.token, param);
    }

    /**
     * Emits on userUpdateSubject whatever the notification held.
     */
    static void finishRefresh(AccountPresenter presenter, rx.b notification) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, presenter, quickRedirect, false, 2579)) {
            PatchProxy.accessDispatchVoid(new Object[]{notification}, presenter, quickRedirect, false, 2579);
        } else {
            presenter.userUpdateSubject.onNext(null);
        }
    }

    static Boolean hasUser(rx.b notification) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, quickRedirect, true, 2578)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, quickRedirect, true, 2578)
                : Boolean.valueOf(notification.d() && notification.c != null);
    }

    /**
     * The token argument is ignored; only whether a user is still logged in matters.
     */
    static Boolean hasCurrentUser(AccountPresenter presenter, String token) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{token}, presenter, quickRedirect, false, 2577)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{token}, presenter, quickRedirect, false, 2577)
                : Boolean.valueOf(presenter.currentUser != null);
    }

    /**
     * Both null and "" count as empty.
     */
    static Boolean isNotEmpty(String token) {
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{token}, null, quickRedirect, true, 2576)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{token}, null, quickRedirect, true, 2576)
                : Boolean.valueOf(!TextUtils.isEmpty(token));
    }

    /**
     * Does nothing after logout. Otherwise the new token is written into the shared currentUser
     * object, so every holder of that User sees it, and is then persisted.
     */
    static void updateToken(AccountPresenter presenter, String token) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{token}, presenter, quickRedirect, false, 2564)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, presenter, quickRedirect, false, 2564);
        } else if (presenter.currentUser != null) {
            presenter.currentUser.token = token;
            Context context = presenter.context;
            User user = presenter.currentUser;
            if (SsoStorage.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4247)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4247);
            } else {
                if (SsoStorage.quickRedirect != null
                        && PatchProxy.isSupport(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4253)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4253);
                } else {
                    PluginCipher cipher = PluginManager.getInstance().getCipher();
                    SsoStorage.getUserPreferences(context).edit()
                            .putString("user", cipher.encrypt(GsonProvider.getInstance().getGson().toJson(user))).apply();
                }
                if (SsoStorage.quickRedirect != null
                        && PatchProxy.isSupport(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4248)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4248);
                } else {
                    PluginCipher cipher = PluginManager.getInstance().getCipher();
                    SharedPreferences preferences = SsoStorage.getPassportPreferences(context);
                    // contains() is checked first because getLong's default of 0 would otherwise
                    // match a user whose id is 0. For a matching id only the token and timestamp
                    // are rewritten; a different stored id is replaced through saveToken.
                    if (preferences.contains("KEY_PASSPORT_USER_ID")
                            && preferences.getLong("KEY_PASSPORT_USER_ID", 0L) == user.id) {
                        preferences.edit().putString("KEY_PASSPORT_USER_TOKEN", cipher.encrypt(user.token))
                                .putLong("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
                    } else {
                        SsoStorage.saveToken(context, user.token, user.id);
                    }
                }
            }
            presenter.userUpdateSubject.onNext(null);
        }
    }

    /**
     * Seeds SSO storage from currentUser only when it was never written, meaning no update time
     * (0) and no token. Existing entries are left as they are.
     */
    static void syncSsoToken(AccountPresenter presenter, String token) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{token}, presenter, quickRedirect, false, 2575)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, presenter, quickRedirect, false, 2575);
        } else if (quickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, quickRedirect, false, 2565)) {
            PatchProxy.accessDispatchVoid(new Object[0], presenter, quickRedirect, false, 2565);
        } else {
            if (SsoStorage.getLastUpdateTime(presenter.context) == 0L && SsoStorage.getToken(presenter.context) == null) {
                SsoStorage.saveToken(presenter.context, presenter.currentUser.token, presenter.currentUser.id);
            }
            presenter.userUpdateSubject.onNext(null);
        }
    }

    /**
     * Ignored while logged out, so no refresh starts without a token to send.
     */
    static void requestRefresh(AccountPresenter presenter) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, quickRedirect, false, 2562)) {
            PatchProxy.accessDispatchVoid(new Object[0], presenter, quickRedirect, false, 2562);
        } else if (presenter.currentUser != null) {
            presenter.refreshSubject.onNext(new Object());
        }
    }

    /**
     * Subscribes the caller to lockResult first, then pushes the request.
     */
    static void subscribeLockResult(AccountPresenter presenter, LockRequest request, rx.i subscriber) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{request, subscriber}, presenter, quickRedirect, false, 2574)) {
            PatchProxy.accessDispatchVoid(new Object[]{request, subscriber}, presenter, quickRedirect, false, 2574);
        } else {
            rx.c<String> lockResult = presenter.lockResult;
            rx.functions.b onNext = LockNextAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, LockNextAction.quickRedirect, true, 3868)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    LockNextAction.quickRedirect, true, 3868)
                    : new LockNextAction(subscriber);
            rx.functions.b onError = LockErrorAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, LockErrorAction.quickRedirect, true, 3036)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    LockErrorAction.quickRedirect, true, 3036)
                    : new LockErrorAction(subscriber);
            // Registered before the onNext below, so the subscription is already attached when
            // this request's result comes through. Adding it to subscriber ends it when the caller
            // unsubscribes.
            subscriber.add(lockResult.a(onNext, onError,
                    LockCompleteAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, LockCompleteAction.quickRedirect, true, 3483)
                    ? (rx.functions.a_2) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    LockCompleteAction.quickRedirect, true, 3483)
                    : new LockCompleteAction(subscriber)));
            presenter.lockSubject.onNext(request);
        }
    }

    /**
     * Shows UserLockDialogFragment for the request and forwards its mapped result to subscriber.
     */
    static void showLockDialog(AccountPresenter presenter, LockRequest request, rx.i subscriber) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{request, subscriber}, presenter, quickRedirect, false, 2588)) {
            PatchProxy.accessDispatchVoid(new Object[]{request, subscriber}, presenter, quickRedirect, false, 2588);
        } else {
            rx.c dialogResult;
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{request}, presenter, quickRedirect, false, 2556)) {
                dialogResult = (rx.c) PatchProxy.accessDispatch(new Object[]{request}, presenter, quickRedirect, false, 2556);
            } else {
                Activity activity = request.activity.get();
                if (activity == null) {
                    // The Activity was already collected, so no dialog is shown.
                    dialogResult = rx.c.b();
                } else if (!(activity instanceof FragmentActivity)) {
                    // The dialog needs getSupportFragmentManager, so other Activities get an error
                    // notification instead of a crash.
                    dialogResult = rx.c.a(rx.b.a(new IllegalArgumentException("Activity not an instance of FragmentActivity")));
                } else {
                    UserLockDialogFragment dialog = new UserLockDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", request.username);
                    bundle.putInt("code", request.code);
                    bundle.putString("message", request.message);
                    dialog.setArguments(bundle);
                    ((FragmentActivity) activity).getSupportFragmentManager().a().a(dialog, "userlock").c();
                    // The dialog's result notifications are mapped to Boolean by IsLoggedInFunc.
                    dialogResult = dialog.resultSubject.f().c(IsLoggedInFunc.getInstance());
                }
            }
            rx.functions.b onNext = DialogNextAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, DialogNextAction.quickRedirect, true, 2425)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    DialogNextAction.quickRedirect, true, 2425)
                    : new DialogNextAction(subscriber);
            rx.functions.b onError = DialogErrorAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, DialogErrorAction.quickRedirect, true, 3942)
                    ? (rx.functions.b) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    DialogErrorAction.quickRedirect, true, 3942)
                    : new DialogErrorAction(subscriber);
            // Added to subscriber, so unsubscribing the caller also drops the dialog-result
            // subscription.
            subscriber.add(dialogResult.a(onNext, onError,
                    DialogCompleteAction.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, DialogCompleteAction.quickRedirect, true, 2408)
                    ? (rx.functions.a_2) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    DialogCompleteAction.quickRedirect, true, 2408)
                    : new DialogCompleteAction(subscriber)));
        }
    }
}

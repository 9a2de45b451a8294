/*
 * Every read of the user goes through ensureUserLoaded, which loads storage once and then posts
 * RefreshRunnable to the main looper. setUser writes memory, then storage, then emits on
 * loginEvents. A token refresh runs only when the stored update time is at least thirty days old,
 * and it fans one shared, materialized request out to filtered subscribers that end in the static
 * helpers. Lock requests are queued through lockSubject and concatMap, so one is handled at a
 * time, and callers get the answer from lockResult.
 */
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
import com.meituan.passport.dialogs.ErrorDialogFragment;
import com.meituan.passport.plugins.PluginCipher;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Holds the single logged-in user for the process, mirrors it to encrypted preferences, and drives
 * token refresh and the lock dialog through subjects. Every method first checks changeQuickRedirect;
 * when it is set and PatchProxy.isSupport accepts the call, the dispatched result replaces the
 * body below.
 */
public class UserManager {
    /**
     * Checked at the top of every instance and static method; while it is null, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Emitted on loginEvents. Two events are equal when their type and user compare equal through
     * PassportUtils.objectsEqual.
     */
    public static final class LoginEvent {
        /**
         * Separate from the outer class's field, so LoginEvent.equals is redirected independently.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public final LoginAction type;
        public final User user;

        public LoginEvent(LoginAction type, User user) {
            this.type = type;
            this.user = user;
        }

        @Override
        public final boolean equals(Object o) {
            // Example: two login events whose users PassportUtils.objectsEqual reports equal
            // compare equal even when they are different objects; a logout event and a login event
            // for the same user do not.
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 3353)
                    ? (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 3353)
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
        /**
         * code, message and username become the dialog's arguments in showLockDialog.
         */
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

    /**
     * The kinds of event carried on loginEvents; setUser always emits login.
     */
    public enum LoginAction {
        login, cancel, logout;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Set only by the first presenter constructed, and always to an application context.
     */
    public static Context appContext = null;
    /**
     * Assigned only inside the synchronized getInstance, once, and never cleared.
     */
    private static UserManager sInstance;
    /**
     * Combined with loginEvents in the constructor and handed to WeakRefAction; it carries
     * WeakReferences, so queued items do not keep Activities alive.
     */
    private final rx.subjects.PublishSubject<WeakReference<Activity>> activitySubject = rx.subjects.PublishSubject.create();
    /**
     * The source of lockResult, where every LockRequest pushed here is mapped by ConfigMapFunc. A
     * request pushed while lockResult has no subscriber is dropped, since share() is then
     * disconnected and a PublishSubject keeps nothing.
     */
    final rx.subjects.PublishSubject<LockRequest> lockSubject = rx.subjects.PublishSubject.create();
    /**
     * lockSubject must stay declared above this field: field initializers run in textual order, so
     * it would still be null here otherwise. concatMap subscribes to one mapped request at a time,
     * so a second request waits until the first one's observable completes. share() gives all
     * subscribers one upstream subscription, and take(1) ends each subscriber after the first
     * result that reaches it.
     */
    public final rx.Observable<String> lockResult =
            lockSubject.concatMap(ConfigMapFunc.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{this}, null, ConfigMapFunc.changeQuickRedirect, true, 3346)
                    ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{this}, null, ConfigMapFunc.changeQuickRedirect, true, 3346)
                    : new ConfigMapFunc(this)).share()
                    .take(1)
                    .map(ResultExtractFunc.instance());
    /**
     * Created lazily in refreshTokenIfNeeded and null until the first refresh that passes the time
     * check; requestTokenRefresh depends on it being set.
     */
    AccountApi accountApi;
    public final Context context;
    /**
     * volatile so a write on one thread is visible to readers on other threads without locking.
     */
    public volatile User currentUser;

    /**
     * Emits synchronously on the thread that calls setUser; the constructor combines it with
     * activitySubject.
     */
    public final rx.subjects.PublishSubject<LoginEvent> loginEvents = rx.subjects.PublishSubject.create();
    /**
     * -1 means no login type is known. It is the initial value and also the default when
     * "loginType" is missing from storage.
     */
    public volatile int loginType = -1;
    /**
     * LoginActivity writes -1 here when the login screen is left with back, before the cancel event.
     */
    public volatile int resultCode;
    /**
     * Once true, storage is never read again for this presenter, even if it held no user.
     */
    private volatile boolean userLoaded;

    /**
     * requestRefresh emits a new Object here when a user is logged in; it reaches ObjectAction
     * together with userUpdateSubject through ObservableCombiners.combineObservables.
     */
    rx.subjects.PublishSubject<Object> refreshSubject = rx.subjects.PublishSubject.create();
    /**
     * finishRefresh, updateToken and syncSsoToken emit null here; RxJava 1 subjects accept null
     * items, so null serves as a bare signal.
     */
    rx.subjects.PublishSubject<Object> userUpdateSubject = rx.subjects.PublishSubject.create();

    /**
     * Keeps only the application context, so the singleton never retains an Activity passed to
     * getInstance.
     */
    private UserManager(Context context) {
        // A null context throws here, so the first getInstance call must pass a real one.
        this.context = context.getApplicationContext();
        if (appContext == null) {
            appContext = this.context;
        }
        // Field initializers have already run, so both subjects exist here. The returned
        // Subscriptions are not kept and stay active for as long as the subjects live.
        ObservableCombiners.combineObservables(activitySubject, loginEvents).subscribe(WeakRefAction.instance());

        // The ObjectAction redirect check runs only once, here, so a redirect installed after
        // construction does not replace this subscriber.
        ObservableCombiners.combineObservables(refreshSubject, userUpdateSubject).subscribe(ObjectAction.changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{this}, null, ObjectAction.changeQuickRedirect, true, 3489)
                ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{this}, null, ObjectAction.changeQuickRedirect, true, 3489)
                : new ObjectAction(this));
    }

    /**
     * synchronized so concurrent first calls create only one presenter. The context passed to any
     * later call is ignored.
     */
    public static synchronized UserManager getInstance(Context context) {
        // Checked inside the synchronized method, so a redirected result is also produced under
        // the class lock.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 2557)) {
            return (UserManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 2557);
        }
        if (sInstance == null) {
            sInstance = new UserManager(context);
        }
        return sInstance;
    }

    public final boolean isLoggedIn() {
        // Goes through getUser, so the first call may read storage and post RefreshRunnable.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2560) ?
                ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2560)).booleanValue() :
                getUser() != null;
    }

    /**
     * Loads the stored user on first access and returns null when nobody is logged in.
     */
    public final User getUser() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2561)) {
            return (User) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2561);
        }
        ensureUserLoaded();
        // currentUser is volatile, so a user set by setUser on another thread is visible here as
        // soon as it is written.
        return currentUser;
    }

    public final int getLoginType() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2566)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2566)).intValue();
        }
        // Like getUser, it loads first, so a stored type replaces the initial -1.
        ensureUserLoaded();
        return loginType;
    }

    /**
     * Reads the stored user at most once. The read is skipped when login has already set
     * currentUser, because the in-memory user is newer than storage.
     */
    private void ensureUserLoaded() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2567)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2567);
            return;
        }
        if (!userLoaded) {
            // When setUser ran first, storage is skipped and RefreshRunnable is not posted.
            if (currentUser == null) {
                Pair<User, Integer> pair = null;
                Context context = this.context;
                // The storage read goes through SsoStorage.quickRedirect the same way; a
                // redirected result must be a Pair of user and login type, as the cast assumes.
                if (SsoStorage.quickRedirect != null
                        && PatchProxy.isSupport(new Object[]{context}, null, SsoStorage.quickRedirect, true, 4254)) {
                    pair = (Pair<User, Integer>) PatchProxy.accessDispatch(new Object[]{context}, null,
                            SsoStorage.quickRedirect, true, 4254);
                } else {
                    // The cipher comes from PluginManager and the preferences from SsoStorage; the
                    // entry holds a User's JSON, as setUser writes it.
                    PluginCipher cipher = PluginManager.getInstance().getCipher();
                    SharedPreferences preferences = SsoStorage.getUserPreferences(context);
                    String string = preferences.getString("user", null);
                    // Stored user data is decrypted if already encrypted, otherwise it is re-stored encrypted
                    if (cipher.isEncrypted(string)) {
                        string = cipher.decrypt(string);
                    } else {
                        preferences.edit().putString("user", cipher.encrypt(string)).apply();
                    }
                    // The JSON is parsed into a User only when the "user" key exists.
                    if (preferences.contains("user")) {
                        pair = new Pair<>(GsonHolder.getInstance().getGson().fromJson(string, User.class),
                                preferences.getInt("loginType", -1));
                    }
                }
                // A null pair leaves currentUser null and loginType unchanged.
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
    public final void setUser(User user) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, 2568)) {
            PatchProxy.accessDispatchVoid(new Object[]{user}, this, changeQuickRedirect, false, 2568);
        } else {
            // A user set this way is stored with type 100, replacing any earlier type.
            setUser(user, 100);
        }
    }

    /**
     * Steps run in this order: memory, then the encrypted "user" entry and "loginType", then the
     * SSO token, and only then the login event. Subscribers that read preferences therefore
     * already see the new user, since apply() updates the in-memory preferences at once and writes
     * to disk later.
     */
    public final void setUser(User user, int type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user, new Integer(type)}, this, changeQuickRedirect, false, 2569)) {
            PatchProxy.accessDispatchVoid(new Object[]{user, new Integer(type)}, this, changeQuickRedirect, false, 2569);
        } else {
            // Null is rejected before any state changes, so a failed call leaves the previous user
            // in place.
            if (user == null) {
                throw new IllegalArgumentException("user cannot be null");
            }
            // Memory is updated before storage, so getUser on another thread sees the new user
            // even while the write is in progress.
            currentUser = user;
            loginType = type;
            Context context = this.context;
            // SsoStorage.quickRedirect is checked at two levels: the outer check can replace both
            // the preference write and saveToken, the inner one only the preference write.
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
                    // The User is serialised to JSON with the shared Gson and encrypted before
                    // storage, the same form ensureUserLoaded decrypts and parses back; apply
                    // writes to disk later.
                    SsoStorage.getUserPreferences(context).edit()
                            .putString("user", cipher.encrypt(GsonHolder.getInstance().getGson().toJson(user)))
                            .putInt("loginType", type).apply();
                }
                // Runs outside the inner redirect, so it is skipped only when the outer redirect
                // applies.
                SsoStorage.saveToken(context, user.token, user.id);
            }
            // Emitted on every call, even when the same user is set again. PublishSubject delivers
            // it synchronously to current subscribers before setUser returns; subscribers added
            // later never see it.
            loginEvents.onNext(new LoginEvent(LoginAction.login, user));
        }
    }

    /**
     * Maps a dialog-result notification to true when either d() or b() holds; any other
     * notification gives false.
     */
    static Boolean isLoggedIn(rx.Notification notification) {
        // In the body, onNext and onError notifications give true and onCompleted gives false; for
        // a materialized stream of one value then completion, that is true then false.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 2585)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 2585)
                : Boolean.valueOf(notification.isOnNext() || notification.isOnError());
    }

    static rx.Observable createLockDialogObservable(UserManager presenter, LockRequest request) {
        // Nothing happens until subscription: Observable.create runs a TypedSubscribeAction built
        // from this presenter and request afresh for each subscriber.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, presenter, changeQuickRedirect, false, 2587)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{request}, presenter, changeQuickRedirect, false, 2587)
                : rx.Observable.create(TypedSubscribeAction.changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{presenter, request}, null, TypedSubscribeAction.changeQuickRedirect, true, 3651)
                ? (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{presenter, request}, null,
                TypedSubscribeAction.changeQuickRedirect, true, 3651)
                : new TypedSubscribeAction(presenter, request));
    }

    /**
     * Returns c as the lock result when d() holds. Otherwise it rethrows b_3 through
     * rx.exceptions.g.a, so the failure reaches the subscriber's error path.
     */
    static String unwrapNotification(rx.Notification notification) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 2586)) {
            return (String) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 2586);
        }
        // Exceptions.propagate rethrows a RuntimeException or Error as is and wraps any other
        // Throwable in a RuntimeException.
        if (!notification.isOnNext()) {
            throw rx.exceptions.Exceptions.propagate(notification.getThrowable());
        }
        // The value is cast to String, so only String-valued notifications may reach this method.
        return (String) notification.getValue();
    }

    /**
     * Does nothing once the Activity has been collected.
     */
    static void startLoginActivity(WeakReference reference) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{reference}, null, changeQuickRedirect, true, 2584)) {
            PatchProxy.accessDispatchVoid(new Object[]{reference}, null, changeQuickRedirect, true, 2584);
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
                    // Started from the Activity itself, so no NEW_TASK flag is needed.
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * The window is 2592000000 ms, which is 30 × 24 × 3600 × 1000.
     */
    static void refreshTokenIfNeeded(UserManager presenter, Object ignored) {
        // Example: a last update ten days ago is 864000000 ms, below 2592000000, so nothing runs,
        // while a stored time of 0 gives a difference far above it, so the refresh runs. A clock
        // set back before the stored time gives a negative difference and no refresh.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ignored}, presenter, changeQuickRedirect, false, 2583)) {
            PatchProxy.accessDispatchVoid(new Object[]{ignored}, presenter, changeQuickRedirect, false, 2583);
        } else if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, changeQuickRedirect, false, 2563)) {
            PatchProxy.accessDispatchVoid(new Object[0], presenter, changeQuickRedirect, false, 2563);
        } else if (System.currentTimeMillis() - SsoStorage.getLastUpdateTime(presenter.context) >= 2592000000L) {
            // The token is refreshed at most once every 30 days
            if (presenter.accountApi == null) {
                // Created on first use and reused afterwards.
                presenter.accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
            }
            // The timestamp write also goes through SsoStorage.quickRedirect; when it is
            // redirected, recording the time is left to the dispatched call.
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
            // flatMap replaces each fingerprint value with the observable from StringFunc built on
            // this presenter. materialize turns values, the error and completion into Notification
            // items, so a failed request reaches the filters below as an item instead of ending
            // them with onError. share() multicasts one upstream run to the subscribers attached
            // while it runs.
            rx.Observable results = PluginManager.getInstance().getFingerPrintProvider().getFingerPrintObservable()
                    .flatMap(StringFunc.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, StringFunc.changeQuickRedirect, true, 3946)
                    ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    StringFunc.changeQuickRedirect, true, 3946)
                    : new StringFunc(presenter)).materialize().share();
            // Results that pass ErrorNotificationFilter go to RefreshFinishedAction. finishRefresh
            // ignores what the notification holds.
            results.filter(BoolResultFunc.instance())
                    .subscribe(ResultAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, ResultAction.changeQuickRedirect, true, 3782)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    ResultAction.changeQuickRedirect, true, 3782)
                    : new ResultAction(presenter));
            // Only notifications where hasUser holds (d() true and c non-null) reach
            // Result.getToken. A token is dropped if currentUser became null meanwhile, so a
            // logout during the request is not undone.
            rx.Observable tokens = results.filter(HasUserFunc.getInstance()).map(TokenValueFunc.getInstance()).map(TokenExtractor.getInstance())
                    .filter(StringMapFunc.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, StringMapFunc.changeQuickRedirect, true, 4175)
                    ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    StringMapFunc.changeQuickRedirect, true, 4175)
                    : new StringMapFunc(presenter));
            // The token stream feeds two filtered subscribers: one ends in updateToken, the other
            // in syncSsoToken.
            tokens.filter(StringResolveFunc.instance())
                    .subscribe(StringAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, StringAction.changeQuickRedirect, true, 3008)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    StringAction.changeQuickRedirect, true, 3008)
                    : new StringAction(presenter));
            // tokens is not shared itself: each of the two subscriptions runs the filter and map
            // steps separately, but both start from the shared results.
            tokens.filter(IsEmptyFunc.instance())
                    .subscribe(StringUpdateAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{presenter}, null, StringUpdateAction.changeQuickRedirect, true, 2363)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null,
                    StringUpdateAction.changeQuickRedirect, true, 2363)
                    : new StringUpdateAction(presenter));
        }
    }

    /**
     * Sends the current user's token together with param. currentUser must be non-null when this
     * runs.
     */
    static rx.Observable requestTokenRefresh(UserManager presenter, String param) {
        // accountApi is created only in refreshTokenIfNeeded, so this can run only after that
        // method has set it.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{param}, presenter, changeQuickRedirect, false, 2580)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{param}, presenter, changeQuickRedirect, false, 2580)
                : presenter.accountApi.refeshToken(presenter.currentUser.token, param);
    }

    /**
     * Emits on userUpdateSubject whatever the notification held.
     */
    static void finishRefresh(UserManager presenter, rx.Notification notification) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, presenter, changeQuickRedirect, false, 2579)) {
            PatchProxy.accessDispatchVoid(new Object[]{notification}, presenter, changeQuickRedirect, false, 2579);
        } else {
            // The notification is never read; null is always emitted.
            presenter.userUpdateSubject.onNext(null);
        }
    }

    static Boolean hasUser(rx.Notification notification) {
        // True only for an onNext notification with a non-null value; errors, completion and null
        // values give false.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 2578)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 2578)
                : Boolean.valueOf(notification.isOnNext() && notification.getValue() != null);
    }

    /**
     * The token argument is ignored; only whether a user is still logged in matters.
     */
    static Boolean hasCurrentUser(UserManager presenter, String token) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, presenter, changeQuickRedirect, false, 2577)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{token}, presenter, changeQuickRedirect, false, 2577)
                : Boolean.valueOf(presenter.currentUser != null);
    }

    /**
     * Both null and "" count as empty.
     */
    static Boolean isNotEmpty(String token) {
        // Example: null and "" give false, while " " gives true because TextUtils.isEmpty does not
        // trim.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, null, changeQuickRedirect, true, 2576)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{token}, null, changeQuickRedirect, true, 2576)
                : Boolean.valueOf(!TextUtils.isEmpty(token));
    }

    /**
     * Does nothing after logout. Otherwise the new token is written into the shared currentUser
     * object, so every holder of that User sees it, and is then persisted.
     */
    static void updateToken(UserManager presenter, String token) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, presenter, changeQuickRedirect, false, 2564)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, presenter, changeQuickRedirect, false, 2564);
        } else if (presenter.currentUser != null) {
            // Mutates the User object itself rather than replacing currentUser, so a refresh emits
            // no login event.
            presenter.currentUser.token = token;
            Context context = presenter.context;
            User user = presenter.currentUser;
            // Storage goes through three redirect checks: one can replace both writes, and the
            // other two replace the user-entry write and the passport-preferences write
            // separately.
            if (SsoStorage.quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4247)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4247);
            } else {
                if (SsoStorage.quickRedirect != null
                        && PatchProxy.isSupport(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4253)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context, user}, null, SsoStorage.quickRedirect, true, 4253);
                } else {
                    PluginCipher cipher = PluginManager.getInstance().getCipher();
                    // Rewrites only the encrypted "user" entry; loginType keeps its stored value.
                    SsoStorage.getUserPreferences(context).edit()
                            .putString("user", cipher.encrypt(GsonHolder.getInstance().getGson().toJson(user))).apply();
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
                        // Example: a stored id of 42 and a user id of 42 rewrite just the
                        // encrypted token and KEY_PASSPORT_LAST_UPDATE_TIME, the same key
                        // refreshTokenIfNeeded writes before a request; a stored id of 7 goes to
                        // saveToken instead.
                        preferences.edit().putString("KEY_PASSPORT_USER_TOKEN", cipher.encrypt(user.token))
                                .putLong("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
                    } else {
                        SsoStorage.saveToken(context, user.token, user.id);
                    }
                }
            }
            // Emitted after both writes, so a subscriber that reads preferences sees the new
            // token.
            presenter.userUpdateSubject.onNext(null);
        }
    }

    /**
     * Seeds SSO storage from currentUser only when it was never written, meaning no update time
     * (0) and no token. Existing entries are left as they are.
     */
    static void syncSsoToken(UserManager presenter, String token) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, presenter, changeQuickRedirect, false, 2575)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, presenter, changeQuickRedirect, false, 2575);
        } else if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, changeQuickRedirect, false, 2565)) {
            PatchProxy.accessDispatchVoid(new Object[0], presenter, changeQuickRedirect, false, 2565);
        } else {
            // Example: a stored update time of 0 together with a null token means nothing was
            // saved yet, so the current user's token and id are written; if either value is
            // present, the write is skipped. The token argument is not used, and currentUser must
            // be non-null here.
            if (SsoStorage.getLastUpdateTime(presenter.context) == 0L && SsoStorage.getToken(presenter.context) == null) {
                SsoStorage.saveToken(presenter.context, presenter.currentUser.token, presenter.currentUser.id);
            }
            // Emitted whether or not the write happened.
            presenter.userUpdateSubject.onNext(null);
        }
    }

    /**
     * Ignored while logged out, so no refresh starts without a token to send.
     */
    static void requestRefresh(UserManager presenter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], presenter, changeQuickRedirect, false, 2562)) {
            PatchProxy.accessDispatchVoid(new Object[0], presenter, changeQuickRedirect, false, 2562);
        } else if (presenter.currentUser != null) {
            // A new Object is emitted each time; subscribers get a signal, not a value.
            presenter.refreshSubject.onNext(new Object());
        }
    }

    /**
     * Subscribes the caller to lockResult first, then pushes the request.
     */
    static void subscribeLockResult(UserManager presenter, LockRequest request, rx.Subscriber subscriber) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, subscriber}, presenter, changeQuickRedirect, false, 2574)) {
            PatchProxy.accessDispatchVoid(new Object[]{request, subscriber}, presenter, changeQuickRedirect, false, 2574);
        } else {
            rx.Observable<String> lockResult = presenter.lockResult;
            // Each of the three callbacks is built around the caller's subscriber.
            rx.functions.Action1 onNext = NextStringAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, NextStringAction.changeQuickRedirect, true, 3868)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    NextStringAction.changeQuickRedirect, true, 3868)
                    : new NextStringAction(subscriber);
            rx.functions.Action1 onError = ErrorAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, ErrorAction.changeQuickRedirect, true, 3036)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    ErrorAction.changeQuickRedirect, true, 3036)
                    : new ErrorAction(subscriber);
            // Registered before the onNext below, so the subscription is already attached when
            // this request's result comes through. Adding it to subscriber ends it when the caller
            // unsubscribes.
            subscriber.add(lockResult.subscribe(onNext, onError,
                    CompletedAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, CompletedAction.changeQuickRedirect, true, 3483)
                    ? (rx.functions.Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    CompletedAction.changeQuickRedirect, true, 3483)
                    : new CompletedAction(subscriber)));
            // Pushed only after the subscription exists. When lockResult had no other subscriber,
            // that subscription is what connected share() to lockSubject, so this request is not
            // dropped.
            presenter.lockSubject.onNext(request);
        }
    }

    /**
     * Shows ErrorDialogFragment for the request and forwards its mapped result to subscriber.
     */
    static void showLockDialog(UserManager presenter, LockRequest request, rx.Subscriber subscriber) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, subscriber}, presenter, changeQuickRedirect, false, 2588)) {
            PatchProxy.accessDispatchVoid(new Object[]{request, subscriber}, presenter, changeQuickRedirect, false, 2588);
        } else {
            rx.Observable dialogResult;
            // A second redirect check can supply the dialog observable, while the callbacks below
            // still run.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, presenter, changeQuickRedirect, false, 2556)) {
                dialogResult = (rx.Observable) PatchProxy.accessDispatch(new Object[]{request}, presenter, changeQuickRedirect, false, 2556);
            } else {
                Activity activity = request.activity.get();
                // get() is read once into a local, so the Activity cannot be collected between
                // these checks and the commit. With the Activity gone, the result is
                // Observable.empty(), which only completes; a non-FragmentActivity gets one error
                // Notification, emitted as a normal item rather than through onError.
                if (activity == null) {
                    // The Activity was already collected, so no dialog is shown.
                    dialogResult = rx.Observable.empty();
                } else if (!(activity instanceof FragmentActivity)) {
                    // The dialog needs getSupportFragmentManager, so other Activities get an error
                    // notification instead of a crash.
                    dialogResult = rx.Observable.just(rx.Notification.createOnError(new IllegalArgumentException("Activity not an instance of FragmentActivity")));
                } else {
                    ErrorDialogFragment dialog = new ErrorDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", request.username);
                    bundle.putInt("code", request.code);
                    bundle.putString("message", request.message);
                    // setArguments must come before the fragment is added, and the arguments are
                    // kept when it is recreated. commitAllowingStateLoss does not throw after
                    // onSaveInstanceState as commit would, but the dialog may then be lost if the
                    // Activity is restored.
                    dialog.setArguments(bundle);
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(dialog, "userlock").commitAllowingStateLoss();
                    // The dialog's result notifications are filtered to Boolean by IsLoggedInFunc.
                    dialogResult = dialog.resultObservable.materialize().filter(IsLoggedInFunc.getInstance());
                }
            }
            // Every non-empty branch delivers Notification objects, from materialize or from
            // Observable.just, so NextBoolAction receives Notifications rather than raw values.
            rx.functions.Action1 onNext = NextBoolAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, NextBoolAction.changeQuickRedirect, true, 2425)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    NextBoolAction.changeQuickRedirect, true, 2425)
                    : new NextBoolAction(subscriber);
            // ErrorReportAction and CompletedAction2 are likewise built around the caller's
            // subscriber.
            rx.functions.Action1 onError = ErrorReportAction.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, ErrorReportAction.changeQuickRedirect, true, 3942)
                    ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    ErrorReportAction.changeQuickRedirect, true, 3942)
                    : new ErrorReportAction(subscriber);
            // Added to subscriber, so unsubscribing the caller also drops the dialog-result
            // subscription.
            subscriber.add(dialogResult.subscribe(onNext, onError,
                    CompletedAction2.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, CompletedAction2.changeQuickRedirect, true, 2408)
                    ? (rx.functions.Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null,
                    CompletedAction2.changeQuickRedirect, true, 2408)
                    : new CompletedAction2(subscriber)));
        }
    }
}

/*
 * Shows an alert for a login error code and turns the user's answer into an RxJava result.
 * onCreateDialog picks the text and buttons from the "code" and "message" arguments. The buttons
 * feed resultSubject, either emitting the code and completing or failing with a
 * DialogMessageException carrying the message, and cancelling fails it too. resultObservable
 * flatMaps the emitted code through handleErrorCode, which starts the login action for 401, opens
 * a ResetPasswordDialog for 403 when a username is known, or dials the service phone for other
 * codes. The static resolveError, independent of any dialog, turns some API errors into an
 * account-lock and re-login chain.
 */
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.SubscribeAction;
import com.meituan.passport.ObservableCombiners;
import com.meituan.passport.R;
import com.meituan.passport.ResetPasswordDialog;
import com.meituan.passport.UserManager;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SsoStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;


public final class ErrorDialogFragment extends android.support.v4.app.DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A PublishSubject only passes items to subscribers present at that moment. resultObservable
     * must therefore be subscribed before a button can be pressed, or the code or error is lost.
     */
    final rx.subjects.PublishSubject<Integer> resultSubject = rx.subjects.PublishSubject.create();
    /**
     * flatMap forwards the inner Observable's items and errors. Because the subject completes
     * right after its single code, this stream ends when that inner Observable ends.
     */
    public final rx.Observable<String> resultObservable = resultSubject.flatMap(ErrorCodeFunc.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, ErrorCodeFunc.changeQuickRedirect, true, 2707) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{this}, null, ErrorCodeFunc.changeQuickRedirect, true, 2707) : new ErrorCodeFunc(this));

    /**
     * Ends the result stream with the server message, or with no message when the dialog is
     * cancelled.
     */
    public static final class DialogMessageException extends Exception {
        public DialogMessageException(String message) {
            super(message);
        }

        public DialogMessageException() {
        }
    }

    /**
     * Runs the action for the code the user confirmed and returns what resultObservable continues
     * with. The fragment must be attached, since this calls getActivity and getArguments.
     */
    private rx.Observable handleErrorCode(Integer errorCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorCode}, this, changeQuickRedirect, false, 2854)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{errorCode}, this, changeQuickRedirect, false, 2854);
        }
        switch (errorCode.intValue()) {
            case 401:
                // The intent is limited to this app's package and is started only when something
                // there resolves it, so a missing handler is skipped without notice. The result
                // then completes with no item.
                Intent intent = new Intent("com.meituan.android.intent.action.login");
                intent.setPackage(getActivity().getPackageName());
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(intent);
                }
                return rx.Observable.empty();
            case 403:
                // Without a username there is nothing to unlock, so the stream fails with the
                // "message" argument instead of opening the reset dialog.
                if (TextUtils.isEmpty(getArguments().getString("username"))) {
                    return rx.Observable.error(new DialogMessageException(getArguments().getString("message")));
                }
                ResetPasswordDialog resetPasswordDialog = new ResetPasswordDialog();
                // The reset dialog gets a copy of these arguments, so it sees the same username,
                // code and message.
                resetPasswordDialog.setArguments(new Bundle(getArguments()));
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().add(resetPasswordDialog, "unlock").commitAllowingStateLoss();
                // From here on the result follows the reset dialog's own observable.
                return resetPasswordDialog.observable;
            // Reached for any code other than 401 and 403. The 404 dialog has no button that emits
            // its code, so in practice this is the path of the phone-call button.
            default:
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2844)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2844);
                } else {
                    try {
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.passport_service_phone_uri)));
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent2);
                        Toast.makeText(getActivity(), R.string.passport_service_phone_time, Toast.LENGTH_LONG).show();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), R.string.passport_device_donot_support_phone_call, Toast.LENGTH_SHORT).show();
                    }
                }
                // Even after dialling, the caller's stream ends with an error carrying the
                // message.
                return rx.Observable.error(new DialogMessageException(getArguments().getString("message")));
        }
    }

    /**
     * Builds the alert once from the arguments, so each listener keeps the code and message read
     * here. Example: code 403 shows the locked-account text, a goto-unlock button that emits 403,
     * and a cancel button that errors with the message.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2842)) {
            alertDialog = (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2842);
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            int code = getArguments().getInt("code");
            String message = getArguments().getString("message");
            DialogInterface.OnClickListener codeClickListener = ErrorCodeClickListener.create(this, code);
            DialogInterface.OnClickListener messageClickListener = ErrorMessageClickListener.create(this, message);
            switch (code) {
                case 401:
                    // The positive button first logs the current user out, then emits 401 through
                    // the wrapped codeClickListener.
                    builder.setMessage(R.string.passport_token_invalid_please_relogin).setPositiveButton(R.string.passport_login, LogoutClickListener.create(this, codeClickListener)).setNegativeButton(R.string.passport_cancel, messageClickListener);
                    break;
                case 403:
                    builder.setMessage(R.string.passport_detect_account_anomaly_locked).setPositiveButton(R.string.passport_goto_unlock, codeClickListener).setNegativeButton(R.string.passport_cancel, messageClickListener);
                    break;
                case 404:
                    // 404 has only the acknowledge button, so no button emits the code and
                    // pressing it ends the result with the message as an error.
                    builder.setMessage(message).setNegativeButton(R.string.passport_known, messageClickListener);
                    break;
                default:
                    // Any other code shows the server message with a phone-call button, whose
                    // emitted code leads handleErrorCode to its default branch.
                    builder.setMessage(message).setPositiveButton(R.string.passport_phone_call, codeClickListener).setNegativeButton(R.string.passport_cancel, messageClickListener);
                    break;
            }
            alertDialog = builder.create();
        }
        return alertDialog;
    }

    /**
     * A cancel, such as a back press, ends the result with a message-less DialogMessageException,
     * so subscribers are not left waiting.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 2843)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 2843);
            return;
        }
        super.onCancel(dialog);
        resultSubject.onError(new DialogMessageException());
    }

    /**
     * Only an ApiException with code 402, 403, 404 or 405 and a non-empty username gets a recovery
     * chain; everything else comes back as an error Observable. A non-empty "username" in the
     * exception's JSON extra replaces the username passed in.
     */
    public static rx.Observable<User> resolveError(Throwable throwable, String username, FragmentActivity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable, username, activity}, null, changeQuickRedirect, true, 2846)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{throwable, username, activity}, null, changeQuickRedirect, true, 2846);
        }
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (Arrays.asList(new Integer[]{Integer.valueOf(404), Integer.valueOf(403), Integer.valueOf(402), Integer.valueOf(405)}).contains(Integer.valueOf(apiException.code))) {
                if (!TextUtils.isEmpty(apiException.extra)) {
                    // extra must hold a JSON object; a parse failure or another JSON type throws
                    // out of this method.
                    JsonObject extraJson = new JsonParser().parse(apiException.extra).getAsJsonObject();
                    if (extraJson.has("username")) {
                        String name = extraJson.get("username").getAsString();
                        if (!TextUtils.isEmpty(name)) {
                            username = name;
                        }
                    }
                }
                // Example: code 403 with empty extra and a null username returns the original
                // throwable as an error.
                if (TextUtils.isEmpty(username)) {
                    return rx.Observable.error(throwable);
                }
                UserManager userManager = UserManager.getInstance(activity);
                AccountApi api = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
                int code = apiException.code;
                String message = apiException.getMessage();
                rx.Observable lockObservable;
                // Emits the username once the locked account has been handled.
                if (UserManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(code), message, username, activity}, userManager, UserManager.changeQuickRedirect, false, 2573)) {
                    lockObservable = (rx.Observable) PatchProxy.accessDispatch(new Object[]{new Integer(code), message, username, activity}, userManager, UserManager.changeQuickRedirect, false, 2573);
                } else {
                    // The lock step does nothing until subscribed. SubscribeAction runs this
                    // request with the UserManager on each subscription.
                    UserManager.LockRequest lockRequest = new UserManager.LockRequest(code, message, username, activity);
                    lockObservable = rx.Observable.create(SubscribeAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{userManager, lockRequest}, null, SubscribeAction.changeQuickRedirect, true, 3486) ? (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{userManager, lockRequest}, null, SubscribeAction.changeQuickRedirect, true, 3486) : new SubscribeAction(userManager, lockRequest));
                }
                // Each username the lock step emits starts a fresh login through AccountLoginFunc,
                // which goes through loadWithPlugins and then shareLogin.
                rx.Observable loginObservable = lockObservable.flatMap(AccountLoginFunc.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api}, null, AccountLoginFunc.changeQuickRedirect, true, 2828) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{api}, null, AccountLoginFunc.changeQuickRedirect, true, 2828) : new AccountLoginFunc(api));
                rx.Observable empty = rx.Observable.empty();
                // Errors of the login chain end in an empty sequence.
                return loginObservable.onErrorResumeNext(empty);
            }
        }
        // Non-API errors and other codes, 401 included, pass through unchanged.
        return rx.Observable.error(throwable);
    }

    /**
     * Emits the code and then completes, so resultObservable gets a single code per dialog; a
     * later press emits nothing more.
     */
    static void onClickErrorCode(ErrorDialogFragment fragment, int code, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(code), dialog, new Integer(which)}, fragment, changeQuickRedirect, false, 2853)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), dialog, new Integer(which)}, fragment, changeQuickRedirect, false, 2853);
        } else {
            fragment.resultSubject.onNext(code);
            fragment.resultSubject.onCompleted();
        }
    }

    /**
     * Used by the negative button of every dialog variant; subscribers receive the server message
     * as the exception text.
     */
    static void onClickErrorMessage(ErrorDialogFragment fragment, String message, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message, dialog, new Integer(which)}, fragment, changeQuickRedirect, false, 2852)) {
            PatchProxy.accessDispatchVoid(new Object[]{message, dialog, new Integer(which)}, fragment, changeQuickRedirect, false, 2852);
        } else {
            fragment.resultSubject.onError(new DialogMessageException(message));
        }
    }

    /**
     * Logs the current user out if one is logged in, then calls the wrapped listener with the same
     * dialog and button. The delegate runs even when nobody was logged in or when PatchProxy takes
     * the logout step.
     */
    static void onClickLogout(ErrorDialogFragment fragment, DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener, dialog, new Integer(which)}, fragment, changeQuickRedirect, false, 2851)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener, dialog, new Integer(which)}, fragment, changeQuickRedirect, false, 2851);
        } else {
            UserManager userManager = UserManager.getInstance(fragment.getActivity());
            if (UserManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], userManager, UserManager.changeQuickRedirect, false, 2572)) {
                PatchProxy.accessDispatchVoid(new Object[0], userManager, UserManager.changeQuickRedirect, false, 2572);
            } else if (userManager.isLoggedIn()) {
                // Log out: drop the cached user, clear the stored login data and notify listeners.
                userManager.loginType = -1;
                userManager.currentUser = null;
                Context context = userManager.context;
                // apply updates the preferences in memory at once and writes them to disk later,
                // so a read right after already sees the keys gone.
                if (SsoStorage.quickRedirect != null
                        && PatchProxy.isSupport(new Object[]{context}, null, SsoStorage.quickRedirect, true, 4245)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context}, null, SsoStorage.quickRedirect, true, 4245);
                } else {
                    SsoStorage.getUserPreferences(context).edit().remove("user").remove("loginType").apply();
                    SsoStorage.getSsoPreferences(context).edit().remove("KEY_PASSPORT_LAST_UPDATE_TIME")
                            .remove("KEY_PASSPORT_USER_TOKEN").remove("KEY_PASSPORT_USER_ID")
                            .remove("KEY_PASSPORT_USER_APPNAME").apply();
                }
                // Subscribers to loginEvents hear of the logout only after the storage has been
                // cleared.
                userManager.loginEvents.onNext(new UserManager.LoginEvent(UserManager.LoginAction.logout, null));
            }
            listener.onClick(dialog, which);
        }
    }

    /**
     * ObservableCombiners.loadWithPlugins gets a Func2 that, once called with two strings, runs
     * shareLogin for this username.
     */
    static rx.Observable loadWithPlugins(AccountApi api, String username) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, username}, null, changeQuickRedirect, true, 2847) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{api, username}, null, changeQuickRedirect, true, 2847) : ObservableCombiners.loadWithPlugins(ShareLoginFunc.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, username}, null, ShareLoginFunc.changeQuickRedirect, true, 2822) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{api, username}, null, ShareLoginFunc.changeQuickRedirect, true, 2822) : new ShareLoginFunc(api, username));
    }

    /**
     * Direct call to the account API with the username and the two values supplied by the
     * combiner.
     */
    static rx.Observable shareLogin(AccountApi api, String username, String first, String second) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{api, username, first, second}, null, changeQuickRedirect, true, 2848) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{api, username, first, second}, null, changeQuickRedirect, true, 2848) : api.shareLogin(username, first, second);
    }

    /**
     * Static entry point that lets ErrorCodeFunc reach the private handleErrorCode.
     */
    static rx.Observable resolveErrorCode(ErrorDialogFragment fragment, Integer errorCode) {
        return fragment.handleErrorCode(errorCode);
    }
}

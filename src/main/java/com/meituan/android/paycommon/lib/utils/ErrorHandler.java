/*
 * handleException is the entry point. Its level-2 branch goes through showErrorMessage to
 * returnToActivity, which reopens the target screen with EXTRA_FINISH set, and the target later
 * reads that flag through shouldFinish. All feedback is drawn by ToastUtils.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;

/**
 * Shows a failed pay request to the user by the error's level: level 2 is a dialog after which
 * the flow returns to the given screen, level 3 a dialog, any other a toast; an exception that
 * is no server error shows "try again later".
 */
public final class ErrorHandler {

    /** The extra that asks the screen returned to (brought back to the top) to close itself. */
    private static final String EXTRA_FINISH = "pay_error_finish";

    private ErrorHandler() {
    }

    public static void handleException(Activity activity, Exception e, Class<? extends Activity> returnTo) {
        // A null activity or exception is ignored, so callers may pass results straight through.
        if (activity == null || e == null) {
            return;
        }
        if (e instanceof ErrorResponseException) {
            ErrorResponseException error = (ErrorResponseException) e;
            // Example: levels 1 or 4 fall to default and show a toast; only 2 and 3 open dialogs.
            switch (error.level) {
                case 2:
                    showErrorMessage(activity, error.getMessage(), returnTo);
                    break;
                case 3:
                    // Passes no listener, so OK just closes the dialog and the user stays on this
                    // screen.
                    ToastUtils.showDialog(activity, "", error.getMessage(), 0, null);
                    break;
                default:
                    ToastUtils.showToast(activity, error.getMessage());
                    break;
            }
        } else {
            // Every exception that is not an ErrorResponseException gets the same fixed string
            // resource.
            ToastUtils.showToast(activity, activity.getString(R.string.paycommon__error_msg_load_later));
        }
    }

    /** A dialog with the message; its OK returns to the given screen. */
    public static void showErrorMessage(final Activity activity, String message, final Class<? extends Activity> returnTo) {
        ToastUtils.showDialog(activity, "", message, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Returning happens only from this OK, and ToastUtils makes the dialog
                // non-cancelable, so back or an outside tap cannot skip it.
                returnToActivity(activity, returnTo);
            }
        });
    }

    /**
     * Closes the screens above the given one and asks it to close too ({@link #shouldFinish});
     * without a screen to return to, only this one closes.
     */
    public static void returnToActivity(Activity activity, Class<? extends Activity> returnTo) {
        // With no target, or the current class as target, this screen just finishes and no intent
        // is sent.
        if (returnTo == null || returnTo == activity.getClass()) {
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, returnTo);
        // CLEAR_TOP finishes the screens above an existing instance of returnTo in the task, and
        // SINGLE_TOP hands the intent to that instance's onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The target has to call shouldFinish on the intent it receives and finish itself; nothing
        // here does that for it.
        intent.putExtra(EXTRA_FINISH, true);
        activity.startActivity(intent);
    }

    public static boolean shouldFinish(Intent intent) {
        // A null intent, or one without the extra, gives false.
        return intent != null && intent.getBooleanExtra(EXTRA_FINISH, false);
    }
}

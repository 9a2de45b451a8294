/*
 * The toast overloads fold into one that resolves the text and picks a duration. The short
 * showDialog fills in the OK label from resources and passes null cancel parts to the full,
 * builder-based version.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paycommon.lib.R;

/**
 * Toasts and message dialogs of the pay screens. A toast message is a string resource id
 * (Integer) or a text.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, Object message) {
        showToast(context, message, false);
    }

    public static void showToast(Context context, Object message, boolean longTime) {
        // A null context or message shows nothing.
        if (context == null || message == null) {
            return;
        }
        // Any Integer is treated as a string resource id, so a number meant to be shown as text
        // must be passed as a String. An unknown id makes getString throw
        // Resources.NotFoundException.
        CharSequence text = message instanceof Integer ? context.getString((Integer) message) : message.toString();
        // An empty result, whether from a resource or from toString, shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** A message with one OK button. */
    public static Dialog showDialog(Activity activity, String title, String message, int icon,
                                    DialogInterface.OnClickListener okListener) {
        return showDialog(activity, title, message, icon, activity.getString(R.string.paycommon__btn_ok), null,
                okListener, null);
    }

    /**
     * A message with an OK and (when cancelText is given) a cancel button; a button without a
     * listener just closes the dialog. Nothing is shown once the activity is finishing.
     */
    public static Dialog showDialog(Activity activity, String title, String message, int icon, String okText,
                                    String cancelText, DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnClickListener cancelListener) {
        // Returns null when skipped, so callers that use the returned dialog must check it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so a
        // button press is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // An icon id of 0 or below means no icon.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        builder.setPositiveButton(okText, okListener);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        // show() creates and displays the dialog in one step and returns it.
        return builder.show();
    }
}

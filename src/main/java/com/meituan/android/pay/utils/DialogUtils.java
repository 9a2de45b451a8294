/*
 * Builds and shows two kinds of styled pay dialogs from layout resources. showDialog fills a
 * title, a message and up to two buttons, hiding any part that has no text. It sizes the window to
 * 80% of the display width, applies the cancel flags and shows the dialog, returning it so the
 * caller can dismiss it later. showHelpDialog shows a title, text and an optional remote image
 * with a single confirm button that only dismisses. Button clicks go through
 * OnButtonClickListener, which receives the dialog itself so the caller decides whether to close
 * it.
 */
package com.meituan.android.pay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public final class DialogUtils {

    /**
     * Redirect hook checked before each static method body; each anonymous click listener carries
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for a dialog button; once supplied it replaces the default dismissal, so an
     * implementation that never calls dismiss on the given dialog leaves it open.
     */
    public interface OnButtonClickListener {

        void onClick(Dialog dialog);

    }

    public static Dialog showDialog(final Activity activity, final String title, final String message, final String buttonOkText, final String buttonCancelText,
            final OnButtonClickListener buttonOkListener, final OnButtonClickListener buttonCancelListener,
            final boolean cancelableOnTouchOutside, final boolean cancelable) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{activity, title, message, buttonOkText, buttonCancelText, buttonOkListener, buttonCancelListener, cancelableOnTouchOutside, cancelable},
                null, changeQuickRedirect, true, 4399)) {
            return (Dialog) PatchProxy.accessDispatch(
                    new Object[]{activity, title, message, buttonOkText, buttonCancelText, buttonOkListener, buttonCancelListener, cancelableOnTouchOutside, cancelable},
                    null, changeQuickRedirect, true, 4399);

        }
        // An empty or null message shows nothing and returns null, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, PayResourceIds.StyleRes.mpay__MeituanPayDialog);
        final View container = View.inflate(activity, PayResourceIds.LayoutRes.mapy__dialog_with_button, null);
        final TextView dialogtitle = (TextView) container.findViewById(PayResourceIds.IdRes.title);
        // An empty title collapses the title view with GONE rather than leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            dialogtitle.setVisibility(View.GONE);
        } else {
            dialogtitle.setText(title);
            dialogtitle.setVisibility(View.VISIBLE);
        }
        TextView dialogmessage = (TextView) container.findViewById(PayResourceIds.IdRes.message);
        dialogmessage.setText(message);
        // With neither button text the whole button row is hidden, and the dialog can then be
        // closed only by back or an outside touch, as the two flags allow.
        if (TextUtils.isEmpty(buttonOkText) && TextUtils.isEmpty(buttonCancelText)) {
            container.findViewById(PayResourceIds.IdRes.button_container).setVisibility(View.GONE);
        } else {
            container.findViewById(PayResourceIds.IdRes.button_container).setVisibility(View.VISIBLE);
            TextView ok = (TextView) container.findViewById(PayResourceIds.IdRes.btn1);
            TextView cancel = (TextView) container.findViewById(PayResourceIds.IdRes.btn2);
            if (!TextUtils.isEmpty(buttonOkText)) {
                ok.setText(buttonOkText);
                ok.setVisibility(View.VISIBLE);
                ok.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(final View view) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4398)) {
                            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 4398);
                            return;
                        }
                        // Without a listener the button just dismisses the dialog.
                        if (buttonOkListener != null) {
                            buttonOkListener.onClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                ok.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(buttonCancelText)) {
                cancel.setText(buttonCancelText);
                cancel.setVisibility(View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(final View view) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4372)) {
                            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 4372);
                            return;
                        }
                        if (buttonCancelListener != null) {
                            buttonCancelListener.onClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                cancel.setVisibility(View.GONE);
            }
            // The divider between buttons appears only when both are visible, so a single button
            // has no stray line beside it.
            final boolean isTwoButton =
                    ok.getVisibility() == View.VISIBLE && cancel.getVisibility() == View.VISIBLE;
            final View buttonSepView = container.findViewById(PayResourceIds.IdRes.sep);
            buttonSepView.setVisibility(isTwoButton ? View.VISIBLE : View.GONE);
        }
        // E.g. a display 1080 pixels wide gives a dialog 864 pixels wide; the height follows the
        // content.
        final int width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        final ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // Order matters: setCanceledOnTouchOutside(true) also turns cancelable on, so calling
        // setCancelable afterwards lets cancelable false still block both back and outside taps.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.setCancelable(cancelable);
        // Explicit LayoutParams make the 80% width apply instead of the layout's own width.
        dialog.setContentView(container, params);
        dialog.show();

        return dialog;
    }

    public static void showHelpDialog(final Context context, final String title, final String content, String imageUrl) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, title, content, imageUrl}, null,
                changeQuickRedirect, true, 4400)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, title, content, imageUrl}, null, changeQuickRedirect,
                    true, 4400);
            return;
        }
        // Empty content shows nothing; unlike showDialog nothing is returned, so the caller cannot
        // dismiss this dialog itself.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final Dialog dialog = new Dialog(context, PayResourceIds.StyleRes.mpay__MeituanPayDialog);
        final View container = View.inflate(context, PayResourceIds.LayoutRes.mpay__help_dialog, null);
        ((TextView) container.findViewById(PayResourceIds.IdRes.title)).setText(title);
        ((TextView) container.findViewById(PayResourceIds.IdRes.content)).setText(content);
        final ImageView image = (ImageView) container.findViewById(PayResourceIds.IdRes.image);
        // The image view is shown only when there is a URL; the URL is first passed through
        // ImageUrlUtils.getImageUrl and then loaded by Picasso into the view asynchronously.
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.VISIBLE);
            imageUrl = ImageUrlUtils.getImageUrl(imageUrl);
            Picasso.with(context).load(imageUrl).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        // The confirm button only dismisses; no result is reported to the caller.
        container.findViewById(PayResourceIds.IdRes.confirm_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4361)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4361);
                    return;
                }
                dialog.dismiss();
            }
        });
        // The width is taken from the WINDOW_SERVICE of the plain Context, since no Activity is
        // required here, and is 80% of the display width as in showDialog.
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        final ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(container, params);
        dialog.show();
    }

}

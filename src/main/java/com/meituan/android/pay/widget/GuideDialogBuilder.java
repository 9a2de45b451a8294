/*
 * Builds and shows a full-screen, focusable PopupWindow, centred on an anchor view, from one
 * inflated layout holding an image, description, up to two buttons and optional title and
 * agreement rows. The constructor inflates the layout and creates the window. The chained setters
 * only store values, and show() displays the window and then fills the layout from those values,
 * hiding each section whose values are empty. A button with no listener gets a default that
 * dismisses the window, and getPopupWindow exposes the same window instance.
 */
package com.meituan.android.pay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GuideDialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String agreementName;
    private String agreementTip;
    private OnClickListener agreementClickListener;
    private String titleText;
    private String descriptionText;
    private int imageResId;
    private String leftButtonText;
    private String rightButtonText;
    private OnClickListener leftClickListener;
    private OnClickListener rightClickListener;
    private View anchorView;
    private View contentView;

    /**
     * Package-visible and non-null from construction. show() replaces it only if it is null, so
     * the window shown is normally the one created in the constructor.
     */
    PopupWindow popupWindow;

    public GuideDialogBuilder(Context context, View anchor) {
        this.anchorView = anchor;
        // The content view is inflated once without a parent, and every show() call rebinds this
        // same view hierarchy.
        contentView = LayoutInflater.from(context).inflate(PayResourceIds.LayoutRes.mapy__guide_dialog_with_button, null);
        // Created here so getPopupWindow() is non-null before show(). show() reuses it.
        popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
    }

    /**
     * Each setter stores its value and returns this for chaining. Nothing is applied to the views
     * until show() runs, so values set after show() take effect only on the next call.
     */
    public final GuideDialogBuilder setImageResId(int resId) {
        this.imageResId = resId;
        return this;
    }

    public final GuideDialogBuilder setDescription(String description) {
        this.descriptionText = description;
        return this;
    }

    public final GuideDialogBuilder setLeftButtonText(String text) {
        this.leftButtonText = text;
        return this;
    }

    public final GuideDialogBuilder setRightButtonText(String text) {
        this.rightButtonText = text;
        return this;
    }

    public final GuideDialogBuilder setLeftClickListener(OnClickListener listerner) {
        this.leftClickListener = listerner;
        return this;
    }

    public final GuideDialogBuilder setRightClickListener(OnClickListener listerner) {
        this.rightClickListener = listerner;
        return this;
    }

    public final void show() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4453)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4453);
            return;
        }
        // show() reuses the focusable PopupWindow over the content view, making one only if none is
        // held. The default listeners dismiss whichever window the field holds when the button is clicked.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }
        // The window is displayed before its views are filled, and because the content view is
        // shared, the bindings below appear in the shown window.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        TextView title = (TextView) contentView.findViewById(PayResourceIds.IdRes.title);
        if (TextUtils.isEmpty(this.titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(this.titleText);
            title.setVisibility(View.VISIBLE);
        }
        ((TextView) contentView.findViewById(PayResourceIds.IdRes.description)).setText(this.descriptionText);
        // The whole button row is hidden when neither button has text. Otherwise each button is
        // shown only if its own text is non-empty, and its listener is reset on every show() call.
        if (TextUtils.isEmpty(this.leftButtonText) && TextUtils.isEmpty(this.rightButtonText)) {
            contentView.findViewById(PayResourceIds.IdRes.button_container).setVisibility(View.GONE);
        } else {
            contentView.findViewById(PayResourceIds.IdRes.button_container).setVisibility(View.VISIBLE);
            TextView left = (TextView) contentView.findViewById(PayResourceIds.IdRes.btnLeft);
            TextView right = (TextView) contentView.findViewById(PayResourceIds.IdRes.btnRight);
            if (!TextUtils.isEmpty(this.leftButtonText)) {
                left.setText(this.leftButtonText);
                left.setVisibility(View.VISIBLE);
                left.setOnClickListener(this.leftClickListener == null ? new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4438)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4438);
                            return;
                        }
                        popupWindow.dismiss();
                    }
                } : this.leftClickListener);
            } else {
                left.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.rightButtonText)) {
                right.setText(this.rightButtonText);
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(this.rightClickListener == null ? new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4436)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4436);
                            return;
                        }
                        popupWindow.dismiss();
                    }
                } : this.rightClickListener);
            } else {
                right.setVisibility(View.GONE);
            }
            boolean showSep;
            // The separator appears only when both buttons are visible. With a single button it
            // would dangle beside it.
            if (!(left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE)) {
                showSep = false;
            } else {
                showSep = true;
            }
            contentView.findViewById(PayResourceIds.IdRes.sep).setVisibility(showSep ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(this.agreementTip) || TextUtils.isEmpty(this.agreementName)) {
            contentView.findViewById(PayResourceIds.IdRes.agreement_container).setVisibility(View.GONE);
        } else {
            contentView.findViewById(PayResourceIds.IdRes.agreement_container).setVisibility(View.VISIBLE);
            TextView textTip = (TextView) contentView.findViewById(PayResourceIds.IdRes.agreement_tip);
            TextView textAgreementName = (TextView) contentView.findViewById(PayResourceIds.IdRes.agreement_name);
            textTip.setText(this.agreementTip);
            textAgreementName.setText(this.agreementName);
            textAgreementName.setOnClickListener(this.agreementClickListener);
        }

        // A resource id of 0 means no image was set, since 0 is never a valid resource id. The
        // image view is then hidden.
        if (this.imageResId != 0) {
            contentView.findViewById(PayResourceIds.IdRes.image).setVisibility(View.VISIBLE);
            ((ImageView) contentView.findViewById(PayResourceIds.IdRes.image)).setImageResource(this.imageResId);
        } else {
            contentView.findViewById(PayResourceIds.IdRes.image).setVisibility(View.GONE);
        }
    }

    /**
     * Returns whatever the field holds, which before and after show() is the window show()
     * displays.
     */
    public final PopupWindow getPopupWindow() {
        return popupWindow;
    }
}

/*
 * Builds one row of the wallet home screen from an inflated layout holding an icon, a title, a
 * tips text, a red-dot image and top and bottom dividers. Both constructors first inflate that
 * layout, add it as a full-width child and set the default divider mode; the attribute constructor
 * then reads icon, title and divider mode from XML. Setters change the icon, title, tips text and
 * dividers, and getters hand out the child views so callers can change them directly. The setters
 * and the layout builder first offer their work to an installed patch redirect.
 */
package com.meituan.android.wallet.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletHomeItemView extends LinearLayout {
    /**
     * Shared by all instances; when set and supporting a method, that method's body is handed to
     * the patch instead of running here.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView tipsTextView;
    private ImageView tipsRedDotView;
    private View topDivider;
    private View bottomDivider;

    public WalletHomeItemView(Context context) {
        super(context);
        // The -1 and -2 sizes are MATCH_PARENT width and WRAP_CONTENT height; inflating must come
        // first because it assigns the child-view fields that every setter below uses.
        this.addView(this.getLinearLayout(), -1, -2);
        this.setDividerMode(DividerMode.DISPLAY);
    }

    public WalletHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addView(this.getLinearLayout(), -1, -2);
        this.setDividerMode(DividerMode.DISPLAY);
        // A supporting patch replaces only the XML attribute handling; the layout is already
        // inflated and the default divider mode already set.
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, 6048)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, attrs}, this, patchRedirect, false, 6048);
        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WalletHomeItemView);
            // A missing icon attribute yields -1, which setIconDrawableId treats as keeping the
            // layout's own image.
            int iconResId = array.getResourceId(R.styleable.WalletHomeItemView_icon_wallet, -1);
            String title = array.getString(R.styleable.WalletHomeItemView_titleText);
            WalletHomeItemView.DividerMode dividerMode = DividerMode.DISPLAY;
            // Attribute values 0 to 3 map to the enum in declaration order, and any other value
            // keeps DISPLAY; for example 2 selects BOTTOM_SHOW, which shows only the bottom
            // divider.
            switch(array.getInt(R.styleable.WalletHomeItemView_dividerMode, 0)) {
                case 0:
                    dividerMode = DividerMode.DISPLAY;
                    break;
                case 1:
                    dividerMode = DividerMode.TOP_SHOW;
                    break;
                case 2:
                    dividerMode = DividerMode.BOTTOM_SHOW;
                    break;
                case 3:
                    dividerMode = DividerMode.BOTH;
            }

            this.setDividerMode(dividerMode);
            this.setTitleText(title);
            this.setIconDrawableId(iconResId);
        }
    }

    /**
     * Inflates with a null root, so the returned layout takes its size from the addView call in
     * the constructors rather than from its XML.
     */
    private LinearLayout getLinearLayout() {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6047)) {
            return (LinearLayout)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6047);
        } else {
            LinearLayout layout = (LinearLayout)inflate(this.getContext(), R.layout.wallet__home_item, null);
            this.topDivider = layout.findViewById(R.id.wallet_home_item_top_divider);
            this.bottomDivider = layout.findViewById(R.id.wallet_home_item_bottom_divider);
            this.titleTextView = (TextView)layout.findViewById(R.id.wallet_home_item_title);
            this.tipsTextView = (TextView)layout.findViewById(R.id.wallet_home_item_tips_text);
            this.tipsRedDotView = (ImageView)layout.findViewById(R.id.wallet_home_item_tips_red_dot);
            this.iconImageView = (ImageView)layout.findViewById(R.id.wallet_home_item_icon);
            return layout;
        }
    }

    public void setTitleText(String title) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, 6049)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, patchRedirect, false, 6049);
        } else {
            this.titleTextView.setText(title);
        }
    }

    public void setIconDrawableId(int drawableId) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(drawableId)}, this, patchRedirect, false, 6050)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(drawableId)}, this, patchRedirect, false, 6050);
        } else if(drawableId != -1) {
            // -1 is the no-icon sentinel, so the current image is kept; any other id is set
            // directly.
            this.iconImageView.setImageResource(drawableId);
        }
    }

    public ImageView getIconImageView() {
        return this.iconImageView;
    }

    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    public TextView getTipsTextView() {
        return this.tipsTextView;
    }

    public ImageView getTipsRedDotView() {
        return this.tipsRedDotView;
    }

    public void setDividerMode(WalletHomeItemView.DividerMode mode) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{mode}, this, patchRedirect, false, 6051)) {
            PatchProxy.accessDispatchVoid(new Object[]{mode}, this, patchRedirect, false, 6051);
        } else {
            // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden divider still keeps its
            // space and the row height is the same in every mode; DISPLAY hides both dividers, and
            // a null mode throws when switched on.
            switch(mode) {
                case DISPLAY:
                    this.topDivider.setVisibility(4);
                    this.bottomDivider.setVisibility(4);
                    break;
                case TOP_SHOW:
                    this.topDivider.setVisibility(0);
                    this.bottomDivider.setVisibility(4);
                    break;
                case BOTTOM_SHOW:
                    this.topDivider.setVisibility(4);
                    this.bottomDivider.setVisibility(0);
                    break;
                case BOTH:
                    this.topDivider.setVisibility(0);
                    this.bottomDivider.setVisibility(0);
            }

        }
    }

    /**
     * Sets the text of the tips label; the label view itself is not replaced.
     */
    public void setTipsTextView(String text) {
        if(patchRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 6052)) {
            PatchProxy.accessDispatchVoid(new Object[]{text}, this, patchRedirect, false, 6052);
        } else {
            this.tipsTextView.setText(text);
        }
    }

    /**
     * Declaration order matches the integers read from the dividerMode attribute, so reordering
     * the constants would change what existing XML selects.
     */
    public static enum DividerMode {
        DISPLAY,
        TOP_SHOW,
        BOTTOM_SHOW,
        BOTH;

        public static ChangeQuickRedirect patchRedirect;
    }
}

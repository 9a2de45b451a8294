package com.meituan.passport.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A basic vertical layout whose primary use is to add buttons to dialogs.
 */
public final class DialogContentLayout extends LinearLayout {
    /**
     * The view keeps no static state of its own. Only the redirect hook is shared across
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int textColor;

    /**
     * LayoutInflater needs a (Context, AttributeSet) constructor, which this class lacks, so
     * instances are only built in code.
     */
    public DialogContentLayout(Context context) {
        super(context);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3163)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3163);
        } else {
            setOrientation(LinearLayout.VERTICAL);
            // The accent color is read once here. Every button added later uses this value.
            textColor = PassportUtils.getAccentColor(getContext());
        }
    }

    /**
     * Add a text view to the top of the dialog content
     *
     * @param text The text to be shown
     */
    public final DialogContentLayout addText(String text) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 3164)) {
            return (DialogContentLayout) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 3164);
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(getResources().getColor(R.color.passport_black2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.passport_dialog_left_right_padding),
                    getResources().getDimensionPixelOffset(R.dimen.passport_dialog_message_top_padding),
                    getResources().getDimensionPixelOffset(R.dimen.passport_dialog_left_right_padding),
                    getResources().getDimensionPixelOffset(R.dimen.passport_dialog_message_bottom_padding));
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Index 0 puts each new text above all existing children. Calling addText("A") then
            // addText("B") shows B over A, and texts always stay above buttons.
            addView(textView, 0);
            // Returns this so that addText and addButton calls can be chained.
            return this;
        }
    }

    /**
     * Add a text view to the top of the dialog content
     *
     * @param textId The string resource ID of the text to be shown
     */
    public final DialogContentLayout addText(int textId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 3165)) {
            return (DialogContentLayout) PatchProxy.accessDispatch(new Object[]{new Integer(textId)}, this, changeQuickRedirect, false, 3165);
        } else {
            // An unknown resource id makes getString throw Resources.NotFoundException.
            return addText(getContext().getResources().getString(textId));
        }
    }

    /**
     * Add a button to the bottom of the dialog content
     *
     * @param textId   The string resource ID of the text to be shown on the button
     * @param listener The listener to be set on the button
     */
    public final DialogContentLayout addButton(int textId, View.OnClickListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, 3166)) {
            return (DialogContentLayout) PatchProxy.accessDispatch(new Object[]{new Integer(textId), listener}, this, changeQuickRedirect, false, 3166);
        } else {
            String text = getContext().getResources().getString(textId);
            // Second redirect point: it receives the already-resolved string rather than the
            // resource id.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, 3167)) {
                return (DialogContentLayout) PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, 3167);
            }
            TextView button = new TextView(getContext());
            button.setText(text);
            button.setTextColor(textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            // Right gravity, together with right-only padding, lines button labels up against the
            // right edge.
            button.setGravity(Gravity.RIGHT);
            button.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.passport_dialog_button_right_padding), 0);
            button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.passport_dialog_button_height)));
            button.setOnClickListener(listener);
            // Buttons are appended, so they appear in the order they were added, below any text.
            addView(button);
            return this;
        }
    }
}

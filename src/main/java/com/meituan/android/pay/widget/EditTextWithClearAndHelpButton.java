/*
 * Shares one slot, the right compound drawable, between a clear icon and a help icon. refreshState
 * recomputes that slot whenever the text, focus, help info or help listener changes. Touch
 * handling reads the same clearIconShown flag to decide what a tap on the slot means, so the flag
 * and the drawn icon must stay in step. A text watcher also reports to an optional
 * EditTextListener after each edit.
 */
package com.meituan.android.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.pay.R;
import com.meituan.android.pay.utils.DialogUtils;

/**
 * Input field of the card form. Its right icon is the clear button while it is focused and holds
 * text, else the help button when help info or a help listener (the camera) is set.
 */
public class EditTextWithClearAndHelpButton extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {

    public interface EditTextListener {
        /**
         * Called after every edit with whether the field now holds text, not only when emptiness
         * flips.
         */
        void onEmptyChanged(boolean notEmpty);
    }

    public interface OnHelpButtonClickListener {
        /**
         * The return value becomes the touch result, so returning false lets the EditText handle
         * the same tap as well.
         */
        boolean onHelpButtonClick();
    }

    public interface ClearButtonListener {
        void setClearButtonVisible(boolean visible);
    }

    /** Texts of the help dialog. */
    public static final class HelpInfo {
        public String title;
        public String message;
        public String detail;

        public HelpInfo(String title, String message, String detail) {
            this.title = title;
            this.message = message;
            this.detail = detail;
        }
    }

    protected Drawable clearIcon;
    protected Drawable helpIcon;
    /**
     * Set only by setClearIconVisible; true means the right slot holds clearIcon, which
     * handleTouchEvent relies on.
     */
    protected boolean clearIconShown;
    protected HelpInfo helpInfo;
    protected ClearButtonListener clearButtonListener;
    protected EditTextListener editTextListener;
    /**
     * When set, it takes precedence over helpInfo on a tap of the help icon.
     */
    private OnHelpButtonClickListener helpButtonClickListener;

    public EditTextWithClearAndHelpButton(Context context) {
        super(context);
        init();
    }

    public EditTextWithClearAndHelpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithClearAndHelpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = getResources().getDrawable(R.drawable.mpay__ic_clear_selector);
        // setCompoundDrawables draws a drawable only within bounds the caller has set, so each
        // icon gets its intrinsic size up front.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // clearIcon is prepared first because setHelpIcon already runs refreshState.
        setHelpIcon(getResources().getDrawable(R.drawable.mpay__ic_help));
        setOnTouchListener(this);
        setOnFocusChangeListener(this);
        initTextWatcher();
        // Settles the initial icon once the listeners and the watcher are in place.
        refreshState();
    }

    protected void initTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing into or emptying a focused field toggles between the clear and help
                // icons, so the slot is recomputed on every edit.
                refreshState();
                if (editTextListener != null) {
                    editTextListener.onEmptyChanged(s.length() > 0);
                }
            }
        });
    }

    public void setEditTextListener(EditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    public EditTextListener getEditTextListener() {
        return editTextListener;
    }

    public void setHelpIcon(Drawable icon) {
        helpIcon = icon;
        // icon must be non-null; its bounds are set for the same setCompoundDrawables reason as in
        // init.
        helpIcon.setBounds(0, 0, helpIcon.getIntrinsicWidth(), helpIcon.getIntrinsicHeight());
        refreshState();
    }

    public void setHelpInfo(HelpInfo helpInfo) {
        this.helpInfo = helpInfo;
        refreshState();
    }

    public void setOnHelpButtonClickListener(OnHelpButtonClickListener listener) {
        this.helpButtonClickListener = listener;
        refreshState();
    }

    protected boolean shouldShowClearIcon() {
        // Example: a focused empty field and an unfocused filled one both give false, leaving the
        // slot to the help icon or nothing.
        return isFocused() && !TextUtils.isEmpty(getText());
    }

    /** Puts the clear, the help or no icon at the right, as the state asks. */
    public void refreshState() {
        setClearIconVisible(shouldShowClearIcon());
        // While the clear icon is showing it is left alone; only otherwise is the right slot reset
        // to help or empty.
        if (!clearIconShown) {
            Drawable[] drawables = getCompoundDrawables();
            boolean hasHelp = helpInfo != null || helpButtonClickListener != null;
            // Left, top and bottom drawables are passed back unchanged so only the right slot
            // changes.
            setCompoundDrawables(drawables[0], drawables[1], hasHelp ? helpIcon : null, drawables[3]);
        }
    }

    public void setClearIconVisible(boolean visible) {
        clearIconShown = visible;
        // Passing false just clears the flag and leaves the drawable; refreshState then replaces
        // it.
        if (visible) {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], clearIcon, drawables[3]);
        }
    }

    protected void onTextCleared() {
        refreshState();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        refreshState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return handleTouchEvent(event);
    }

    /** A tap on the right icon clears the text, or opens the help (the listener first). */
    public boolean handleTouchEvent(MotionEvent event) {
        // Only the finger-up of a tap counts, and only while some right icon is drawn.
        if (event.getAction() != MotionEvent.ACTION_UP || getCompoundDrawables()[2] == null) {
            return false;
        }
        Drawable icon = clearIconShown ? clearIcon : helpIcon;
        // The hit zone starts at the icon's left edge: width 600, right padding 20 and a 48-wide
        // icon make taps with x above 532 count.
        if (event.getX() <= (float) (getWidth() - getPaddingRight() - icon.getIntrinsicWidth())) {
            return false;
        }
        if (clearIconShown) {
            setText("");
            onTextCleared();
            // Returning false after clearing lets the EditText still treat the touch as an
            // ordinary tap.
            return false;
        }
        if (helpButtonClickListener != null) {
            return helpButtonClickListener.onHelpButtonClick();
        }
        DialogUtils.showHelpDialog(getContext(), helpInfo.title, helpInfo.message, helpInfo.detail);
        return true;
    }
}

/*
 * Adds a clear icon to the right of an EditText and forwards done and empty/non-empty events to an
 * optional listener. Every constructor runs initView, which sizes the icon, installs the touch,
 * focus, text and editor-action listeners, and sets the first right drawable. Text and focus
 * changes both call updateClearIcon, which swaps between the real icon and an invisible drawable
 * of the same size. onTouch clears the text when a release lands on the visible icon. Subclasses
 * can replace the text watcher by overriding initTextWatcher.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditTextWithClearButton extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Field initializers run after the EditText constructor returns but before initView, so the
     * default icon is already loaded when initView sizes it; setClearButton can replace it later.
     */
    protected Drawable clearIcon = getResources().getDrawable(R.drawable.mpay__ic_clear_selector);
    /**
     * True only while the real icon sits in the right drawable slot; onTouch ignores taps on that
     * slot otherwise.
     */
    protected boolean clearVisible;
    protected EditTextListener editTextListener;
    /**
     * Invisible drawable with the same bounds as clearIcon, so swapping the two keeps the right
     * padding and the text width unchanged.
     */
    private Drawable blankClearIcon;

    /**
     * Callbacks for the editor's done action and for the text becoming empty or non-empty;
     * onTextUpdated decides the flag.
     */
    public interface EditTextListener {
        void onDone();

        void onEmptyChanged(boolean z);
    }

    public EditTextWithClearButton(Context context) {
        super(context);
        initView();
    }

    public EditTextWithClearButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public EditTextWithClearButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5888)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5888);
            return;
        }
        // Bounds must be set explicitly because setCompoundDrawables draws with a drawable's
        // existing bounds; here they are the icon's intrinsic size.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        this.blankClearIcon = new Drawable() {
            public final void draw(Canvas canvas) {
            }

            public final int getOpacity() {
                return 0;
            }

            public final void setAlpha(int i) {
            }

            public final void setColorFilter(ColorFilter colorFilter) {
            }
        };
        // Copies the bounds so the blank drawable takes exactly the icon's space.
        this.blankClearIcon.setBounds(this.clearIcon.getBounds());
        updateClearIcon();
        setOnTouchListener(this);
        // Called from the constructor path, so a subclass override runs before that subclass's own
        // field initializers.
        initTextWatcher();
        setOnFocusChangeListener(this);
        setOnEditorActionListener(new OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{textView, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 5882)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 5882)).booleanValue();
                } else if (i != 6 || EditTextWithClearButton.this.editTextListener == null) {
                    return true;
                } else {
                    EditTextWithClearButton.this.editTextListener.onDone();
                    return true;
                }
            }
        });
    }

    public void setEditTextListener(EditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    protected void initTextWatcher() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5889)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5889);
        } else {
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void afterTextChanged(Editable editable) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 5884)) {
                        PatchProxy.accessDispatchVoid(new Object[]{editable}, this, changeQuickRedirect, false, 5884);
                    } else {
                        EditTextWithClearButton.this.onTextUpdated();
                    }
                }

                public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
        }
    }

    /**
     * Refreshes the icon, then reports the new state to the listener: the flag is true when there
     * is text and false when the field is empty. Called from afterTextChanged, so it runs after
     * every edit, including programmatic setText.
     */
    protected final void onTextUpdated() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5890)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5890);
            return;
        }
        updateClearIcon();
        if (this.editTextListener == null) {
        } else if (TextUtils.isEmpty(getText().toString())) {
            this.editTextListener.onEmptyChanged(false);
        } else {
            this.editTextListener.onEmptyChanged(true);
        }
    }

    /**
     * The real icon shows only when the field has focus and holds text; otherwise the blank one
     * does. The other three compound drawables are read back and kept as they are.
     */
    private void updateClearIcon() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5892)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5892);
        } else if (!isFocused() || TextUtils.isEmpty(getText().toString())) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.blankClearIcon, getCompoundDrawables()[3]);
            this.clearVisible = false;
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.clearIcon, getCompoundDrawables()[3]);
            this.clearVisible = true;
        }
    }

    /**
     * Loads the given drawable resource, falls back to the default icon on any exception, then
     * reruns initView to size the icon and refresh the right slot; initView also runs its listener
     * setup again.
     */
    public void setClearButton(int i) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 5893)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, quickRedirect, false, 5893);
            return;
        }
        try {
            this.clearIcon = getResources().getDrawable(i);
        } catch (Exception e) {
            this.clearIcon = getResources().getDrawable(R.drawable.mpay__ic_clear_selector);
        } finally {
            initView();
        }
    }

    /**
     * Gaining or losing focus re-checks the icon, so it appears only in the focused field.
     */
    public void onFocusChange(View view, boolean z) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Boolean(z)}, this, quickRedirect, false, 5894)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Boolean(z)}, this, quickRedirect, false, 5894);
        } else {
            updateClearIcon();
        }
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, motionEvent}, this, quickRedirect, false, 5895)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, quickRedirect, false, 5895)).booleanValue();
        } else if (quickRedirect != null && PatchProxy.isSupport(new Object[]{motionEvent}, this, quickRedirect, false, 5891)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, quickRedirect, false, 5891)).booleanValue();
        } else {
            // Clears only on action code 1, with a right drawable present, the icon shown and x
            // past the icon's left edge. Example: a width of 600, right padding of 20 and an icon
            // 48 wide give a threshold of 532, so a release at x 540 clears the text and one at
            // 500 does not.
            if (!(getCompoundDrawables()[2] == null || motionEvent.getAction() != 1 || !this.clearVisible || motionEvent.getX() <= ((float) ((getWidth() - getPaddingRight()) - this.clearIcon.getIntrinsicWidth())))) {
                setText("");
                updateClearIcon();
            }
            // Returning false lets the EditText still process the touch, so focus and cursor
            // placement work as usual.
            return false;
        }
    }
}

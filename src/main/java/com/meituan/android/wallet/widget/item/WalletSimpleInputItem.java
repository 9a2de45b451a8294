/*
 * Builds a labeled text-entry row: a title view and an EditTextWithClearButton, inflated into this
 * FrameLayout. Every constructor runs initViews, which asks the overridable createView for the
 * layout and then binds titleView and editText by id, so a subclass only changes the layout. The
 * public setters forward to editText or titleView, and most do nothing while that view is null.
 * getContentText gives callers a normalized value. Each method first checks quickRedirect: when it
 * is set and PatchProxy.isSupport accepts the method's id, PatchProxy runs instead of the body.
 */
package com.meituan.android.wallet.widget.item;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.wallet.widget.EditTextWithClearButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletSimpleInputItem extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Found by id in the inflated layout, so it stays null if the layout has no content_edittext.
     * That is why most setters test it first.
     */
    protected EditTextWithClearButton editText;
    protected TextView titleView;

    public WalletSimpleInputItem(Context context) {
        super(context);
        initViews(context);
    }

    public WalletSimpleInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WalletSimpleInputItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private View initViews(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 5859)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 5859);
        }
        // Passing this as the root attaches the layout to this item and returns the root view. The
        // lookups below therefore search this item's own children.
        View view = createView(context);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.editText = (EditTextWithClearButton) view.findViewById(R.id.content_edittext);
        return view;
    }

    /**
     * Subclasses override this to supply another layout. It runs from the constructor, before any
     * subclass field is initialized.
     */
    protected View createView(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 5860)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 5860);
        }
        return LayoutInflater.from(context).inflate(R.layout.wallet__simple_input_item, this);
    }

    public void setTitleName(String titleText) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{titleText}, this, quickRedirect, false, 5861)) {
            if (this.titleView != null) {
                this.titleView.setText(titleText);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{titleText}, this, quickRedirect, false, 5861);
        }
    }

    public void setFilters(InputFilter[] fArray) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{fArray}, this, quickRedirect, false, 5862)) {
            PatchProxy.accessDispatchVoid(new Object[]{fArray}, this, quickRedirect, false, 5862);
        } else if (this.editText != null) {
            this.editText.setFilters(fArray);
        }
    }

    public void setRawInputType(int type) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, quickRedirect, false, 5863)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(type)}, this, quickRedirect, false, 5863);
        } else if (this.editText != null) {
            this.editText.setRawInputType(type);
        }
    }

    public void setContentEditTextHint(String hint) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{hint}, this, quickRedirect, false, 5864)) {
            PatchProxy.accessDispatchVoid(new Object[]{hint}, this, quickRedirect, false, 5864);
        } else if (this.editText != null) {
            this.editText.setHint(hint);
        }
    }

    public void setContentEditTextId(int editTextId) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(editTextId)}, this, quickRedirect, false, 5865)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(editTextId)}, this, quickRedirect, false, 5865);
            return;
        }
        // Unlike the other setters, this reads editText without a null check, so it needs a layout
        // that contains content_edittext. After the new id is set, lookups by content_edittext no
        // longer find this field.
        this.editText.setId(editTextId);
    }

    public final void clearText() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5866)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5866);
        } else if (this.editText != null) {
            this.editText.setText("");
        }
    }

    public void setEditTextListener(EditTextWithClearButton.EditTextListener editTextListener) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{editTextListener}, this, quickRedirect, false, 5868)) {
            PatchProxy.accessDispatchVoid(new Object[]{editTextListener}, this, quickRedirect, false, 5868);
        } else if (this.editText != null) {
            this.editText.setEditTextListener(editTextListener);
        }
    }

    private boolean hasContent() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5867)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5867);
        }
        // Whitespace-only input counts as empty: "   " trims to "" and gives false.
        return this.editText != null && !TextUtils.isEmpty(this.editText.getText().toString().trim());
    }

    // Returns the entered text without spaces, or null when nothing was entered
    public final String getContentText() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5869)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5869);
        } else if (!hasContent()) {
            return null;
        } else {
            // trim drops outer whitespace and replace removes inner spaces, so " 1 000 " becomes
            // "1000". Other inner whitespace such as tabs stays.
            return this.editText.getText().toString().trim().replace(" ", "");
        }
    }

    public void setDefaultValue(String defaltValue) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{defaltValue}, this, quickRedirect, false, 5870)) {
            PatchProxy.accessDispatchVoid(new Object[]{defaltValue}, this, quickRedirect, false, 5870);
        } else if (this.editText != null) {
            // This overwrites the current text, including anything the user typed, rather than
            // setting a hint.
            this.editText.setText(defaltValue);
        }
    }

    public void setReadOnly(boolean readOnly) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(readOnly)}, this, quickRedirect, false, 5871)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(readOnly)}, this, quickRedirect, false, 5871);
        } else if (!readOnly || this.editText == null) {
        } else {
            // Losing focusability keeps the field from taking keyboard input. The dark blue color
            // marks the value as fixed.
            this.editText.setFocusable(false);
            this.editText.setTextColor(getContext().getResources().getColor(R.color.wallet__dark_blue));
        }
    }
}

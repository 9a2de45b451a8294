/*
 * Specializes the simple input row for numeric amounts. It swaps in its own layout and limits the
 * field to number input, while title binding, text access and the other setters come from
 * WalletSimpleInputItem.
 */
package com.meituan.android.wallet.widget.item;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.library.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletPrecisionInputItem extends WalletSimpleInputItem {
    /**
     * This is a redirect slot of its own, separate from the superclass's quickRedirect. Only
     * createView here consults it.
     */
    public static ChangeQuickRedirect quickRedirect5;

    public WalletPrecisionInputItem(Context context) {
        super(context);
        // The superclass constructor has already run initViews, which called the createView below.
        // So editText is bound by now and this call reaches it.
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public WalletPrecisionInputItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public WalletPrecisionInputItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected final View createView(Context context) {
        if (quickRedirect5 != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect5, false, 5872)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect5, false, 5872);
        }
        // This runs during the superclass constructor, before this class's constructor body, so it
        // must not rely on anything this class sets up.
        return LayoutInflater.from(context).inflate(R.layout.wallet__precision_input_item, this);
    }
}

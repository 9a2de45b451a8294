/*
 * Sets the text of the Button given at construction to each emitted String, unless a patch handles
 * the call.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonTextAction2 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Button button;

    ButtonTextAction2(Button button) {
        super();
        this.button = button;
    }

    @Override
    public final void call(Object value) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 3956)) {
            PatchProxy.accessDispatchVoid(new Object[]{value}, this, changeQuickRedirect, false, 3956);
            return;
        }
        // TextView.setText turns null into empty text, so a null item clears the button rather
        // than failing.
        this.button.setText(((String)value));
    }
}

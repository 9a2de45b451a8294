/*
 * Forwards check-state changes of a compound button to LoginTabFragment.onOAuthSwitchChanged,
 * together with two LinearLayouts and a CheckBox fixed at creation. The private constructor leaves
 * the static create factory as the only way to build one. The stored views and the arguments from
 * the callback are passed on in a fixed order.
 */
package com.meituan.passport;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect redirector;
    /**
     * 指定的三个参数依然都会被持有
     */
    private final LinearLayout layout;
    private final CheckBox checkBox;
    private final LinearLayout extraLayout;

    /**
     * Order matters: the first LinearLayout becomes layout and the second becomes extraLayout, and
     * the fragment receives them in that same order.
     */
    private CheckedChangeHandler(LinearLayout linearLayout, CheckBox checkBox, LinearLayout linearLayout2) {
        this.layout = linearLayout;
        this.checkBox = checkBox;
        this.extraLayout = linearLayout2;
    }

    public static CompoundButton.OnCheckedChangeListener create(LinearLayout linearLayout, CheckBox checkBox, LinearLayout linearLayout2) {
        // A Robust patch that supports this factory returns its own listener, and the constructor
        // below is then skipped.
        if (redirector != null && PatchProxy.isSupport(new Object[]{linearLayout, checkBox, linearLayout2}, null, redirector, true, 3790)) {
            return (CompoundButton.OnCheckedChangeListener)PatchProxy.accessDispatch(new Object[]{linearLayout, checkBox, linearLayout2}, null, redirector, true, 3790);
        }
        return new CheckedChangeHandler(linearLayout, checkBox, linearLayout2);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The boolean is boxed into a Boolean so it can travel in the Object[] argument array to
        // the patch. If the patch handles the call, it ends here.
        if (redirector != null && PatchProxy.isSupport(new Object[]{compoundButton, new Boolean(checked)}, this, redirector, false, 3789)) {
            PatchProxy.accessDispatchVoid(new Object[]{compoundButton, new Boolean(checked)}, this, redirector, false, 3789);
            return;
        }
        // Unpatched path. The three stored references come before the button that fired and its
        // new checked state.
        LoginTabFragment.onOAuthSwitchChanged(layout, checkBox, extraLayout, compoundButton, checked);
    }
}

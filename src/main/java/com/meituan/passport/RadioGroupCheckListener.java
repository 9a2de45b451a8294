/*
 * Forwards RadioGroup selection changes to the fragment's onTabChecked, passing the group and the
 * id of the newly checked button. The constructor is private, so listeners are built only through
 * create.
 */
package com.meituan.passport;

import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public static ChangeQuickRedirect redirector;
    private final LoginTabFragment presenter;

    private RadioGroupCheckListener(LoginTabFragment presenter) {
        this.presenter = presenter;
    }

    public static RadioGroup.OnCheckedChangeListener create(LoginTabFragment presenter) {
        // When a Robust patch supports this factory, the patched factory returns the listener
        // instead.
        if (redirector != null && PatchProxy.isSupport(new Object[]{presenter}, null, redirector, true, 3429)) {
            return (RadioGroup.OnCheckedChangeListener)PatchProxy.accessDispatch(new Object[]{presenter}, null, redirector, true, 3429);
        }
        return new RadioGroupCheckListener(presenter);
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId is boxed into an Integer so it fits the Object[] argument array. A patch that
        // handles the call ends it here.
        if (redirector != null && PatchProxy.isSupport(new Object[]{radioGroup, new Integer(checkedId)}, this, redirector, false, 3428)) {
            PatchProxy.accessDispatchVoid(new Object[]{radioGroup, new Integer(checkedId)}, this, redirector, false, 3428);
            return;
        }
        // Android reports -1 as checkedId when the group's selection is cleared. That value
        // reaches onTabChecked unchanged.
        presenter.onTabChecked(radioGroup, checkedId);
    }
}

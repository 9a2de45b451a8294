package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Holds the list given at construction and passes that same reference with every ApiException
 * value.
 */
public final class ItemsBinder implements rx.functions.Func1 {
    // Robust hotfix hook; when a loaded patch supports a call, the call goes to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final List items;

    ItemsBinder(List items) {
        this.items = items;
    }

    @Override
    public final Object call(Object value) {
        // A non-ApiException input throws ClassCastException before the list is used.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2647)
                ? PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2647)
                : LoginFragment.access$6400(this.items, (ApiException) value);
    }
}

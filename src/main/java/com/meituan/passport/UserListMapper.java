/*
 * Maps each List to the result of LoginTabFragment.hasAccounts, through one shared instance
 * created at class load.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class UserListMapper implements rx.functions.Func1 {public static ChangeQuickRedirect changeQuickRedirect;
    private static final UserListMapper instance = new UserListMapper();

    private UserListMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object userList) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{userList}, this, changeQuickRedirect, false, 2394)) {
            return PatchProxy.accessDispatch(new Object[]{userList}, this, changeQuickRedirect, false, 2394);
        }
        // The cast uses the raw List type, so element types are not checked here; any value that
        // is not a List throws ClassCastException.
        return LoginTabFragment.hasAccounts((List) userList);
    }
}

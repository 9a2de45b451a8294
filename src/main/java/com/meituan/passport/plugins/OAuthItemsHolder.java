/*
 * Supplies the list of OAuth items. Unless a patch dispatch replaces it, the list is always empty.
 */
package com.meituan.passport.plugins;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

public final class OAuthItemsHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final List<OAuthItem> getOAuthItems() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2940)) {
            return (List<OAuthItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2940);
        } else {
            // Collections.emptyList is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }
    }

    public interface OAuthMarker {

    }
}

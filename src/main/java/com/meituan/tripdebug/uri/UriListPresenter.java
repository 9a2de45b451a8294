/*
 * Loads the uris of a package and sends them back toward the list. Subclasses implement loadUris
 * and, when results are ready, call showUris, which passes them to the UriHandler set through
 * setUriHandler. That handler must be set before showUris runs.
 */
package com.meituan.tripdebug.uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.TravelUri;

import java.util.List;

public abstract class UriListPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UriHandler uriHandler;

    public UriListPresenter() {
    }

    public void setUriHandler(UriHandler uriHandler) {
        this.uriHandler = uriHandler;
    }

    public abstract void loadUris(String packageName);

    /**
     * show travel uris
     */
    public void showUris(List<TravelUri> travelUris) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{travelUris}, this, changeQuickRedirect, false, 5247)) {
            PatchProxy.accessDispatchVoid(new Object[]{travelUris}, this, changeQuickRedirect, false, 5247);
        } else {
            uriHandler.showUris(travelUris);
        }
    }
}

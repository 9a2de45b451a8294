/*
 * Connects a UriListFragment and a UriListPresenter. requestUris asks the presenter to load uris
 * for a package, and the presenter hands the results back through showUris, which passes them on
 * to the fragment. Both setters must run before these calls, since neither method checks for null.
 * Subclasses decide what openUri does with a chosen entry.
 */
package com.meituan.tripdebug.uri;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.TravelUri;

import java.util.List;

public abstract class UriHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    UriListFragment uriListFragment;
    private UriListPresenter presenter;

    public void setUriListFragment(UriListFragment uriListFragment) {
        this.uriListFragment = uriListFragment;
    }

    public void setPresenter(UriListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * open travel uri
     */
    public abstract void openUri(Context context, TravelUri travelUri);

    /**
     * request travel uris
     */
    public void requestUris(String packageName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{packageName}, this, changeQuickRedirect, false, 5223)) {
            PatchProxy.accessDispatchVoid(new Object[]{packageName}, this, changeQuickRedirect, false, 5223);
        } else {
            // Loading may finish later; the results return through showUris.
            presenter.loadUris(packageName);
        }
    }

    void showUris(List<TravelUri> travelUris) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{travelUris}, this, changeQuickRedirect, false, 5224)) {
            PatchProxy.accessDispatchVoid(new Object[]{travelUris}, this, changeQuickRedirect, false, 5224);
        } else {
            uriListFragment.showTravelUris(travelUris);
        }
    }
}

/*
 * Click listener for the page's top search button that calls HomePageFragment.openSearch with the
 * fragment's context. Instances come only from create, which a redirect may replace. Each click
 * first offers a listener-level redirect, then a fragment-level one, before opening search.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomePageFragment fragment;

    private SearchClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HomePageFragment fragment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, 12487)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, 12487);
        }
        return new SearchClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12486)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12486);
        } else if (HomePageFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, fragment, HomePageFragment.changeQuickRedirect, false, 12446)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, fragment, HomePageFragment.changeQuickRedirect, false, 12446);
        } else {
            // openSearch is static, so the fragment instance supplies only the context. getContext
            // returns null if the fragment is detached.
            fragment.openSearch(fragment.getContext());
        }
    }
}

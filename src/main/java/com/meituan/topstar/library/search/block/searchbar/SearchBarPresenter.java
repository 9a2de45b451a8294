/*
 * Turns a search keyword into navigation. SearchBarView calls openSearch with non-blank text it
 * collected, and the presenter passes that text, along with its context, to
 * HotelSearchListActivity.openSearch. Binding adds nothing beyond the base presenter unless the
 * call is redirected through PatchProxy.
 */
package com.meituan.topstar.library.search.block.searchbar;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotellist.activity.HotelSearchListActivity;

public final class SearchBarPresenter extends RipperPresenter<SearchBarModel> {

    public static ChangeQuickRedirect patchRedirect;

    public SearchBarPresenter(Context context, SearchBarView view) {
        super(context, view);
    }

    @Override
    public final void bindBlock(Component component) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{component}, this, patchRedirect, false, 12904)){
            PatchProxy.accessDispatchVoid(new Object[]{component}, this, patchRedirect, false, 12904);
        } else
        super.bindBlock(component);
    }

    /**
     * The keyword is passed exactly as typed, surrounding spaces included. Both callers in
     * SearchBarView filter out empty and all-whitespace input first.
     */
    public final void openSearch(String keyword) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false, 12905)){
            PatchProxy.accessDispatchVoid(new Object[]{keyword}, this, patchRedirect, false, 12905);
        } else{
            HotelSearchListActivity.openSearch(context, keyword);
        }
    }

}

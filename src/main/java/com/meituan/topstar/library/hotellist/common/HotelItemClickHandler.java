/*
 * Turns a hotel tap reported by MainPageHotelListView into a call to
 * HotelListFragment.openHotelDetail for the same model. The fragment creates one instance in its
 * field initializer and passes it to the list adapter on every retry, so all taps on that
 * fragment's list go through this handler.
 */
package com.meituan.topstar.library.hotellist.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class HotelItemClickHandler implements MainPageHotelListView.OnHotelClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed at construction, so one handler only ever serves a single fragment.
     */
    private final HotelListFragment fragment;

    HotelItemClickHandler(HotelListFragment fragment) {
        this.fragment = fragment;
    }

    static MainPageHotelListView.OnHotelClickListener create(HotelListFragment fragment) {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 12581)) ? new HotelItemClickHandler(fragment) : (MainPageHotelListView.OnHotelClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 12581);
    }

    @Override
    public final void onHotelClick(HotelListItemModel model) {
        // The fragment is called only when no installed patch claims this method; otherwise the
        // patch handles the tap.
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 12580)) {
            this.fragment.openHotelDetail(model);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{model}, this, quickRedirect, false, 12580);
    }
}

/*
 * Lists hotels near the fragment's current coordinates, ten per page. The list view asks for more
 * through the load-more listener, which calls loadNearbyHotels. That method sends the request and
 * subscribes a success action and an error action, and both end in showResult with the requested
 * offset. Clicks reach openHotelDetail through the item listener. Every method first checks the
 * static patch redirect and, when that redirect supports the call, dispatches there instead of
 * running the body.
 */
package com.meituan.topstar.library.hotellist.fragment;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.hotellist.common.HotelListFragment;
import com.meituan.topstar.library.hotellist.retrofit.FscRetrofitProvider;
import com.meituan.topstar.library.tools.DensityUtils;

import rx.android.schedulers.AndroidSchedulers;

public final class NearbyHotelListFragment extends HotelListFragment {

    // Robust hotfix hook: when a patch is installed, calls are dispatched through it.
    public static ChangeQuickRedirect redirect;
    /**
     * Built once per fragment. When a patch handles construction, the patched listener object is
     * used in place of a new NearbyLoadMoreListener.
     */
    private MainPageHotelListView.OnLoadMoreListener pageListener = (NearbyLoadMoreListener.redirect == null || !PatchProxy.isSupport(new Object[]{this}, null, NearbyLoadMoreListener.redirect, true, 12642)) ? new NearbyLoadMoreListener(this) : (MainPageHotelListView.OnLoadMoreListener) PatchProxy.accessDispatch(new Object[]{this}, null, NearbyLoadMoreListener.redirect, true, 12642);
    /**
     * Same construction rule as the page listener, here for hotel clicks routed to
     * openHotelDetail.
     */
    private MainPageHotelListView.OnHotelClickListener itemListener = (NearbyItemClickListener.redirect == null || !PatchProxy.isSupport(new Object[]{this}, null, NearbyItemClickListener.redirect, true, 12647)) ? new NearbyItemClickListener(this) : (MainPageHotelListView.OnHotelClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, NearbyItemClickListener.redirect, true, 12647);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 12648)) {
            super.onCreate(savedInstanceState);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirect, false, 12648);
        }
    }

    public NearbyHotelListFragment() {
    }

    @Override
    public final void setupViews() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 12649)) {
            // The title view may be absent, so the fixed nearby title is set only when it exists.
            // Clearing the compound drawables removes any icons beside the text.
            if (this.titleView != null) {
                this.titleView.setText(AppResources.string.hotel_topstar_hotel_result_title_nearby);
                this.titleView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 12649);
        }
    }

    @Override
    public final MainPageHotelListView.OnLoadMoreListener getListSource() {
        return this.pageListener;
    }

    @Override
    public final void setTotalCount(int count) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(count)}, this, redirect, false, 12650)) {
            if (this.tipsView != null) {
                // The total count is the only format argument of the nearby tip string.
                this.tipsView.setText(getContext().getResources().getString(AppResources.string.hotel_topstar_hotel_nearby_tip, new Object[]{Integer.valueOf(count)}));
            }
            DensityUtils.showTip(this.tipsView);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(count)}, this, redirect, false, 12650);
    }

    void loadNearbyHotels(int offset) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, redirect, false, 12652)) {
            // Stored on the fragment before the request goes out, so the fragment's offset already
            // reflects the page being fetched while it loads.
            this.offset = offset;
            // Requests ten hotels starting at offset around the fragment's latitude and longitude.
            // Replies are observed on the main thread because the actions update views. Each
            // action carries this offset, so a reply is shown at the page it asked for.
            FscRetrofitProvider.getInstance(getContext()).getHotelNearbyRequest(this.latitude, this.longitude, offset, 10).observeOn(AndroidSchedulers.mainThread()).subscribe(new NearbySuccessAction(this, offset), new NearbyErrorAction(this, offset));
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(offset)}, this, redirect, false, 12652);
        }
    }

    void openHotelDetail(HotelListItemModel model) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{model}, this, redirect, false, 12651)) {
            // Only the model's id is passed to the detail screen.
            HotelDetailActivity.navigateToHotelDetail(getActivity(), model.getId());
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, redirect, false, 12651);
        }
    }
}

/*
 * Shows hotels matching a search label read from the fragment arguments, ten per page. Load-more
 * requests reach searchHotels, which builds the query and subscribes success and error actions
 * that both feed showResult with the requested offset. A first page carrying paging data sets
 * resultCount, which switches the title from its initial text to one showing the label and the
 * total. The fragment registers for city changes when it resumes and reloads when the selected
 * city's id differs from the one it holds. Each method defers to a patch redirect when one
 * supports the call.
 */
package com.meituan.topstar.library.hotellist.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;
import com.meituan.topstar.library.hotellist.common.HotelListFragment;
import com.meituan.topstar.library.hotellist.retrofit.FscRetrofitProvider;
import com.meituan.topstar.library.tools.DensityUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public final class SearchHotelListFragment extends HotelListFragment implements CityStore.CityChangeListener {
    // Robust hotfix hook: when a patch is installed, calls are dispatched through it.
    public static ChangeQuickRedirect redirect;
    /**
     * The selected city captured at creation; onCityChanged compares ids against it.
     */
    private City city;
    /**
     * Read from the SEARCH_LABEL argument and left null when there are no arguments. It is sent as
     * the search name and shown in both the title and the tip.
     */
    String searchLabel;
    /**
     * Offset of the latest search request; zero marks a first page.
     */
    int searchOffset = 0;
    /**
     * Assigned only from a first-page result that has paging data; stays -1 until then.
     */
    private int resultCount = -1;
    /**
     * When a patch handles construction, its listener replaces a new SearchLoadMoreListener.
     */
    private MainPageHotelListView.OnLoadMoreListener pageListener = (SearchLoadMoreListener.redirect == null || !PatchProxy.isSupport(new Object[]{this}, null, SearchLoadMoreListener.redirect, true, 12655)) ? new SearchLoadMoreListener(this) : (MainPageHotelListView.OnLoadMoreListener) PatchProxy.accessDispatch(new Object[]{this}, null, SearchLoadMoreListener.redirect, true, 12655);
    private MainPageHotelListView.OnHotelClickListener itemListener = (SearchItemClickListener.redirect == null || !PatchProxy.isSupport(new Object[]{this}, null, SearchItemClickListener.redirect, true, 12662)) ? new SearchItemClickListener(this) : (MainPageHotelListView.OnHotelClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, SearchItemClickListener.redirect, true, 12662);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, 12611)) {
            super.onCreate(savedInstanceState);
            this.city = CityStore.getSelectedCity(getContext());
            if (getArguments() != null) {
                this.searchLabel = getArguments().getString("SEARCH_LABEL");
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, redirect, false, 12611);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, redirect, false, 12612)) {
            super.onViewCreated(view, savedInstanceState);
            if (this.titleView != null) {
                this.titleView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, redirect, false, 12612);
        }
    }

    public SearchHotelListFragment() {
    }

    @Override
    public final MainPageHotelListView.OnLoadMoreListener getListSource() {
        return this.pageListener;
    }

    @Override
    public final void onResume() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 12613)) {
            super.onResume();
            // Registration happens on every resume, so city-change notices arrive only from the
            // first resume on.
            CityStore.addChangeListener(this);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 12613);
    }

    @Override
    public final void setupViews() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 12614)) {
            if (this.titleView != null) {
                // The title starts as the label-only text. For example, with label spa and
                // resultCount 37, the string below replaces it with one showing spa and 37.
                String titleStr = getContext().getResources().getString(AppResources.string.hotel_topstar_hotel_result_title_init, new Object[]{this.searchLabel});
                // Zero counts too: a search that found nothing still switches to the counted
                // title.
                if (this.resultCount >= 0) {
                    titleStr = getContext().getResources().getString(AppResources.string.hotel_topstar_hotel_result_title, new Object[]{this.searchLabel, Integer.valueOf(this.resultCount)});
                }
                this.titleView.setText(titleStr);
                this.titleView.setCompoundDrawables(null, null, null, null);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 12614);
    }

    @Override
    public final void setTotalCount(int count) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(count)}, this, redirect, false, 12615)) {
            if (this.tipsView != null) {
                this.tipsView.setText(getContext().getResources().getString(AppResources.string.hotel_topstar_hotel_result_tip, new Object[]{this.searchLabel, Integer.valueOf(count)}));
            }
            DensityUtils.showTip(this.tipsView);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(count)}, this, redirect, false, 12615);
    }

    @Override
    public final void onCityChanged() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 12616)) {
            // A callback that arrives after the fragment has left its activity does nothing.
            if (getActivity() != null) {
                City newCity = CityStore.getSelectedCity(getActivity());
                // Only an id change triggers a reload; re-selecting the same city leaves the list
                // as it is. The city is replaced before setupViews and onRetry so both see the new
                // one.
                if (this.city.id != newCity.id) {
                    this.city = newCity;
                    setupViews();
                    onRetry();
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 12616);
    }

    @Override
    public final void showResult(HotelListResult result, int offset) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{result, new Integer(offset)}, this, redirect, false, 12617)) {
            PatchProxy.accessDispatchVoid(new Object[]{result, new Integer(offset)}, this, redirect, false, 12617);
            return;
        }
        // The inherited handling runs for every result, including the null sent by the error
        // action; the lines below only add first-page bookkeeping.
        super.showResult(result, offset);
        // Runs only for a non-null result with paging data at offset 0. For example, a reply for
        // offset 10 leaves resultCount and the title alone.
        if (!(result == null || result.getPaging() == null || offset != 0)) {
            this.resultCount = result.getPaging().getCount();
            // An empty search also shows a toast, on top of the counted title.
            if (result.getPaging().getCount() == 0) {
                DensityUtils.showToast(getContext(), AppResources.string.hotel_topstar_no_result);
            }
            setupViews();
        }
    }

    void searchHotels(int offset) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, redirect, false, 12619)) {
            // Recorded before the request so the first-page check below reads the new value.
            this.searchOffset = offset;
            if (this.searchOffset == 0) {
                // Only a first page calls initLocation, and it does so before latitude and
                // longitude are read into the query.
                initLocation();
            }
            // Example for offset 20 with label spa: name=spa, offset=20, limit=10, plus latitude
            // and longitude when each is non-empty.
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("name", this.searchLabel);
            requestMap.put("offset", String.valueOf(offset));
            requestMap.put("limit", "10");
            // Null or empty coordinates are left out rather than sent blank.
            if (!TextUtils.isEmpty(this.latitude)) {
                requestMap.put("latitude", this.latitude);
            }
            if (!TextUtils.isEmpty(this.longitude)) {
                requestMap.put("longitude", this.longitude);
            }
            // Replies are observed on the main thread because the actions touch views. Each action
            // keeps this offset so showResult pairs the reply with its page.
            FscRetrofitProvider.getInstance(getContext()).getHotelSearchRequest(requestMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchSuccessAction(this, offset), new SearchErrorAction(this, offset));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(offset)}, this, redirect, false, 12619);
    }

    void openHotelDetail(HotelListItemModel model) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{model}, this, redirect, false, 12618)) {
            HotelDetailActivity.navigateToHotelDetail(getActivity(), model.getId());
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, redirect, false, 12618);
        }
    }
}

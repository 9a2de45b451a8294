/*
 * Turns the list's load-more requests into network calls. It stores the requested offset on the
 * fragment. It then fetches the first page while firstPageCount is still negative, or else fetches
 * a further page with the first-page ids excluded. Results are observed on the main thread and
 * passed to the first-page or next-page success and error callbacks, which read the stored offset
 * and append to the list.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.homepage.retrofit.HomePageRetrofit;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public final class LoadMoreListener implements MainPageHotelListView.OnLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomePageFragment fragment;

    LoadMoreListener(HomePageFragment source) {
        fragment = source;
    }

    @Override
    public void onLoadMore(int offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{offset}, this, changeQuickRedirect, false, 12457)) {
            PatchProxy.accessDispatchVoid(new Object[]{offset}, this, changeQuickRedirect, false, 12457);
        } else if (HomePageFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{offset}, fragment, HomePageFragment.changeQuickRedirect, false, 12447)) {
            PatchProxy.accessDispatchVoid(new Object[]{offset}, fragment, HomePageFragment.changeQuickRedirect, false, 12447);
        } else {
            // Stored before the request, so the callbacks see the offset this request was made
            // for.
            fragment.offset = offset;
            Map<String, String> params = new HashMap<>();
            if (fragment.firstPageCount < 0) {//需要先请求第一页
                HomePageRetrofit.getInstance(fragment.getContext()).getWorthyHotelPick(params)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new FirstPageSuccessCallback(fragment), new FirstPageErrorCallback(fragment));
            } else {
                if (fragment.excludedHotelIds != null) {
                    params.put("excludeHotelIds", TextUtils.join(",", fragment.excludedHotelIds));
                }
                // The server offset counts only items after the first page. Example: list offset
                // 16 with a first page of 6 gives offset 10, fetched 10 at a time.
                params.put("offset", String.valueOf(offset - fragment.firstPageCount));
                params.put("limit", "10");
                HomePageRetrofit.getInstance(fragment.getContext()).getWorthyHotelList(params)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new NextPageSuccessCallback(fragment), new NextPageErrorCallback(fragment));
            }
        }
    }
}

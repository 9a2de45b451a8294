/*
 * Handles a later-page hotel response. It adds the page's size to the fragment's stored offset to
 * get the new list length, then decides whether paging has ended before appending the models.
 */
package com.meituan.topstar.library.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.hotellist.bean.HotelListItemBean;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;

public final class NextPageSuccessCallback implements rx.functions.Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageFragment fragment;

    NextPageSuccessCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        HotelListResult hotelRes = (HotelListResult) obj;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hotelRes}, this, changeQuickRedirect, false, 12455)) {
            PatchProxy.accessDispatchVoid(new Object[]{hotelRes}, this, changeQuickRedirect, false, 12455);
        } else if (HomePageFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hotelRes}, fragment, HomePageFragment.changeQuickRedirect, false, 12443)) {
            PatchProxy.accessDispatchVoid(new Object[]{hotelRes}, fragment, HomePageFragment.changeQuickRedirect, false, 12443);
        } else {
            int length = fragment.offset;
            HotelListItemBean[] data =
                    hotelRes == null || hotelRes.getData() == null ? null : hotelRes.getData()
                            .toArray(new HotelListItemBean[0]);
            if (data != null) {
                // A null page leaves the length equal to the stored offset.
                length += data.length;
            }
            // Paging ends when the items loaded after the first page reach the server's count.
            // Example: offset 16, 4 items and firstPageCount 6 give 20 - 6 = 14, which ends paging
            // if count is 14 or less. Without paging data the end flag is false.
            boolean isEnd = hotelRes == null || hotelRes.getPaging() == null ? false : length - fragment.firstPageCount >= hotelRes.getPaging().getCount();
            fragment.listView.appendModels(MainPageHotelListView.toModels(fragment.getContext(), data), length, isEnd);
        }
    }
}

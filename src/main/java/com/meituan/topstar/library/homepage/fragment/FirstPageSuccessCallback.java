/*
 * Handles the first-page hotel response on the main thread. It copies the items into an array and
 * records each non-null item's id in the fragment's excluded list, which LoadMoreListener later
 * sends with further requests. It sets firstPageCount only when the page is non-empty, then
 * appends the built models with the resulting length and end flag.
 */
package com.meituan.topstar.library.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.hotellist.bean.HotelListItemBean;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;

public final class FirstPageSuccessCallback implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageFragment fragment;

    FirstPageSuccessCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        HotelListResult hotelRes = (HotelListResult) obj;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hotelRes}, this, changeQuickRedirect, false, 12454)) {
            PatchProxy.accessDispatchVoid(new Object[]{hotelRes}, this, changeQuickRedirect, false, 12454);
        } else if (HomePageFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hotelRes}, fragment, HomePageFragment.changeQuickRedirect, false, 12444)) {
            PatchProxy.accessDispatchVoid(new Object[]{hotelRes}, fragment, HomePageFragment.changeQuickRedirect, false, 12444);
        } else {
            // A null result or null data list yields a null array, which counts as length zero
            // below.
            HotelListItemBean[] data =
                    hotelRes == null || hotelRes.getData() == null ? null : hotelRes.getData()
                            .toArray(new HotelListItemBean[0]);
            if (hotelRes != null && hotelRes.getData() != null) {
                for (HotelListItemBean itemBean : hotelRes.getData()) {
                    if (itemBean != null) {
                        fragment.excludedHotelIds.add(itemBean.getId());
                    }
                }
            }
            int length = data == null ? 0 : data.length;

            // On an empty page firstPageCount stays -1, so a later onLoadMore still takes the
            // first-page branch.
            if (length > 0) {
                fragment.firstPageCount = length;
            }
            // Example: 6 items give length 6 and end flag false; 0 items give length 0 and end
            // flag true.
            fragment.listView.appendModels(MainPageHotelListView.toModels(fragment.getContext(), data), length, length == 0);
        }
    }
}

/*
 * Takes each cover-info result the detail fragment receives and writes its price into the
 * fragment's room-types button, price prefix and price views. It writes straight into the
 * fragment's package-visible view fields, so it can only show anything after the fragment has
 * built its content view.
 */
package com.meituan.topstar.library.hotel.detail.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;

import java.text.DecimalFormat;

import rx.functions.Action1;

public final class CoverResultAction implements Action1<HotelCoverResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HotelDetailFragment fragment;

    CoverResultAction(HotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(HotelCoverResult model) {
        // When a patch is registered for this method, PatchProxy runs it instead and the body is
        // skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 12231)) {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, changeQuickRedirect, false, 12231);
            return;
        }
        // A patch registered on the fragment under id 12228 can also take over handling of this
        // result.
        if (HotelDetailFragment.changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{model}, fragment, HotelDetailFragment.changeQuickRedirect, false, 12228)) {
            PatchProxy.accessDispatchVoid(new Object[]{model}, fragment, HotelDetailFragment.changeQuickRedirect, false, 12228);
            return;
        }
        // Drops the result if the fragment is detached, its views are not built yet, or any level
        // of the price data is missing, leaving the views unchanged.
        if (fragment.getActivity() == null || fragment.roomTypesView == null || model == null || model.getData() == null
                || model.getData().getPrice() == null) {
            return;
        }
        // At most two decimals, trailing zeros dropped: 199.50 shows as 199.5 and 200.00 as 200.
        DecimalFormat formatter = new DecimalFormat("#.##");
        fragment.roomTypesView.setText(
                fragment.getContext().getResources().getString(AppResources.StringRes.hotel_topstar_room_types_with_price,
                                formatter.format(model.getData().getPrice().doubleValue())));
        fragment.pricePrefixView.setText(fragment.pricePrefixView
                .getContext().getResources().getString(AppResources.StringRes.hotel_topstar_combined_price_prefix));
        if (fragment.priceView != null) {
            fragment.priceView.setText(formatter.format(model.getData().getPrice().doubleValue()));
        }
    }
}

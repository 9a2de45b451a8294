/*
 * Builds one grid cell per hotel facility item. Each cell is inflated from the item layout and
 * shows the item's picture in a square image sized from the cell width given at construction, with
 * the item's name below it. The grid calls createItemView for each position, and getItem reads
 * from the list handed to the base list adapter.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.hotel.base.BaseListAdapter;
import com.meituan.topstar.library.hotel.base.UrlFormatUtils;
import com.meituan.topstar.library.hotel.detail.bean.facility.HotelFacilityServiceItem;
import com.meituan.topstar.library.tools.DensityUtils;

import java.util.List;

public final class FacilityAdapter extends BaseListAdapter<HotelFacilityServiceItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Full cell width in pixels, computed by the caller for a four-column grid; the image side is
     * derived from it.
     */
    private int itemWidth;

    @Override
    public final View createItemView(int i, ViewGroup viewGroup) {
        // When a patch redirect is installed and claims this method, the patched implementation
        // builds the view and the body below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), viewGroup}, this, changeQuickRedirect, false, 12126)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), viewGroup}, this, changeQuickRedirect, false, 12126);
        }
        // Inflated against the parent only for its layout params and not attached, so the caller
        // adds the returned view itself.
        View inflate = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_facility_item_layout, viewGroup, false);
        HotelFacilityServiceItem hotelFacilityServiceItem = getItem(i);
        DPNetworkImageView dPNetworkImageView = (DPNetworkImageView) inflate.findViewById(AppResources.IdRes.facility_image);
        // The image side is the cell width minus the internal margin on both sides, e.g. itemWidth
        // 227 with a 10 px margin gives 227 - 20 = 207 px square.
        int dimensionPixelSize = this.itemWidth - (viewGroup.getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_facility_item_internal_margin) * 2);
        // The size is forced only when the inflated image already has layout params; the URL below
        // is still requested at the computed size either way.
        if (dPNetworkImageView.getLayoutParams() != null) {
            dPNetworkImageView.getLayoutParams().width = dimensionPixelSize;
            dPNetworkImageView.getLayoutParams().height = dimensionPixelSize;
        }
        // The picture URL is requested at the same pixel size as the view, so the loaded image
        // fits the square.
        dPNetworkImageView.setImage(UrlFormatUtils.decodeWithTotals(hotelFacilityServiceItem.getPicUrl(), dimensionPixelSize, dimensionPixelSize));
        dPNetworkImageView.requestLayout();
        dPNetworkImageView.setRequireBeforeAttach(true);
        dPNetworkImageView.setPlaceholderDrawable(this.context.getResources().getDrawable(DensityUtils.getPlaceholderResId()));
        ((TextView) inflate.findViewById(AppResources.IdRes.facility_text)).setText(hotelFacilityServiceItem.getName());
        inflate.findViewById(AppResources.IdRes.facility_text).requestLayout();
        return inflate;
    }

    public FacilityAdapter(Context context, List<HotelFacilityServiceItem> list, int i) {
        super(context, list);
        this.itemWidth = i;
    }
}

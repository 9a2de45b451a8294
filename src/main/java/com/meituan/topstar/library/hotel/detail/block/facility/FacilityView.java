/*
 * Renders the facilities section. createView inflates the section, sets its title and "see all"
 * text, and keeps handles to the divider and grid; onUpdate then refills the grid from the view
 * model. On each update the grid is cleared, laid out as four columns with a fixed gap, and filled
 * by a FacilityAdapter whose cell width comes from the screen width. The grid and divider are
 * hidden when there are no items. The view model is created lazily, and the presenter's actions
 * write to it through getViewModel.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.facility.HotelFacilityServiceItem;
import com.meituan.topstar.library.hotel.widget.MtGridLayout;

import java.util.List;

public final class FacilityView extends RipperView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View dividerView;
    private MtGridLayout gridLayout;
    /**
     * Set by setPresenter; the cast requires the presenter to be a FacilityPresenter.
     */
    private FacilityPresenter presenter;
    private View rootView;
    private TextView seeAllText;

    @Override
    public final RipperViewModel getViewModel() {
        return getModel();
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{ripperPresenter}, this, changeQuickRedirect, false, 12109)) {
            this.presenter = (FacilityPresenter) ripperPresenter;
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, changeQuickRedirect, false, 12109);
        }
    }

    /**
     * Creates the FacilityModel on first access and reuses it after that, so the actions writing
     * through getViewModel and onUpdate reading here share one instance.
     */
    private FacilityModel getModel() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12110)) {
            if (this.viewModel == null) {
                this.viewModel = new FacilityModel();
            }
            return (FacilityModel) this.viewModel;
        }
        return (FacilityModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12110);
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, changeQuickRedirect, false, 12111)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, changeQuickRedirect, false, 12111);
        }
        this.rootView = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_detail_facility_layout, viewGroup, false);
        ((TextView) this.rootView.findViewById(AppResources.IdRes.item_title)).setText(AppResources.StringRes.hotel_topstar_facility_and_service);
        this.dividerView = this.rootView.findViewById(AppResources.IdRes.comment_container_divider);
        this.seeAllText = (TextView) this.rootView.findViewById(AppResources.IdRes.see_all_text);
        this.seeAllText.setText(AppResources.StringRes.hotel_topstar_see_all_facility);
        // Kept in a field because onUpdate clears and refills this grid each time.
        this.gridLayout = (MtGridLayout) this.rootView.findViewById(AppResources.IdRes.facility_layout);
        return this.rootView;
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, changeQuickRedirect, false, 12112)) {
            super.onUpdate(view, bundle, viewGroup);
            List<HotelFacilityServiceItem> list = getModel().services;
            long j = getModel().hotelId;
            // A new listener is set on each update so the link carries the hotel id held at this
            // update.
            this.seeAllText.setOnClickListener(FacilityMoreClickListener.create(this, j));
            // Cleared first so repeated updates do not pile up cells from earlier lists.
            this.gridLayout.removeAllViews();
            // The grid spans the parent width (-1, MATCH_PARENT) with content height (-2,
            // WRAP_CONTENT) and is inset by the internal margin on both sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(view.getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_detail_horizontal_internal_margin), 0, view.getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_detail_horizontal_internal_margin), 0);
            this.gridLayout.setLayoutParams(layoutParams);
            this.gridLayout.setOrientation(1);
            // 9 dp between rows, the same toPx(9) gap used between columns in the width formula
            // below.
            this.gridLayout.setRowSpace(DeviceInfo.toPx(9));
            this.gridLayout.setColumnCount(4);
            // Item width: screen width minus both horizontal margins and three column gaps, split over four columns
            int screenWidth = (DeviceInfo.screenWidth - (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12113)
                    ? ((Integer) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12113)).intValue()
                    : view.getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_detail_horizontal_margin) + view.getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_detail_horizontal_internal_margin)) * 2 - DeviceInfo.toPx(9) * 3) / 4;
            // Worked example: with a 1080 px screen, margins of 30 + 15 = 45 px per side and a gap
            // of toPx(9) = 27 px, the width is (1080 - 90 - 81) / 4 = 227 px after integer
            // division. That width goes to the adapter and twice to fillAdapter, along with the
            // gap.
            this.gridLayout.fillAdapter(new FacilityAdapter(this.context, list, screenWidth), DeviceInfo.toPx(9), screenWidth, screenWidth);
            this.gridLayout.setClickable(true);
            // Visibility 0 is VISIBLE and 8 is GONE. With no items both the grid and the divider
            // disappear, while the title and the "see all" text stay as inflated.
            if (CollectionUtils.isNotEmpty(list)) {
                this.gridLayout.setVisibility(0);
                this.dividerView.setVisibility(0);
                return;
            }
            this.gridLayout.setVisibility(8);
            this.dividerView.setVisibility(8);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, changeQuickRedirect, false, 12112);
    }

    public FacilityView(Context context) {
        super(context);
    }
}

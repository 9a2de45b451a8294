/*
 * Renders up to three nearby hotels inside a ViewFlipper and forwards taps to the presenter.
 * createView inflates the root and three reusable item rows, each tagged with an ItemHolder that
 * caches its name and distance labels. onUpdate reads the lazily created NearbyModel and, when it
 * holds a non-empty result, refills the flipper with one row per hotel, capped at the number of
 * rows. A tap anywhere on the root calls NearbyPresenter.openNearbyList, so setPresenter must have
 * run before the first click.
 */
package com.meituan.topstar.library.search.block.nearby;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.search.bean.TopstarHotelInfo;

import java.util.ArrayList;
import java.util.List;

public final class NearbyView extends RipperView {

    /**
     * When this is set and PatchProxy.isSupport accepts a call, the methods here that check it run
     * through PatchProxy and skip their local bodies.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ViewFlipper marqueeFlipper;
    /**
     * Holds the three row layouts built in createView, which are reused on every update. The loop
     * in replaceViewsContent stops at this list's size.
     */
    private List<LinearLayout> hotelViews = new ArrayList(3);
    NearbyPresenter presenter;
    /**
     * Created on the first getModel call and kept afterwards. The presenter writes its result into
     * this same instance through getViewModel.
     */
    private NearbyModel model;

    /**
     * Caches the two label lookups of one row, so rows can be refilled without searching the
     * layout again.
     */
    final class ItemHolder {

        TextView distanceView;
        TextView nameView;

        ItemHolder(LinearLayout itemLayout) {
            this.nameView = (TextView) itemLayout.findViewById(R.id.search_nearby_name);
            this.distanceView = (TextView) itemLayout.findViewById(R.id.search_nearby_distance);
        }
    }

    /**
     * Delegates to getModel, so the presenter and this view share a single NearbyModel.
     */
    @Override
    public final RipperViewModel getViewModel() {
        return getModel();
    }

    public NearbyView(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{ripperPresenter}, this, patchRedirect, false, 12931)){
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, patchRedirect, false, 12931);
        } else {
            this.presenter = (NearbyPresenter) ripperPresenter;
        }
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, patchRedirect, false, 12932)){
            return (View)PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, patchRedirect, false, 12932);
        } else {
            // Uses attachToRoot false, so the root is returned unattached and viewGroup only
            // supplies layout parameters.
            View root = LayoutInflater.from(this.context).inflate(R.layout.hotel_topstar_search_nearby_layout, viewGroup, false);
            this.marqueeFlipper = (ViewFlipper) root.findViewById(R.id.search_marquee);
            // Clearing first keeps the list at exactly three rows if createView runs again,
            // instead of growing to six.
            this.hotelViews.clear();
            for (int i = 0; i < 3; i++) {
                // Each row is inflated against the flipper for its layout parameters but not added
                // to it. replaceViewsContent adds rows once data arrives.
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.hotel_topstar_search_hotel, this.marqueeFlipper, false);
                itemView.setTag(new ItemHolder(itemView));
                this.hotelViews.add(itemView);
            }
            // The whole block is the click target, and the presenter decides what a tap does.
            root.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View view) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12929)){
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12929);
                    } else {
                        NearbyView.this.presenter.openNearbyList();
                    }
                }
            });
            return root;
        }
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, patchRedirect, false, 12933)){
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, patchRedirect, false, 12933);
        } else if (getModel().result != null && getModel().result.getData() != null && getModel().result.getData().size() > 0) {
            replaceViewsContent(getModel().result.getData());
        }
    }

    /**
     * Rebuilds the flipper's children from scratch. Example: with five hotels and three rows, rows
     * 0 to 2 get hotels 0 to 2 and the last two hotels are not shown. With two hotels, only two
     * rows are added.
     */
    private void replaceViewsContent(List<TopstarHotelInfo> list) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 12935)){
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, patchRedirect, false, 12935);
        } else {
            // Rows are detached before they are added again, because a View can have only one
            // parent.
            this.marqueeFlipper.removeAllViews();
            int i = 0;
            while (i < list.size() && i < this.hotelViews.size()) {
                View view = this.hotelViews.get(i);
                ItemHolder itemHolder = (ItemHolder) view.getTag();
                // An empty name leaves the row's previous name in place, while the distance text
                // is always overwritten.
                if (!TextUtils.isEmpty(list.get(i).getName())) {
                    itemHolder.nameView.setText(list.get(i).getName());
                }
                itemHolder.distanceView.setText(list.get(i).getDistanceInfo());
                // Rows are added in list order, so the flipper's children follow the order of the
                // result.
                this.marqueeFlipper.addView(view);
                i++;
            }
        }
    }

    /**
     * Lazily creates the model, so onUpdate and getViewModel never see a null model.
     */
    private NearbyModel getModel() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12934)){
            return (NearbyModel) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12934);
        }
            if (this.model == null) {
                this.model = new NearbyModel();
            }
            return this.model;
    }

}

/*
 * Renders the description section and owns its view model. createView inflates the layout and
 * caches the container and the "see all" text. onUpdate reads the model, rebinds the click
 * listener with the current hotel id, and rebuilds the container from the hotel detail.
 * updateDescriptionBlock shows each paragraph and the picture only when it is non-empty.
 * showMoreInfo logs a click and opens a web page for the hotel. ensureModel lazily creates the
 * DescriptionModel shared by getViewModel and onUpdate.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetail;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

public final class DescriptionView extends RipperView {

    public static ChangeQuickRedirect redirector;
    /**
     * Filled by createView; onUpdate dereferences these fields, so it relies on createView having
     * run first.
     */
    private LinearLayout descriptionContainer;
    /**
     * Assigned through setPresenter with a cast, so passing any presenter other than
     * DescriptionPresenter throws ClassCastException.
     */
    private DescriptionPresenter presenter;
    private TextView seeAllText;

    public DescriptionView(Context context) {
        super(context);
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    public final RipperViewModel getViewModel() {
        // Going through ensureModel means the presenter's first write never meets a null model.
        return ensureModel();
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (redirector == null || !PatchProxy.isSupport(new Object[]{ripperPresenter}, this, redirector, false, 12133)) {
            this.presenter = (DescriptionPresenter) ripperPresenter;
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, redirector, false, 12133);
        }
    }

    private DescriptionModel ensureModel() {
        // Creates the model on first access and reuses it afterwards, so presenter writes and
        // onUpdate reads share one object stored in the inherited viewModel field.
        return (redirector == null || !PatchProxy.isSupport(new Object[0], this, redirector, false, 12134)) ? viewModel == null ? (DescriptionModel) (this.viewModel = new DescriptionModel()) : (DescriptionModel) viewModel : (DescriptionModel) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 12134);
    }

    @Override // com.meituan.android.hplus.ripper.view.BlockViewFactory
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        View view;
        if (redirector != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, redirector, false, 12135)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, redirector, false, 12135);
        }
        // attachToRoot is false, so the returned root is not added to viewGroup here; viewGroup
        // only supplies layout parameters.
        view = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_detail_description_layout, viewGroup, false);
        this.descriptionContainer = (LinearLayout) view.findViewById(AppResources.IdRes.description_content);
        this.seeAllText = (TextView) view.findViewById(AppResources.IdRes.see_all_text);
        this.seeAllText.setText(AppResources.StringRes.hotel_topstar_check);
        ((TextView) view.findViewById(AppResources.IdRes.item_title)).setText(this.context.getString(AppResources.StringRes.hotel_topstar_hotel_detail));
        return view;
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (redirector == null || !PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, redirector, false, 12136)) {
            super.onUpdate(view, bundle, viewGroup);
            HotelDetailResult hotelDetailResult = ensureModel().detailResult;
            long hotelId = ensureModel().hotelId;
            // The listener is recreated on every update, so a click uses the hotelId from the
            // latest update. For example, after an update with id 42, the page opens for hotel 42.
            this.seeAllText.setOnClickListener(MoreInfoClickListener.create(this, hotelId));
            // Cleared before each rebuild so that repeated updates do not stack copies of the
            // description.
            this.descriptionContainer.removeAllViews();
            // With no result or no detail, the container stays empty and is hidden (8 is
            // View.GONE, 0 is View.VISIBLE).
            if (hotelDetailResult == null || hotelDetailResult.getHotelDetail() == null) {
                this.descriptionContainer.setVisibility(8);
                return;
            }
            this.descriptionContainer.addView(updateDescriptionBlock(hotelDetailResult.getHotelDetail()));
            this.descriptionContainer.setVisibility(0);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, redirector, false, 12136);
    }

    private View updateDescriptionBlock(HotelDetail hotelDetail) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{hotelDetail}, this, redirector, false, 12137)) {
            return (View) PatchProxy.accessDispatch(new Object[]{hotelDetail}, this, redirector, false, 12137);
        }
        // Inflated with no parent; the caller adds it to descriptionContainer.
        View view = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_detail_description_text_layout, null);
        TextView firstParagraph = (TextView) view.findViewById(AppResources.IdRes.desc1);
        firstParagraph.setText(hotelDetail.getFirstParagraph());
        boolean hasContent;
        // hasContent becomes true if any of the three parts is non-empty. For example, empty first
        // paragraph, empty picture and second paragraph "abc" give true, with only desc2 visible.
        if (TextUtils.isEmpty(hotelDetail.getFirstParagraph())) {
            firstParagraph.setVisibility(8);
            hasContent = false;
        } else {
            firstParagraph.setVisibility(0);
            hasContent = true;
        }
        DPNetworkImageView picture = (DPNetworkImageView) view.findViewById(AppResources.IdRes.image);
        picture.setImage(hotelDetail.getPicInDescription());
        if (TextUtils.isEmpty(hotelDetail.getPicInDescription())) {
            picture.setVisibility(8);
        } else {
            picture.setVisibility(0);
            hasContent = true;
        }
        TextView secondParagraph = (TextView) view.findViewById(AppResources.IdRes.desc2);
        secondParagraph.setText(hotelDetail.getSecondParagraph());
        if (TextUtils.isEmpty(hotelDetail.getSecondParagraph())) {
            secondParagraph.setVisibility(8);
        } else {
            secondParagraph.setVisibility(0);
            hasContent = true;
        }
        // The whole block is hidden when neither text nor picture is present
        if (hasContent) {
            // When all three parts are empty, this inner view is GONE while onUpdate still makes
            // the container visible.
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
        return view;
    }

    final void showMoreInfo(long hotelId, View view) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), view}, this, redirector, false, 12138)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(hotelId), view}, this, redirector, false, 12138);
            return;
        }
        // The click is logged before the page is opened.
        Analytics.logClick("b_Wtq8P",
                "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                "\u70b9\u51fb\u9152\u5e97\u8be6\u60c5\u66f4\u591a");
        // The hotel id is appended as a query parameter to a fixed page address.
        TopStarTitansActivity.openWebPage(this.context,
                "http://m.example/awp/h5/fivestar/hotel/introduction/index.html?hotelId=" + hotelId);
    }
}

/*
 * Renders the highlights section from HighlightsState. createView inflates the layout and caches
 * the title, subtitle and highlights container. onUpdate later fills these from the stored hotel
 * detail and rebuilds one bulleted TextView per sell point. getState creates the state lazily, and
 * it is the same object the presenter writes through getViewModel. onUpdate uses the cached views,
 * so createView has to run before it.
 */
package com.meituan.topstar.library.hotel.detail.block.highlights;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.widget.BulletSpan;

public final class HighlightsView extends RipperView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set through setPresenter and only stored here.
     */
    private HighlightsPresenter presenter;
    private View view;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout highlightsContainer;

    public HighlightsView(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{ripperPresenter}, this, patchRedirect, false, 12101)) {
            this.presenter = (HighlightsPresenter) ripperPresenter;
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, patchRedirect, false, 12101);
        }
    }

    /**
     * Creates the HighlightsState on first access and reuses it afterwards, so the presenter's
     * writes and onUpdate's reads share one object.
     */
    private HighlightsState getState() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12102)) {
            return (HighlightsState) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12102);
        }
        if (this.viewModel == null) {
            this.viewModel = new HighlightsState();
        }
        return (HighlightsState) this.viewModel;
    }

    @Override
    public final RipperViewModel getViewModel() {
        return getState();
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, patchRedirect, false, 12103)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, patchRedirect, false, 12103);
        }
        // Inflated with attachToRoot false, so the returned view is not added to viewGroup here.
        this.view = LayoutInflater.from(this.context).inflate(R.layout.hotel_topstar_detail_highlights_layout, viewGroup, false);
        this.titleView = (TextView) this.view.findViewById(R.id.title);
        this.subTitleView = (TextView) this.view.findViewById(R.id.sub_title);
        this.highlightsContainer = (LinearLayout) this.view.findViewById(R.id.highlights_content);
        ((TextView) this.view.findViewById(R.id.item_title)).setText(this.context.getString(R.string.hotel_topstar_highlights));
        // 8 is View.GONE, so the see-all link is hidden and takes no space.
        this.view.findViewById(R.id.see_all_text).setVisibility(8);
        return this.view;
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, patchRedirect, false, 12104)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, patchRedirect, false, 12104);
            return;
        }
        super.onUpdate(view, bundle, viewGroup);
        HotelDetailResult hotelDetailResult = getState().hotelDetailResult;
        // Nothing changes until a result with a hotel detail exists. With no result, the views
        // keep their last content.
        if (hotelDetailResult != null && hotelDetailResult.getHotelDetail() != null) {
            this.titleView.setText(hotelDetailResult.getHotelDetail().getName());
            this.subTitleView.setText(hotelDetailResult.getHotelDetail().getAddress());
            // Cleared first so each update replaces the bullet list. For example, two updates with
            // three sell points each leave three items, not six.
            this.highlightsContainer.removeAllViews();
            for (String sellPoint : hotelDetailResult.getHotelDetail().getSellPoints()) {
                this.highlightsContainer.addView(createHighlightItem(sellPoint));
            }
        }
    }

    /**
     * Builds one highlight row: a TextView whose whole text carries a bullet span.
     */
    private View createHighlightItem(String str) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, 12105)) {
            return (View) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, 12105);
        }
        TextView textView = new TextView(this.context);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp and scales with the user's
        // font setting.
        textView.setTextSize(2, 16.0f);
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.hotel_topstar_black));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The span covers the whole string, from 0 to its length. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan(new BulletSpan(30), 0, str.length(), 33);
        textView.setText(spannableStringBuilder);
        // Only top and bottom padding is set. Left and right stay 0, so rows line up with the
        // container edge.
        textView.setPadding(0, DeviceInfo.toPx(5), 0, DeviceInfo.toPx(5));
        return textView;
    }
}

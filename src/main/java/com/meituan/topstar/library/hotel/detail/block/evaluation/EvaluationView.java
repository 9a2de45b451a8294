/*
 * Builds and refreshes the hotel evaluation card. createView inflates the frame once, fills the
 * fixed title and see-all labels, and keeps the content container. onUpdate then reads the detail
 * result and hotel id from the lazily created EvaluationModel. It rebinds the see-all tap to that
 * id and rebuilds the content: the total score, a dialog button and one star row per score item.
 * The presenter writes the model through getViewModel, which returns the same instance onUpdate
 * reads.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources.IdRes;
import com.meituan.topstar.library.AppResources.LayoutRes;
import com.meituan.topstar.library.AppResources.StringRes;
import com.meituan.topstar.library.base.FontApplier;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetail;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.bean.HotelScoreItem;
import com.meituan.topstar.library.hotel.widget.StarBar;

import java.util.Iterator;

public final class EvaluationView extends RipperView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setPresenter; the cast there requires the presenter to be an
     * EvaluationPresenter.
     */
    private EvaluationPresenter presenter;
    private View rootView;
    private TextView seeAllText;
    private LinearLayout contentLayout;
    /**
     * One styler is reused on every update to set the font of the total score.
     */
    private FontApplier textStyler = new FontApplier();

    @Override
    public final RipperViewModel getViewModel() {
        return this.getModel();
    }

    public EvaluationView(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ripperPresenter}, this, changeQuickRedirect, false, 12155)) {
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, changeQuickRedirect, false, 12155);
        } else {
            this.presenter = (EvaluationPresenter)ripperPresenter;
        }
    }

    /**
     * Creates the EvaluationModel on first access, so getModel and getViewModel never return null
     * and share one instance from then on.
     */
    private EvaluationModel getModel() {
        EvaluationModel model;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12156)) {
            model = (EvaluationModel)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12156);
        } else {
            if (this.viewModel == null) {
                this.viewModel = new EvaluationModel();
            }

            model = (EvaluationModel)this.viewModel;
        }

        return model;
    }

    @Override
    public final View createView(Bundle savedInstanceState, ViewGroup parent) {
        View rv;
        // Here and in the other methods of this class, an installed redirect that PatchProxy
        // supports for the method id replaces the local body.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{null, parent}, this, changeQuickRedirect, false, 12157)) {
            rv = (View)PatchProxy.accessDispatch(new Object[]{null, parent}, this, changeQuickRedirect, false, 12157);
        } else {
            // Passing parent with false gives the root its layout params without attaching it, so
            // attaching is left to the caller.
            this.rootView = LayoutInflater.from(this.context).inflate(LayoutRes.hotel_topstar_detail_evaluation_layout, parent, false);
            // contentLayout and seeAllText are kept in fields because onUpdate uses them, so
            // onUpdate must run only after createView has set them.
            this.contentLayout = (LinearLayout)this.rootView.findViewById(IdRes.evaluation_content);
            TextView titleTv = (TextView)this.rootView.findViewById(IdRes.item_title);
            titleTv.setText(this.context.getString(StringRes.hotel_topstar_zzhotel_evaluation));
            this.seeAllText = (TextView)this.rootView.findViewById(IdRes.see_all_text);
            this.seeAllText.setText(this.context.getString(StringRes.hotel_topstar_check));
            rv = this.rootView;
        }

        return rv;
    }

    @Override
    protected final void onUpdate(View convertView, Bundle savedInstanceState, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{convertView, savedInstanceState, parent}, this, changeQuickRedirect, false, 12158)) {
            PatchProxy.accessDispatchVoid(new Object[]{convertView, savedInstanceState, parent}, this, changeQuickRedirect, false, 12158);
        } else {
            super.onUpdate(convertView, savedInstanceState, parent);
            // Both values are read fresh on each update, so any detail or id the subscribers have
            // written since the last update is picked up.
            HotelDetailResult hotelDetailResult = this.getModel().detailResult;
            long hotelId = this.getModel().hotelId;
            // The listener is replaced on every update with the current id; before any id arrives,
            // it carries 0.
            this.seeAllText.setOnClickListener(MoreReviewsClickListener.create(this, hotelId));
            // Clearing first keeps repeated updates from stacking content. While the detail is
            // missing the section stays empty, but the see-all link is still bound.
            this.contentLayout.removeAllViews();
            if (hotelDetailResult != null && hotelDetailResult.getHotelDetail() != null) {
                LinearLayout rightLayout = this.contentLayout;
                HotelDetail data = hotelDetailResult.getHotelDetail();
                View view;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 12159)) {
                    view = (View)PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 12159);
                } else {
                    view = LayoutInflater.from(this.context).inflate(LayoutRes.hotel_topstar_detail_evaluation_content_layout, null);
                    TextView textView = (TextView)view.findViewById(IdRes.total_grade);
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, 12161)) {
                        PatchProxy.accessDispatchVoid(new Object[]{textView}, this, changeQuickRedirect, false, 12161);
                    } else {
                        this.textStyler.applyFont(textView);
                    }

                    // The score is shown exactly as String.valueOf formats it, with no rounding or
                    // suffix added.
                    textView.setText(String.valueOf(data.getScore()));
                    ((TextView)view.findViewById(IdRes.zzhotel_dialog_btn)).setOnClickListener(ScoreDialogClickListener.create(this));
                    LinearLayout scoreContentLayout = (LinearLayout)view.findViewById(IdRes.right_part);
                    // right_part is emptied before rows are added, so it holds only the rows for
                    // this data.
                    scoreContentLayout.removeAllViews();
                    Iterator iterator = data.getScoreItems().iterator();

                    // Adds one row per score item, in iteration order. For example, three items
                    // give three rows, each showing the item name with its score as the star mark;
                    // an empty list leaves right_part empty.
                    while(iterator.hasNext()) {
                        HotelScoreItem scoreItem = (HotelScoreItem)iterator.next();
                        View scoreView;
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{scoreItem}, this, changeQuickRedirect, false, 12160)) {
                            scoreView = (View)PatchProxy.accessDispatch(new Object[]{scoreItem}, this, changeQuickRedirect, false, 12160);
                        } else {
                            scoreView = LayoutInflater.from(this.context).inflate(LayoutRes.hotel_topstar_detail_evaluation_scroe_item, null);
                            ((TextView)scoreView.findViewById(IdRes.item_title)).setText(scoreItem.getName());
                            ((StarBar)scoreView.findViewById(IdRes.item_score)).setStarMark(scoreItem.getScore());
                        }

                        scoreContentLayout.addView(scoreView);
                    }
                }

                // The content view is attached only after all its score rows are filled.
                rightLayout.addView(view);
            }

        }
    }
}

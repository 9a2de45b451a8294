/*
 * Feeds OthersBlock2's OthersData from three DataCenter keys. bindBlock joins
 * PAGE_ARTICLE_INFO_FETCH and PAGE_HOTEL_DETAIL_FETCH with combineLatest, so a merged result is
 * built once both keys have emitted and is rebuilt on every later emission of either.
 * OthersResultAction stores that result in the view state. A PAGE_DETAIL_UPDATE_HOTEL_ID event
 * registers new article and detail models for the id. If no merged result exists yet, it triggers
 * both, which feeds back into the combined stream.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelArticleResult;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelOthersResult;
import com.meituan.topstar.library.hotel.detail.block.cover.HotelDetailModel;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Merges the article list and the hotel phone into one HotelOthersResult for OthersBlock2.
 */
public final class OthersPresenter extends RipperPresenter<OthersData> {
    /**
     * When set, and PatchProxy supports a method's index, that method runs through PatchProxy
     * instead of its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public OthersPresenter(Context context, RipperView<OthersData> view) {
        super(context, view);
    }

    @Override
    public final void bindBlock(Component component) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{component}, this, patchRedirect, false, 12193)) {
            super.bindBlock(component);
            // combineLatest waits for both keys: an article result alone, before any detail,
            // produces nothing. Errors go to NoOpAction, which ends the combined subscription
            // without rethrowing.
            Observable.combineLatest(getModel().observe("PAGE_ARTICLE_INFO_FETCH", HotelArticleResult.class), getModel().observe("PAGE_HOTEL_DETAIL_FETCH", HotelDetailResult.class), new Func2<HotelArticleResult, HotelDetailResult, HotelOthersResult>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public HotelOthersResult call(HotelArticleResult hotelArticleResult, HotelDetailResult hotelDetailResult) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{hotelArticleResult, hotelDetailResult}, this, patchRedirect, false, 12207)) {
                        return (HotelOthersResult) PatchProxy.accessDispatch(new Object[]{hotelArticleResult, hotelDetailResult}, this, patchRedirect, false, 12207);
                    }
                    HotelOthersResult hotelOthersResult = new HotelOthersResult();
                    // A null article result, which OthersArticleModel publishes on failure, leaves
                    // the articles unset while the phone can still be filled.
                    if (hotelArticleResult != null) {
                        hotelOthersResult.setHotelArticles(hotelArticleResult.getHotelArticles());
                    }
                    // The phone is copied only when both the detail result and its hotel detail
                    // are non-null.
                    if (!(hotelDetailResult == null || hotelDetailResult.getHotelDetail() == null)) {
                        hotelOthersResult.setPhone(hotelDetailResult.getHotelDetail().getPhone());
                    }
                    // This combiner returns a new, non-null HotelOthersResult on every emission,
                    // so after the first combined emission the state's result is non-null.
                    return hotelOthersResult;
                }
            }).subscribe(OthersResultAction.patchRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, OthersResultAction.patchRedirect, true, 12175)
                    ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, OthersResultAction.patchRedirect, true, 12175)
                    : new OthersResultAction(this), NoOpAction.getInstance());
            // Subscribed after the combined stream, so the merged subscriber already exists when
            // an id event triggers the fetches.
            getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class)
                    .subscribe(OthersHotelIdAction.patchRedirect != null && PatchProxy.isSupport(new Object[]{this, component}, null, OthersHotelIdAction.patchRedirect, true, 12186)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this, component}, null, OthersHotelIdAction.patchRedirect, true, 12186)
                            : new OthersHotelIdAction(this, component));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{component}, this, patchRedirect, false, 12193);
    }

    void onOthersResult(HotelOthersResult result) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 12196)) {
            // Stored in OthersData.result and marked with flag 16777216, the same flag value
            // HighlightsPresenter uses. onHotelIdUpdated checks this field to decide whether to
            // fetch.
            this.view.getViewModel().result = result;
            this.view.getViewModel().setChangedFlag(16777216);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 12196);
        }
    }

    void onHotelIdUpdated(Component block, Integer hotelId) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{block, hotelId}, this, patchRedirect, false, 12195)) {
            // Each id event creates new article and detail models carrying that id and registers
            // them under their keys for the given block.
            OthersArticleModel articleModel = new OthersArticleModel(this.context, "PAGE_ARTICLE_INFO_FETCH", block);
            articleModel.hotelId = hotelId.intValue();
            getModel().registerModel(articleModel);
            HotelDetailModel detailModel = new HotelDetailModel(this.context, "PAGE_HOTEL_DETAIL_FETCH", block);
            detailModel.hotelId = hotelId.intValue();
            // The int widens into OthersData.hotelId. For example, 1024 is stored as 1024L.
            this.view.getViewModel().hotelId = hotelId.intValue();
            getModel().registerModel(detailModel);
            // Only fetch when nothing has been loaded yet
            if (this.view.getViewModel().result == null) {
                // Both keys are triggered together because the combined stream needs an emission
                // from each before it produces a result. Triggering only one would leave result
                // null.
                getModel().triggerModel("PAGE_ARTICLE_INFO_FETCH");
                getModel().triggerModel("PAGE_HOTEL_DETAIL_FETCH");
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{block, hotelId}, this, patchRedirect, false, 12195);
        }
    }
}

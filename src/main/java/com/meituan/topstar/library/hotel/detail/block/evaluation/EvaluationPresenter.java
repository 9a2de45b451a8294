/*
 * Connects the evaluation block to page events. On binding, it subscribes to two streams of its
 * model: hotel id updates and hotel detail results. A hotel id leads HotelIdUpdateSubscriber to
 * register, and possibly trigger, a detail fetch under the same key that DetailFetchSubscriber
 * listens on. That is how detail results reach the view model.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

import rx.functions.Action1;

public final class EvaluationPresenter extends RipperPresenter<EvaluationModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaluationPresenter(Context context, RipperView<EvaluationModel> ripperView) {
        super(context, ripperView);
    }

    @Override
    public final void bindBlock(Component block) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{block}, this, changeQuickRedirect, false, 12170)) {
            PatchProxy.accessDispatchVoid(new Object[]{block}, this, changeQuickRedirect, false, 12170);
        } else {
            super.bindBlock(block);
            // Each subscriber is normally built directly, but a supported redirect lets PatchProxy
            // supply the Action1 instead. The detail key here must match the key
            // HotelIdUpdateSubscriber registers and triggers, or fetched results would not arrive.
            this.getModel().observe("PAGE_HOTEL_DETAIL_FETCH", HotelDetailResult.class).subscribe(DetailFetchSubscriber.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, DetailFetchSubscriber.changeQuickRedirect, true, 12154) ? (Action1)PatchProxy.accessDispatch(new Object[]{this}, null, DetailFetchSubscriber.changeQuickRedirect, true, 12154) : new DetailFetchSubscriber(this));
            this.getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class).subscribe(HotelIdUpdateSubscriber.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this, block}, null, HotelIdUpdateSubscriber.changeQuickRedirect, true, 12151) ? (Action1)PatchProxy.accessDispatch(new Object[]{this, block}, null, HotelIdUpdateSubscriber.changeQuickRedirect, true, 12151) : new HotelIdUpdateSubscriber(this, block));
        }
    }
}

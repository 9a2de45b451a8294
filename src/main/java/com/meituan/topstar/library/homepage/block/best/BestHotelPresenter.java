/*
 * Presenter for the best-hotel block that links the fetch action to the view model. bindBlock
 * registers a BestHotelFetchModel as HOME_PAGE_BEST_HOTEL_FETCH, subscribes to that key so that
 * each published bean lands in BestHotelState.bestHotel with a change flag, and then fetches once.
 * fetchBestHotel also serves as the retry path from BestHotelView.
 */
package com.meituan.topstar.library.homepage.block.best;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;

import rx.functions.Action1;

public final class BestHotelPresenter extends RipperPresenter<BestHotelState> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BestHotelPresenter(Context context, BestHotelView bestHotelView) {
        super(context, bestHotelView);
    }

    void fetchBestHotel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12310)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12310);
        } else if (this.view.getViewModel().bestHotel == null) {
            getModel().triggerModel("HOME_PAGE_BEST_HOTEL_FETCH");
            // onReset shows the loading state; BestHotelView ignores the call if its view has not
            // been created yet.
            this.view.onReset();
        }
    }

    @Override
    public final void bindBlock(Component component) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, 12309)) {
            PatchProxy.accessDispatchVoid(new Object[]{component}, this, changeQuickRedirect, false, 12309);
            return;
        }
        super.bindBlock(component);
        // The component is passed as the action's LifecycleTransformers, which ties the request to
        // this block. Registration has to come before the trigger in fetchBestHotel below.
        getModel().registerModel(new BestHotelFetchModel(this.context, "HOME_PAGE_BEST_HOTEL_FETCH", component));
        // The observer is subscribed before fetchBestHotel runs, so the published result is not
        // missed.
        getModel().observe("HOME_PAGE_BEST_HOTEL_FETCH", BestHotelBean.class).subscribe(new Action1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(Object obj) {
                BestHotelBean bestHotelBean = (BestHotelBean) obj;
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bestHotelBean}, this, changeQuickRedirect, false, 12299)) {
                    // A null published after an error also overwrites any hotel shown earlier; the
                    // flag then marks the view model as changed.
                    BestHotelPresenter.this.view.getViewModel().bestHotel = bestHotelBean;
                    BestHotelPresenter.this.view.getViewModel().setChangedFlag(16777216);
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{bestHotelBean}, this, changeQuickRedirect, false, 12299);
            }
        });
        fetchBestHotel();
    }
}

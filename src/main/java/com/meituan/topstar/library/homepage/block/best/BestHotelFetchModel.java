/*
 * Model action that loads the best hotel over the network and publishes it under its key in the
 * ripper data store. onActivated builds the request from the HomePageRetrofit singleton's
 * HomePageService, maps the response through BestHotelExtractor, runs the request on the io
 * scheduler and delivers on the Android main thread. Success goes through BestHotelLoadAction to
 * deliverBestHotel, and failure goes through BestHotelErrorAction to deliverError. Both paths end
 * in publish, with null meaning that no hotel is available.
 */
package com.meituan.topstar.library.homepage.block.best;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;
import com.meituan.topstar.library.homepage.retrofit.BestHotelExtractor;
import com.meituan.topstar.library.homepage.retrofit.HomePageRetrofit;
import com.meituan.topstar.library.homepage.retrofit.HomePageService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class BestHotelFetchModel extends ModelAction<BestHotelBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public BestHotelFetchModel(Context context, String str, LifecycleTransformers lifecycleTransformers) {
        // The key str is the key that publish posts under; BestHotelPresenter registers this
        // action as HOME_PAGE_BEST_HOTEL_FETCH and observes that same key.
        super(str, lifecycleTransformers);
        this.context = context;
    }

    @Override
    protected final void onActivated() {
        // Three parts of the chain can each be taken over separately: this whole method, the
        // request observable through HomePageRetrofit.patchRedirect, and each of the two callbacks
        // through its own class's changeQuickRedirect.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12300)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12300);
        } else {
            // The request and the map both run on the io thread, and the callbacks run on the main
            // thread, so publish happens there. The compose with binder.bindLifecycle(), where
            // binder comes from ModelAction, lets that binder end the subscription along with its
            // lifecycle.
            HomePageRetrofit homePageRetrofit = HomePageRetrofit.getInstance(this.context);
            (HomePageRetrofit.patchRedirect != null
                    && PatchProxy.isSupport(new Object[0], homePageRetrofit, HomePageRetrofit.patchRedirect, false, 12426)
                    ? (rx.Observable) PatchProxy.accessDispatch(new Object[0], homePageRetrofit, HomePageRetrofit.patchRedirect, false, 12426)
                    : homePageRetrofit.retrofit.create(HomePageService.class).getBestHotel()
                    .map(BestHotelExtractor.getInstance())).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(binder.bindLifecycle())
                    .subscribe(BestHotelLoadAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, BestHotelLoadAction.changeQuickRedirect, true, 12308)
                    ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, BestHotelLoadAction.changeQuickRedirect, true, 12308)
                    : new BestHotelLoadAction(this),
                    BestHotelErrorAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, BestHotelErrorAction.changeQuickRedirect, true, 12316)
                    ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, BestHotelErrorAction.changeQuickRedirect, true, 12316)
                    : new BestHotelErrorAction(this));
        }
    }

    // Called by the load action with the fetched hotel.
    static void deliverBestHotel(BestHotelFetchModel model, BestHotelBean bean) {
        // This is the static entry called by BestHotelLoadAction, and the redirect check uses the
        // model as its receiver. A null bean is published as null, the same signal deliverError
        // sends, so the view then shows its error state.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bean}, model, changeQuickRedirect, false, 12302)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean}, model, changeQuickRedirect, false, 12302);
        } else if (bean == null) {
            model.publish(null);
        } else {
            model.publish(bean);
        }
    }

    // Called by the error action; publishes an empty result.
    static void deliverError(BestHotelFetchModel model, Throwable error) {
        // The Throwable is not passed on. Observers only see null, which clears bestHotel, so the
        // view shows its error state and a retry can start a new fetch.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, model, changeQuickRedirect, false, 12301)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, model, changeQuickRedirect, false, 12301);
        } else {
            model.publish(null);
        }
    }
}

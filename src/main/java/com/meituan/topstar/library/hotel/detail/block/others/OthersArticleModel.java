/*
 * Loads the hotel's article list for the others block and publishes it under the key given to the
 * constructor. On each activation it requests articles for hotelId from HotelDetailRetrofit on the
 * io scheduler and delivers on the Android main thread. The chain is passed through the binder's
 * lifecycle transformer. A failed request and a null response both publish null, so the key still
 * receives a value.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelArticleResult;
import com.meituan.topstar.library.hotel.detail.retrofit.HotelDetailRetrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class OthersArticleModel extends ModelAction<HotelArticleResult> {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Set by OthersPresenter.onHotelIdUpdated before the model is registered. It is read only when
     * onActivated builds the request, so it has to be set before activation.
     */
    long hotelId;

    public OthersArticleModel(Context context, String key, LifecycleTransformers transformers) {
        super(key, transformers);
        this.context = context;
    }

    @Override
    protected final void onActivated() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12188)) {
            // Because the chain is subscribed on io and observed on the main thread, publish runs
            // on the main thread. compose applies this.binder.bindLifecycle() to the chain.
            Observable observable = HotelDetailRetrofit.getInstance(this.context).getHotelArticles(this.hotelId, 0, 2)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.binder.bindLifecycle());
            observable.subscribe(new Subscriber<HotelArticleResult>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable th) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{th}, this, patchRedirect, false, 12202)) {
                        // An error becomes a null publish, so OthersPresenter's combineLatest
                        // still gets an article value and can emit a result that has only the
                        // phone.
                        OthersArticleModel.this.publish(null);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{th}, this, patchRedirect, false, 12202);
                }

                @Override
                public void onNext(HotelArticleResult hotelArticleResult) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{hotelArticleResult}, this, patchRedirect, false, 12203)) {
                        // A null response is published as null, the same as an error. A non-null
                        // one is published unchanged.
                        if (hotelArticleResult == null) {
                            OthersArticleModel.this.publish(null);
                        } else {
                            OthersArticleModel.this.publish(hotelArticleResult);
                        }
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{hotelArticleResult}, this, patchRedirect, false, 12203);
                    }
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12188);
    }
}

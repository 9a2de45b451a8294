/*
 * Loads one page of nearby search results and publishes it through ModelAction. Callers set
 * keyword, location and pageSize; activation then reads them into SearchRetrofit's nearby request,
 * which runs on the io scheduler and delivers on the Android main thread. A response is published
 * as received and an error publishes null, so every subscriber must accept null.
 */
package com.meituan.topstar.library.search.bean;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.search.retrofit.SearchRetrofit;

import rx.schedulers.Schedulers;

public final class SearchNearbyModel extends ModelAction<SearchNearbyResult> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * keyword, location and pageSize are read when onActivated runs, so they must be assigned
     * before activation to take effect.
     */
    public String keyword;
    public String location;
    /**
     * Never assigned in this class, so every request sends page 0.
     */
    private int page;
    public int pageSize;

    public SearchNearbyModel(Context context, String key, LifecycleTransformers binder) {
        super(key, binder);
        this.context = context;
    }

    @Override
    protected void onActivated() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12896)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12896);
            return;
        }
        // The request runs on Schedulers.io() and both callbacks run on the main thread, so
        // publish is called on the main thread; the binder's bindLifecycle transformer is applied
        // before subscribing.
        SearchRetrofit.getInstance(context).getNearbyResultRequest(
                keyword, location, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(binder.bindLifecycle())
                .subscribe(new rx.functions.Action1<SearchNearbyResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(SearchNearbyResult searchNearbyResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{searchNearbyResult}, this, changeQuickRedirect, false, 12897)) {
                            PatchProxy.accessDispatchVoid(new Object[]{searchNearbyResult}, this, changeQuickRedirect, false, 12897);
                        } else if (searchNearbyResult == null) {
                            publish(null);
                        } else {
                            publish(searchNearbyResult);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 12894)) {
                            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect, false, 12894);
                        } else {
                            // The Throwable is dropped; downstream an error is seen only as a null
                            // publish, the same as a null response.
                            publish(null);
                        }
                    }
                });
    }
}

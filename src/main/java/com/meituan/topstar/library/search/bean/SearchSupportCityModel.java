/*
 * Fetches the list of supported cities on each activation and publishes the result through
 * ModelAction. SearchRetrofit's support-city request takes no arguments, runs on the io scheduler
 * and reports back on the Android main thread, with the binder's lifecycle transformer applied
 * before subscribing. A response is published as is, while a failure publishes null, so consumers
 * cannot tell an error from a null body.
 */
package com.meituan.topstar.library.search.bean;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.search.retrofit.SearchRetrofit;

import rx.schedulers.Schedulers;

public final class SearchSupportCityModel extends ModelAction<SearchSupportCityResult> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to reach the SearchRetrofit singleton on activation.
     */
    private Context context;

    public SearchSupportCityModel(Context context, String key, LifecycleTransformers binder) {
        super(key, binder);
        this.context = context;
    }

    @Override
    protected void onActivated() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12892)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12892);
            return;
        }
        // A new request is made on every activation; nothing is cached in this model between
        // calls.
        SearchRetrofit.getInstance(context).getSupportCityResultRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(binder.bindLifecycle())
                .subscribe(new rx.functions.Action1<SearchSupportCityResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(SearchSupportCityResult searchSupportCityResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{searchSupportCityResult}, this, changeQuickRedirect, false, 12893)) {
                            PatchProxy.accessDispatchVoid(new Object[]{searchSupportCityResult}, this, changeQuickRedirect, false, 12893);
                        } else if (searchSupportCityResult == null) {
                            publish(null);
                        } else {
                            publish(searchSupportCityResult);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 12895)) {
                            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect, false, 12895);
                        } else {
                            // The error itself is not forwarded, so a failed request and a null
                            // body look the same downstream.
                            publish(null);
                        }
                    }
                });
    }
}

/*
 * Fetches cover data for one hotel when the model is activated. HotelIdUpdateAction sets hotelId,
 * latitude and longitude before it registers the model. The request runs on an IO thread, is
 * delivered on the main thread and is bound to the binder's lifecycle. A response is published
 * under the model's name, and a failed request publishes null instead.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;
import com.meituan.topstar.library.hotel.detail.retrofit.HotelDetailRetrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 详情页面获取图片信息的Model
 */
public final class CoverInfoModel extends ModelAction<HotelCoverResult> {
    long hotelId;

    /**
     * These stay null when HotelIdUpdateAction finds no location, and are passed to the request as
     * null.
     */
    String latitude;
    String longitude;

    private Context context;

    /**
     * @param binder 绑定到某一个Component上去
     */
    public CoverInfoModel(Context context, String name, LifecycleTransformers binder) {
        super(name, binder);
        this.context = context;
    }

    @Override
    protected void onActivated() {
        HotelDetailRetrofit.getInstance(context).getHotelDetailCover(hotelId, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.binder.bindLifecycle())
                .subscribe(new Action1<HotelCoverResult>() {
                    @Override
                    public void call(HotelCoverResult hotelCoverResult) {
                        if (hotelCoverResult == null) {
                            publish(null);
                        } else {
                            publish(hotelCoverResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        publish(null);
                    }
                });
    }
}

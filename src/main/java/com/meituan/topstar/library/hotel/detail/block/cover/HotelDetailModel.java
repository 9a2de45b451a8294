/*
 * Fetches hotel detail info for hotelId when the model is activated. The request runs on an IO
 * thread, is delivered on the main thread and is bound to the binder's lifecycle. A response
 * passes through HotelDetailResultAction to onResult and a failure through HotelDetailErrorAction
 * to onError. Both publish under the model's name, with null for an empty response or a failed
 * request.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;
import com.meituan.topstar.library.hotel.detail.retrofit.HotelDetailRetrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 详情页面获取酒店详情信息的Model
 */
public final class HotelDetailModel extends ModelAction<HotelDetailResult> {
    /**
     * Read only in onActivated, so it must be set before the model is activated.
     */
    public long hotelId;

    private Context context;

    /**
     * @param binder 绑定到某一个Component上去
     */
    public HotelDetailModel(Context context, String name, LifecycleTransformers binder) {
        super(name, binder);
        this.context = context;
    }

    @Override
    protected void onActivated() {
        HotelDetailRetrofit.getInstance(context).getHotelDetailInfo(hotelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.binder.bindLifecycle())
                .subscribe(new HotelDetailResultAction(this), new HotelDetailErrorAction(this));
    }

    void onResult(HotelDetailResult result) {
        if (result == null) {
            publish(null);
        } else {
            publish(result);
        }
    }

    void onError(Throwable throwable) {
        // The throwable is dropped; subscribers only ever see null.
        publish(null);
    }
}

/*
 * A ModelAction that loads one hotel's album when the data center activates it. onActivated asks
 * AlbumRetrofit for the album of hotelId, runs the request on the io scheduler, and delivers the
 * result on the Android main thread through the action's lifecycle binding. Success publishes the
 * result as-is, and an error publishes null. Subscribers under this action's key therefore get
 * null both for a failed call and for an empty response, and must handle it.
 */
package com.meituan.topstar.library.hotel.album.bean;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.android.hplus.ripper.model.ModelAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.album.retrofit.AlbumRetrofit;

import rx.functions.Action1;

public final class HotelAlbumRequest extends ModelAction<HotelAlbumResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Caller sets this before activation; it is read only when onActivated builds the request, and
     * it stays 0 if never set.
     */
    public long hotelId;
    private Context context;

    public HotelAlbumRequest(Context context, String str, LifecycleTransformers lifecycleTransformers) {
        super(str, lifecycleTransformers);
        this.context = context;
    }

    @Override
    protected final void onActivated() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11954)) {
            // Each activation starts a new request with the current hotelId; the binder's
            // transformer is composed in before subscribing, so delivery follows the lifecycle
            // passed to the constructor.
            AlbumRetrofit.getInstance(this.context).getHotelAlbumRequest(this.hotelId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(this.binder.bindLifecycle()).subscribe(new Action1() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void call(Object obj) {
                    HotelAlbumResult hotelAlbumResult = (HotelAlbumResult) obj;
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{hotelAlbumResult}, this, changeQuickRedirect, false, 11956)) {
                        // Both branches publish the same value, so a null response reaches
                        // subscribers as null.
                        if (hotelAlbumResult == null) {
                            HotelAlbumRequest.this.publish(null);
                        } else {
                            HotelAlbumRequest.this.publish(hotelAlbumResult);
                        }
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{hotelAlbumResult}, this, changeQuickRedirect, false, 11956);
                }
            }, new Action1() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void call(Object obj) {
                    Throwable th = (Throwable) obj;
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, 11955)) {
                        // The throwable is dropped and null is published, so a failure looks the
                        // same downstream as a null result.
                        HotelAlbumRequest.this.publish(null);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{th}, this, changeQuickRedirect, false, 11955);
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11954);
    }
}

/*
 * Presenter that links the album data flow to the album view through two DataCenter keys. A
 * "PAGE_ALBUM_UPDATE_HOTEL_ID" event builds a HotelAlbumRequest for that id, which publishes under
 * "PAGE_ALBUM_FETCH", registers it, and triggers it only while no album is loaded yet. Values
 * under "PAGE_ALBUM_FETCH" go into the view model: null sets changed flag 1, and a result is
 * stored in albumResult before flag 16777216 is set. Both subscriptions are created in bindBlock,
 * so it must run before any hotel id is sent.
 */
package com.meituan.topstar.library.hotel.album.block.content;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumRequest;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;

import rx.functions.Action1;

public final class HotelAlbumContentPresenter extends RipperPresenter<HotelAlbumContentModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The most recent request; each hotel-id event replaces it with a new one.
     */
    HotelAlbumRequest request;

    public HotelAlbumContentPresenter(Context context, HotelAlbumContentBlock2 hotelAlbumContentView) {
        super(context, hotelAlbumContentView);
    }

    @Override
    public final void bindBlock(final Component component) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, 11965)) {
            super.bindBlock(component);
            // Listening on the same key the request publishes under closes the loop from network
            // result to view model.
            getModel().observe("PAGE_ALBUM_FETCH", HotelAlbumResult.class).subscribe(new Action1() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void call(Object obj) {
                    HotelAlbumResult hotelAlbumResult = (HotelAlbumResult) obj;
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{hotelAlbumResult}, this, changeQuickRedirect, false, 11957)) {
                        if (hotelAlbumResult == null) {
                            // Null arrives both for a failed call and for a null response, since
                            // HotelAlbumRequest publishes null in both cases.
                            HotelAlbumContentPresenter.this.view.getViewModel().setChangedFlag(1);
                        } else {
                            // The result is stored before the flag is set, so whatever reacts to
                            // the flag already sees the new albumResult.
                            HotelAlbumContentPresenter.this.view.getViewModel().albumResult = hotelAlbumResult;
                            HotelAlbumContentPresenter.this.view.getViewModel().setChangedFlag(16777216);
                        }
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{hotelAlbumResult}, this, changeQuickRedirect, false, 11957);
                }
            });
            getModel().observe("PAGE_ALBUM_UPDATE_HOTEL_ID", Integer.class).subscribe(new Action1() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void call(Object obj) {
                    Integer num = (Integer) obj;
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, 11958)) {
                        HotelAlbumContentPresenter hotelAlbumContentPresenter = HotelAlbumContentPresenter.this;
                        // The bound block is passed as the request's lifecycle source.
                        HotelAlbumRequest hotelAlbumRequest = new HotelAlbumRequest(HotelAlbumContentPresenter.this.context, "PAGE_ALBUM_FETCH", component);
                        // The Integer is unboxed and widened to long, so a null id would throw
                        // here.
                        hotelAlbumRequest.hotelId = (long) num.intValue();
                        hotelAlbumContentPresenter.request = hotelAlbumRequest;
                        // Every id event registers a fresh request, even when an album is already
                        // loaded.
                        HotelAlbumContentPresenter.this.getModel().registerModel(HotelAlbumContentPresenter.this.request);
                        HotelAlbumContentPresenter hotelAlbumContentPresenter2 = HotelAlbumContentPresenter.this;
                        // Fetch only when no album result has been loaded yet
                        if (HotelAlbumContentPresenter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], hotelAlbumContentPresenter2, HotelAlbumContentPresenter.changeQuickRedirect, false, 11967)) {
                            if (hotelAlbumContentPresenter2.view.getViewModel().albumResult == null) {
                                ((HotelAlbumContentBlock2) hotelAlbumContentPresenter2.view).resetStatus();
                                hotelAlbumContentPresenter2.getModel().triggerModel("PAGE_ALBUM_FETCH");
                            }
                            return;
                        }
                        PatchProxy.accessDispatchVoid(new Object[0], hotelAlbumContentPresenter2, HotelAlbumContentPresenter.changeQuickRedirect, false, 11967);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{num}, this, changeQuickRedirect, false, 11958);
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{component}, this, changeQuickRedirect, false, 11965);
    }
}

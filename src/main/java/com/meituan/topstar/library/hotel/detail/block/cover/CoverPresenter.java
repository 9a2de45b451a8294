/*
 * Presenter for the cover. On binding it subscribes to two model events: cover results, which go
 * to CoverResultAction or CoverErrorAction, and hotel-id updates, which go to HotelIdUpdateAction;
 * that action records hotelId here and registers the cover fetch. openAlbum always logs the click
 * and opens the album only once hotelId has been set.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;
import com.meituan.topstar.library.tools.Analytics;

/**
 * 详情置顶控件的Presenter
 */
public final class CoverPresenter extends RipperPresenter<CoverState> {
    //当前页面的酒店ID.
    long hotelId = -1;

    public CoverPresenter(Context context, RipperView<CoverState> view) {
        super(context, view);
    }

    @Override
    public void bindBlock(Component component) {
        super.bindBlock(component);

        getModel().observe("PAGE_COVER_INFO_FETCH", HotelCoverResult.class)
                .subscribe(new CoverResultAction(this), new CoverErrorAction(this));
        getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class)
                .subscribe(new HotelIdUpdateAction(this, component));
    }

    /**
     * 打开大图浏览页面
     */
    public void openAlbum() {
        Analytics.trackClick("b_HPaPK", "\u661f\u6cca\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                "\u70b9\u51fb\u5c01\u9762\u56fe");
        // hotelId starts at -1, so a tap before the first id update only logs the click.
        if (hotelId >= 0) {
            String hotelId = String.valueOf(this.hotelId);
            // The intent carries only a hotelapp-scheme URI with the id as the "hotelid" query
            // parameter and names no component, so whichever activity handles that URI is started.
            Uri.Builder builder = new
                    Uri.Builder()
                    .scheme("hotelapp").authority("hotelapp.example")
                    .appendEncodedPath("hotelapp/album/thumbnail")
                    .appendQueryParameter("hotelid", hotelId);
            Intent intent = new Intent();
            intent.setData(builder.build());
            context.startActivity(intent);
        }
    }
}

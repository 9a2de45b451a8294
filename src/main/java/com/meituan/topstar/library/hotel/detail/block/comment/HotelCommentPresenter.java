/*
 * Drives the selected-comments section. bindBlock subscribes to two DataCenter keys. Each hotel-id
 * update registers a fresh HotelCommentModel under the comments key and triggers it if no result
 * is held, and each value published on that key is stored in the view model with a change flag
 * set. openAlbum handles a photo tap by logging an event and launching the album screen with the
 * tapped index and the non-empty photo URLs. The view model, reached through view.getViewModel(),
 * holds the current result and request id.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;
import com.meituan.topstar.library.hotel.album.bean.HotelPicInfo;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentModel;
import com.meituan.topstar.library.hotel.detail.bean.comment.HotelCommentResult;
import com.meituan.topstar.library.tools.Analytics;

import java.util.LinkedList;

import rx.functions.Action1;

/**
 * MVP架构中的Presenter
 * <p/>
 * 在此设置事件
 */
public final class HotelCommentPresenter extends RipperPresenter<HotelCommentState> {
    public static ChangeQuickRedirect changeQuickRedirect64;

    // 构造函数 - 传入Context和View
    public HotelCommentPresenter(final Context context, final HotelCommentBlock2 hotelCommentView) {
        super(context, hotelCommentView);
    }

    @Override
    public final void bindBlock(Component component) {
        if (changeQuickRedirect64 != null && PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect64, false, 12029)) {
            PatchProxy.accessDispatchVoid(new Object[]{component}, this, changeQuickRedirect64, false, 12029);
        } else {
            // Subscriptions are added on every bindBlock call, so binding twice would subscribe
            // twice.
            super.bindBlock(component);
            // 当相应标识符的数据发生变化时，会触发具体的函数调用
            getModel().observe("PAGE_ESSENTIAL_COMMENTS_FETCH", HotelCommentResult.class)
                    .subscribe(HotelCommentResultAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, HotelCommentResultAction.changeQuickRedirect, true, 12022)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this}, null, HotelCommentResultAction.changeQuickRedirect, true, 12022)
                            : new HotelCommentResultAction(this));
            // Hotel ids arrive as Integer, and the component is carried along because each new
            // model takes it as its lifecycle binder.
            getModel().observe("PAGE_DETAIL_UPDATE_HOTEL_ID", Integer.class)
                    .subscribe(HotelIdUpdateAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this, component}, null, HotelIdUpdateAction.changeQuickRedirect, true, 12027)
                            ? (Action1) PatchProxy.accessDispatch(new Object[]{this, component}, null, HotelIdUpdateAction.changeQuickRedirect, true, 12027)
                            : new HotelIdUpdateAction(this, component));
        }
    }

    /**
     * 点击大图进入展示页
     *
     * @param index  被点击的单张图片的索引
     * @param picUrl 所有需要显示的图片url
     */
    public final void openAlbum(final int index, final String[] picUrl) {
        if (changeQuickRedirect64 != null && PatchProxy.isSupport(new Object[]{new Integer(index), picUrl}, this, changeQuickRedirect64, false, 12030)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(index), picUrl}, this, changeQuickRedirect64, false, 12030);
        } else {
            // 统计
            Analytics.logEvent("b_BtXgy", "示例酒店酒店详情页", "点击精选评价照片");
            // 跳转
            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("mtstar://deeplink.example/mtstar/album/display"));
            intent.putExtra("currentposition", index);  // 当前点击的图片的索引
            // 相册所需图片
            final HotelAlbumResult hotelPhotos = new HotelAlbumResult();
            // The list starts empty, so a null or all-empty picUrl still sends an album with no
            // photos.
            hotelPhotos.setAlbumInfo(new LinkedList<HotelPicInfo>());
            if (picUrl != null) {
                for (String item : picUrl) {
                    // Null and empty URLs are skipped: for {"u1", "", null, "u2"} the album gets
                    // two entries, while index is passed on unchanged.
                    if (!TextUtils.isEmpty(item)) {
                        final HotelPicInfo info = new HotelPicInfo();
                        info.setPicUrl(item);
                        hotelPhotos.getAlbumInfo().add(info);
                    }
                }
            }
            intent.putExtra("photos", hotelPhotos);  // 所有需要显示的图片信息
            // 启动Activity
            context.startActivity(intent);
        }
    }

    // 精选评论返回后更新视图数据
    void commentResultAction(final HotelCommentResult result) {
        if (changeQuickRedirect64 != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect64, false, 12033)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect64, false, 12033);
        } else {
            // A null result from a failed fetch replaces any stored result, which lets a later id
            // update fetch again.
            view.getViewModel().commentResult = result;
            view.getViewModel().setChangedFlag(16777216);
        }
    }

    // 酒店ID变化时注册评论Model，尚无评论时发起请求
    void updateHotelIdAction(final Component component, final Integer hotelId) {
        if (changeQuickRedirect64 != null && PatchProxy.isSupport(new Object[]{component, hotelId}, this, changeQuickRedirect64, false, 12032)) {
            PatchProxy.accessDispatchVoid(new Object[]{component, hotelId}, this, changeQuickRedirect64, false, 12032);
        } else {
            // A new model is created on every id update and registered under the comments key,
            // with this component as its lifecycle binder.
            final HotelCommentModel model = new HotelCommentModel(context, "PAGE_ESSENTIAL_COMMENTS_FETCH", component);
            // hotelId must not be null; its int value is widened into the model's long field.
            model.hotelId = hotelId.intValue();
            getModel().registerModel(model);
            view.getViewModel().requestId = hotelId.intValue();
            // The fetch is triggered only while no result is stored: the first id fetches, and
            // after a non-null result, later ids re-register the model without fetching.
            if (view.getViewModel().commentResult == null) {
                getModel().triggerModel("PAGE_ESSENTIAL_COMMENTS_FETCH");
            }
        }
    }
}

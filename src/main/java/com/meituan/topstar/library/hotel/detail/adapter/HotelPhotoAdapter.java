/*
 * Turns a list of image URLs into network image views, one per item, where every view has the same
 * pixel width and height worked out once in the constructor.
 */
package com.meituan.topstar.library.hotel.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.hotel.base.BaseListAdapter;
import com.meituan.topstar.library.hotel.base.UrlFormatUtils;

import java.util.List;

/**
 * 精选实景图片
 */
public final class HotelPhotoAdapter extends BaseListAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * In dp; it is converted to px only when no positive width is given.
     */
    private final int defaultSize = 60;  // 默认高宽60dp

    private int width; // 宽度 px
    private int height; // 高度 px

    private HotelPhotoAdapter(final Context context, final List<String> imgUrls, int w, int h, byte unused) {
        super(context, imgUrls);
        // A non-positive width falls back to 60dp in px, and a non-positive height is derived from
        // width with integer division: width 300 gives 300*66/99 = 200, and width 100 gives 66.
        this.width = w <= 0 ? DeviceInfo.toPx(defaultSize) : w;
        this.height = h <= 0 ? this.width * 66 / 99 : h;
    }

    /**
     * @param context   context
     * @param imgUrls   图片链接列表
     * @param w         宽度 px
     * @param h         高度 px
     */
    public HotelPhotoAdapter(final Context context, final List<String> imgUrls, int w, int h) {
        this(context, imgUrls, w, h, (byte) 0);
    }

    @Override
    public final View createItemView(final int position, final ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), parent}, this, changeQuickRedirect, false, 12234)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), parent}, this, changeQuickRedirect, false, 12234);
        } else {
            // Each call builds a new view and reuses none.
            final DPNetworkImageView imageView = new DPNetworkImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // The item URL goes through UrlFormatUtils with the same width and height the view is
            // laid out with.
            imageView.setImage(UrlFormatUtils.decodeWithTotals(getItem(position), width, height));
            return imageView;
        }
    }
}

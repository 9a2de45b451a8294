/*
 * Holds the album result that HotelAlbumContentBlock2 counts, binds, and forwards to the large
 * photo page on a tap.
 */
package com.meituan.topstar.library.hotel.album.block.content;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;

import java.io.Serializable;

/**
 * 酒店相册内容block的数据层
 */
public final class HotelAlbumContentModel extends RipperViewModel implements Serializable {
    /**
     * The adapter treats null as an empty grid.
     */
    public HotelAlbumResult albumResult;
}

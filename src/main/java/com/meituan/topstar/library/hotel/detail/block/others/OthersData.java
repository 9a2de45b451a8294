/*
 * Holds the hotel id and the fetched result that OthersBlock2 reads in onUpdate; while result is
 * null, the block wires nothing.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.others.HotelOthersResult;

/**
 * 酒店详情页其他的列表
 */
public final class OthersData extends RipperViewModel {
    /**
     * 酒店ID
     */
    public long hotelId;
    public HotelOthersResult result;

}

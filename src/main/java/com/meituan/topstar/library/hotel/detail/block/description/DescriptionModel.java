/*
 * Plain holder for the state DescriptionView renders: the detail result, which is null until the
 * presenter stores one, and the current hotel id.
 */
package com.meituan.topstar.library.hotel.detail.block.description;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

public final class DescriptionModel extends RipperViewModel {
    public HotelDetailResult detailResult;
    public long hotelId;
}

/*
 * View state for the highlights block: the latest hotel detail result, which is null until one
 * arrives, and the current hotel id.
 */
package com.meituan.topstar.library.hotel.detail.block.highlights;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

public final class HighlightsState extends RipperViewModel {
    public HotelDetailResult hotelDetailResult;
    public long hotelId;
}

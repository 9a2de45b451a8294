/*
 * Holds the state the evaluation view renders: the detail result, null until delivered, and the
 * hotel id, 0 until set.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelDetailResult;

public final class EvaluationModel extends RipperViewModel {
    public HotelDetailResult detailResult;
    public long hotelId;
}

/*
 * View state for the cover; result is null before data arrives and after a failed fetch.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;

/**
 * Cover视图状态
 */
public final class CoverState extends RipperViewModel {
    public HotelCoverResult result;
}

/*
 * View model for the best-hotel block: bestHotel stays null until a hotel is published, and it
 * becomes null again after a failed fetch.
 */
package com.meituan.topstar.library.homepage.block.best;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;

public final class BestHotelState extends RipperViewModel {
    public BestHotelBean bestHotel;
}

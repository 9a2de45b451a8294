/*
 * State rendered by the facility view: the hotel id for the "see all" link and the facility items.
 * services stays null until a detail result delivers them.
 */
package com.meituan.topstar.library.hotel.detail.block.facility;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.detail.bean.facility.HotelFacilityServiceItem;

import java.util.List;

public final class FacilityModel extends RipperViewModel {
    public long hotelId;
    public List<HotelFacilityServiceItem> services;

    public FacilityModel() {
    }
}

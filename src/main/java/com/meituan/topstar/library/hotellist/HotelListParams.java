/*
 * Serializable holder of the city and hotel type that select a hotel list.
 */
package com.meituan.topstar.library.hotellist;

import java.io.Serializable;

public final class HotelListParams implements Serializable {
    public long cityId;
    public String cityName;
    public int typeId;
    public String typeName;
}

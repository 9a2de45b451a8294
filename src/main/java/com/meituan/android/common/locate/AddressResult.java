/*
 * A plain holder with setters and no checks, returned by GeoCoder.getAddress and stored by
 * LocationAddressCache. Each string stays null until it is set.
 */
package com.meituan.android.common.locate;

/**
 * The city and address that a location lies in.
 */
public class AddressResult {
    private String city;
    private String district;
    private String detail;
    /**
     * Stays 0 until setCityId is called.
     */
    private long cityId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
}

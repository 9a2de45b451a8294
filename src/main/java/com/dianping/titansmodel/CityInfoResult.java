/*
 * Adds four city string fields to the reply; any left null are omitted from the JSON.
 */
package com.dianping.titansmodel;

public class CityInfoResult extends JsRequestModel {
    public String locCityName;
    public String locCityId;
    public String cityName;
    public String cityId;
}

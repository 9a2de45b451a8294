/*
 * Adds a type and coordinates; lng and lat are doubles, so they always appear in the JSON, as 0.0
 * when unset.
 */
package com.dianping.titansmodel;

public class LocationResult extends JsRequestModel {
    public String type;
    public double lng;
    public double lat;
}

/*
 * Mutable holder of location, city, ids and sync data; timestamp and lastSyncTime start at -1,
 * msid and address empty.
 */
package com.sankuai.topstar.app.net;

import android.location.Location;

public class NetInfo {

    public Location location;

    public String cityName;

    public long contextId;

    public String msid = "";

    public int accuracy;

    public long timestamp = -1;

    public String address = "";

    public long lastSyncTime = -1;
}

/*
 * Host apps subclass this to supply the context of each report. Latitude and longitude are handed
 * over as strings, not numbers.
 */
package com.meituan.android.common.babel;

/**
 * The reporter's environment values, asked for each report. Token and device id must be given;
 * the others are empty unless overridden.
 */
public abstract class EnvTracker {

    public abstract String obtainToken();

    public abstract String obtainDeviceId();

    public String obtainChannel() {
        return "";
    }

    public String obtainLat() {
        return "";
    }

    public String obtainLng() {
        return "";
    }
}

/*
 * Two strings, both null until assigned.
 */
package com.meituan.android.common.locate.provider;

public class DeviceInfo {
    public String device_id;
    public String device_model;
}

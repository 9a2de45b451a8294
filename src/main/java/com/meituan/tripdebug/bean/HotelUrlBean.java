/*
 * Serializable holder of two strings, an origin host and a test host, reached only through plain
 * getters and setters; @Keep stops code shrinking from removing or renaming the class.
 */
package com.meituan.tripdebug.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class HotelUrlBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String originHost;
    private String testHost;

    public String getOriginHost() {
        return originHost;
    }

    public void setOriginHost(String originHost) {
        this.originHost = originHost;
    }

    public String getTestHost() {
        return testHost;
    }

    public void setTestHost(String testHost) {
        this.testHost = testHost;
    }
}

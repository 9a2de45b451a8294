/*
 * Holds what its constructor is given and serializes with the default Java mechanism; getValues
 * returns the stored array itself, so a change a caller makes to that array shows in the bean.
 */
package com.meituan.android.base.abtestsupport;

import java.io.Serializable;

/**
 * One client A/B test as the developer screen lists it: a title, its key and the values it may take.
 */
public class ABTestBean implements Serializable {
    private String title;
    private String key;
    private String[] values;

    public ABTestBean(String title, String key, String[] values) {
        this.title = title;
        this.key = key;
        this.values = values;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String[] getValues() {
        return values;
    }
}

/*
 * Environment whose token, uuid, channel and city id are fixed at construction; every other value
 * comes from the base class's lookups.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;

/** An environment of fixed values given by the app. */
public class DefaultEnvironment extends Environment {
    private final String token;
    private final String uuid;
    private final String ch;
    private final String cityId;

    public DefaultEnvironment(Context context, String token, String uuid, String ch, String cityId) {
        // The base constructor keeps only the application context, so passing an Activity does not
        // hold on to it.
        super(context);
        this.token = token;
        this.uuid = uuid;
        this.ch = ch;
        this.cityId = cityId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getCh() {
        return ch;
    }

    @Override
    public String getCityId() {
        return cityId;
    }
}

/*
 * Holds two arbitrary objects, either of which may be null, set once in the constructor and
 * returned by first() and second().
 */
package com.dianping.dataservice.impl;

import com.dianping.dataservice.ServicePair;

public class ServicePairImpl implements ServicePair {

    private Object first;
    private Object second;

    public ServicePairImpl(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object first() {
        return first;
    }

    @Override
    public final Object second() {
        return second;
    }

}

/*
 * Serializable snapshot of a uri list with the time it was stored; the constructor keeps the given
 * list reference rather than a copy.
 */
package com.meituan.tripdebug.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class UriBean implements Serializable {

    public List<TravelUri> travelUris;
    public long storeTime;

    public UriBean(List<TravelUri> travelUriList, long storeTime) {
        this.travelUris = travelUriList;
        this.storeTime = storeTime;
    }
}

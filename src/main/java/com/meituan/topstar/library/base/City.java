/*
 * Immutable name and id pair stored by CityStore. @Keep keeps it for Gson's reflective reads and
 * writes, and DEFAULT is the fallback wherever a city cannot be resolved or read.
 */
package com.meituan.topstar.library.base;

import android.support.annotation.Keep;

@Keep
public class City {
    public static final City DEFAULT = new City("北京", 1);

    public final String name;
    public final long id;

    public City(String name, long id) {
        this.name = name;
        this.id = id;
    }
}

/*
 * Turns an object into JSON text; GsonSerializer is the implementation used by the default
 * analyzer factory.
 */
package com.meituan.android.common.analyse.mtanalyse.interfaces;

public interface JsonSerializer {
    String serialize(Object object);
}

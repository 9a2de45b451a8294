/*
 * Reads an int from any object by calling a named public method through reflection.
 */
package com.meituan.android.common.locate.util;

import java.lang.reflect.Method;

public class Reflect {

    /** Calls the public no-argument int method of that name; throws when it is missing. */
    public static int invokeIntMethod(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        // A result that is null or not a Number makes this throw.
        return ((Number) method.invoke(target)).intValue();
    }
}

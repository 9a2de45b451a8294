/*
 * Map counterpart of Query: runtime retention on parameters, no name of its own because the map's
 * keys supply them, and encoded defaulting to false.
 */
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Query parameters from a map; entries with a null value are left out.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface QueryMap {
    boolean encoded() default false;
}

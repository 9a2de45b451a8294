package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * The request body is multipart/form-data, built from the {@link Part} parameters.
 */
@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface Multipart {
}

/*
 * Runtime retention on parameters only. value defaults to empty, so a parameter that already is a
 * MultipartBody.Part can carry @Part without a name.
 */
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * One part of a {@link Multipart} body: a {@code MultipartBody.Part}, or a value converted to a body for the part named by the value.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Part {
    String value() default "";
}

package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Replaces the "{name}" segment of the relative URL with the value.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Path {
    /**
     * The placeholder name without braces: value 'id' with argument 42 turns 'users/{id}' into
     * 'users/42'.
     */
    String value();

    /**
     * Defaults to false, as on Query.
     */
    boolean encoded() default false;
}

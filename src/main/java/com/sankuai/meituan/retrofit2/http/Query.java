/*
 * Runtime retention on parameters only; the name is required, while encoded defaults to false.
 */
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * A query parameter appended to the URL; a null value is left out, an array or Iterable adds one pair per item.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Query {
    /**
     * Example: value 'tag' with the array {'a', 'b'} adds tag=a and tag=b, and a null argument
     * adds nothing.
     */
    String value();

    /** The name and value are already URL-encoded. */
    boolean encoded() default false;
}

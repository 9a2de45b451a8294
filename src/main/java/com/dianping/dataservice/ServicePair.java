/*
 * Carries two untyped values, read back through first() and second().
 */
package com.dianping.dataservice;

/**
 * Two values handed around together, such as a request and its response.
 */
public interface ServicePair {
    Object first();

    Object second();
}

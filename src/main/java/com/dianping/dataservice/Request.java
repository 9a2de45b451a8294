/*
 * DefaultHttpService tracks each Request instance as its own key.
 */
package com.dianping.dataservice;

/**
 * A request of the data service.
 */
public interface Request {
    String url();
}

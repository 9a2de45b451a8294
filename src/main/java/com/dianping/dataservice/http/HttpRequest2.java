package com.dianping.dataservice.http;

/**
 * An HTTP request of the data service, as statistics providers hand it out.
 */
public interface HttpRequest2 {
}

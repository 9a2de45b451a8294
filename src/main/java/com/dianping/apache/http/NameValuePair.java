/*
 * Read-only contract for a name paired with a string value.
 */
package com.dianping.apache.http;

public interface NameValuePair {

    String getName();

    String getValue();
}

/*
 * Adds one fingerprint string to the reply; it is omitted from the JSON while null.
 */
package com.dianping.titansmodel;

public class FingerprintResult extends JsRequestModel {
    public String fingerprint;
}

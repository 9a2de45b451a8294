/*
 * Empty interface with no methods, so implementing it imposes no contract.
 */
package com.meituan.android.mtnb.geo;

public interface GeoListener {
}

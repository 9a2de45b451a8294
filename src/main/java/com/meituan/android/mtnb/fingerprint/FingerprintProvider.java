/*
 * Supplies the fingerprint string that GetFingerprintHandler returns to the page.
 */
package com.meituan.android.mtnb.fingerprint;

public interface FingerprintProvider {
    String getFingerprintValue();
}

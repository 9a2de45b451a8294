/*
 * Receives the outcome of an image encode request as one result object.
 */
package com.meituan.android.mtnb.media.encode;

public interface EncodeImageCallback {
    void onResult(EncodeImageResult result);
}

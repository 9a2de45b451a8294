/*
 * Receives the outcome of an image save request as one result object.
 */
package com.meituan.android.mtnb.media.save;

public interface SaveImageCallback {
    void onResult(SaveImageResult result);
}

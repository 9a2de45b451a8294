/*
 * A save call's status code, message and saved image data.
 */
package com.meituan.android.mtnb.media.save;

public class SaveImageResult {
    public int code;
    public String message;
    public SaveImageData data;
}

/*
 * An encode call's status code, message and image list.
 */
package com.meituan.android.mtnb.media.encode;

public class EncodeImageResult {
    public int code;
    public String message;
    public EncodeImageList data;
}

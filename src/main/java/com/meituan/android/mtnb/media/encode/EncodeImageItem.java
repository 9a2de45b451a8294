/*
 * One encoded image: its data string, width, height and orientation.
 */
package com.meituan.android.mtnb.media.encode;

public class EncodeImageItem {
    public String data;
    public int width;
    public int height;
    public String orientation;
}

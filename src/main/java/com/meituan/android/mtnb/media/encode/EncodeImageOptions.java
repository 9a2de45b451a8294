/*
 * Plain mutable options a page passes in: target and maximum sizes, quality, and whether to
 * correct orientation.
 */
package com.meituan.android.mtnb.media.encode;

/**
 * How the images of an encode call are returned: outputType "base64" (scaled to the size and
 * quality given) or local ids.
 */
public class EncodeImageOptions {
    public String outputType;
    public int width;
    public int height;
    public int maxWidth;
    public int maxHeight;
    public int quality;
    public boolean fixOrientation;
}

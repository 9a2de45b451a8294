/*
 * Plain holder for an image's URL and its pixel width and height.
 */
package com.sankuai.meituan.android.knb.image;

/**
 * The "data" object of an image answer (see http.ImageInfoDeserializer).
 */
public class ImageInfo {
    public String url;
    public int width;
    public int height;
}

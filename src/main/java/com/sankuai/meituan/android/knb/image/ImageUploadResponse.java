/*
 * Plain holder filled from the upload answer, with no logic of its own.
 */
package com.sankuai.meituan.android.knb.image;

/**
 * Answer of the image upload: data is the uploaded image's URL.
 */
public class ImageUploadResponse {
    public String data;
}

/*
 * Wraps a bitmap that may be null and reports 0 for its width and height when it is.
 */
package com.dianping.imagemanager.utils;

import android.graphics.Bitmap;

/**
 * A decoded image that a request already holds, e.g. from the memory cache.
 */
public class BitmapHolder {
    private final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}

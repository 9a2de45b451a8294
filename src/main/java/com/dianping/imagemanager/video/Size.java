package com.dianping.imagemanager.video;

/**
 * Integer width and height pair.
 */
public final class Size {
    /**
     * Mutable, package-private fields that the matrix code reads directly.
     */
    int width;
    int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

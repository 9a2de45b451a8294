/*
 * Holds parsed data for one GIF frame: delay, disposal, placement on the canvas, interlacing and
 * its own palette.
 */
package com.dianping.imagemanager.gif;

public final class GifFrame {

    public int delayCentiseconds;
    int disposalMethod;

    int frameLeft;
    int frameTop;
    int frameWidth;
    int frameHeight;

    boolean interlaced;

    int localColorTableSize;
    boolean hasLocalColorTable;
    int[] localColorTable;  // palette
    int transparentColorIndex;

    GifFrame() {
    }
}

/*
 * Holds stream-level GIF state, including the canvas size, global palette, loop count and parse
 * status, together with the list of frames and a reference to the current frame.
 */
package com.dianping.imagemanager.gif;

import java.util.ArrayList;
import java.util.List;

public final class GifHeader {
    int sampleSize;      // down-sampling ratio

    public int canvasWidth;
    public int canvasHeight;

    int globalColorTableSize;
    boolean hasGlobalColorTable;
    int[] globalColorTable = null;   // palette
    int backgroundColorIndex = 0;    // background color index

    public int frameCount = 0;
    public List<GifFrame> frames = new ArrayList<GifFrame>();

    int status;
    int loopCount;

    GifFrame currentFrame;   // current frame information
    int blockIndex;
}

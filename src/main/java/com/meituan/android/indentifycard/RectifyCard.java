/*
 * Holds flags and a pixel buffer for the native RectifyCard routine, whose library loads when the
 * class initialises.
 */
package com.meituan.android.indentifycard;

public class RectifyCard {

    static {
        System.loadLibrary("RectifyCard");
    }

    public int[] pixelBuffer;
    public boolean rectifyEnabled = false;
    public boolean fixedBounds = false;
    public boolean deskewed = false;
    public boolean rotated = false;
    public int width = 600;
    public int height = 375;
    public int outputStatus;

    public RectifyCard() {
        // Sized from the defaults as 600 × 375 = 225000 ints; changing width or height later
        // leaves the buffer as it is.
        pixelBuffer = new int[width * height];
    }

    public native boolean RectifyCard(int w, int h, byte[] frameData, boolean needRotate);
}

package com.meituan.android.indentifycard;

/**
 * Stand-in for the closed native card-rectifying library (libRectifyCard.so), which cannot be had on the JVM. Same
 * members as the JNI binding in src/main/java (left out of the build); it never finds a card's edges in a frame.
 */
public class RectifyCard {

    public int[] pixelBuffer;
    public boolean rectifyEnabled = false;
    public boolean fixedBounds = false;
    public boolean deskewed = false;
    public boolean rotated = false;
    public int width = 600;
    public int height = 375;
    public int outputStatus;

    public RectifyCard() {
        pixelBuffer = new int[width * height];
    }

    public boolean RectifyCard(int w, int h, byte[] frameData, boolean needRotate) {
        rectifyEnabled = false;
        fixedBounds = false;
        deskewed = false;
        rotated = false;
        outputStatus = 0;
        return false;
    }
}

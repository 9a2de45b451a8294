/*
 * Binds the native BankCard library, loaded when the class initialises, whose methods take image
 * sizes and int pixel arrays.
 */
package com.meituan.android.indentifycard;

public class BankCard {
    public boolean loaded = false;

    static {
        System.loadLibrary("BankCard");
    }

    public native boolean CreateInstance(String modelDir);

    public native boolean BlurDetect(int w, int h, int[] pixels, int process_mode);

    public native int RecognizeCard(int w, int h, int[] pixels, char[] string, int[] pos);
}

package com.meituan.android.indentifycard;

/**
 * Stand-in for the closed native card-recognition library (libBankCard.so), which cannot be had on the JVM. Same
 * members as the JNI binding in src/main/java (left out of the build); it recognises nothing: no model loads, no frame
 * is sharp enough, no card number is found.
 */
public class BankCard {
    public boolean loaded = false;

    public boolean CreateInstance(String modelDir) {
        return false;
    }

    public boolean BlurDetect(int w, int h, int[] pixels, int process_mode) {
        return true;
    }

    /** Returns the number of digits found: none. */
    public int RecognizeCard(int w, int h, int[] pixels, char[] string, int[] pos) {
        return 0;
    }
}

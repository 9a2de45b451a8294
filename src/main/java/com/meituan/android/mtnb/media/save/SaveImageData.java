/*
 * Carries the one string that a save result holds.
 */
package com.meituan.android.mtnb.media.save;

/**
 * A saved image: its local id or data URL.
 */
public class SaveImageData {
    public String content;
}

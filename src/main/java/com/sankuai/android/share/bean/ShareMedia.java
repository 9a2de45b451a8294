/*
 * Holds a type number, label and count; count is transient, so serializers honoring that modifier
 * skip it.
 */
package com.sankuai.android.share.bean;

public final class ShareMedia {

    public int type;
    public String label;
    public transient int count;

    public ShareMedia(int type, int count, String label) {
        this.type = type;
        this.count = count;
        this.label = label;
    }
}

/*
 * Holds the text of one share, namely link, title, body text and image address, plus a notify flag
 * and optional ShareBundle extras, and moves them through an Android Parcel. ShareDispatcher hands
 * an instance to the chosen channel action's onShare. writeToParcel and the Parcel constructor use
 * one field order that both sides must keep.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareContent implements Parcelable { // 分享内容

    public static ChangeQuickRedirect changeQuickRedirect;

    public String link;
    public String title;
    public String text;
    public String imageUrl;

    public boolean notify;
    /**
     * Set only when read from a Parcel; the public constructor leaves it null and it round-trips
     * as null.
     */
    private ShareBundle extras;

    /**
     * Arguments run title, link, text, imageUrl, which differs from the field order above; notify
     * starts false and extras null.
     */
    public ShareContent(String title, String link, String text, String imageUrl) {
        super();
        this.title = title;
        this.link = link;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the four strings, then the flag byte, then extras, exactly as writeToParcel writes
     * them.
     */
    protected ShareContent(Parcel in) {
        title = in.readString();
        link = in.readString();
        text = in.readString();
        imageUrl = in.readString();
        // The flag travels as one byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        notify = in.readByte() != 0;
        extras = in.readParcelable(ShareBundle.class.getClassLoader());
    }

    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShareContent createFromParcel(Parcel in) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 10559)) {
                return (ShareContent) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 10559);
            } else {
                return new ShareContent(in);
            }
        }

        @Override
        public ShareContent[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 10560)) {
                return (ShareContent[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 10560);
            } else {
                return new ShareContent[size];
            }
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10557)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10557);
        } else {
            dest.writeString(title);
            dest.writeString(link);
            dest.writeString(text);
            dest.writeString(imageUrl);
            dest.writeByte((byte) (notify ? 1 : 0));
            dest.writeParcelable(extras, flags);
        }
    }

}

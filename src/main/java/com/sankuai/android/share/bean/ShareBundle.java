/*
 * Carries a version number and two optional thumbnails through an Android Parcel, with
 * ShareThumbnail as the nested Parcelable for each thumbnail's four strings. Each type writes its
 * fields in a fixed order in writeToParcel and reads them back in that same order in its Parcel
 * constructor, which its CREATOR calls, so the two lists must change together. Every method that
 * checks changeQuickRedirect hands the call to PatchProxy.accessDispatch or accessDispatchVoid
 * when that field is set and PatchProxy.isSupport accepts the arguments and the method's number;
 * otherwise the local body runs.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Extra data for a share: a version number and a primary and a secondary thumbnail.
 */
public class ShareBundle implements Parcelable {

    /**
     * While this stays null, every guarded method of ShareBundle runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int version;
    private ShareThumbnail primary;
    private ShareThumbnail secondary;

    /**
     * Leaves version at 0 and both thumbnails null; writeParcelable records a null entry for each,
     * which readParcelable returns as null.
     */
    public ShareBundle() {

    }

    /**
     * Reads the int first, then primary, then secondary, matching writeToParcel; reordering either
     * side shifts every later read. The ShareThumbnail class loader lets the nested CREATOR be
     * found.
     */
    protected ShareBundle(Parcel in) {
        version = in.readInt();
        primary = in.readParcelable(ShareThumbnail.class.getClassLoader());
        secondary = in.readParcelable(ShareThumbnail.class.getClassLoader());
    }

    /**
     * Android finds this field by name when it rebuilds a ShareBundle, for example through
     * ShareContent's readParcelable of its extras.
     */
    public static final Creator<ShareBundle> CREATOR = new Creator<ShareBundle>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShareBundle createFromParcel(Parcel in) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 10552)) {
                return (ShareBundle) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 10552);
            } else {
                return new ShareBundle(in);
            }
        }

        @Override
        public ShareBundle[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 10553)) {
                return (ShareBundle[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 10553);
            } else {
                // Returns size empty slots, all null.
                return new ShareBundle[size];
            }
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10556)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10556);
        } else {
            dest.writeInt(version);
            // Each thumbnail is written with its class name ahead of its own fields, so the reader
            // can pick ShareThumbnail.CREATOR.
            dest.writeParcelable(primary, flags);
            dest.writeParcelable(secondary, flags);
        }
    }


    public static class ShareThumbnail implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String url;
        public String summary;
        public String thumbnailUrl;

        /**
         * Reads title, url, summary and thumbnailUrl in the order writeToParcel writes them; each
         * may come back null.
         */
        protected ShareThumbnail(Parcel in) {
            title = in.readString();
            url = in.readString();
            summary = in.readString();
            thumbnailUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10558)) {
                PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10558);
            } else {
                dest.writeString(title);
                dest.writeString(url);
                dest.writeString(summary);
                dest.writeString(thumbnailUrl);
            }
        }

        public static final Creator<ShareThumbnail> CREATOR = new Creator<ShareThumbnail>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ShareThumbnail createFromParcel(Parcel in) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 10554)) {
                    return (ShareThumbnail) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 10554);
                } else {
                    return new ShareThumbnail(in);
                }
            }

            @Override
            public ShareThumbnail[] newArray(int size) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 10555)) {
                    return (ShareThumbnail[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 10555);
                } else {
                    return new ShareThumbnail[size];
                }
            }
        };
    }
}

/*
 * Fields are public and mutable; the two helpers read them without changing anything, and the
 * parcel code writes and reads them in one fixed order.
 */
package com.meituan.passport.sso;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One app's login as RemoteSSOService hands it to a trusted app: the token and user id from
 * SsoStorage, the app's package, and the names the sign-in server adds for display.
 */
public class SSOInfo implements Parcelable {
    public String token;
    public long id;
    public String packagename;
    public String nickname;
    public String username;
    public String mobile;
    public boolean available;

    /**
     * True for both a null and an empty token, and a null token is what loadSSOInfo leaves when
     * nothing is stored.
     */
    public boolean isEmptyToken() {
        return TextUtils.isEmpty(token);
    }

    /**
     * Falls back to username only when nickname is null or empty, so nickname "" with username "a"
     * gives "a".
     */
    public String getSSOUserName() {
        return TextUtils.isEmpty(nickname) ? username : nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel field by field, so a new field has to be added at
        // the same position in both.
        dest.writeString(token);
        dest.writeLong(id);
        dest.writeString(packagename);
        dest.writeString(nickname);
        dest.writeString(username);
        dest.writeString(mobile);
        // The boolean travels as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(available ? 1 : 0);
    }

    public static final Creator<SSOInfo> CREATOR = new Creator<SSOInfo>() {
        @Override
        public SSOInfo createFromParcel(Parcel in) {
            SSOInfo info = new SSOInfo();
            info.token = in.readString();
            info.id = in.readLong();
            info.packagename = in.readString();
            info.nickname = in.readString();
            info.username = in.readString();
            info.mobile = in.readString();
            info.available = in.readInt() == 1;
            return info;
        }

        @Override
        public SSOInfo[] newArray(int size) {
            return new SSOInfo[size];
        }
    };
}

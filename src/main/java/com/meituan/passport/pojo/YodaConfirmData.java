/*
 * Parcelable holder, so the four strings can be written to a Parcel and rebuilt unchanged, nulls
 * included; nothing checks or transforms them.
 */
package com.meituan.passport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The risk check the sign-in server asks for with error 101157 (its "extra"): the page to post
 * param to, the URL that page returns to on success, and the ticket verifyLogin sends back.
 */
public class YodaConfirmData implements Parcelable {
    public String jumpUrl;
    public String param;
    public String succCallbackUrl;
    public String userTicket;

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in createFromParcel, so changing one side alone shifts
        // every later field.
        dest.writeString(jumpUrl);
        dest.writeString(param);
        dest.writeString(succCallbackUrl);
        dest.writeString(userTicket);
    }

    public static final Creator<YodaConfirmData> CREATOR = new Creator<YodaConfirmData>() {
        @Override
        public YodaConfirmData createFromParcel(Parcel in) {
            YodaConfirmData data = new YodaConfirmData();
            data.jumpUrl = in.readString();
            data.param = in.readString();
            data.succCallbackUrl = in.readString();
            data.userTicket = in.readString();
            return data;
        }

        @Override
        public YodaConfirmData[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new YodaConfirmData[size];
        }
    };
}

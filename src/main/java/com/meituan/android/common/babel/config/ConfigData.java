/*
 * Holds the four logging settings Gson fills by their serialized names, compared field by field so
 * a fetched config can be checked against the cached one.
 */
package com.meituan.android.common.babel.config;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigData {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("level")
    public int level;
    @SerializedName("net")
    public int net;
    @SerializedName("samplerate")
    public boolean samplerate;
    @SerializedName("duration")
    public int duration;

    @Override
    public boolean equals(Object obj) {
        // When changeQuickRedirect is set and PatchProxy supports index 8281, the result comes
        // from the redirect; otherwise all four fields must match, so two fresh instances (0, 0,
        // false, 0) are equal.
        if (!(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8281))) return this == obj || (obj instanceof ConfigData)
                && (obj != null) && level == ((ConfigData) obj).level
                && net == ((ConfigData) obj).net
                && samplerate == ((ConfigData) obj).samplerate
                && duration == ((ConfigData) obj).duration;
        else
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8281));
    }
}

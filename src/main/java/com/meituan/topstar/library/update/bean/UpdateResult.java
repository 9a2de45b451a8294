/*
 * Gson target for the update response, with @Keep preserving the versioninfo field name that Gson
 * matches against the JSON key.
 */
package com.meituan.topstar.library.update.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class UpdateResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VersionInfo versioninfo;

    public VersionInfo getVersioninfo() {
        return versioninfo;
    }

    public void setVersioninfo(VersionInfo versioninfo) {
        this.versioninfo = versioninfo;
    }
}

/*
 * Holds one version record as Gson reads it from the update response, each field filled from the
 * JSON key of the same name. @Keep stops shrinking from renaming those fields, which would leave
 * them unmatched and at their defaults: null strings, 0 for numbers, false for the flag.
 */
package com.meituan.topstar.library.update.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VersionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String appurl;
    private String changeLog;
    private int currentVersion;
    private int forceupdate;
    /**
     * Gson works on the field itself, so the JSON key must be isUpdated, and the accessor names
     * play no part.
     */
    private boolean isUpdated;
    private String versionname;
    private String md5;

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(int forceupdate) {
        this.forceupdate = forceupdate;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}

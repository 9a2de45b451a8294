/*
 * Gson-mapped record for one offline resource package in a config response. It holds the package's
 * identity, version, full download size, HTML and match prefixes, status, and the
 * supported_version list. resPath, tarPath and updateType have no @SerializedName but do have
 * setters, so they hold state added after parsing. The transient htmlOfflineEnable flag is in the
 * same position. updateType is compared against the UPDATE_STATUS_* codes to pick a full update, a
 * patch or the local copy; status is compared against STATUS_OFFLINE_ENABLE.
 */
package com.meituan.android.offline.request;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OfflineItem {
    /**
     * Codes for the server status field. Only 100 makes isOfflineEnable() true, so 200 or any
     * other value counts as disabled.
     */
    public static final int STATUS_OFFLINE_DISABLE = 200;
    public static final int STATUS_OFFLINE_ENABLE = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bg_name")
    private String bgName;
    @SerializedName("biz_name")
    private String bizName;
    @SerializedName("size")
    private long fullUpdateSize;
    @SerializedName("html_dir")
    private String htmlDir;
    @SerializedName("html_prefix")
    private String htmlMatchPrefix;
    @SerializedName("match_reg")
    private String matchPrefix;
    @SerializedName("pid")
    private String pid;
    private String resPath;
    @SerializedName("status")
    private int status;
    @SerializedName("supported_version")
    private List<SupportVersion> supportedVersion;
    private String tarPath;
    @SerializedName("comments")
    private String updateMessage;
    @SerializedName("version")
    private String version;
    /**
     * Codes for updateType, read by needUpdate, isFullUpdate and isPatchUpdate.
     */
    public static final int UPDATE_STATUS_FULL = 200;
    public static final int UPDATE_STATUS_PATCH = 100;
    public static final int UPDATE_STATUS_USE_LOCAL = -10;
    /**
     * Marked transient, so Gson neither reads nor writes it; it stays false until
     * setHtmlOfflineEnable is called.
     */
    private transient boolean htmlOfflineEnable = false;
    /**
     * Starts at 0, which matches none of the UPDATE_STATUS_* codes. Until setUpdateType runs,
     * needUpdate() returns true while isFullUpdate() and isPatchUpdate() both return false.
     */
    private int updateType = 0;

    @Keep
    public static class SupportVersion {
        @SerializedName("bzip2_size")
        public long fileSize;
        @SerializedName("version")
        public String version;
    }

    public String getResPath() {
        return this.resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getTarPath() {
        return this.tarPath;
    }

    public void setTarPath(String tarPath) {
        this.tarPath = tarPath;
    }

    public String getBgName() {
        return this.bgName;
    }

    public String getBizName() {
        return this.bizName;
    }

    public String getVersion() {
        return this.version;
    }

    public int getUpdateType() {
        return this.updateType;
    }

    public String getHtmlDir() {
        return this.htmlDir;
    }

    public String getHtmlMatchPrefix() {
        return this.htmlMatchPrefix;
    }

    public boolean isHtmlOfflineEnable() {
        return this.htmlOfflineEnable;
    }

    public void setHtmlOfflineEnable(boolean htmlOfflineEnable) {
        this.htmlOfflineEnable = htmlOfflineEnable;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * Only -10 (UPDATE_STATUS_USE_LOCAL) returns false; 100, 200, the initial 0 and any other
     * value all return true.
     */
    public boolean needUpdate() {
        return this.updateType != -10;
    }

    public boolean isFullUpdate() {
        return this.updateType == 200;
    }

    public boolean isPatchUpdate() {
        return this.updateType == 100;
    }

    public List<SupportVersion> getSupportedVersion() {
        return this.supportedVersion;
    }

    public boolean isSupportVersion(String version) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{version}, this, changeQuickRedirect, false, 9302)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{version}, this, changeQuickRedirect, false, 9302)).booleanValue();
        }
        // A missing list returns false. Otherwise the loop compares each entry with
        // TextUtils.equals, which also treats two nulls as equal, so a null argument matches an
        // entry whose version is null.
        if (this.supportedVersion != null) {
            for (SupportVersion supportVersion : this.supportedVersion) {
                if (TextUtils.equals(supportVersion.version, version)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isOfflineEnable() {
        return this.status == 100;
    }

    public String getMatchPrefix() {
        return this.matchPrefix;
    }

    public String getUpdateMessage() {
        return this.updateMessage;
    }

    /**
     * Returns the top-level size field, not the bzip2_size of any supportedVersion entry.
     */
    public long getFileSize() {
        return this.fullUpdateSize;
    }

    public String getPid() {
        return this.pid;
    }
}

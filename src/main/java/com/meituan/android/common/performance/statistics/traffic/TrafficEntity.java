/*
 * Holds one page's traffic figures, a page name and four byte counts, and turns them into the JSON
 * object returned by toJson, which overrides Entity. Every accessor and toJson first checks the
 * static changeQuickRedirect. When it is set and PatchProxy.isSupport accepts the call, PatchProxy
 * handles the call and the body is skipped. Otherwise the body runs inside a try block. Its catch
 * passes any Throwable to PerformanceManager.storeCrash with the "perf" tag, and a getter then
 * returns an empty or zero value instead of throwing.
 */
package com.meituan.android.common.performance.statistics.traffic;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TrafficEntity extends Entity {
    /**
     * Checked at the start of every method here; while it is null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TrafficEntity";
    /**
     * Page name, written into toJson as the pageName tag; it stays null until setName is called.
     */
    private String name;
    /**
     * Written as mobile.business.flagTraffic only when positive.
     */
    private long flagTraffic;
    /**
     * Written as mobile.business.traffic on every toJson call, even when zero or negative.
     */
    private long traffic;
    /**
     * Written as mobile.img.traffic only when positive.
     */
    private long pictureTraffic;
    /**
     * Written as mobile.img.flagTraffic only when positive.
     */
    private long flagPictureTraffic;

    public void setName(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 7954)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, this, changeQuickRedirect, false, 7954);
            return;
        }
        try {
            this.name = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public String getName() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7955)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7955);
        }
        try {
            return name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    public long getFlagTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7956)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7956);
        }
        try {
            return flagTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            // Long.valueOf("0") yields 0, so a failed read reports zero traffic.
            return Long.valueOf("0");
        }
    }

    public void setFlagTraffic(long flagTraffic) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flagTraffic}, this, changeQuickRedirect, false, 7957)) {
            PatchProxy.accessDispatchVoid(new Object[]{flagTraffic}, this, changeQuickRedirect, false, 7957);
            return;
        }
        try {
            this.flagTraffic = flagTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7958)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7958);
        }
        try {
            return traffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return Long.valueOf("0");
        }
    }

    public void setTraffic(long traffic) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{traffic}, this, changeQuickRedirect, false, 7959)) {
            PatchProxy.accessDispatchVoid(new Object[]{traffic}, this, changeQuickRedirect, false, 7959);
            return;
        }
        try {
            this.traffic = traffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getPictureTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7960)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7960);
        }
        try {
            return pictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return Long.valueOf("0");
        }
    }

    public void setPictureTraffic(long pictureTraffic) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{pictureTraffic}, this, changeQuickRedirect, false, 7961)) {
            PatchProxy.accessDispatchVoid(new Object[]{pictureTraffic}, this, changeQuickRedirect, false, 7961);
            return;
        }
        try {
            this.pictureTraffic = pictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getFlagPictureTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7962)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7962);
        }
        try {
            return flagPictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return Long.valueOf("0");
        }
    }

    public void setFlagPictureTraffic(long flagPictureTraffic) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flagPictureTraffic}, this, changeQuickRedirect, false, 7963)) {
            PatchProxy.accessDispatchVoid(new Object[]{flagPictureTraffic}, this, changeQuickRedirect, false, 7963);
            return;
        }
        try {
            this.flagPictureTraffic = flagPictureTraffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Builds {"type":"timer","metrics":{...},"tags":{"pageName":name}}. For example, flagTraffic
     * 0, flagPictureTraffic 0, traffic 2048 and pictureTraffic 512 give metrics
     * {"mobile.business.traffic":2048,"mobile.img.traffic":512}, because the two flag counts are
     * dropped at zero.
     */
    @Override
    public JSONObject toJson() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7964)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7964);
        }
        try {
            JSONObject object = new JSONObject();
            // A failure inside this inner block is only logged, so the returned object may hold
            // just the keys put before the failure.
            try {
                object.put("type", "timer");
                JSONObject metrics = new JSONObject();
                // The three optional metrics are left out when zero or negative, so a missing key
                // stands for a count that was not positive.
                if (flagTraffic > 0) {
                    metrics.put("mobile.business.flagTraffic", flagTraffic);
                }
                if (flagPictureTraffic > 0) {
                    metrics.put("mobile.img.flagTraffic", flagPictureTraffic);
                }
                // Business traffic is written unconditionally, so metrics is never empty once this
                // line has run.
                metrics.put("mobile.business.traffic", traffic);
                if (pictureTraffic > 0) {
                    metrics.put("mobile.img.traffic", pictureTraffic);
                }
                object.put("metrics", metrics);
                JSONObject tags = new JSONObject();
                // Reads through getName so the same dispatch check applies; a null name leaves
                // pageName out, since JSONObject.put removes the key for a null value.
                tags.put("pageName", getName());
                object.put("tags", tags);
            } catch (Throwable e) {
                LogUtil.e(TAG, e.toString());
            }
            return object;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
    }
}

/*
 * Load-time record for one page. It serializes to a timer JSON object holding gload and tload
 * metrics plus pageName and network tags. Every accessor wraps plain field access and passes any
 * Throwable to PerformanceManager.storeCrash.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.NetTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadTimeEntity extends Entity {
    private String name;
    private long guiLoadTime;
    private long totalLoadTime;

    public void setName(String name) {
        try {
            this.name = name;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public String getName(){
        // The empty default is kept only if reading throws; otherwise name is returned as is,
        // possibly null.
        String result = "";
        try {
            result = name;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
        return result;
    }

    public void setGuiLoadTime(long loadTime) {
        try {
            guiLoadTime = loadTime;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public long getGuiLoadTime() {
        // The boxed zero is overwritten by the field value and unboxed on return.
        Long result = Long.valueOf("0");
        try {
            result = guiLoadTime;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
        return result;
    }

    public void setTotalLoadTime(long loadTime) {
        try {
            totalLoadTime = loadTime;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    public long getTotalLoadTime() {
        Long result = Long.valueOf("0");
        try {
            result = totalLoadTime;
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
        return result;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();

            try {
                result.put("type", "timer");

                JSONObject metrics = new JSONObject();
                // Zero or negative times are left out, so metrics can be an empty object.
                if (getGuiLoadTime() > 0) {
                    metrics.put("mobile.view.gload", getGuiLoadTime());
                }
                if (getTotalLoadTime() > 0) {
                    metrics.put("mobile.view.tload", getTotalLoadTime());
                }
                result.put("metrics", metrics);

                JSONObject tags = new JSONObject();
                tags.put("pageName", name);
                tags.put("network", NetTypeUtil.getNetTpye());
                result.put("tags", tags);
            } catch (JSONException e) {
                // catch and ignore JSONException
            }
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
            // Any other failure yields null, the same as the base Entity default.
            result = null;
        }
        return result;
    }
}

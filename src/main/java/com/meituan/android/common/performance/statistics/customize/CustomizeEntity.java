/*
 * Holds one custom performance record, a type name plus metric and tag maps, and turns it into
 * JSON for the Entity reporting path. Each method first asks PatchProxy whether
 * changeQuickRedirect supports the call under that method's own id and, if so, hands the call off
 * instead of running its body. A Throwable in a body goes to PerformanceManager.storeCrash with
 * tag "perf", followed by a fallback return, so callers get "", null or nothing instead of an
 * exception.
 */
package com.meituan.android.common.performance.statistics.customize;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeEntity extends Entity {
    /**
     * Record name, written under the "type" key by toJson.
     */
    private String type;
    /**
     * Metric values; setMetrics stores the caller's map reference, so later changes to that map
     * show up in toJson.
     */
    private Map<String, Object> metrics;
    /**
     * Optional tags; when null or empty, toJson leaves out the "tags" key.
     */
    private Map<String, Object> tags;
    /**
     * While this is null, every method skips the PatchProxy check and runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public void setType(String type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 7947)) {
            PatchProxy.accessDispatchVoid(new Object[]{type}, this, changeQuickRedirect, false, 7947);
        } else {
            try {
                this.type = type;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
        }
    }

    public String getType() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7948)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7948);
        } else {
            try {
                return type;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
            // Reached only after a caught and logged Throwable, so a failed read gives an empty
            // string rather than null.
            return "";
        }
    }

    public void setMetrics(Map<String, Object> metrics) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{metrics}, this, changeQuickRedirect, false, 7949)) {
            PatchProxy.accessDispatchVoid(new Object[]{metrics}, this, changeQuickRedirect, false, 7949);
        } else {
            try {
                this.metrics = metrics;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
        }
    }

    public Map<String, Object> getMetrics() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7950)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7950);
        } else {
            try {
                return metrics;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
            // Fallback after a logged Throwable, so callers must handle null here as well as for a
            // metrics map that was never set.
            return null;
        }
    }

    public void setTags(Map<String, Object> tags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, 7951)) {
            PatchProxy.accessDispatchVoid(new Object[]{tags}, this, changeQuickRedirect, false, 7951);
        } else {
            try {
                this.tags = tags;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
        }
    }

    public Map<String, Object> getTags() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7952)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7952);
        } else {
            try {
                return tags;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7953)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7953);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                try {
                    // JSONObject drops a key whose value is null, so an entity built without
                    // setType serialises with no "type" entry.
                    jsonObject.put("type", type);
                    // Metrics are written whether or not the map is empty.
                    jsonObject.put("metrics", JsonUtil.mapTo2JSONObject(getMetrics()));
                    // Tags are added only when the map has at least one entry, so null and empty
                    // maps both leave the key out; type "scroll" with metrics {fps=58} and no tags
                    // yields only "type" and "metrics".
                    if (tags != null && tags.size() > 0) {
                        jsonObject.put("tags", JsonUtil.mapTo2JSONObject(getTags()));
                    }
                } catch (JSONException e) {
                }
                // Returned even when a put threw part-way, in which case it holds only the keys
                // written before the JSONException.
                return jsonObject;
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
            return null;
        }
    }
}

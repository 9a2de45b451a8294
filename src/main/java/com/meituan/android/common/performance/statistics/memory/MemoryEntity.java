/*
 * Holds one JVM memory sample as a report record. MemoryStatistics fills only offset and val
 * before adding the record to its cache. toJson turns those two values into the metrics/tags shape
 * shown in the class comment. max, min and avg have accessors, but toJson does not write them.
 * Each accessor first offers the call to PatchProxy when changeQuickRedirect is set. If its own
 * body throws, the accessor reports the Throwable through PerformanceManager.storeCrash, and
 * getters then return 0.
 */
package com.meituan.android.common.performance.statistics.memory;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内存存储数据包装类
 *
 *
 * {"metrics":{"mobile.memory":71856928},"tags":{"offset":0},"type":"timer"}
 */
public class MemoryEntity extends Entity {

    /**
     * TAG
     */
    private static final String TAG = "MemoryEntity";
    /**
     * Null unless assigned elsewhere; while it is null, every accessor reads or writes its field
     * directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Max JVM Memory
     */
    private long max;

    /**
     * Min JVM Memory
     */
    private long min;

    /**
     * Avg JVM Memory
     */
    private long avg;

    /**
     * JVM Memory
     */
    private long val;

    /**
     * 偏移量
     */
    private long offset;

    /**
     * Get Max JVM Memory
     */
    public long getMax() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8014)) {
            // accessDispatch returns an Object, and the cast unboxes it to long. A patch must
            // therefore return a Long here, and this line runs outside the try block.
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8014);
        } else {
            try {
                return max;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                // This fallback 0 cannot be told apart from a stored value of 0.
                return 0;
            }
        }
    }

    /**
     * Set Max JVM Memory
     */
    public void setMax(long max) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(max)}, this, changeQuickRedirect, false, 8015)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(max)}, this, changeQuickRedirect, false, 8015);
        } else {
            try {
                this.max = max;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Get Min JVM Memory
     */
    public long getMin() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8016)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8016);
        } else {
            try {
                return min;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                // Like every getter in this class, this returns 0 only when the body throws.
                return 0;
            }
        }
    }

    /**
     * Set Min JVM Memory
     */
    public void setMin(long min) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(min)}, this, changeQuickRedirect, false, 8017)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(min)}, this, changeQuickRedirect, false, 8017);
        } else {
            try {
                this.min = min;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Get Avg JVM Memory
     */
    public long getAvg() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8018)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8018);
        } else {
            try {
                return avg;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

    /**
     * Set Avg JVM Memory
     */
    public void setAvg(long avg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(avg)}, this, changeQuickRedirect, false, 8019)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(avg)}, this, changeQuickRedirect, false, 8019);
        } else {
            try {
                this.avg = avg;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Get JVM Memory
     */
    public long getVal() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8020)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8020);
        } else {
            try {
                // As filled by MemoryStatistics, val is MemoryInfo.useSize, which is in kilobytes
                // rather than bytes.
                return val;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

    /**
     * Set JVM Memory
     */
    public void setVal(long val) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(val)}, this, changeQuickRedirect, false, 8021)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(val)}, this, changeQuickRedirect, false, 8021);
        } else {
            try {
                // No range check is made, so a negative value from MemoryInfo.useSize is stored as
                // given.
                this.val = val;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Get Offset
     */
    public long getOffset() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8022)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8022);
        } else {
            try {
                // As filled by MemoryStatistics, offset is in milliseconds, rounded down to a
                // whole second (0, 3000, 6000 and so on).
                return offset;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return 0;
            }
        }
    }

    /**
     * Set Offset
     */
    public void setOffset(long offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(offset)}, this, changeQuickRedirect, false, 8023)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(offset)}, this, changeQuickRedirect, false, 8023);
        } else {
            try {
                this.offset = offset;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * JSONObject format
     */
    @Override
    public JSONObject toJson() {
        // Produces {"type":"timer","metrics":{"mobile.memory":val},"tags":{"offset":offset}}. For
        // example, val 70172 and offset 3000 give metrics mobile.memory 70172 and tags offset
        // 3000.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8024)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8024);
        } else {
            try {
                JSONObject json = new JSONObject();

                // A JSONException is logged, and the object built so far is still returned. It may
                // then hold "type" without "metrics" or "tags". Any other Throwable reaches the
                // outer catch, which returns null, so callers can get a partial object or null.
                try {
                    json.put("type", "timer");
                    JSONObject metrics = new JSONObject();
                    metrics.put("mobile.memory", val);

                    // The offset goes under "tags" while the memory value goes under "metrics",
                    // matching the record layout in the class comment.
                    JSONObject tags = new JSONObject();
                    tags.put("offset", offset);

                    // The nested objects are attached only after they are filled. A failure while
                    // filling them therefore leaves them out entirely, rather than leaving them
                    // half-filled in the output.
                    json.put("metrics", metrics);
                    json.put("tags", tags);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "MemoryEntity - toJson :" + e.getMessage(), e);
                }

                return json;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
                return null;
            }
        }
    }
}

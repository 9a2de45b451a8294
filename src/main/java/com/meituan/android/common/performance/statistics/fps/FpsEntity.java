/*
 * Collects frame-timing statistics for one page, split into whole-session figures and scroll-only
 * figures, and turns them into a JSON object whose type is "lag". Callers fill the fields through
 * setters, with periods and per-frame arrays given in nanoseconds. The period getters return whole
 * milliseconds, and toJson reads through them, so the JSON reports milliseconds. Every getter and
 * setter catches any Throwable, reports it to PerformanceManager.storeCrash and falls back to an
 * empty string, zero or null. The scroll fields appear in the JSON only when scrollTotalPeriod is
 * positive, so they must be set before toJson is called.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no constructor, so counts and periods start at zero and the name, fragment and array
 * fields start as null until their setters run.
 */
public class FpsEntity extends Entity {

    private static final String TAG = "FpsEntity";

    /**
     * Written into the JSON as the pageName tag.
     */
    private String name;
    private int badFrameCount;
    private int totalFrameCount;
    private long badPeriod; // nanosecond
    private long totalPeriod; // nanosecond
    /**
     * The JSON drops entries that are zero or negative, so unused slots can stay at zero.
     */
    private long[] topBadFrame; // nanosecond
    private long[] topBadPeriod; // nanosecond
    /**
     * Written into the JSON only when it is neither null nor empty.
     */
    private String fragment;

    /**
     * These scroll counterparts of the fields above use the same units, and they are serialized
     * only when scrollTotalPeriod is above zero.
     */
    private int scrollBadFrameCount;
    private int scrollTotalFrameCount;
    private long scrollBadPeriod; // nanosecond
    private long scrollTotalPeriod; // nanosecond
    private long[] scrollTopBadFrame; // nanosecond
    private long[] scrollTopBadPeriod; // nanosecond

    public void setName(String name) {
        try {
            this.name = name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public String getName() {
        try {
            return name;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    public int getBadFrameCount() {
        try {
            return badFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setBadFrameCount(int badFrameCount) {
        try {
            this.badFrameCount = badFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public int getTotalFrameCount() {
        try {
            return totalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setTotalFrameCount(int totalFrameCount) {
        try {
            this.totalFrameCount = totalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * TimeUnit.convert truncates toward zero, so 16_666_666 ns becomes 16 ms and anything under
     * 1_000_000 ns becomes 0.
     */
    public long getBadPeriod() {
        try {
            return TimeUnit.MILLISECONDS.convert(badPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setBadPeriod(long badPeriod) {
        try {
            this.badPeriod = badPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getTotalPeriod() {
        try {
            return TimeUnit.MILLISECONDS.convert(totalPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setTotalPeriod(long totalPeriod) {
        try {
            this.totalPeriod = totalPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns the array held by the field, not a copy, so a caller who changes its elements also
     * changes what toJson later writes.
     */
    public long[] getTopBadFrame() {
        try {
            return topBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
    }

    public void setTopBadFrame(long[] topBadFrame) {
        try {
            this.topBadFrame = topBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns the stored array as it is, which may be null if setTopBadPeriod was never called.
     */
    public long[] getTopBadPeriod() {
        try {
            return topBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
    }

    public int getScrollBadFrameCount() {
        try {
            return scrollBadFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setScrollBadFrameCount(int scrollBadFrameCount) {
        try {
            this.scrollBadFrameCount = scrollBadFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public int getScrollTotalFrameCount() {
        try {
            return scrollTotalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setScrollTotalFrameCount(int scrollTotalFrameCount) {
        try {
            this.scrollTotalFrameCount = scrollTotalFrameCount;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Truncates to milliseconds in the same way as getBadPeriod.
     */
    public long getScrollBadPeriod() {
        try {
            return TimeUnit.MILLISECONDS.convert(scrollBadPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setScrollBadPeriod(long scrollBadPeriod) {
        try {
            this.scrollBadPeriod = scrollBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getScrollTotalPeriod() {
        try {
            return TimeUnit.MILLISECONDS.convert(scrollTotalPeriod, TimeUnit.NANOSECONDS);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return 0;
        }
    }

    public void setScrollTotalPeriod(long scrollTotalPeriod) {
        try {
            this.scrollTotalPeriod = scrollTotalPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long[] getScrollTopBadFrame() {
        try {
            return scrollTopBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
    }

    public void setScrollTopBadFrame(long[] scrollTopBadFrame) {
        try {
            this.scrollTopBadFrame = scrollTopBadFrame;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long[] getScrollTopBadPeriod() {
        try {
            return scrollTopBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
    }

    public void setScrollTopBadPeriod(long[] scrollTopBadPeriod) {
        try {
            this.scrollTopBadPeriod = scrollTopBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * This setter sits apart from the other top-bad setters but stores its array in the same way.
     */
    public void setTopBadPeriod(long[] topBadPeriod) {
        try {
            this.topBadPeriod = topBadPeriod;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public String getFragment() {
        try {
            return fragment;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    public void setFragment(String fragment) {
        try {
            this.fragment = fragment;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public JSONObject toJson() {
        // The outer catch covers every Throwable that is not a JSONException and makes the whole
        // method return null. One case is a null topBadFrame or topBadPeriod, because the for-each
        // loop then throws NullPointerException.
        try {
            JSONObject json = new JSONObject();
            // A JSONException here is only logged, and the partly built json, possibly without
            // "tags", is still returned.
            try {
                json.put("type", "lag");
                long[] topBadFrame = this.getTopBadFrame();
                JSONArray topBadFrameJson = new JSONArray();
                // Each positive nanosecond entry is truncated to milliseconds, and entries of zero
                // or less are skipped. For example, {33_000_000, 0, 50_500_000} becomes [33, 50].
                for (long aTopBadFrame : topBadFrame) {
                    if (aTopBadFrame > 0) {
                        topBadFrameJson.put(TimeUnit.MILLISECONDS.convert(aTopBadFrame, TimeUnit.NANOSECONDS));
                    }
                }
                long[] topBadPeriod = this.getTopBadPeriod();
                JSONArray topBadPeriodJson = new JSONArray();
                // Filters and converts the entries in the same way as the topBadFrame loop above.
                for (long aTopBadPeriod : topBadPeriod) {
                    if (aTopBadPeriod > 0) {
                        topBadPeriodJson.put(TimeUnit.MILLISECONDS.convert(aTopBadPeriod, TimeUnit.NANOSECONDS));
                    }
                }
                JSONObject tags = new JSONObject();
                // Under org.json rules, putting a null value removes the key, so a null name
                // leaves pageName out of the tags.
                tags.put("pageName", this.getName());
                // Reads the field directly. TextUtils.isEmpty is true for both null and "", so the
                // fragment tag is added only when there is text.
                if (!TextUtils.isEmpty(fragment)) {
                    tags.put("fragment", fragment);
                }
                tags.put("badFrameCount", this.getBadFrameCount());
                // The tag takes the value in milliseconds from the getter, not the raw nanosecond
                // field.
                tags.put("badPeriod", this.getBadPeriod());
                tags.put("totalFrameCount", this.getTotalFrameCount());
                tags.put("totalPeriod", this.getTotalPeriod());
                tags.put("topBadFrame", topBadFrameJson);
                tags.put("topBadPeriod", topBadPeriodJson);
                // The raw nanosecond field is tested, not the converted value. A scroll period of
                // 500_000 ns therefore passes this check and is reported as scrollTotalPeriod 0.
                if(scrollTotalPeriod > 0){
                    long[] scrollTopBadFrame = this.getScrollTopBadFrame();
                    JSONArray scrollTopBadFrameJson = new JSONArray();
                    // A null scrollTopBadFrame at this point throws NullPointerException, which
                    // the outer catch turns into a null return.
                    for (long aScrollTopBadFrame : scrollTopBadFrame) {
                        if (aScrollTopBadFrame > 0) {
                            scrollTopBadFrameJson.put(TimeUnit.MILLISECONDS.convert(aScrollTopBadFrame, TimeUnit.NANOSECONDS));
                        }
                    }
                    long[] scrollTopBadPeriod = this.getScrollTopBadPeriod();
                    JSONArray scrollTopBadPeriodJson = new JSONArray();
                    // Keeps only positive entries and converts each to milliseconds, like the
                    // other array loops.
                    for (long aScrollTopBadPeriod : scrollTopBadPeriod) {
                        if (aScrollTopBadPeriod > 0) {
                            scrollTopBadPeriodJson.put(TimeUnit.MILLISECONDS.convert(aScrollTopBadPeriod, TimeUnit.NANOSECONDS));
                        }
                    }
                    tags.put("scrollBadFrameCount", this.getScrollBadFrameCount());
                    tags.put("scrollBadPeriod", this.getScrollBadPeriod());
                    tags.put("scrollTotalFrameCount", this.getScrollTotalFrameCount());
                    tags.put("scrollTotalPeriod", this.getScrollTotalPeriod());
                    tags.put("scrollTopBadFrame", scrollTopBadFrameJson);
                    tags.put("scrollTopBadPeriod", scrollTopBadPeriodJson);
                }
                // The finished object has the shape {"type":"lag","tags":{...}}, with the scroll
                // keys included only when the block above ran.
                json.put("tags", tags);
            } catch (JSONException e) {
                // The log tag string is written as "FpsEntiry", which differs from TAG, so a
                // search for that text must use this spelling.
                LogUtil.e(TAG, "FpsEntiry - toJson : " + e.getMessage(), e);
            }
            return json;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return null;
        }
    }
}

/*
 * Measures one named page load as two durations from a start mark: the time to the first GUI mark
 * and the time to the latest total mark. It hands them to the inherited cache as a LoadTimeEntity.
 * Callers run start(), then any mix of flagGuiLoadTime and flagTotalLoadTime, then end(), which
 * computes the differences and resets all timing state so the next start begins a fresh round.
 * Each method first asks PatchProxy whether it supports the call and, if so, hands the whole call
 * to it. Otherwise any Throwable is caught and passed to PerformanceManager.storeCrash instead of
 * reaching the caller.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.AbstractStatisticsEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class LoadingTimeStatistics extends AbstractStatisticsEntity implements ILoadingTimeStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected String name;

    /**
     * Wall-clock time of the first GUI mark in this round; 0 doubles as the marker that no GUI
     * mark has been taken yet.
     */
    protected long guiLoadTime;

    /**
     * Wall-clock time of the latest total mark; volatile, so a write is visible to other threads
     * that read it.
     */
    protected volatile long totalLoadTime;

    /**
     * Wall-clock time of start(); 0 means no round is open, and end() then stores nothing.
     */
    protected long startTime;

    /**
     * Tags already used by flagTotalLoadTime(String) in this round, so each tag moves the total
     * mark at most once; cleared when a round is stored.
     */
    private ArrayList<String> mTags = new ArrayList<String>();

    public LoadingTimeStatistics(String name) {
        this.name = name;
    }

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8056)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8056);
        } else {
            try {
                super.init();
                String timeKey = "loadTime";
                // Sets the inherited cache's JSON key after the parent's init has run.
                mCache.setJsonKey(timeKey);
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    @Override
    public void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8057)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8057);
        } else {
            try {
                startTime = System.currentTimeMillis();
                // Zeroing both marks lets flagGuiLoadTime take its first mark again and drops
                // marks left from a round that never reached end().
                guiLoadTime = 0;
                totalLoadTime = 0;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    @Override
    public void end() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8058)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8058);
        } else {
            try {
                storeLoadingTime();
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void flagGuiLoadTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8059)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8059);
        } else {
            try {
                // Only the first GUI mark per round counts. It also seeds the total mark, so a
                // round with no later total mark reports a total equal to the GUI time.
                if (guiLoadTime == 0) {
                    guiLoadTime = System.currentTimeMillis();
                    totalLoadTime = guiLoadTime;
                }
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void flagTotalLoadTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8060)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8060);
        } else {
            try {
                // Unlike the GUI mark, each call overwrites the total mark, so the last call
                // before end() wins.
                totalLoadTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    public void flagTotalLoadTime(String tag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 8061)) {
            PatchProxy.accessDispatchVoid(new Object[]{tag}, this, changeQuickRedirect, false, 8061);
        } else {
            try {
                // Empty or already-seen tags are ignored, so a repeated tag cannot push the total
                // mark later.
                if (!TextUtils.isEmpty(tag) && !isContainsTag(tag)) {
                    mTags.add(tag);
                    totalLoadTime = System.currentTimeMillis(); }
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }

    private boolean isContainsTag(String tag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, 8062)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, 8062);
        } else {
            // flag is returned only when the scan throws.
            boolean flag = false;
            try {
                for (String existTag : mTags) {
                    if (tag.equals(existTag)) {
                        return true;
                    }
                }
                return false;
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
            return flag;
        }
    }

    private void storeLoadingTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8063)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8063);
        } else {
            try {
                // No open round: either end() came without start(), or this is a second end()
                // after the first one reset startTime.
                if (startTime == 0) {
                    return;
                }
                long guiTime = guiLoadTime - startTime;
                // A mark never taken is 0, so its difference is negative and clamps to 0. For
                // example, start 1000, GUI mark 1300 and total mark 1800 give 300 and 800; with no
                // marks both clamp to 0 and nothing is stored.
                guiTime = guiTime < 0 ? 0 : guiTime;
                long totalTime = totalLoadTime - startTime;
                totalTime = totalTime < 0 ? 0 : totalTime;
                if (guiTime == 0 && totalTime == 0) {
                    return;
                }
                LoadTimeEntity timeEntity = new LoadTimeEntity();
                timeEntity.setName(name);
                timeEntity.setGuiLoadTime(guiTime);
                timeEntity.setTotalLoadTime(totalTime);

                mCache.addData(timeEntity);
                // Resetting after storing means a repeated end() finds startTime 0 and adds
                // nothing twice.
                startTime = 0;
                guiLoadTime = 0;
                totalLoadTime = 0;
                mTags.clear();
            } catch (Throwable throwable) {
                PerformanceManager.storeCrash(throwable, "perf", false);
            }
        }
    }
}

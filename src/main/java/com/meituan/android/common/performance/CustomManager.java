/*
 * Deprecated wrapper that forwards a custom metric's tag, labels and values to
 * PerformanceManager.customizePerformancePost, unless PatchProxy takes the call first.
 */
package com.meituan.android.common.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Deprecated
public class CustomManager {

    private final String LOG_TAG = "MTPerformance.CustomManager";

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 自定义指标上报
     *
     * @param tag               标记
     * @param labels            标签
     * @param values            对应标签的值
     */
    public void post(String tag, Map<String, Object> labels, Map<String, Object> values) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tag, labels, values}, this, changeQuickRedirect, false, 7851)){
            PatchProxy.accessDispatchVoid(new Object[]{tag, labels, values}, this, changeQuickRedirect, false, 7851);
            return;
        }
        try {
            // Any Throwable from reporting is stored as a perf crash and is not thrown back to the
            // caller.
            PerformanceManager.customizePerformancePost(tag, labels, values);
        }catch (Throwable e){
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}

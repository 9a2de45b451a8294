/*
 * Collects custom performance events. post checks for a type name and a metric map, wraps them
 * with optional tags in a CustomizeEntity, and adds that entity to the mCache inherited from
 * AbstractSystemStatusStatistics. init gives that cache the JSON key "Customize", and start and
 * stop delegate to the base class. Every method can be redirected through PatchProxy, and any
 * Throwable is logged through PerformanceManager.storeCrash rather than passed to the caller.
 */
package com.meituan.android.common.performance.statistics.customize;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 自定义性能数据埋点
 */
public class CustomizeStatistics extends AbstractSystemStatusStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7942)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7942);
        } else {
            try {
                // The base initialization runs first, and this class only adds its cache key on
                // top of it.
                super.init();
                mCache.setJsonKey("Customize");
            } catch (Throwable th) {
                PerformanceManager.storeCrash(th, "perf", false);
            }
        }
    }

    @Override
    public boolean start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7943)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7943)).booleanValue();
        }
        try {
            return super.start();
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
            // A Throwable from the base class reaches the caller as false rather than as an
            // exception.
            return false;
        }
    }

    @Override
    public boolean stop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7944)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7944)).booleanValue();
        }
        try {
            return super.stop();
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
            return false;
        }
    }

    /**
     * Public entry point; all input checks are in storeCustomizeData, so this method only wraps
     * that call in crash logging.
     */
    public void post(String str, Map<String, Object> map, Map<String, Object> map2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str, map, map2}, this, changeQuickRedirect, false, 7945)) {
            PatchProxy.accessDispatchVoid(new Object[]{str, map, map2}, this, changeQuickRedirect, false, 7945);
            return;
        }
        try {
            storeCustomizeData(str, map, map2);
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }

    private void storeCustomizeData(String str, Map<String, Object> map, Map<String, Object> map2) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str, map, map2}, this, changeQuickRedirect, false, 7946)) {
            PatchProxy.accessDispatchVoid(new Object[]{str, map, map2}, this, changeQuickRedirect, false, 7946);
            return;
        }
        try {
            // An event needs a non-empty type and a non-null metric map, or it is dropped without
            // notice; post("", {fps=58}, null) and post("scroll", null, tags) both store nothing,
            // while tags may be null.
            if (!TextUtils.isEmpty(str) && map != null) {
                CustomizeEntity customizeEntity = new CustomizeEntity();
                customizeEntity.setType(str);
                customizeEntity.setMetrics(map);
                // Null or empty tags are kept on the entity, and CustomizeEntity.toJson omits them
                // later.
                customizeEntity.setTags(map2);
                // The entity goes into the inherited cache; nothing is converted to JSON at this
                // point.
                mCache.addData(customizeEntity);
            }
        } catch (Throwable th) {
            PerformanceManager.storeCrash(th, "perf", false);
        }
    }
}

/*
 * Starts, queries and shuts down a set of per-feature statistics collectors from one static entry
 * point. The start overloads check for the main thread, an application and a token, then store the
 * application context and environment in static fields. They start the activity watchers and
 * initialize each collector whose bit is set in a Module mask. Many recording methods forward to a
 * collector only while the stored context is non-null and that collector reports itself
 * initialized. release runs sampleRelease, crashRelease and exitRelease in that order;
 * sampleRelease alone keeps the context and the crash and ANR capture, so a later start skips
 * those two.
 */
package com.meituan.android.common.performance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.LoadingTime.AppStartupTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.PeriodsTimes;
import com.meituan.android.common.performance.statistics.anr.AnrStatisticsManager;
import com.meituan.android.common.performance.statistics.cpu.CpuStatisticsManager;
import com.meituan.android.common.performance.statistics.crash.CrashStatisticsManager;
import com.meituan.android.common.performance.statistics.customize.CustomizeStatisticsManager;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.memory.MemoryStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;
import com.meituan.android.common.performance.sys.SysStatisticsManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.CurrentActivityUtil;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.android.common.performance.utils.ThreadPoolUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.CrashStrategy;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * All state is static; an instance is only needed to reach the two instance query methods for
 * memory and CPU.
 */
public class PerformanceManager {
    public static final String LOG_TAG = "PerformanceManager";
    /**
     * Held weakly, so this class does not keep the strategy alive. It is set once by the
     * four-argument start and is not cleared by any release method here.
     */
    private static volatile WeakReference<CrashStrategy> strategyWeakReference;
    /**
     * The deprecated token start always replaces it with a DefaultEnvironment. The Environment
     * start fills it only when it is null. exitRelease resets it to null.
     */
    private static volatile Environment mEnvironment;
    /**
     * Set by start and cleared only by exitRelease. A non-null value is the gate most forwarding
     * methods check. start also reads it to tell a restart after sampleRelease from a first start.
     */
    private static volatile Context mContext;
    /**
     * Set at the start of a start call and cleared by sampleRelease. While it is true, both start
     * paths return at once, so repeated start calls are ignored. storeCrash records only while it
     * is set.
     */
    private static volatile boolean init = false;
    /**
     * Returns null before start and after a full release, but still returns the context after
     * sampleRelease alone.
     */
    public static Context getContext() {
        return mContext;
    }

    public static Environment getEnvironment() {
        return mEnvironment;
    }

    /**
     * Returns null before the four-argument start has run. After it, get() still yields null if
     * the strategy passed was null or has been collected, so callers must handle null.
     */
    public static CrashStrategy getStrategy() {
        // When changeQuickRedirect is set and PatchProxy.isSupport accepts the call, the result
        // comes from PatchProxy.accessDispatch and the body below is skipped; the guarded methods
        // in this class follow the same pattern.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8196)) {
            return (CrashStrategy) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 8196);
        }

        return strategyWeakReference != null ? strategyWeakReference.get() : null;
    }
    /**
     * Delegates with a null module, which the four-argument overload turns into enableAll, so
     * every collector is initialized.
     */
    @Deprecated
    public static void start(Application application, String token, String cityId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{application, token, cityId}, null, changeQuickRedirect, true, 8197)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, token, cityId}, null, changeQuickRedirect, true, 8197);
            return;
        }

        start(application, token, cityId, null);
    }

    /**
     * Builds a DefaultEnvironment from the token and city id, replacing any earlier environment.
     * Unlike the Environment overload, it does not set the report call factory, the startup key or
     * a crash strategy.
     */
    @Deprecated
    public static void start(Application application, String token, String cityId, final Module module) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{application, token, cityId, module}, null, changeQuickRedirect, true, 8198)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, token, cityId, module}, null, changeQuickRedirect, true, 8198);
            return;
        }

        // Second and later calls return here until sampleRelease clears init.
        if(init) {
            return;
        }
        init = true;

        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        }
        if(application == null) {
            throw new IllegalStateException("application is empty");
        }
        if(TextUtils.isEmpty(token)) {
            throw new IllegalStateException("token is empty");
        }

        // After sampleRelease() the context is still set: crash and ANR capture keep running, so
        // only the other statistics below start again.
        boolean restart = null != mContext;
        mEnvironment = new DefaultEnvironment(application.getApplicationContext(), "", cityId, "", token);

        // A null module becomes enableAll with mask 0x1FE, so every collector below is
        // initialized.
        Module finalModule = module != null ? module : Module.enableAll();
        // From here on getContext is non-null, which opens the gate in the forwarding methods.
        mContext = application.getApplicationContext();
        // The returned instance is discarded; the call only makes sure the session singleton
        // exists before the watchers and collectors start.
        SessionManager.getInstance();
        //全局监听Activity情况
        ActivityUtil.getInstance().init(application);
        ActivityUtil.getInstance().startWatchingActivities();
        //监听当前Activity情况
        CurrentActivityUtil.getInstance().init(application);
        CurrentActivityUtil.getInstance().startWatchingActivities();

        // FPS, load time, app time and traffic only get init. Memory and CPU, and crash and ANR on
        // a first start, also get start.
        if (finalModule.isEnableFps()) {
            FpsStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableLoadTime()) {
            LoadingTimeStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableAppTime()) {
            AppStartupTimeStatisticsManager.getInstance().init();
        }
        // After a full release() the context is null again, so restart is false and crash and ANR
        // capture are initialized and started anew.
        if (finalModule.isEnableCrash() && !restart) {
            CrashStatisticsManager.getInstance().init();
            CrashStatisticsManager.getInstance().start();
        }
        if (finalModule.isEnableMemory()) {
            MemoryStatisticsManager.getInstance().init();
            MemoryStatisticsManager.getInstance().start();
        }
        if (finalModule.isEnableCpu()) {
            CpuStatisticsManager.getInstance().init();
            CpuStatisticsManager.getInstance().start();
        }
        if (finalModule.isEnableTraffic()) {
            TrafficStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableAnr() && !restart) {
            AnrStatisticsManager.getInstance().init();
            AnrStatisticsManager.getInstance().start();
        }
        // Initialized regardless of the module mask, so customizePerformancePost can work even
        // with disableAll.
        CustomizeStatisticsManager.getInstance().init();

        ConfigurationManager.start(mEnvironment);

        //启动就把sys上报
        SysStatisticsManager.getInstance().reportSysDataOnce(application);

    }

    /**
     * Rejects a null environment before delegating with no crash strategy and a null module, which
     * means all collectors.
     */
    public static void start(Application application, Environment environment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{application, environment}, null, changeQuickRedirect, true, 8199)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, environment}, null, changeQuickRedirect, true, 8199);
            return;
        }

        if (environment == null) {
            throw new IllegalStateException("environment null");
        }
        start(application, environment, null, null);
    }

    /**
     * Validates, fills the shared fields, configures the report call factory and startup key from
     * mEnvironment, starts the activity watchers, then sets up collectors per the mask.
     */
    public static void start(Application application, Environment environment, CrashStrategy strategy, final Module module) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{application, environment, strategy, module}, null, changeQuickRedirect, true, 8200)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, environment, strategy, module}, null, changeQuickRedirect, true, 8200);
            return;
        }

        if (init) {
            return;
        }
        init = true;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        }
        if (application == null) {
            throw new IllegalStateException("application is empty");
        }
        if (environment == null) {
            throw new IllegalStateException("environment is null");
        }
        if (TextUtils.isEmpty(environment.getToken())) {
            throw new IllegalStateException("token is empty");
        }

        // After sampleRelease() the context is still set: crash and ANR capture keep running, so
        // only the other statistics below start again.
        boolean restart = null != mContext;

        Module finalModule = module != null ? module : Module.enableAll();
        // Kept when already set: after sampleRelease, mEnvironment still holds the earlier
        // environment and a new argument does not replace it here. Only exitRelease nulls it, so a
        // new environment takes effect after release().
        if (mEnvironment == null) {
            mEnvironment = environment;
        }
        // Only the first strategy is kept. A null strategy still creates a non-null reference, so
        // any later strategy is ignored as well.
        if (strategyWeakReference == null) {
            strategyWeakReference = new WeakReference<>(strategy);
        }

        mContext = application.getApplicationContext();
        SessionManager.getInstance();

        // Both values come from mEnvironment, which after sampleRelease can be an earlier
        // environment than the argument.
        ReportApiRetrofit.setCallFactory(mEnvironment.getCallFactory());
        PeriodsTimes.setStartupKey(mEnvironment.getStartupKey());
        //全局监听Activity情况
        ActivityUtil.getInstance().init(application);
        ActivityUtil.getInstance().startWatchingActivities();
        //监听当前Activity情况
        CurrentActivityUtil.getInstance().init(application);
        CurrentActivityUtil.getInstance().startWatchingActivities();

        if (finalModule.isEnableFps()) {
            FpsStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableLoadTime()) {
            LoadingTimeStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableAppTime()) {
            AppStartupTimeStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableCrash() && !restart) {
            CrashStatisticsManager.getInstance().init();
            CrashStatisticsManager.getInstance().start();
        }
        if (finalModule.isEnableMemory()) {
            MemoryStatisticsManager.getInstance().init();
            MemoryStatisticsManager.getInstance().start();
        }
        if (finalModule.isEnableCpu()) {
            CpuStatisticsManager.getInstance().init();
            CpuStatisticsManager.getInstance().start();
        }
        if (finalModule.isEnableTraffic()) {
            TrafficStatisticsManager.getInstance().init();
        }
        if (finalModule.isEnableAnr() && !restart) {
            AnrStatisticsManager.getInstance().init();
            AnrStatisticsManager.getInstance().start();
        }
        CustomizeStatisticsManager.getInstance().init();

        // Takes the argument rather than mEnvironment; the two differ when an environment survived
        // sampleRelease.
        ConfigurationManager.start(environment);

        SysStatisticsManager.getInstance().reportSysDataOnce(application);

    }

    /**
     * Stops the sampling collectors, then crash and ANR capture, then watchers, thread pool,
     * caches, network and shared fields. If sampleRelease throws because it runs off the main
     * thread, the later two steps do not run.
     */
    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8201)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8201);
            return;
        }

        sampleRelease();
        crashRelease();
        exitRelease();
    }

    public static void sampleRelease() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8202)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8202);
            return;
        }

        // init is cleared before the thread check. Even a call that then throws lets the next
        // start proceed.
        init = false;
        if(Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        }

        // Returns early before start or after exitRelease, leaving the collectors untouched.
        if(mContext == null) {
            return;
        }

        // The first four collectors are released through static methods and the next three through
        // their instances. Crash and ANR capture are left running.
        LoadingTimeStatisticsManager.release();
        AppStartupTimeStatisticsManager.release();
        FpsStatisticsManager.release();
        CustomizeStatisticsManager.release();

        MemoryStatisticsManager.getInstance().release();
        CpuStatisticsManager.getInstance().release();
        TrafficStatisticsManager.getInstance().release();

        SessionManager.getInstance().realease();
    }

    /**
     * Reached only through release(); it stops the crash and ANR capture that sampleRelease leaves
     * running.
     */
    private static void crashRelease(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8203)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8203);
            return;
        }

        CrashStatisticsManager.getInstance().release();
        AnrStatisticsManager.getInstance().release();
    }

    /**
     * Watchers are stopped before their utilities are released. mEnvironment and mContext are
     * cleared last, after which getContext is null: most forwarding methods become no-ops and the
     * next start counts as a first start. The strategy reference is not reset.
     */
    private static void exitRelease(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8204)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8204);
            return;
        }
        ActivityUtil.getInstance().stopWatchingActivities();
        ThreadPoolUtil.release();
        ActivityUtil.release();
        CurrentActivityUtil.getInstance().stopWatchingActivities();
        CurrentActivityUtil.release();
        ConfigurationManager.release();
        CacheManagerFactory.release();
        ReportApiRetrofit.release();
        PeriodsTimes.release();

        mEnvironment = null;
        mContext = null;
    }

    /**
     * Records the current wall-clock time in milliseconds with no context or init check here, so
     * it does not depend on start having run.
     */
    public static void appStartupFlagLoadTimeStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8205)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8205);
            return;
        }

        long time = System.currentTimeMillis();
        PeriodsTimes.flagPeriodsTimeStart(time);
    }

    /**
     * Marks the end of a measured startup period with the current wall-clock milliseconds, again
     * without a context or init check.
     */
    public static void appStartupFlagLoadTimePause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8206)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8206);
            return;
        }

        long time = System.currentTimeMillis();
        PeriodsTimes.flagPeriodsTimeEnd(time);
    }

    /**
     * Ends the startup measurement only when start has run and the app-time collector reports
     * itself initialized; otherwise the call is silently ignored.
     */
    public static void appStartupFlagLoadTimeEnd() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8207)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8207);
            return;
        }

        if (getContext() != null && AppStartupTimeStatisticsManager.getInstance().isInit()) {
            AppStartupTimeStatisticsManager.getInstance().statisticsEnd();
        }
    }

    /**
     * Activity overloads key on the simple class name. A null activity is ignored, and two
     * activities with the same simple name in different packages share one key.
     */
    public static void loadTimePerformanceStart(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 8208)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 8208);
            return;
        }

        if (activity != null) {
            loadTimePerformanceStart(activity.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceStart(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 8209)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, null, changeQuickRedirect, true, 8209);
            return;
        }

        // A no-op before start, after release, or when the load-time collector does not report
        // itself initialized.
        if (getContext() != null && LoadingTimeStatisticsManager.getInstance().isInit()) {
            LoadingTimeStatisticsManager.getInstance().statisticsStart(name);
        }
    }

    /**
     * Uses the same simple-name key as loadTimePerformanceStart, so both calls refer to the same
     * measurement string.
     */
    public static void loadTimePerformanceFlagGuiLoadTime(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 8210)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 8210);
            return;
        }

        if (activity != null) {
            loadTimePerformanceFlagGuiLoadTime(activity.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceFlagGuiLoadTime(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 8211)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, null, changeQuickRedirect, true, 8211);
            return;
        }

        if(getContext() != null && LoadingTimeStatisticsManager.getInstance().isInit()) {
            LoadingTimeStatisticsManager.getInstance().statisticsFlagGuiLoadTime(name);
        }
    }

    public static void loadTimePerformanceFlagTotalLoadTime(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 8212)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 8212);
            return;
        }

        if (activity != null) {
            loadTimePerformanceFlagTotalLoadTime(activity.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceFlagTotalLoadTime(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 8213)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, null, changeQuickRedirect, true, 8213);
            return;
        }

        // Traffic is flagged whenever the context is set, independent of the traffic module bit.
        // Load time is flagged only when that collector reports itself initialized.
        if (getContext() != null) {
            TrafficStatisticsManager.getInstance().statisticsFlagTraffic(name);
            if (LoadingTimeStatisticsManager.getInstance().isInit()) {
                LoadingTimeStatisticsManager.getInstance().statisticsFlagTotalLoadTime(name);
            }
        }
    }

    /**
     * Same keying as the single-argument Activity overload, with extra passed through unchanged to
     * the load-time collector.
     */
    public static void loadTimePerformanceFlagTotalLoadTime(Activity activity, String extra) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, extra}, null, changeQuickRedirect, true, 8214)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, extra}, null, changeQuickRedirect, true, 8214);
            return;
        }

        if (activity != null) {
            loadTimePerformanceFlagTotalLoadTime(activity.getClass().getSimpleName(), extra);
        }
    }

    @Deprecated
    public static void loadTimePerformanceFlagTotalLoadTime(String name, String extra) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name, extra}, null, changeQuickRedirect, true, 8215)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, extra}, null, changeQuickRedirect, true, 8215);
            return;
        }

        if(getContext() != null) {
            TrafficStatisticsManager.getInstance().statisticsFlagTraffic(name);
            if(LoadingTimeStatisticsManager.getInstance().isInit()) {
                LoadingTimeStatisticsManager.getInstance().statisticsFlagTotalLoadTime(name, extra);
            }
        }
    }

    public static void loadTimePerformanceEnd(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 8216)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 8216);
            return;
        }

        if (activity != null) {
            loadTimePerformanceEnd(activity.getClass().getSimpleName());
        }
    }

    @Deprecated
    public static void loadTimePerformanceEnd(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, 8217)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, null, changeQuickRedirect, true, 8217);
            return;
        }

        if (getContext() != null && LoadingTimeStatisticsManager.getInstance().isInit()) {
            LoadingTimeStatisticsManager.getInstance().statisticsEnd(name);
        }
    }

    /**
     * Does nothing; kept so existing callers still compile.
     */
    @Deprecated
    public static void fpsPerformanceStart(String name) {
    }

    @Deprecated
    public static void fpsPerformanceStart(String name, int sampleHertz) {
    }

    @Deprecated
    public static void fpsPerformanceEnd(String name) {
    }

    public static final int FPS_INSPECT_3_SECOND = 3;
    public static final int FPS_INSPECT_30_SECOND = 30;

    /**
     * Forwards the key and both maps only when start has run and the customize collector reports
     * itself initialized.
     */
    public static void customizePerformancePost(String key, Map<String, Object> metricMap, Map<String, Object> categoryMap) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, metricMap, categoryMap}, null, changeQuickRedirect, true, 8218)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, metricMap, categoryMap}, null, changeQuickRedirect, true, 8218);
            return;
        }

        if(getContext() != null && CustomizeStatisticsManager.getInstance().isInit()) {
            CustomizeStatisticsManager.getInstance().post(key, metricMap, categoryMap);
        }
    }

    /**
     * Each enable sets one bit with OR and each disable clears it with AND NOT; both mutate and
     * return this, so calls chain. Example: enableAll().disableCrash() gives 0x1FE & ~0x8 = 0x1F6.
     * isEnableCrash then sees 0x1F6 & 0x8 = 0, and start skips crash.
     */
    public static final class Module {
        private static final int DISABLE = 0x00000000;
        private static final int CPU = 0x00000002;
        private static final int MEMORY = 0x00000004;
        private static final int CRASH = 0x00000008;
        private static final int LOADTIME = 0x00000010;
        private static final int FPS = 0x00000020;
        private static final int TRAFFIC = 0x00000040;
        private static final int APPTIME = 0x00000080;
        private static final int ANR = 0x00000100;
        /**
         * The OR of the eight bits from CPU 0x2 to ANR 0x100 equals 0x1FE; bit 0x1 is not assigned
         * to any collector.
         */
        private static final int ALL = 0x000001FE;

        /**
         * Mutable and not synchronized; start reads it only during its own call.
         */
        private int moduleType;

        /**
         * 所有模块开启
         * @return Module
         */
        public static Module enableAll(){
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 7809)) {
                return (Module) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 7809);
            }

            // Each call returns a new instance, so changes to one mask never affect another.
            return new Module(ALL);
        }

        /**
         * 所有模块关闭
         * @return Module
         */
        public static Module disableAll(){
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 7810)) {
                return (Module) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 7810);
            }

            return new Module(DISABLE);
        }

        private Module(int moduleType) {
            this.moduleType = moduleType;
        }

        public final Module enableCPU() {
            moduleType |= CPU;
            return this;
        }

        public final Module disableCPU() {
            moduleType &= ~CPU;
            return this;
        }

        /**
         * DISABLE is zero, so the test is true exactly when the CPU bit is set. The private
         * is-methods are read only by the enclosing class's start.
         */
        private boolean isEnableCpu() {
            return (moduleType & CPU) != DISABLE;
        }

        public final Module enableMemory() {
            moduleType |= MEMORY;
            return this;
        }

        public final Module disableMemory() {
            moduleType &= ~MEMORY;
            return this;
        }

        private boolean isEnableMemory() {
            return (moduleType & MEMORY) != DISABLE;
        }

        public final Module enableCrash() {
            moduleType |= CRASH;
            return this;
        }

        public final Module disableCrash() {
            moduleType &= ~CRASH;
            return this;
        }

        private boolean isEnableCrash() {
            return (moduleType & CRASH) != DISABLE;
        }

        public final Module enableLoadTime() {
            moduleType |= LOADTIME;
            return this;
        }

        public final Module disableLoadTime() {
            moduleType &= ~LOADTIME;
            return this;
        }

        private boolean isEnableLoadTime() {
            return (moduleType & LOADTIME) != DISABLE;
        }

        public final Module enableAppTime() {
            moduleType |= APPTIME;
            return this;
        }

        public final Module disableAppTime() {
            moduleType &= ~APPTIME;
            return this;
        }

        private boolean isEnableAppTime() {
            return (moduleType & APPTIME) != DISABLE;
        }

        public final Module enableFps() {
            moduleType |= FPS;
            return this;
        }

        public final Module disableFps() {
            moduleType &= ~FPS;
            return this;
        }

        private boolean isEnableFps() {
            return (moduleType & FPS) != DISABLE;
        }

        public final Module enableTraffic() {
            moduleType |= TRAFFIC;
            return this;
        }

        public final Module disableTraffic() {
            moduleType &= ~TRAFFIC;
            return this;
        }

        private boolean isEnableTraffic() {
            return (moduleType & TRAFFIC) != DISABLE;
        }

        public final Module enableAnr() {
            moduleType |= ANR;
            return this;
        }

        public final Module disableAnr() {
            moduleType &= ~ANR;
            return this;
        }

        private boolean isEnableAnr() {
            return (moduleType & ANR) != DISABLE;
        }

        /**
         * Module's own patch hook, separate from the outer class's, consulted by enableAll and
         * disableAll.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * An instance method, unlike the rest of the API. It reads the memory collector directly, with
     * no context or init check.
     */
    public long memoryPerformanceCurrentSize(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8219)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 8219);
        }

        return MemoryStatisticsManager.getInstance().getCurrentUseMemorySize();
    }

    /**
     * Reads the CPU collector directly, whether or not start has run or the CPU bit was enabled.
     */
    public double cpuPerformanceCurrentUseRate(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 8220)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 8220);
        }

        return CpuStatisticsManager.getInstance().getCpuRate();
    }

    /**
     * Does nothing; traffic flags are taken in loadTimePerformanceFlagTotalLoadTime instead.
     */
    @Deprecated
    public static void trafficPerformanceStart(String key){
    }

    @Deprecated
    public static void trafficPerformanceFlagTraffic(String key){
    }

    @Deprecated
    public static void trafficPerformanceEnd(String key){
    }

    /**
     * Forwards with no context or init check, unlike most methods here.
     */
    public static void reportPictureTraffic(String url, int bytes, String pageName){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, bytes, pageName}, null, changeQuickRedirect, true, 8221)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, bytes, pageName}, null, changeQuickRedirect, true, 8221);
            return;
        }

        TrafficStatisticsManager.getInstance().reportPictureTraffic(url, bytes, pageName);
    }

    /**
     * Delegates with type 1.
     */
    public static void storeCrash(Throwable throwable, String info, boolean large){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable, info, large}, null, changeQuickRedirect, true, 8222)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable, info, large}, null, changeQuickRedirect, true, 8222);
            return;
        }

        storeCrash(throwable, 1, info, large);
    }

    public static void storeCrash(Throwable throwable, int type, String info, boolean large){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable, type, info, large}, null, changeQuickRedirect, true, 8223)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable, type, info, large}, null, changeQuickRedirect, true, 8223);
            return;
        }

        // Gated on init, not on the context. After sampleRelease init is false, so crashes passed
        // here are dropped while automatic crash capture keeps running.
        if (init) {
            CrashStatisticsManager.getInstance().storeCrash(throwable, type, info, large);
        }
    }

    /**
     * Turns on logging and HTTPS debug mode together; disableDebug turns both off. Neither needs
     * start to have run.
     */
    public static void enableDebug() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8224)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8224);
            return;
        }

        LogUtil.enable(true);
        HttpsUtil.setDebug(true);
    }

    public static void disableDebug() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 8225)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 8225);
            return;
        }

        LogUtil.enable(false);
        HttpsUtil.setDebug(false);
    }

    /**
     * Null unless assigned outside this class; while it is null, every guarded method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

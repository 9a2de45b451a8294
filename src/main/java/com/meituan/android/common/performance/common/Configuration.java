/*
 * Keeps one process-wide copy of performance-monitoring settings and identity values (token,
 * device id, start time), and refreshes the settings from a server on a background thread. start()
 * spawns a thread that uses the mIsReporting flag so only one fetch runs at a time, then calls
 * getConfigInfo. getConfigInfo builds request parameters from the token, OS and app version and
 * UUID, runs a blocking request through ReportApiRetrofit, and on a non-null body replaces
 * mConfig, copies sampleHit and apiError and sets the status. The registered
 * ConfigCallbackListener is then told whether a body arrived. Most methods first hand the call to
 * PatchProxy when a redirect is installed, and route any Throwable to storeCrash instead of
 * letting it reach the caller.
 */
package com.meituan.android.common.performance.common;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.meituan.android.common.performance.PerformanceManager.storeCrash;

/**
 * 全局变量
 */
public class Configuration {

    /**
     * Static hook checked at the top of most outer-class methods: when it is non-null and
     * PatchProxy.isSupport accepts the call, the method returns PatchProxy's dispatched result and
     * skips its own body; while it is null every such body runs normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "Configuration";
    /**
     * Sent as the "token" request parameter; stays null until setToken is called.
     */
    private String mToken;
    /**
     * Sent as the "deviceId" request parameter, so it must be set before a fetch to be included.
     */
    private String mUUID;
    /**
     * Boxed millisecond timestamp taken in the constructor; setStartTime may later overwrite it,
     * including with null.
     */
    private Long mStartTime;
    /**
     * Starts as an empty Config with every switch false and every number zero, and is replaced by
     * the server's object on a fetch that returns a body, so a Config obtained earlier through
     * getConfig keeps the old values.
     */
    private Config mConfig;
    /**
     * 0 from the constructor, 1 after a response whose apiError is true, 2 after a response whose
     * apiError is false; a request that throws or returns no body leaves the previous value.
     */
    private int mStatus;
    /**
     * Invoked once at the end of every getConfigInfo run, on the fetch thread rather than on the
     * thread that called start().
     */
    private ConfigCallbackListener mConfigCallbackListener;
    /**
     * Reset to false at the start of each fetch and set true only after a response body was
     * parsed, so it describes the most recent attempt; volatile so readers on other threads see
     * the fetch thread's write.
     */
    private volatile boolean mIsGetServerConfig;
    /**
     * True while a background thread is inside getConfigInfo; the compareAndSet in start()'s
     * runnable keeps two threads from fetching at the same time.
     */
    private AtomicBoolean mIsReporting = new AtomicBoolean(false);
    /**
     * Copied from the server's apiError on each successful fetch.
     */
    private volatile boolean mApiError;
    /**
     * Copied from the server's sampleHit; false until the first successful fetch, and kept
     * unchanged when a later fetch fails.
     */
    private volatile boolean mSampleHit;

    /**
     * Receives true when a response body was parsed and false when the request threw or returned
     * nothing; because it runs on the fetch thread, UI work inside it needs its own thread
     * hand-off.
     */
    public interface ConfigCallbackListener {
        void onCall(boolean isSuccess);
    }

    /**
     * Response body mapped by Gson through the SerializedName keys; getConfigInfo reads sampleHit,
     * apiError and config from it.
     */
    public class ConfigResult {
        /**
         * Becomes mSampleHit through setSampleHit.
         */
        @SerializedName("sampleHit")
        public boolean sampleHit;

        /**
         * Decides the status: true gives 1, false gives 2.
         */
        @SerializedName("apiError")
        public boolean apiError;

        @SerializedName("status")
        public int status;

        /**
         * Installed directly as mConfig, replacing the whole previous Config object rather than
         * merging into it.
         */
        @SerializedName("config")
        public Config config;


    }

    /**
     * Per-feature collection switches and sampling interval bounds, filled from the JSON keys
     * named in SerializedName; the public fields are volatile because they are written on the
     * fetch thread and read from others.
     */
    public class Config {

        /**
         * Separate redirect hook for this inner class's accessors, checked the same way as the
         * outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Leaves every boolean false and every number zero, so until server settings arrive every
         * feature reads as switched off and both interval bounds read as 0.
         */
        public Config() {

        }

        //cpu采集开关
        @SerializedName("cpu")
        public volatile boolean cpu;

        //内存采集开关
        @SerializedName("memory")
        public volatile boolean memory;

        //网络请求采集开关
        @SerializedName("network")
        public volatile boolean network;

        //页面启动时间
        @SerializedName("page")
        public volatile boolean page;

        /**
         * Frame-rate collection switch, read through isFps and filled from the "fps" key.
         */
        @SerializedName("fps")
        public volatile boolean fps;

        /**
         * ANR collection switch, filled from the "anr" key.
         */
        @SerializedName("anr")
        public volatile boolean anr;

        //闪退
        @SerializedName("crash")
        public volatile boolean crash;

        //单次采样的最大间隔时间
        @SerializedName("max")
        public volatile int max;

        //单次采样的最小间隔时间
        @SerializedName("min")
        public volatile int min;

        //wifi情况下采集闪退
        @SerializedName("crashWifi")
        private boolean crashWifi;


        //纯加载时间
        @SerializedName("loadtime")
        private boolean loadtime;

        //交互时间
        @SerializedName("apptime")
        private boolean apptime;

        //流量控制
        @SerializedName("traffic")
        private boolean traffic;

        /**
         * Filled from the "fpsThreshold" key; 0 until a server config supplies a value.
         */
        @SerializedName("fpsThreshold")
        private long fpsThreshold;
        /**
         * Returns the cpu switch unless a redirect handles the call; the false after the catch is
         * reached only if reading the field throws.
         */
        public boolean isCpu() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7680)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7680);
            }
            try {
                return cpu;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * The argument is boxed into an Object array so PatchProxy can inspect and forward it;
         * without a redirect it is a plain write.
         */
        public void setCpu(boolean cpu) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(cpu)}, this, changeQuickRedirect, false, 7681)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(cpu)}, this, changeQuickRedirect, false, 7681);
                return;
            }
            try {
                this.cpu = cpu;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Same pattern as isCpu for the memory switch, defaulting to false.
         */
        public boolean isMemory() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7682)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7682);
            }
            try {
                return memory;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Overrides the memory switch locally; a later fetch replaces the whole Config and
         * discards this value.
         */
        public void setMemory(boolean memory) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(memory)}, this, changeQuickRedirect, false, 7683)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(memory)}, this, changeQuickRedirect, false, 7683);
                return;
            }
            try {
                this.memory = memory;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Network request collection switch; false both before any fetch and on the catch path.
         */
        public boolean isNetwork() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7684)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7684);
            }
            try {
                return network;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Local override of the network switch, lost when the next fetch installs a new Config.
         */
        public void setNetwork(boolean network) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(network)}, this, changeQuickRedirect, false, 7685)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(network)}, this, changeQuickRedirect, false, 7685);
                return;
            }
            try {
                this.network = network;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Page start-time collection switch.
         */
        public boolean isPage() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7686)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7686);
            }
            try {
                return page;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Writes the volatile page field, so the change is visible to other threads right away.
         */
        public void setPage(boolean page) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(page)}, this, changeQuickRedirect, false, 7687)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(page)}, this, changeQuickRedirect, false, 7687);
                return;
            }
            try {
                this.page = page;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Frame-rate switch accessor.
         */
        public boolean isFps() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7688)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7688);
            }
            try {
                return fps;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Local override of the frame-rate switch.
         */
        public void setFps(boolean fps) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(fps)}, this, changeQuickRedirect, false, 7689)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(fps)}, this, changeQuickRedirect, false, 7689);
                return;
            }
            try {
                this.fps = fps;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * ANR switch accessor.
         */
        public boolean isAnr() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7690)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7690);
            }
            try {
                return anr;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Local override of the ANR switch.
         */
        public void setAnr(boolean anr) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(anr)}, this, changeQuickRedirect, false, 7691)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(anr)}, this, changeQuickRedirect, false, 7691);
                return;
            }
            try {
                this.anr = anr;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Upper bound of a single sampling interval, taken from the "max" key; reads 0 until the
         * server sends one, and the fallback is also 0.
         */
        public int getMax() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7692)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7692);
            }
            try {
                return max;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return 0;
        }

        /**
         * Stores the value with no range check, so a value below min is accepted as given.
         */
        public void setMax(int max) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 7693)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(max)}, this, changeQuickRedirect, false, 7693);
                return;
            }
            try {
                this.max = max;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Lower bound of a single sampling interval, from the "min" key; 0 before any fetch.
         */
        public int getMin() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7694)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7694);
            }
            try {
                return min;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return 0;
        }

        /**
         * Stores the value unchecked, like setMax.
         */
        public void setMin(int min) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(min)}, this, changeQuickRedirect, false, 7695)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(min)}, this, changeQuickRedirect, false, 7695);
                return;
            }
            try {
                this.min = min;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Reads the private crashWifi field, which is reachable only through this pair of
         * accessors.
         */
        public boolean isCrashWifi() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7696)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7696);
            }
            try {
                return crashWifi;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Local override of crashWifi; replaced on the next successful fetch.
         */
        public void setCrashWifi(boolean crashWifi) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(crashWifi)}, this, changeQuickRedirect, false, 7697)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(crashWifi)}, this, changeQuickRedirect, false, 7697);
                return;
            }
            try {
                this.crashWifi = crashWifi;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Accessor for the JSON "loadtime" switch; the method name uses different capitalisation
         * from the field.
         */
        public boolean isLoadTime() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7698)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7698);
            }
            try {
                return loadtime;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Sets the field mapped from "loadtime".
         */
        public void setLoadTime(boolean loadtime) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(loadtime)}, this, changeQuickRedirect, false, 7699)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(loadtime)}, this, changeQuickRedirect, false, 7699);
                return;
            }
            try {
                this.loadtime = loadtime;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Accessor for the JSON "apptime" switch.
         */
        public boolean isAppTime() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7700)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7700);
            }
            try {
                return apptime;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Sets the field mapped from "apptime".
         */
        public void setAppTime(boolean apptime) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(apptime)}, this, changeQuickRedirect, false, 7701)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(apptime)}, this, changeQuickRedirect, false, 7701);
                return;
            }
            try {
                this.apptime = apptime;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Accessor for the "traffic" switch.
         */
        public boolean isTraffic() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7702)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7702);
            }
            try {
                return traffic;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Local override of the traffic switch.
         */
        public void setTraffic(boolean traffic) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(traffic)}, this, changeQuickRedirect, false, 7703)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(traffic)}, this, changeQuickRedirect, false, 7703);
                return;
            }
            try {
                this.traffic = traffic;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Crash collection switch, filled from the "crash" key.
         */
        public boolean isCrash() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7704)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7704);
            }
            try {
                return crash;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return false;
        }

        /**
         * Local override of the crash switch.
         */
        public void setCrash(boolean crash) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(crash)}, this, changeQuickRedirect, false, 7705)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Boolean(crash)}, this, changeQuickRedirect, false, 7705);
                return;
            }
            try {
                this.crash = crash;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }

        /**
         * Returns the long threshold; 0 both by default and on the catch path.
         */
        public long getFpsThreshold() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7706)) {
                return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7706);
            }
            try {
                return fpsThreshold;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
            return 0;
        }

        /**
         * Boxes the value as Long for PatchProxy; otherwise a plain assignment.
         */
        public void setFpsThreshold(long fpsThreshold) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(fpsThreshold)}, this, changeQuickRedirect, false, 7707)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(fpsThreshold)}, this, changeQuickRedirect, false, 7707);
                return;
            }
            try {
                this.fpsThreshold = fpsThreshold;
            } catch (Throwable e) {
                storeCrash(e, "perf", false);
            }
        }
    }

    /**
     * Records construction time as the start time and installs an empty Config; setStatus(0) goes
     * through the same redirect check as an outside call.
     */
    public Configuration() {
        this.mStartTime = System.currentTimeMillis();
        this.mConfig = new Config();
        setStatus(0);
    }

    /**
     * Holder class: INSTANCE is created when Stub is first initialized, which in practice happens
     * on the first getInstance call, so the singleton is built lazily and the JVM's class
     * initialization makes that creation thread-safe.
     */
    public static class Stub {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static Configuration INSTANCE = new Configuration();
    }

    /**
     * Returns the one shared instance; unlike the other methods it has no try/catch, so a failure
     * here reaches the caller.
     */
    public static Configuration getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7661)) {
            return (Configuration) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7661);
        }
        return Stub.INSTANCE;
    }

    /**
     * Called by getConfigInfo with the server's apiError; the same value also picks the status.
     */
    public void setApiError(boolean mApiError) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(mApiError)}, this, changeQuickRedirect, false, 7662)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(mApiError)}, this, changeQuickRedirect, false, 7662);
            return;
        }
        try {
            this.mApiError = mApiError;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Reports the last sampleHit the server sent, or false if no fetch has succeeded yet.
     */
    public boolean isSampleHit() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7663)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7663);
        }
        try {
            return mSampleHit;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * Written by getConfigInfo after each parsed response; a manual call is overwritten by the
     * next fetch.
     */
    public void setSampleHit(boolean mSampleHit) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(mSampleHit)}, this, changeQuickRedirect, false, 7664)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(mSampleHit)}, this, changeQuickRedirect, false, 7664);
            return;
        }
        try {
            this.mSampleHit = mSampleHit;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns the live Config, so setter calls on it are seen by all holders, but a later fetch
     * swaps in a new object that earlier holders do not see.
     */
    public Config getConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7665)) {
            return (Config) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7665);
        }
        try {
            return mConfig;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return null;
    }

    /**
     * Returns null when no token was set; the fallback after the catch is used only if reading the
     * field throws.
     */
    public String getToken() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7666)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7666);
        }
        try {
            return mToken;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return "";
    }

    /**
     * Must be called before start() for the request to carry this token, because getConfigInfo
     * reads it when building the parameters.
     */
    public void setToken(String token) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, 7667)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, this, changeQuickRedirect, false, 7667);
            return;
        }
        try {
            this.mToken = token;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Stored value becomes the "deviceId" parameter of the next fetch.
     */
    public void setUUID(String UUID) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{UUID}, this, changeQuickRedirect, false, 7668)) {
            PatchProxy.accessDispatchVoid(new Object[]{UUID}, this, changeQuickRedirect, false, 7668);
            return;
        }
        try {
            this.mUUID = UUID;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns null when setUUID was never called.
     */
    public String getUUID() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7669)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7669);
        }
        try {
            return mUUID;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return "";
    }

    /**
     * Boxed Long, so callers that unbox it must handle the null that setStartTime(null) can leave.
     */
    public Long getStartTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7670)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7670);
        }
        try {
            return mStartTime;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return null;
    }

    /**
     * Replaces the constructor's timestamp with any value, null included.
     */
    public void setStartTime(Long startTime) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{startTime}, this, changeQuickRedirect, false, 7671)) {
            PatchProxy.accessDispatchVoid(new Object[]{startTime}, this, changeQuickRedirect, false, 7671);
            return;
        }
        try {
            this.mStartTime = startTime;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Reads 0, 1 or 2 as set by the constructor and getConfigInfo, unless a caller stored another
     * value through setStatus.
     */
    public int getStatus() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7672)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7672);
        }
        try {
            return mStatus;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return 0;
    }

    /**
     * Accepts any int; the constructor and getConfigInfo use 0, 1 and 2.
     */
    public void setStatus(int status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 7673)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 7673);
            return;
        }
        try {
            this.mStatus = status;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Returns at once; the fetch and the listener call happen on a new thread.
     */
    public void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7674)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7674);
            return;
        }
        try {
            // Cheap early exit on the calling thread while a fetch is running; the compareAndSet
            // below is the real guard. Example: two start() calls before either thread runs both
            // pass this check, the first thread to reach compareAndSet fetches, and the other
            // exits if the first is still running but fetches again if it has already finished.
            if (!mIsReporting.get()) {
                Thread thread = new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7712)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7712);
                            return;
                        }
                        try {
                            // Only the thread that flips the flag from false to true fetches; any
                            // other thread skips the fetch entirely.
                            if (mIsReporting.compareAndSet(false, true)) {
                                getConfigInfo();
                                // Clearing the flag lets a later start() fetch again.
                                mIsReporting.set(false);
                            }
                        } catch (Throwable e) {
                            storeCrash(e, "perf", false);
                        }
                    }
                });
                // The thread is unnamed and non-daemon; nothing waits on it.
                thread.start();
            }
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Blocking fetch meant for the thread made by start(); calling it on the main thread would
     * block that thread for the whole network request.
     */
    private void getConfigInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7675)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7675);
            return;
        }
        try {
            // Parameters are read at this moment, so a token or UUID set after the fetch begins is
            // not sent.
            Map<String, String> params = new HashMap<>();
            params.put("token", getToken());
            params.put("os", "Android");
            params.put("osVersion", Build.VERSION.RELEASE);
            // Needs PerformanceManager's context to be available to read the app version name.
            params.put("appVersion", AppUtil.getVersionName(PerformanceManager.getContext()));
            params.put("deviceId", getUUID());
            // Reset before the request so that a request that throws or returns no body reports
            // false to the listener.
            mIsGetServerConfig = false;
            try {
                // execute() runs the call synchronously and returns only when the response arrives
                // or the call throws.
                Response<ConfigResult> response = ReportApiRetrofit.getInstance().getConfig(params).execute();
                if (response != null) {
                    ConfigResult result = response.body();
                    // A missing body leaves the config, sample flag, error flag and status exactly
                    // as they were.
                    if (result != null) {
                        // Replaces the whole Config before the flags are written, so a reader may
                        // briefly see the new config together with the old status.
                        this.mConfig = result.config;
                        setSampleHit(result.sampleHit);
                        boolean apiError = result.apiError;
                        setApiError(apiError);
                        // Example: a body with apiError true gives status 1 and a body with
                        // apiError false gives status 2; in both cases mIsGetServerConfig becomes
                        // true, so the listener receives true.
                        if (apiError) {
                            setStatus(1);
                        } else {
                            setStatus(2);
                        }
                        mIsGetServerConfig = true;
                    }
                }
            } catch (Throwable e) {
                // Request failures are only logged, not passed to storeCrash, and control
                // continues so the listener still hears false.
                LogUtil.e(LOG_TAG, "Config - run: " + e.getMessage(), e);
            }
            // Runs even after a failed request, so the listener always learns the outcome of this
            // attempt.
            if (mConfigCallbackListener != null) {
                mConfigCallbackListener.onCall(mIsGetServerConfig);
            }
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

    /**
     * Reflects the last fetch attempt and reads false while a fetch is still running, because the
     * flag is cleared at its start.
     */
    public boolean getIsGetServerConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7676)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7676);
        }
        try {
            return mIsGetServerConfig;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * Returns whatever listener was last set, or null.
     */
    public ConfigCallbackListener getConfigCallbackListener() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7677)) {
            return (ConfigCallbackListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7677);
        }
        try {
            return mConfigCallbackListener;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
        return null;
    }

    /**
     * The listener is read at the end of each fetch, so one set after start() is used only if it
     * is stored before that fetch finishes.
     */
    public void setConfigCallbackListener(ConfigCallbackListener configCallbackListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{configCallbackListener}, this, changeQuickRedirect, false, 7678)) {
            PatchProxy.accessDispatchVoid(new Object[]{configCallbackListener}, this, changeQuickRedirect, false, 7678);
            return;
        }
        try {
            this.mConfigCallbackListener = configCallbackListener;
        } catch (Throwable e) {
            storeCrash(e, "perf", false);
        }
    }

}

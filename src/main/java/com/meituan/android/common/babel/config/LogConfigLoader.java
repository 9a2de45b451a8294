/*
 * Loads the logging config: a process found to be the app's main one asks the server, with up to
 * three tries and 500 ms pauses, and writes a changed result to a file in the cache directory,
 * while other processes only read that file. The file holds level, net, samplerate and duration as
 * four primitives sent through object streams under file locks, so reads must follow the write
 * order. Writing a new config also copies its values into the public static fields.
 */
package com.meituan.android.common.babel.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.babel.utils.CommonUtils;
import com.meituan.android.common.utils.ForwardRules;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileLock;
import java.util.Iterator;
import java.util.List;

public class LogConfigLoader {

    /**
     * When set and PatchProxy supports a method's index, that method returns what
     * PatchProxy.accessDispatch gives instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String baseUrl = "http://config.example/";
    public static String Uuid = "";
    public static String Channel = "";
    /**
     * Initial defaults, overwritten by cacheConfigData when a fetched config differs from the
     * cached one and is written.
     */
    public static int logLevel = 4;
    public static int net = 0;
    public static boolean sampleRate = false;
    public static int duration = 60;
    private final LoadConfigService loadConfig;
    private final Context context;
    /**
     * The babel_config file in the app cache directory; the app's processes share it, so writes
     * take an exclusive lock and reads a shared one.
     */
    private File cache;

    public LogConfigLoader(Context context) {
        UrlConnectionCallFactory callFactory = UrlConnectionCallFactory.create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ForwardRules.apply(context, baseUrl))
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        loadConfig = retrofit.create(LoadConfigService.class);
        cache = new File(context.getCacheDir(), "babel_config");
        this.context = context;
    }

    private int obtainRetryTimes() {
        return 3;
    }

    /**
     * Pauses 500 ms between attempts; an interrupt ends the pause early and is ignored.
     */
    private void sleepForNext() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8282)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8282);
            return;
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignore) {

        }
    }

    /**
     * Returns the server config after caching it, a blank ConfigData when the reply or its body is
     * null, or the cached config once tries run out or a 5xx arrives; e.g. 404 three times takes
     * times from 3 to 0 with a pause after each, then reads the cache.
     */
    private ConfigData loadConfigFromNetwork() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8283)) {
            return (ConfigData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8283);
        }
        String uuid = TextUtils.isEmpty(Uuid) ? "" : Uuid;
        ConfigData retVal = null;
        String vn = CommonUtils.getVersionName(context);
        String osVersion = Build.VERSION.RELEASE;
        String deviceType = Build.MODEL;
        String channel = TextUtils.isEmpty(Channel) ? "" : Channel;
        String mLogProjectName = "android/robust";
        Call<ConfigData> call = loadConfig.loadPerfConfig(mLogProjectName, uuid, "android", vn, osVersion, deviceType, channel, "v1");
        int times = obtainRetryTimes();
        int responseCode = -1;

        while (times > 0) {
            try {
                // A Retrofit Call runs once, so each attempt executes a fresh clone.
                Call<ConfigData> cloneCall = call.clone();
                Response<ConfigData> response = cloneCall.execute();
                // Ends without reading the cache; the finally still pauses because responseCode is
                // not 200.
                if (response == null) return new ConfigData();

                responseCode = response.code();

                if (responseCode != 200) {
                    // A 5xx stops retrying at once and falls back to the cache; other non-200
                    // codes use up one try.
                    if (responseCode >= 500) {
                        break;
                    } else {
                        times--;
                        continue;
                    }
                }
                if (response.body() == null) return new ConfigData();
                retVal = cacheConfigData(response.body());
                return retVal;
            } catch (Throwable e) {
                times--;
            } finally {
                // Pausing here covers the continue, break and exception paths alike, and is
                // skipped once a 200 arrived.
                if (responseCode != 200) {
                    sleepForNext();
                }
            }
        }
        if (responseCode != 200) retVal = loadConfigFromCache();
        return retVal;
    }


    /**
     * Writes cfg only if it differs from the cached config and returns the config in effect; e.g.
     * with no cache file and a reply of 0, 0, false, 0, the blank cache read equals cfg, so
     * nothing is written and the static fields keep 4, 0, false, 60.
     */
    private ConfigData cacheConfigData(ConfigData cfg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cfg}, this, changeQuickRedirect, false, 8284)) {
            return (ConfigData) PatchProxy.accessDispatch(new Object[]{cfg}, this, changeQuickRedirect, false, 8284);
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            //is config changed?
            ConfigData old = loadConfigFromCache();
            if (old.equals(cfg)) return old;
            if (cache.exists()) {
                cache.delete();
            }
            cache.createNewFile();
            fos = new FileOutputStream(cache);
            oos = new ObjectOutputStream(fos);
            // Blocks until no other process holds a lock on the file.
            FileLock lock = fos.getChannel().lock();
            if (cfg == null) {
                return new ConfigData();
            }
            // Write order int, int, boolean, int must match the read order in loadConfigFromCache.
            logLevel = cfg.level;
            oos.writeInt(logLevel);
            net = cfg.net;
            oos.writeInt(cfg.net);
            sampleRate = cfg.samplerate;
            oos.writeBoolean(cfg.samplerate);
            duration = cfg.duration;
            oos.writeInt(cfg.duration);
            // primitives are buffered until flushed
            oos.flush();
            lock.release();
            fos.close();
            return cfg;
        } catch (Throwable e) {
            try {
                if (cache.exists()) {
                    cache.delete();
                }
            } catch (Exception ignore) {
            }
            return new ConfigData();
        }
    }

    /**
     * Reads the four values under a shared lock over the whole file; any failure, including a
     * short file or tryLock granting no lock, yields a blank ConfigData.
     */
    private ConfigData loadConfigFromCache() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8285)) {
            return (ConfigData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8285);
        }
        FileInputStream fis;
        ObjectInputStream ois;
        ConfigData cfg;
        try {
            cfg = new ConfigData();
            // A missing file gives 0, 0, false, 0, not the static defaults.
            if (!cache.exists()) return cfg;
            fis = new FileInputStream(cache);
            ois = new ObjectInputStream(fis);
            FileLock lock = fis.getChannel().tryLock(0, Long.MAX_VALUE, true);
            cfg.level = ois.readInt();
            cfg.net = ois.readInt();
            cfg.samplerate = ois.readBoolean();
            cfg.duration = ois.readInt();
            lock.release();
            fis.close();
            return cfg;
        } catch (Throwable e) {
            return new ConfigData();
        }
    }

    /**
     * Non-main processes read the cache only, leaving the network fetch and file writes to the
     * main process; the network path blocks on calls and pauses, so call it off the UI thread.
     */
    public ConfigData loadConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8286)) {
            return (ConfigData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8286);
        }
        if (!isMainProcess(context)) {
            return loadConfigFromCache();
        }
        return loadConfigFromNetwork();
    }

    /**
     * True when the running-process entry with this pid carries the package name, the default main
     * process name; a null ActivityManager or process list counts as not main.
     */
    private boolean isMainProcess(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8287)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 8287);
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) return false;
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}

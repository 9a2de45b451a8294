/*
 * Loads a collector jar from the app's storage with DexClassLoader and runs it through reflection,
 * once reporting is enabled and the jar's signature matches the app's own. A process-wide
 * singleton holds the class loader. startCollectorJar either starts the jar right away or, when a
 * newer jar is needed, starts one download and queues later callers' handlers. Each handler then
 * resumes collection through startNewCollect. When a step fails, dealInvaildJar is called, which
 * drops the loader and dex cache files and can delete the jar file.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.VerifyUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectorJarManager {

    private static final String COLLECT_JAR_CLASS = "com.sankuai.meituan.location.collector.LocationCollector";
    private static final String COLLECTOR_ACTION = "collectorAction";
    private static final String COLLECTOR_ACTION_DATA = "collectorActionData";
    private static final int COLLECTOR_ACTION_SAVE_CACHE_ID = 1;

    public static final String ACTION_TIMEOUT = "com.meituan.location.receiver.action.doWork";
    public static final String ACTION_GETLOCATION = "com.meituan.location.receiver.action.getLocation";

    /**
     * Created lazily by getInstance(Context). getInstance() without a context returns null until
     * then, and again after destoryInstance.
     */
    private static CollectorJarManager instance = null;

    /**
     * A non-null value means a jar is loaded. Only loadCollectorJar sets it, and unloadOldJar or
     * dealInvaildJar clear it.
     */
    private DexClassLoader classLoader = null;
    private Context myContext = null;
    /**
     * While a download is in flight, later requests that need a new jar add their handlers here
     * instead of starting another download. startNewCollect resets both fields.
     */
    private boolean isDownloading = false;

    private List<Handler> handlerList = new ArrayList<Handler>();

    private CollectorJarManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        myContext = context.getApplicationContext();
    }

    public static CollectorJarManager getInstance() {
        return instance;
    }

    public static synchronized CollectorJarManager getInstance(Context context) {
        if (instance == null) {
            instance = new CollectorJarManager(context);
        }
        return instance;
    }

    public static synchronized void destoryInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public synchronized boolean hasLoadedJar() {
        return classLoader != null;
    }

    public synchronized boolean startCollect(Intent intent) {
        // The needUpdate flag differs between the two entry points, but it is only passed on to
        // fetchNewJar.
        return startCollectorJar(myContext, intent, true);
    }

    public synchronized boolean startCollectForground() {
        return startCollectorJar(myContext, null, false);
    }

    /**
     * 卸载并删除已下载的jar
     */
    public synchronized void clearCollectorJar() {
        try {
            // Order matters: unloadOldJar needs the live loader to call stopCollector before
            // dealInvaildJar drops it and deletes the downloaded file.
            unloadOldJar(myContext);
            dealInvaildJar(myContext, true);
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
    }

    public static String getCollectorActionStr() {
        return COLLECTOR_ACTION;
    }

    public static String getActionGetLocationStr() {
        return ACTION_GETLOCATION;
    }

    private synchronized boolean startCollectorJar(Context context, Intent intent, boolean needUpdate) {
        boolean ret = false;

        if (context != null) {
            SharedPreferences sp = ConfigCenter.getConfigSharePreference(context.getApplicationContext());
            // A missing key reads as false, so reporting stays off until a config has enabled it,
            // and the method returns false.
            if (!sp.getBoolean(ConfigCenter.ENABLE_REPORT, false)) {
                LogUtils.d("CollectorJarManager need report" + sp.getBoolean(ConfigCenter.ENABLE_REPORT, false));
            } else {
                if (CollectorJarDownloader.needUpdateJar(context)) {
                    LogUtils.d("CollectorJarManager startCollectorJar need new jar downloading " + isDownloading + " isBackground " + needUpdate);

                    // The handler keeps this call's context and intent so that collection can
                    // resume with them once the download reports back.
                    MyHandler handler = new MyHandler(context, intent);
                    // This branch always returns false, because the real start happens later on
                    // the handler.
                    if (isDownloading) {
                        handlerList.add(handler);
                    } else {
                        isDownloading = true;
                        //启动任务，在下载完毕之后会返回
                        CollectorJarDownloader.fetchNewJar(context, handler, needUpdate);
                    }

                } else {
                    try {
                        ret = entryCollectorJar(context, intent);
                    } catch (Throwable e) {
                        LogUtils.log(CollectorJarManager.class, e);
                    }
                }
            }
        }
        return ret;
    }

    private synchronized void loadCollectorJar(Context context) {

        // Does nothing when a loader already exists, so a newly downloaded jar only takes effect
        // after the loader has been cleared.
        if (classLoader == null) {
            if (context == null) {
                LogUtils.d("CollectorJarManager classLoader null and context null");
            } else {

                //检查签名
                //检查jar包合法性
                String jarFilePath = CollectorJarDownloader.getCollectorFile(context).getAbsolutePath();
                try {
                    // Compares the app's own certificate bytes with the jar's. On a mismatch or an
                    // exception it returns with classLoader still null, so entryCollectorJar logs
                    // that it can not load the jar.
                    byte[] sign1 = VerifyUtils.getSelfCert(context);
                    byte[] sign2 = VerifyUtils.getApkSignInfo(jarFilePath);
                    if (!Arrays.equals(sign1, sign2)) {
                        LogUtils.d("check jar Sign failed!");
                        LogUtils.d("apkSign :" + sign1);
                        LogUtils.d("jarSign :" + sign2);
                        return;
                    }
                } catch (Exception e) {
                    //签名校验失败
                    LogUtils.d("Check jar Sign exception :" + e.getMessage());
                    return;
                }

                try {
                    //刪除同名的odex文件
                    File f = new File(jarFilePath.replace(".jar", ".odex"));
                    if (f.exists()) {
                        f.delete();
                    }
                } catch (Exception e) {
                    LogUtils.d("delete odex exception :" + e.getMessage());
                }

                try {
                    // The cache dir receives the optimized dex output. The parent is this class's
                    // loader, so the jar's classes can resolve the SDK's classes.
                    classLoader = new DexClassLoader(jarFilePath, context.getCacheDir().getAbsolutePath(), null, CollectorJarManager.class.getClassLoader());
                } catch (Exception e) {
                    dealInvaildJar(context, true);
                    LogUtils.log(getClass(), e);
                }
            }
        }
    }

    private synchronized boolean entryCollectorJar(Context context, Intent intent) {

        boolean ret = false;
        // A second gate after ENABLE_REPORT. When it fails, nothing is loaded and the method
        // returns false.
        if (!LocationInfoReporter.getReportEnable(context)) {
            LogUtils.d("CollectorJarManager user not allow report");
        } else {
            Boolean timeout = false;
            loadCollectorJar(context);
            if (classLoader == null) {
                //jar can not loaded
                LogUtils.d("CollectorJarManager can not load jar");
            } else {

                Class<?> reportClass = null;

                try {
                    reportClass = classLoader.loadClass(COLLECT_JAR_CLASS);
                } catch (Exception e) {
                    dealInvaildJar(context, true);
                    LogUtils.log(CollectorJarManager.class, e);
                }

                if (reportClass == null) {
                    LogUtils.d("CollectorJarManager can not find the reportClass");
                } else {

                    Method[] methods = reportClass.getDeclaredMethods();
                    Method startReportMethod = null;
                    if (methods != null && methods.length > 0) {
                        // Takes the first declared method named startReport and stops searching.
                        for (Method method : methods) {

                            if ("startReport".equals(method.getName())) {
                                startReportMethod = method;
                                break;
                            }
                        }
                    }
                    if (startReportMethod == null) {
                        LogUtils.d("CollectorJarManager can not start collect, startReportMethod null");
                    } else {
                        try {
                            // Invoked as a static method with the context and intent. Its Boolean
                            // result becomes the return value. If the call throws, the jar is
                            // deleted and timeout stays false.
                            timeout = (Boolean) startReportMethod.invoke(null, context, intent);
                        } catch (Exception e) {
                            dealInvaildJar(context, true);
                            LogUtils.log(CollectorJarManager.class, e);
                        }
                        LogUtils.d("CollectorJarManager invoke success " + timeout);
                        ret = timeout;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Runs on the main looper. what == 6 means the download failed. Any other value counts as a
     * finished download. startNewCollect passes the same outcome on to queued handlers.
     */
    class MyHandler extends Handler {

        Context handlerContext;
        Intent myIntent;

        MyHandler(Context context, Intent intent) {
            super(context.getMainLooper());
            handlerContext = context;
            myIntent = intent;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a message with what == 6 counts as a failure, so the 0 that startNewCollect
            // forwards counts as success.
            boolean isJarDownloaded = true;
            if (msg.what == 6) {
                isJarDownloaded = false;
            }

            super.handleMessage(msg);
            LogUtils.d("CollectorJarManager handleMessage msg.what " + msg.what);
            if (isJarDownloaded) {
                try {
                    SharedPreferences sp = ConfigCenter.getConfigSharePreference(handlerContext.getApplicationContext());
                    // On success, copies the stored JAR_UPDATE_TIME into LAST_JAR_UPDATE_TIME, the
                    // key that ConfigCenter later reads back as lastUpdateJar.
                    long updateTime = sp.getLong(ConfigCenter.JAR_UPDATE_TIME, 0);
                    sp.edit().putLong(ConfigCenter.LAST_JAR_UPDATE_TIME, updateTime).commit();
                } catch (Exception e) {
                    LogUtils.log(getClass(), e);
                }
            }
            startNewCollect(handlerContext, myIntent, isJarDownloaded);
        }
    }

    private synchronized void startNewCollect(Context context, Intent intent, boolean isJarDownloaded) {
        try {
            LogUtils.d("CollectorJarManager startNewCollect isDownloading " + isDownloading + " downloadOk " +isJarDownloaded);

            // Only the first handler to arrive finds isDownloading set. It forwards the same
            // outcome to every queued handler as 0 or 6, which then run this method again with
            // isDownloading false.
            if (isDownloading) {
                isDownloading = false;
                for (Handler handler : handlerList) {
                    handler.sendMessage(handler.obtainMessage(isJarDownloaded ? 0 : 6));
                }
                handlerList.clear();
                if(isJarDownloaded) {
                    //新jar的服务已经启动了，需要销毁旧的
                    unloadOldJar(context);
                }
            }
            // Runs for every handler, each with its own intent, whether or not the download
            // succeeded.
            entryCollectorJar(context, intent);
        } catch (Throwable e) {
            LogUtils.log(CollectorJarManager.class, e);
        }
    }

    /**
     * 调用本方法，就是之前的jar不好用了，里面的内容丢失了，只能销毁掉
     *
     * @param context
     */
    private synchronized void dealInvaildJar(Context context, boolean needDelete) {
        // With needDelete false, only the loader and cache files go, and the downloaded jar stays
        // on disk for a later load.
        classLoader = null;
        deleteDexCacheFile(context);
        if (needDelete) {
            File f = CollectorJarDownloader.getCollectorFile(context);
            if (f != null && f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * 删除jar服务
     *
     * @param context
     */
    private synchronized void unloadOldJar(Context context) {
        if (classLoader != null) {

            Class<?> reportClass = null;

            try {
                reportClass = classLoader.loadClass(COLLECT_JAR_CLASS);
            } catch (ClassNotFoundException e) {
                // Passes false here and in the catches below, so a failed unload keeps the jar
                // file.
                dealInvaildJar(context, false);
                LogUtils.log(CollectorJarManager.class, e);
            }
            if (reportClass == null) {
                return;
            }

            Method[] methods = reportClass.getDeclaredMethods();
            Method destoryMethod = null;
            if (methods != null && methods.length > 0) {
                // 取最后一个名为stopCollector的方法
                for (Method method : methods) {
                    // Without a break, each match overwrites the last one.
                    if ("stopCollector".equals(method.getName())) {
                        destoryMethod = method;
                    }
                }
            }
            if (destoryMethod == null) {
                LogUtils.d("CollectorJarManager can not destory collector jar, destoryMethod null");
            } else {
                try {
                    // Static call with no arguments.
                    destoryMethod.invoke(null);
                } catch (IllegalAccessException e) {
                    dealInvaildJar(context, false);
                    LogUtils.log(CollectorJarManager.class, e);
                } catch (InvocationTargetException e) {
                    dealInvaildJar(context, false);
                    LogUtils.log(CollectorJarManager.class, e);
                }
                // Runs whether stopCollector succeeded or threw. When no stopCollector method
                // exists, the loader is kept.
                deleteDexCacheFile(context);
                classLoader = null;
            }
        }
    }

    private synchronized void deleteDexCacheFile(Context context) {
        File[] files = context.getCacheDir().listFiles();
        LogUtils.d("CollectorJarManager deleteDexCacheFile");
        for (File f : files) {
            // Removes plain files in the cache dir, which is the DexClassLoader output dir, whose
            // names contain "collectReport". Subdirectories are left alone.
            if (!f.isDirectory() && f.getName().contains("collectReport")) {
                LogUtils.d("CollectorJarManager deleteDexCacheFile OK " + f.getName());
                f.delete();
            }
        }
    }
}

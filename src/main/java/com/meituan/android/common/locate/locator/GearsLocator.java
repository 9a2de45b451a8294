/*
 * Turns nearby cell towers and Wi-Fi access points into a location by sending them to a network
 * service, and remembers earlier answers per radio environment so it can answer again without a
 * request. The phone-state listener, the Wi-Fi broadcast receiver and onStart all call
 * notifyChange. notifyChange either re-emits a matching cached location or calls post, whose
 * background task builds a JSON body, sends it and parses the reply through handleResponse.
 * onPostExecute then stores the result in gearsInfoMap and in the LocationDbManager and passes it
 * on through notifyLocatorMsg. GearHandler drives Wi-Fi scans, database retries and periodic
 * auto-locate posts.
 */
package com.meituan.android.common.locate.locator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.provider.CacheLocationInfoProvider;
import com.meituan.android.common.locate.provider.CellInfo;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.reporter.CollectorJarDownloader;
import com.meituan.android.common.locate.reporter.LocationDbManager;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * wifi基站定位
 */
public class GearsLocator extends AbstractLocator implements ResponseHandler<Location> {

    /**
     * When a redirect object is installed and reports support for a call, every method here hands
     * that call to PatchProxy and skips its own body; the same guard opens each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base request address; post appends "ci=" and the stored uuid to it.
     */
    private static final String GEARS_URL = "http://api.gears.example/locate/v2/sdk/loc?";
    /**
     * Message codes for GearHandler; WIFI_SCAN, AUTO_LOCATE and RETRY_GET_MANAGER must stay
     * distinct because handleMessage dispatches on them.
     */
    private static final int AUTO_LOCATE = 1;
    private static final int RETRY_GET_MANAGER = 2;
    private static final int WIFI_SCAN = 0;
    /**
     * These names serve both as keys read from the response's address object and as keys written
     * into the result Bundle.
     */
    public static final String ADDRESS = "address";
    public static final String PROVINCE = "province";
    public static final String DISTRICT = "district";
    public static final String CITY = "city";
    public static final String DETAIL = "detail";
    private final Context context;
    private final HttpClient httpClient;
    private final TelephonyManager telephonyManager;
    private final RadioInfoProvider radioInfoProvider;
    private final WifiInfoProvider wifiInfoProvider;
    /**
     * Stored as passed and not read anywhere in this class.
     */
    private final String byWhat;
    /**
     * Falls back to "defAuth" when empty; post logs whether that default is in use.
     */
    private String authKey;
    private String token;
    /**
     * The "collectorConfig" preferences; its "uuid" entry is created by initUUid and appended to
     * every request URI.
     */
    private SharedPreferences sp;

    // 长时间自动定位回调时间
    private long autoLocateInterval = 0;

    // 判断缓存超时的时间
    private long cacheOverdue = 0;

    // 如果未获取数据库管理句柄,10s后再次尝试获取 尝试三次
    private int getManagerCount = 0;

    /**
     * Provider name given to locations built by handleResponse; onPostExecute persists only
     * results carrying this provider.
     */
    public static final String GEARS_PROVIDER = "gears";

    /**
     * Guards onStart and onStop so that listeners and the receiver are registered and removed only
     * once per cycle.
     */
    private boolean running;

    private boolean changed;

    // 查询基站api接口的次数，用来控制，发送变化通知的行为
    private int tryCount = 0;

    /**
     * True from the start of post until onPostExecute; while it is set, notifyChange records a
     * change instead of starting a second request.
     */
    private boolean postIsRunning;

    /**
     * Seeded from manager.getCurrId() and pre-incremented by each request task, so every request
     * gets a new id that links its GearsInfo entry to its reply.
     */
    private int postId;

    /**
     * 注意并发，这个对象在Http接口调用时，和Service的Ui线程中都有使用
     */
    private Map<String, CopyOnWriteArrayList<GearsInfo>> gearsInfoMap;

    /**
     * what 0 : wifi scan
     */
    private GearHandler myHandler = new GearHandler(this);

    /**
     * Supplies platformName and platformVersion for the request body.
     */
    private ApplicationInfos applicationInfos;

    /**
     * Null until a LocationDbManager has been created; every use is null-checked because creation
     * can fail and is retried.
     */
    private LocationDbManager manager;

    /**
     * Holds the locator only through a WeakReference, so queued delayed messages do not keep it
     * alive; once it is collected, messages are logged and dropped.
     */
    static class GearHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<GearsLocator> gearsLocatorWeakReference;

        GearHandler(GearsLocator gearsLocator) {
            gearsLocatorWeakReference = new WeakReference<>(gearsLocator);
        }

        @Override
        public void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 5418)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 5418);
            } else {
                // Messages are handled on the looper of the thread that created the handler, which
                // is the thread that constructed the GearsLocator.
                super.handleMessage(msg);
                // A null referent means the locator was collected while a message was still
                // queued.
                GearsLocator gearsLocator = gearsLocatorWeakReference.get();
                if (gearsLocator == null) {
                    LogUtils.d("GearsLocator is null");
                } else if (msg.what == WIFI_SCAN) {
                    gearsLocator.startScanWifi();
                } else if (msg.what == AUTO_LOCATE) {
                    LogUtils.d("GearsLocator receive auto locate");
                    gearsLocator.startAutoLocate();
                } else if (msg.what == RETRY_GET_MANAGER) {
                    gearsLocator.initDb();
                }
            }
        }
    }


    // 监听telephonyManager
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // A service state change counts as a new radio environment and may trigger a cached answer
        // or a new request.
        public void onServiceStateChanged(ServiceState serviceState) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{serviceState}, this, changeQuickRedirect, false, 5396)) {
                PatchProxy.accessDispatchVoid(new Object[]{serviceState}, this, changeQuickRedirect, false, 5396);
            } else {
                LogUtils.d("serviceStateChanged");
                notifyChange();
            }
        }

        // Registered in onStart, but signal changes are only logged and never start a lookup.
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{signalStrength}, this, changeQuickRedirect, false, 5397)) {
                PatchProxy.accessDispatchVoid(new Object[]{signalStrength}, this, changeQuickRedirect, false, 5397);
            } else {
                LogUtils.d("signalStrengthChanged");
            }
        }

        // A serving cell change alters the cache key built by getGearsInfoKey, so the lookup is
        // run again.
        public void onCellLocationChanged(CellLocation cellLocation) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cellLocation}, this, changeQuickRedirect, false, 5398)) {
                PatchProxy.accessDispatchVoid(new Object[]{cellLocation}, this, changeQuickRedirect, false, 5398);
            } else {
                LogUtils.d("cellLocationChanged");
                notifyChange();
            }
        }
    };


    // 监测WIFI扫描结果
    private BroadcastReceiver wifiResultBroadcastReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Runs for both scan results and Wi-Fi state changes; updateWifiAge runs before
        // notifyChange so that the next request reports a fresh wifiage.
        public void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 5399)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 5399);
            } else {
                // Null intents and intents without an action are ignored.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    LogUtils.d("GearsLocatorintent or its action is null");
                } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction()) || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    LogUtils.d("Wifi Scan Result Available new");
                    wifiInfoProvider.updateWifiAge();
                    notifyChange();
                } else {
                    LogUtils.d("GearsLocatoraction content is :" + intent.getAction());
                }
            }
        }
    };


    /**
     * The database is opened and the uuid created here rather than in onStart, so both exist
     * before the first request. The handler was created during field initialisation, so initDb may
     * already queue retries.
     */
    public GearsLocator(Context context, HttpClient httpClient, String by, String authKey) {
        this.context = context;
        this.httpClient = httpClient;
        // Kept for device id, cell location and listener registration.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        radioInfoProvider = new RadioInfoProvider(context);
        wifiInfoProvider = new WifiInfoProvider(context);
        this.byWhat = by;
        // An empty or null key is replaced with "defAuth".
        this.authKey = TextUtils.isEmpty(authKey) ? "defAuth" : authKey;
        // Private preferences, shared with initUUid and with the URI built in post.
        sp = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        applicationInfos = ApplicationInfos.getInstance(context);

        initDb();
        initUUid(sp);
    }


    /**
     * Always returns 1, whether it starts the locator or it was already running.
     */
    @Override
    protected int onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5382)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5382);
        }
        // A second call while running does nothing.
        if (!running) {
            running = true;
            // 首先加载数据库离线位置到内存Map中
            try {
                // A fresh synchronized map on each start, because onStop clears it and it is read
                // both by request tasks and by notifyChange.
                gearsInfoMap = Collections.synchronizedMap(new HashMap<String, CopyOnWriteArrayList<GearsInfo>>());
                if (manager != null) {
                    // deleteInfo runs on the database before getInfo fills the map with stored
                    // entries. If the manager failed to open, the map starts empty and the locator
                    // still works without a cache.
                    manager.deleteInfo();
                    manager.getInfo(gearsInfoMap);
                    LogUtils.d("Gears load locations from database success");
                }
            } catch (Exception e) {
                LogUtils.d("Gears load locations from database exception: " + e.getMessage());
            }

            // notifyChange runs before any listener is registered, so one lookup is attempted at
            // once even if no radio event ever arrives.
            try {
                // 现在只需主动发起一次定位即可
                notifyChange();
                // 监听serviceState、信号强度和cellLocation改变事件
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // Passing ACCESS_WIFI_STATE as the broadcast permission means only senders holding
                // that permission can deliver these intents.
                context.registerReceiver(wifiResultBroadcastReceiver, intentFilter, Manifest.permission.ACCESS_WIFI_STATE, null);
                // The scan is queued through the handler instead of being called directly, so it
                // runs on the handler's looper after onStart returns.
                myHandler.sendEmptyMessage(WIFI_SCAN);
                // Auto-locate stays off until a response has set a positive interval; the
                // hasMessages check avoids scheduling a second periodic chain.
                if (autoLocateInterval > 0 && !myHandler.hasMessages(AUTO_LOCATE)) {
                    myHandler.sendEmptyMessageDelayed(AUTO_LOCATE, autoLocateInterval);
                }
            } catch (Exception e) {
                LogUtils.d(e.getLocalizedMessage());
            }
        }
        return 1;
    }

    /**
     * Each cleanup step has its own try block, so a failure to unregister one component still lets
     * the others be released.
     */
    @Override
    protected void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5383)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5383);
        } else if (running) {
            running = false;
            // Resetting tryCount lets the next start make up to three lookups again.
            tryCount = 0;
            // Stops the periodic chain; a task already in flight is not cancelled.
            myHandler.removeMessages(AUTO_LOCATE);
            LogUtils.d("GearsLocator tryCount is 0");
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
            }
            try {
                context.unregisterReceiver(wifiResultBroadcastReceiver);
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
            }

            // 关闭数据库
            try {
                if (manager != null) {
                    manager.closeDB();
                    LogUtils.d("Gears close database success");
                }
            } catch (Exception e) {
                LogUtils.d("Gears close database exception: " + e.getMessage());
            }

            // 清除gearsInfoMap
            try {
                // Cleared, not nulled, so a late onPostExecute still sees a map; onStart replaces
                // it with a new one.
                gearsInfoMap.clear();
                LogUtils.d("Gears clear gearsInfoMap success");
            } catch (Exception e) {
                LogUtils.d("Gears clear gearsInfoMap exception: " + e.getMessage());
            }
        }
    }

    // 初始化数据库
    private void initDb() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5384)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5384);
        } else {
            try {
                // The counter rises on every attempt, including the one from the constructor.
                // Retries are queued only while it is below 4, so there are at most four attempts
                // ten seconds apart, for example counts 1, 2, 3 and 4, with no retry after the
                // fourth failure.
                getManagerCount++;
                manager = new LocationDbManager(context);
                // postId continues from the database's current id, so new request ids follow the
                // ones already stored.
                postId = manager.getCurrId();
            } catch (Exception e) {
                LogUtils.d("GearsLocator create LocationDbManager exception: " + e.getMessage());
                if (getManagerCount < 4) {
                    myHandler.sendEmptyMessageDelayed(RETRY_GET_MANAGER, 10 * 1000);
                }
            }
        }
    }

    // 开始扫描WIFI
    private void startScanWifi() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5385)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5385);
        } else {
            try {
                wifiInfoProvider.startScan();
            } catch (Exception e) {
                LogUtils.d("GearsLocator startScanWifi exception : " + e.getMessage());
            }
        }
    }

    // 长时间自动定位
    private void startAutoLocate() {
        // Runs each time an AUTO_LOCATE message arrives; every run sends one auto request and
        // schedules the next.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5386)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5386);
        } else {
            LogUtils.d("GearsLocator removeMessages thread id: " + Process.myTid());
            try {
                // Removing any pending AUTO_LOCATE first leaves exactly one queued message after
                // the reschedule below, even if handleResponse queued another.
                if (myHandler.hasMessages(AUTO_LOCATE)) {
                    myHandler.removeMessages(AUTO_LOCATE);
                    LogUtils.d("GearsLocator removeMessages thread id: " + Process.myTid());
                    LogUtils.d("GearsLocator remove auto locate message");
                }
                // An auto request skips the cache lookup and the tryCount limit in notifyChange,
                // and its result is never stored in gearsInfoMap.
                post(true);
            } catch (Exception e) {
                LogUtils.d("GearsLocator startAutoLocate exception: " + e.getMessage());
            }
            if (myHandler != null) {
                // The next tick is queued even when post threw, so the chain keeps going until
                // onStop removes it.
                myHandler.sendEmptyMessageDelayed(AUTO_LOCATE, autoLocateInterval);
                LogUtils.d("GearsLocator send auto locate message");
            }
        }
    }

    /**
     * 每当网络改变，cell网络改变，wifi列表扫描结果
     */
    private void notifyChange() {
        // Called from onStart, the phone-state listener and the Wi-Fi receiver.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5387)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5387);
            return;
        }
        // Unless isIstantStrategy() returns true, at most three network requests are started per
        // start cycle; after that, later changes are ignored entirely, including the cache lookup.
        if (!isIstantStrategy() && tryCount >= 3) {
            return;
        }

        // While a request is in flight, a new event only raises the changed flag, so requests
        // never overlap.
        if (postIsRunning) {
            changed = true;
        } else {
            // A cached location is copied before it is passed on, so listeners cannot alter the
            // instance held in the map.
            Location cachedLocation = getValidCachedLocation();
            if (cachedLocation != null) {
                LogUtils.d("Gears notify Valid Cached");
                notifyLocatorMsg(new Location(cachedLocation));
            } else {
                LogUtils.d("Gears notify post");
                // tryCount is counted before post, so a request that post skips for lack of
                // network still uses up one of the three tries.
                tryCount++;
                post(false);
            }
        }
    }

    /**
     * A location is accepted only when its latitude is within −90..90 and its longitude within
     * −180..180, and it is not exactly (0, 0). For example, (0, 0) and (95, 10) are rejected and
     * (0, 12.5) is accepted. Null also yields false.
     */
    private boolean isLegalLocation(Location location) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, 5388)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, 5388);
        }
        boolean isLegalLocation = false;
        if (location != null) {
            double tempLatitude = location.getLatitude();
            double tempLon = location.getLongitude();
            if (tempLatitude <= 90.0 && tempLatitude >= -90.0 && tempLon <= 180.0 && tempLon >= -180.0) {
                if (tempLatitude != 0 || tempLon != 0) {
                    isLegalLocation = true;
                }
            }
        }
        LogUtils.d("isLegalLocation : " + isLegalLocation);
        return isLegalLocation;
    }

    /**
     * With no network connection nothing is sent, and postIsRunning stays false.
     */
    @SuppressLint("NewApi")
    private void post(final boolean isAutoLocate) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{isAutoLocate}, this, changeQuickRedirect, false, 5389)) {
            PatchProxy.accessDispatchVoid(new Object[]{isAutoLocate}, this, changeQuickRedirect, false, 5389);
        } else if (!LocationUtils.isNetworkConnected(context)) {
            LogUtils.d("network uncconnected!");
        } else {
            // Set before the task is built; only onPostExecute clears it.
            postIsRunning = true;
            AsyncTask<Void, Void, Location> task = new AsyncTask<Void, Void, Location>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                String key;

                private int id;

                {
                    // The instance initializer runs when the task object is created, so the id is
                    // taken on the calling thread, before the background work starts.
                    id = ++postId;
                }

                // Builds the JSON body from app, device, radio, GPS and Bluetooth data, then sends
                // it only if cell or Wi-Fi data was added. It returns the parsed Location, or null
                // on any failure or when no radio data is present.
                @Override
                protected Location doInBackground(Void... arg0) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, 5416)) {
                        return (Location) PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, 5416);
                    } else {
                        try {
                            final JsonObject holder = new JsonObject();
                            holder.addProperty("version", "2.0.6");
                            holder.addProperty("request_address", true);
                            holder.addProperty("request_indoor", false);
                            holder.addProperty("appname", applicationInfos.platformName);
                            holder.addProperty("appver", applicationInfos.platformVersion);
                            holder.addProperty("auth_key", authKey);
                            holder.addProperty("model", Build.MODEL);
                            holder.addProperty("osver", Build.VERSION.RELEASE);
                            // Reports "wifi" when a connected Wi-Fi network is found and "mobile"
                            // otherwise.
                            holder.addProperty("nettype", wifiInfoProvider.getConnectedWifiInfo() == null ? "mobile" : "wifi");
                            holder.addProperty("deviceid", telephonyManager.getDeviceId());
                            holder.addProperty("buildserial", Build.SERIAL);
                            holder.addProperty("sdkver", new CollectorJarDownloader.LocationSDKInfos(context).getSdkVersion());
                            // The same id is later used to find this request's GearsInfo entry in
                            // onPostExecute.
                            holder.addProperty("reqid", id);
                            holder.addProperty("vpn", LocationUtils.checkVPNConnected(GearsLocator.this.context) ? 1 : 0);
                            // Auto-locate requests are marked "autoloc"; other requests send an
                            // empty string.
                            holder.addProperty("request_from", isAutoLocate ? "autoloc" : "");
                            LogUtils.d("GearsLocator authKey is default: " + "defAuth".equals(authKey));
                            // These two flags decide whether a request is sent at all and which
                            // cache key the entry is stored under.
                            boolean hasIncludedPhoneStat = radioInfoProvider.addCellInfoForLocate(holder);
                            boolean hasIncludedWiFi = wifiInfoProvider.addWifiInfoForLocate(holder);


                            // 以下为Gps信息
                            Location lastGpsLocation = CacheLocationInfoProvider.getGpsCachedLocation();
                            holder.addProperty("ismock", LocationUtils.isMockGps(context, lastGpsLocation) ? 1 : 0);
                            if (lastGpsLocation != null) {
                                JsonObject gpsInfo = new JsonObject();
                                gpsInfo.addProperty("glat", lastGpsLocation.getLatitude());
                                gpsInfo.addProperty("glon", lastGpsLocation.getLongitude());
                                gpsInfo.addProperty("gaccu", lastGpsLocation.getAccuracy());
                                gpsInfo.addProperty("gspeed", lastGpsLocation.getSpeed());
                                holder.add("gps", gpsInfo);
                            }
                            // Reports how long ago, in elapsedRealtime milliseconds, the GPS cache
                            // value was adopted, sent as a string.
                            holder.addProperty("gpsage", String.valueOf(SystemClock.elapsedRealtime() - CacheLocationInfoProvider.getGpsCachedAdoptDuration()));

                            // 蓝牙信息
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                                holder.addProperty("bht", "1");
                            } else {
                                holder.addProperty("bht", "0");
                            }

                            wifiInfoProvider.addAccessPointsForLocate(holder);


                            // With neither cell nor Wi-Fi data there is nothing to resolve, so the
                            // method falls through to return null without a network call.
                            if (hasIncludedPhoneStat || hasIncludedWiFi) {
                                final long elapstime = SystemClock.elapsedRealtime();
                                LogUtils.d("Gears elapstime: " + elapstime);
                                long cgitime = radioInfoProvider.getCgiAge();
                                // Age in whole seconds, capped at 127 so it fits in a byte. For
                                // example, elapsed 125000 ms and cgitime 20000 ms give 105; a
                                // 300-second gap gives 127. A timestamp later than now gives a
                                // negative age, which is replaced by 127.
                                byte cgiage = (byte) Math.min((elapstime - cgitime) / 1000, Byte.MAX_VALUE);
                                if (cgiage < 0) {
                                    cgiage = Byte.MAX_VALUE;
                                }
                                holder.addProperty("cgiage", (int) cgiage);
                                long wifitime = wifiInfoProvider.getWifiAge();
                                byte wifiage = (byte) Math.min((elapstime - wifitime) / 1000, Byte.MAX_VALUE);
                                if (wifiage < 0) {
                                    wifiage = Byte.MAX_VALUE;
                                }
                                holder.addProperty("wifiage", (int) wifiage);
                                LogUtils.d("Gears cgiage: " + cgiage);
                                LogUtils.d("Gears wifiage: " + wifiage);
                                // The uuid from initUUid identifies the client; "defaultUserId" is
                                // used only if it was never stored.
                                String uri = GEARS_URL + "ci=" + sp.getString("uuid", "defaultUserId");
                                LogUtils.d("GearsLocator post URI: " + uri);
                                HttpPost post = new HttpPost(uri);
                                LogUtils.d("holder string: " + holder.toString());
                                // When gz returns null, the JSON goes out as plain UTF-8 text with
                                // header gzipped=0; otherwise the compressed bytes go out as an
                                // octet stream with gzipped=1.
                                byte[] output = ReporterUtils.gz(holder.toString().getBytes("UTF8"));
                                if (output == null) {
                                    post.addHeader("gzipped", "0");
                                    StringEntity entity = new StringEntity(holder.toString(), "UTF-8");
                                    post.setEntity(entity);
                                } else {
                                    post.addHeader("gzipped", "1");
                                    ByteArrayEntity entity = new ByteArrayEntity(output);
                                    entity.setContentType("application/octet-stream");
                                    post.setEntity(entity);
                                }

                                // key的后缀表明有wifi或cellInfo信息
                                if (!isAutoLocate) {
                                    // Trimming runs before the add, so each list ends up with at
                                    // most MAX_ITEM entries.
                                    deleteExcessiveInfo();
                                    // Only non-auto requests set key, so onPostExecute updates the
                                    // cache only for them.
                                    key = getGearsInfoKey(hasIncludedPhoneStat, hasIncludedWiFi);
                                    if (!gearsInfoMap.containsKey(key)) {
                                        gearsInfoMap.put(key, new CopyOnWriteArrayList<GearsInfo>());
                                    }
                                    List<GearsInfo> temp = gearsInfoMap.get(key);
                                    // The entry is added before the request is sent and holds a
                                    // null location until onPostExecute fills it or removes it;
                                    // cache readers may meet such entries.
                                    CopyOnWriteArrayList<GearsInfo> list = temp == null ? new CopyOnWriteArrayList<GearsInfo>() : (CopyOnWriteArrayList<GearsInfo>) temp;
                                    list.add(new GearsInfo(id, wifiInfoProvider.getWifiInfos(), radioInfoProvider.getCellInfos(), ScanResult.class));
                                }

                                long start = System.currentTimeMillis();
                                // This object is the ResponseHandler, so handleResponse parses the
                                // reply on this background thread.
                                Location location = httpClient.execute(post, GearsLocator.this);
                                LogUtils.d("this post cost time: " + (System.currentTimeMillis() - start));
                                return location;
                            }
                        } catch (UnknownHostException e) {
                            LogUtils.d(getClass() + "host error: " + e.getMessage());
                        } catch (SocketException e) {
                            LogUtils.d(getClass() + "socket error: " + e.getMessage());
                        } catch (Throwable t) {
                            LogUtils.d("post error: " + t.getMessage());
                            LogUtils.log(getClass(), t);
                        }
                        // Reached on any caught exception or when no radio data was present;
                        // onPostExecute treats null as an illegal location.
                        return null;
                    }
                }

                // Runs on the main thread. Legal results are tagged, stored against the request id
                // and passed on, and the in-flight flag is always cleared.
                @Override
                protected void onPostExecute(Location loc) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loc}, this, changeQuickRedirect, false, 5417)) {
                        PatchProxy.accessDispatchVoid(new Object[]{loc}, this, changeQuickRedirect, false, 5417);
                    } else {
                        if (isLegalLocation(loc)) {
                            Bundle bundle = loc.getExtras();
                            // step, type and from mark the result as coming from a live request,
                            // while getValidCachedLocation marks cached ones with from "db".
                            bundle.putInt("step", 1);
                            bundle.putInt("type", 1);
                            bundle.putString("from", "post");
                            // key is empty for auto requests, so their results bypass the cache.
                            if (gearsInfoMap != null && !TextUtils.isEmpty(key)) {
                                List<GearsInfo> list = gearsInfoMap.get(key);
                                if (list != null) {
                                    for (GearsInfo info : list) {
                                        // The entry is found by the id taken when this task was
                                        // created; the map may have been cleared by onStop, in
                                        // which case nothing matches.
                                        if (info.getPostId() == id) {
                                            // Only locations with the gears provider are persisted
                                            // through addInfo; otherwise the entry is removed so
                                            // that no null location stays cached under this key.
                                            if (loc != null && manager != null && GEARS_PROVIDER.equalsIgnoreCase(loc.getProvider())) {
                                                info.setLocation(loc);
                                                manager.addInfo(info, key);
                                            } else {
                                                list.remove(info);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // A legal result is sent on even when it could not be stored.
                            notifyLocatorMsg(loc);
                        }

                        // Cleared even when the result was rejected, so the next event can start a
                        // new request.
                        postIsRunning = false;
                    }
                }
            };

            try {
                // Up to API 10, execute is used directly; newer levels use the thread pool
                // explicitly, because there execute would queue this task behind other AsyncTasks
                // in the process.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    task.execute();
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * @see ResponseHandler#handleResponse(HttpResponse)
     */
    public Location handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        // Returns a gears Location when the body parses and contains data.coords, and null for a
        // missing entity or any parsing error. As a side effect it updates the auto-locate
        // interval and the cache expiry from data.extras.ctrl.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 5390)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 5390);
        }
        Location location = null;
        if (response == null || response.getEntity() == null) {
            LogUtils.d("handle response or entity is null");
        } else {
            // The entity is read fully into a string before JSON parsing.
            String str = EntityUtils.toString(response.getEntity());
            LogUtils.d("response str is: " + str);
            try {
                JSONObject json = new JSONObject(str);
                // Keeps the previous token when the reply has no access_token.
                token = json.optString("access_token", token);
                // A reply without data, coords or extras throws here and ends in the outer catch,
                // so the result is null.
                JSONObject data = json.getJSONObject("data");
                JSONObject coords = data.getJSONObject("coords");
                JSONObject extras = data.getJSONObject("extras");
                try {
                    if (extras != null) {
                        String ctrl = extras.getString("ctrl");
                        if (!TextUtils.isEmpty(ctrl)) {
                            int strlength = ctrl.length();
                            // ctrl must be at least 8 characters; its last eight encode two
                            // four-digit minute counts.
                            if (strlength >= 8) {
                                try {
                                    // The last four characters give the auto-locate interval in
                                    // minutes. For example, ctrl "00120030" gives 30 × 60 × 1000 =
                                    // 1,800,000 ms. A new value queues a tick at once without
                                    // removing a pending one; startAutoLocate later collapses
                                    // duplicates.
                                    long newAutoLocateInterval = Integer.parseInt(ctrl.substring(strlength - 4, strlength)) * 60 * 1000L;
                                    if (autoLocateInterval != newAutoLocateInterval) {
                                        autoLocateInterval = newAutoLocateInterval;
                                        LogUtils.d("GearsLocator locate interval : " + autoLocateInterval);
                                        myHandler.sendEmptyMessageDelayed(AUTO_LOCATE, autoLocateInterval);
                                    }
                                } catch (Exception e) {
                                    LogUtils.d("GearsLocator parse interval exception :" + e.getMessage());
                                }
                                try {
                                    // The four characters before those give the cache expiry in
                                    // minutes. For example, "0012" in "00120030" gives 720,000 ms.
                                    // A value of 0 turns off the age check in
                                    // getValidCachedLocation.
                                    cacheOverdue = Integer.parseInt(ctrl.substring(strlength - 8, strlength - 4)) * 60 * 1000L;
                                    LogUtils.d("GearsLocator cacheOverdue : " + cacheOverdue);
                                } catch (Exception e) {
                                    LogUtils.d("GearsLocator parse cacheLocation overdue exception :" + e.getMessage());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("GearsLocator parse ctrl exception: " + e.getMessage());
                }
                if (coords != null) {
                    location = new Location(GEARS_PROVIDER);
                    location.setLatitude(coords.getDouble("lat"));
                    location.setLongitude(coords.getDouble("lng"));
                    location.setAltitude(coords.optDouble("altitude"));
                    // Accuracy is cut to whole meters before it is set, so 35.8 becomes 35.
                    location.setAccuracy(((Double) coords.getDouble("accuracy")).intValue());
                    location.setTime(System.currentTimeMillis());
                    Bundle bundle = new Bundle();
                    bundle.putString("locationID", data.optString("locationID", ""));
                    bundle.putString("locationType", "mars");
                    // Missing gpslat or gpslng are stored as 0.0.
                    bundle.putDouble("gpslat", coords.has("gpslat") ? coords.getDouble("gpslat") : 0.0);
                    bundle.putDouble("gpslng", coords.has("gpslng") ? coords.getDouble("gpslng") : 0.0);
                    LogUtils.d("Gears gps coordinates: " + bundle.getDouble("gpslat") + " " + bundle.getDouble("gpslng"));

                    try {
                        // A missing address only drops the address fields; the location itself is
                        // kept.
                        JSONObject address = data.getJSONObject(ADDRESS);
                        if (address != null) {
                            bundle.putString(ADDRESS, "province: " + address.optString(PROVINCE, "") + " district: " + address.optString(DISTRICT, "") + " city: " + address.optString(CITY, "") + " detail: " + address.optString(DETAIL, ""));
                            bundle.putString(PROVINCE, address.optString(PROVINCE, ""));
                            bundle.putString(DISTRICT, address.optString(DISTRICT, ""));
                            bundle.putString(CITY, address.optString(CITY, ""));
                            bundle.putString(DETAIL, address.optString(DETAIL, ""));
                        }
                    } catch (Exception e) {
                        LogUtils.d("Gears Locator get address failed " + e.getMessage());
                    }
                    location.setExtras(bundle);
                }
            } catch (Exception e) {
                LogUtils.d("Gears Locator handle response exception " + e.getMessage());
                // Any failure, including in coords, discards a partly built location.
                location = null;
            }
        }
        return location;
    }


    // 初始化UUID
    private void initUUid(SharedPreferences sp) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sp}, this, changeQuickRedirect, false, 5391)) {
            PatchProxy.accessDispatchVoid(new Object[]{sp}, this, changeQuickRedirect, false, 5391);
            return;
        }
        // The uuid is created only once and kept across runs; commit writes it synchronously.
        String uuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            try {
                uuid = UUID.randomUUID().toString();
                LogUtils.d("uuid has been generated: " + uuid);
                sp.edit().putString("uuid", uuid).commit();
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
            }
        }
    }

    // 每个key在内存中最多只缓存100条离线位置
    private synchronized void deleteExcessiveInfo() {
        // Synchronized on the locator, so two request threads cannot trim at the same time. For
        // each key it removes the oldest entries from the front until fewer than MAX_ITEM remain;
        // for example, a list of 100 drops one entry down to 99.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5392)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5392);
        } else {
            try {
                Set<String> keySet = gearsInfoMap.keySet();
                for (String key : keySet) {
                    List<GearsInfo> gearsInfos = gearsInfoMap.get(key);
                    if (gearsInfos == null) {
                        continue;
                    }
                    int size = gearsInfos.size();
                    while (size >= GearsInfo.MAX_ITEM) {
                        gearsInfos.remove(0);
                        size--;
                        LogUtils.d("Gears deleteExcessiveInfo once");
                    }
                }
            } catch (Exception e) {
                LogUtils.d("Gears deleteExcessiveInfo exception : " + e.getMessage());
            }
        }
    }

    /**
     * 获得内存中离线的有效位置，如果不知道如何匹配，取wifi值得为有效，如果在基站信息中存在，wifi没有变化，则取wifi对应的位置
     */
    private Location getValidCachedLocation() {
        // Picks a stored location for the current radio environment. Pure-cell keys take the first
        // entry; mixed and Wi-Fi-only keys take the first entry whose Wi-Fi scan has not changed.
        // Expiry and legality then apply only when cacheOverdue is non-zero.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5393)) {
            return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5393);
        }
        Location location = null;
        boolean hasCellInfo = radioInfoProvider.hasRadioInfo();
        boolean hasWifiInfo = wifiInfoProvider.hasWifiInfo();
        // The key is built from live cell and Wi-Fi state, so it matches entries stored under the
        // same serving cell and the same mix of radio data.
        String key = getGearsInfoKey(hasCellInfo, hasWifiInfo);
        LogUtils.d("Gears getValidCachedLocation key: " + key);
        if (hasCellInfo) {
            if (!gearsInfoMap.isEmpty() && gearsInfoMap.containsKey(key)) {
                List<GearsInfo> gearsInfos = gearsInfoMap.get(key);
                if (key.endsWith("CGI")) {
                    LogUtils.d("Gears pure cell Location");
                    if (gearsInfos == null || gearsInfos.size() == 0 || gearsInfos.get(0) == null) {
                        location = null;
                    } else {
                        // Uses the first entry under the key, which is the oldest one left after
                        // trimming; its location may still be null while its request is in flight.
                        location = gearsInfos.get(0).getLocation();
                    }
                } else if (key.endsWith("MIX")) {
                    LogUtils.d("Gears mix Location");
                    location = getValidWifiCacheLocation(gearsInfos);
                }
            }
        } else if (hasWifiInfo && !gearsInfoMap.isEmpty() && gearsInfoMap.containsKey(key)) {
            List<GearsInfo> gearsInfos = gearsInfoMap.get(key);
            if (key.endsWith("WIFI")) {
                LogUtils.d("Gears pure wifi Location");
                location = getValidWifiCacheLocation(gearsInfos);
            }
        }
        // Tags the result with from "db" so that consumers can tell it from a live result.
        if (location != null) {
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                bundle.putString("from", "db");
            }
        }

        // With cacheOverdue at 0 no age or legality check runs here; otherwise a location older
        // than cacheOverdue, or illegal, makes the method return null so a new request is made.
        if (cacheOverdue != 0 && location != null && (System.currentTimeMillis() - location.getTime() > cacheOverdue || !isLegalLocation(location))) {
            return null;
        } else {
            return location;
        }
    }

    // 配合manager使用
    private String getGearsInfoKey(boolean hasCellInfo, boolean hasWifiInfo) {
        // Builds keys such as "mcc#mnc#lac#cid#MIX" for GSM, or "mcc#mnc#sid#nid#bsid#CGI" for
        // CDMA; "WIFI" with no cell data; and "" with neither. For example, mcc 001, mnc 01, lac
        // 4101 and cid 20 with Wi-Fi give "001#01#4101#20#MIX".
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hasCellInfo, hasWifiInfo}, this, changeQuickRedirect, false, 5394)) {
            return (String) PatchProxy.accessDispatch(new Object[]{hasCellInfo, hasWifiInfo}, this, changeQuickRedirect, false, 5394);
        }
        StringBuilder key = new StringBuilder();
        if (hasCellInfo) {
            CellLocation cellLocation = telephonyManager.getCellLocation();
            String mcc = "0";
            String mnc = "0";
            try {
                String[] temp = radioInfoProvider.getMccMnc();
                // If getMccMnc fails, mcc is reset to "0"; mnc keeps whatever it held before the
                // failure, which is "0" unless only the second element failed.
                mcc = temp[0];
                mnc = temp[1];
            } catch (Exception e) {
                mcc = "0";
            }
            key.append(mcc).append("#");
            key.append(mnc).append("#");
            if (cellLocation instanceof GsmCellLocation) {
                key.append(((GsmCellLocation) cellLocation).getLac()).append("#");
                key.append(((GsmCellLocation) cellLocation).getCid()).append("#");
            }
            if (cellLocation instanceof CdmaCellLocation) {
                key.append(((CdmaCellLocation) cellLocation).getSystemId()).append("#");
                key.append(((CdmaCellLocation) cellLocation).getNetworkId()).append("#");
                key.append(((CdmaCellLocation) cellLocation).getBaseStationId()).append("#");
            }
            // The suffix tells getValidCachedLocation which matching rule applies: CGI means cell
            // only, MIX means cell plus Wi-Fi.
            key.append(hasWifiInfo ? "MIX" : "CGI");
        } else if (hasWifiInfo) {
            key.append("WIFI");
        }
        return key.toString();
    }

    /**
     * 如果匹配到wifi
     */
    private Location getValidWifiCacheLocation(List<GearsInfo> list) {
        // Returns the location of the first entry whose stored scan wifiChanged reports as
        // unchanged against the current scan. It returns null for a null or empty list or when
        // nothing matches, and a matched entry's location may itself be null.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5395)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5395);
        }
        Location location = null;
        if (list != null && list.size() != 0) {
            for (GearsInfo item : list) {
                if (!WifiInfoProvider.wifiChanged(item.getWifi(), wifiInfoProvider.getWifiInfos())) {
                    LogUtils.d("Gears wifi similar");
                    location = item.getLocation();
                    break;
                }
            }
        }
        return location;
    }


    /**
     * One cached request: the Wi-Fi scan and cell data at send time, the request id, and the
     * location filled in by onPostExecute.
     */
    public static class GearsInfo {

        /**
         * The per-key limit applied by deleteExcessiveInfo.
         */
        private static final int MAX_ITEM = 100;

        /**
         * A copy of the scan as MyScanResult objects, so that entries built from ScanResult and
         * from MyScanResult can be compared the same way.
         */
        private List<MyScanResult> wifi;

        /**
         * Kept as the list passed in.
         */
        private List<CellInfo> cell;

        /**
         * Null until onPostExecute sets it for a matching gears result.
         */
        private Location location;

        private int postId;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @param expandWifi 为MyScanResult.class时，传入List<MyScanResult>过来
         */
        public <T> GearsInfo(int postId, List<T> wifi, List<CellInfo> cell, Class expandWifi) {
            // expandWifi selects how the generic list is read: ScanResult.class and
            // MyScanResult.class each copy BSSID, SSID, capabilities, frequency and level. Any
            // other class, or a null list, leaves the Wi-Fi list empty.
            this.postId = postId;
            this.wifi = new ArrayList<MyScanResult>();
            if (ScanResult.class == expandWifi && wifi != null) {
                for (T temp : wifi) {
                    MyScanResult one = new MyScanResult();
                    one.BSSID = ((ScanResult) temp).BSSID;
                    one.SSID = ((ScanResult) temp).SSID;
                    one.capabilities = ((ScanResult) temp).capabilities;
                    one.frequency = ((ScanResult) temp).frequency;
                    one.level = ((ScanResult) temp).level;
                    this.wifi.add(one);
                }
            }
            if (MyScanResult.class == expandWifi && wifi != null) {
                for (T temp : wifi) {
                    MyScanResult one = new MyScanResult();
                    one.BSSID = ((MyScanResult) temp).BSSID;
                    one.SSID = ((MyScanResult) temp).SSID;
                    one.capabilities = ((MyScanResult) temp).capabilities;
                    one.frequency = ((MyScanResult) temp).frequency;
                    one.level = ((MyScanResult) temp).level;
                    this.wifi.add(one);
                }
            }
            // The cell list is not copied here, unlike the Wi-Fi list.
            this.cell = cell;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }

        public int getPostId() {
            return postId;
        }

        public List<MyScanResult> getWifi() {
            return wifi;
        }

        public List<CellInfo> getCell() {
            return cell;
        }

        /**
         * Holds the ScanResult fields kept for matching, in a plain class this code can build
         * itself.
         */
        public static class MyScanResult {
            public String BSSID;
            public String SSID;
            public String capabilities;
            public int frequency;
            public int level;
        }

    }

}

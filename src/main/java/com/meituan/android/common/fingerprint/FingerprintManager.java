package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.fingerprint.info.FingerprintInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.AudioHashUtils;
import com.meituan.android.common.fingerprint.utils.FingerItemSerializer;
import com.meituan.android.common.fingerprint.utils.ImageHashUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.android.common.fingerprint.utils.StringUtils;
import com.meituan.android.common.mtguard.MTGuard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

/**
 * Device fingerprint: collects the device facts through its InfoGetter pieces (each failure is
 * kept as the item's reason), writes them as JSON, gzips it and, where the guard library is
 * present, encrypts it with the provider's key. fingerprint() returns that as Base64.
 */
public class FingerprintManager {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    private final Context context;
    private final FingerprintInfoProvider provider;
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FingerprintInfo.FingerItem.class, new FingerItemSerializer<Object>())
            .serializeNulls()
            .create();

    public FingerprintManager(Context context, FingerprintInfoProvider provider) {
        this.context = context.getApplicationContext();
        this.provider = provider;
    }

    public String fingerprint() {
        FingerprintInfo info = new FingerprintInfo();
        setFingerprintInfo(info);
        try {
            byte[] data = gzip(gson.toJson(info).getBytes("UTF-8"));
            String key = provider.key();
            byte[] encrypted = key == null ? null : MTGuard.encryptAES(context, data, key.getBytes("UTF-8"), "AES");
            return Base64.encodeToString(encrypted != null ? encrypted : data, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    private void setFingerprintInfo(FingerprintInfo info) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        info.androidId = item(FingerprintManager$$Lambda$1.lambdaFactory$(this));
        info.appVersion = item(FingerprintManager$$Lambda$4.lambdaFactory$(this));
        info.packageName = item(FingerprintManager$$Lambda$5.lambdaFactory$(this));
        info.model = item(FingerprintManager$$Lambda$6.lambdaFactory$());
        info.uuid = item(FingerprintManager$$Lambda$7.lambdaFactory$(provider));
        info.kernelVersion = item(FingerprintManager$$Lambda$8.lambdaFactory$());
        info.channel = item(FingerprintManager$$Lambda$10.lambdaFactory$(provider));
        info.root = item(FingerprintManager$$Lambda$11.lambdaFactory$());
        info.imei = item(FingerprintManager$$Lambda$12.lambdaFactory$(telephonyManager));
        info.locale = item(FingerprintManager$$Lambda$13.lambdaFactory$());
        info.wifiMac = item(FingerprintManager$$Lambda$14.lambdaFactory$(wifiManager));
        info.manufacturer = item(FingerprintManager$$Lambda$15.lambdaFactory$());
        info.networkType = item(FingerprintManager$$Lambda$16.lambdaFactory$(connectivityManager));
        info.sdkInt = item(FingerprintManager$$Lambda$17.lambdaFactory$());
        info.imsi = item(FingerprintManager$$Lambda$18.lambdaFactory$(telephonyManager));
        info.screen = item(FingerprintManager$$Lambda$19.lambdaFactory$(this));
        info.simSerial = item(FingerprintManager$$Lambda$20.lambdaFactory$(telephonyManager));
        info.firstInstallTime = item(FingerprintManager$$Lambda$21.lambdaFactory$(this));
        info.lastUpdateTime = item(FingerprintManager$$Lambda$22.lambdaFactory$(this));
        info.osVersion = item(FingerprintManager$$Lambda$23.lambdaFactory$());
        info.signature = item(FingerprintManager$$Lambda$24.lambdaFactory$(this));
        info.serial = item(FingerprintManager$$Lambda$25.lambdaFactory$());
        info.batteryLevel = item(FingerprintManager$$Lambda$26.lambdaFactory$(this));
        info.board = item(FingerprintManager$$Lambda$27.lambdaFactory$());
        info.brandVersion = item(FingerprintManager$$Lambda$28.lambdaFactory$());
        info.networkOperator = item(FingerprintManager$$Lambda$29.lambdaFactory$(telephonyManager));
        info.simOperator = item(FingerprintManager$$Lambda$30.lambdaFactory$(telephonyManager));
        info.charging = item(FingerprintManager$$Lambda$31.lambdaFactory$(this));
        info.dataDir = item(FingerprintManager$$Lambda$32.lambdaFactory$(this));
        info.cpuAbi = item(FingerprintManager$$Lambda$33.lambdaFactory$());
        info.cpuCores = item(FingerprintManager$$Lambda$34.lambdaFactory$());
        info.imageHash = item(FingerprintManager$$Lambda$35.lambdaFactory$(this));
        info.audioHash = item(FingerprintManager$$Lambda$36.lambdaFactory$(this));
        info.magicNumber = item(FingerprintManager$$Lambda$37.lambdaFactory$(provider));
        info.brand = item(FingerprintManager$$Lambda$38.lambdaFactory$());
        info.phoneType = item(FingerprintManager$$Lambda$39.lambdaFactory$(telephonyManager));
        info.sensors = item(FingerprintManager$$Lambda$40.lambdaFactory$(this));
        info.pushToken = item(FingerprintManager$$Lambda$41.lambdaFactory$(provider));
        info.accessibility = item(FingerprintManager$$Lambda$42.lambdaFactory$(this));
        info.adbEnabled = item(FingerprintManager$$Lambda$43.lambdaFactory$(this));
        info.developmentSettings = item(FingerprintManager$$Lambda$44.lambdaFactory$(this));
        info.appName = item(FingerprintManager$$Lambda$45.lambdaFactory$(this));
        info.brightness = item(FingerprintManager$$Lambda$46.lambdaFactory$(this));
        info.ringerMode = item(FingerprintManager$$Lambda$47.lambdaFactory$(this));
        info.procLastModifiedTime = item(FingerprintManager$$Lambda$48.lambdaFactory$());
        info.dataNetworkType = item(FingerprintManager$$Lambda$49.lambdaFactory$(telephonyManager));
        info.simState = item(FingerprintManager$$Lambda$50.lambdaFactory$(telephonyManager));
        info.siid = item(FingerprintManager$$Lambda$51.lambdaFactory$(this));
        info.storage = item(FingerprintManager$$Lambda$52.lambdaFactory$());
        info.wifiList = item(FingerprintManager$$Lambda$53.lambdaFactory$(wifiManager));
        info.bootTime = item(FingerprintManager$$Lambda$54.lambdaFactory$());
        info.location = item(FingerprintManager$$Lambda$55.lambdaFactory$(provider));
        info.accelerometer = item(FingerprintManager$$Lambda$56.lambdaFactory$(provider));
        info.serverTime = item(FingerprintManager$$Lambda$57.lambdaFactory$(provider));
        info.source = item(FingerprintManager$$Lambda$58.lambdaFactory$(provider));
        info.installedApps = item(FingerprintManager$$Lambda$59.lambdaFactory$(this));
        info.timeZone = item(FingerprintManager$$Lambda$60.lambdaFactory$());
        info.business = item(FingerprintManager$$Lambda$61.lambdaFactory$(provider));
        info.dpid = item(FingerprintManager$$Lambda$62.lambdaFactory$(provider));
    }

    private static FingerprintInfo.FingerItem<Object> item(InfoGetter getter) {
        try {
            return new FingerprintInfo.FingerItem<Object>(true, getter.get(), null);
        } catch (Throwable t) {
            return new FingerprintInfo.FingerItem<Object>(false, null, StringUtils.getStackTrace(t));
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Intent batteryStatus() {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    // ---- the collectors, reached through the $$Lambda pieces ----

    String _lambda$setFingerprintInfo$0() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    String _lambda$setFingerprintInfo$1() {
        return packageInfo(0).versionName;
    }

    String _lambda$setFingerprintInfo$2() {
        return context.getPackageName();
    }

    static String _lambda$setFingerprintInfo$3() {
        return Build.MODEL;
    }

    static String _lambda$setFingerprintInfo$4(FingerprintInfoProvider provider) {
        return provider.getUUID();
    }

    static String _lambda$setFingerprintInfo$6(FingerprintInfoProvider provider) {
        return provider.getChannel();
    }

    static String _lambda$setFingerprintInfo$7(TelephonyManager manager) {
        return manager.getDeviceId();
    }

    static String _lambda$setFingerprintInfo$8() {
        return Locale.getDefault().toString();
    }

    static String _lambda$setFingerprintInfo$9(WifiManager manager) {
        return manager.getConnectionInfo().getMacAddress();
    }

    static String _lambda$setFingerprintInfo$10() {
        return Build.MANUFACTURER;
    }

    static String _lambda$setFingerprintInfo$11(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    static int _lambda$setFingerprintInfo$12() {
        return Build.VERSION.SDK_INT;
    }

    static String _lambda$setFingerprintInfo$13(TelephonyManager manager) {
        return manager.getSubscriberId();
    }

    String _lambda$setFingerprintInfo$14() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels + "*" + metrics.densityDpi;
    }

    static String _lambda$setFingerprintInfo$15(TelephonyManager manager) {
        return manager.getSimSerialNumber();
    }

    long _lambda$setFingerprintInfo$16() {
        return packageInfo(0).firstInstallTime;
    }

    long _lambda$setFingerprintInfo$17() {
        return packageInfo(0).lastUpdateTime;
    }

    static String _lambda$setFingerprintInfo$18() {
        return Build.VERSION.RELEASE;
    }

    String _lambda$setFingerprintInfo$19() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        return info.signatures == null || info.signatures.length == 0 ? null
                : StringUtils.md5(info.signatures[0].toCharsString());
    }

    static String _lambda$setFingerprintInfo$20() {
        return Build.SERIAL;
    }

    int _lambda$setFingerprintInfo$21() {
        Intent battery = batteryStatus();
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    static String _lambda$setFingerprintInfo$22() {
        return Build.BOARD;
    }

    static String _lambda$setFingerprintInfo$23(TelephonyManager manager) {
        return manager.getNetworkOperator();
    }

    static String _lambda$setFingerprintInfo$24(TelephonyManager manager) {
        return manager.getSimOperator();
    }

    boolean _lambda$setFingerprintInfo$25() {
        Intent battery = batteryStatus();
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    String _lambda$setFingerprintInfo$26() {
        return context.getApplicationInfo().dataDir;
    }

    static String _lambda$setFingerprintInfo$27() {
        return Build.CPU_ABI;
    }

    /** Counts the cpu<N> entries of the kernel's cpu directory. */
    static int _lambda$setFingerprintInfo$28() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(FingerprintManager$$Lambda$64.lambdaFactory$());
        return cpus == null ? Runtime.getRuntime().availableProcessors() : cpus.length;
    }

    static boolean _lambda$null$32(File file) {
        return file.getName().matches("cpu[0-9]+");
    }

    Object _lambda$setFingerprintInfo$29() {
        return ImageHashUtils.getImageHashList(context);
    }

    Object _lambda$setFingerprintInfo$30() {
        return AudioHashUtils.getAudioHashList(context);
    }

    static String _lambda$setFingerprintInfo$31(FingerprintInfoProvider provider) {
        return provider.getMagicNumber();
    }

    static String _lambda$setFingerprintInfo$33() {
        return Build.BRAND;
    }

    static int _lambda$setFingerprintInfo$34(TelephonyManager manager) {
        return manager.getPhoneType();
    }

    List<String> _lambda$setFingerprintInfo$35() {
        List<String> names = new ArrayList<String>();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            names.add(sensor.getName());
        }
        return names;
    }

    static String _lambda$setFingerprintInfo$36(FingerprintInfoProvider provider) {
        return provider.getPushToken();
    }

    int _lambda$setFingerprintInfo$37() {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
    }

    int _lambda$setFingerprintInfo$38() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    int _lambda$setFingerprintInfo$39() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    String _lambda$setFingerprintInfo$40() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    int _lambda$setFingerprintInfo$41() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    int _lambda$setFingerprintInfo$42() {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    static int _lambda$setFingerprintInfo$43(TelephonyManager manager) {
        return manager.getNetworkType();
    }

    static int _lambda$setFingerprintInfo$44(TelephonyManager manager) {
        return manager.getSimState();
    }

    String _lambda$setFingerprintInfo$45() {
        return MTGuard.getSIID(context);
    }

    static List<String> _lambda$setFingerprintInfo$46(WifiManager manager) {
        return scanResultToWifiMacInfo(manager.getScanResults());
    }

    /** The scanned access points, strongest first, as "bssid,level". */
    private static List<String> scanResultToWifiMacInfo(List<ScanResult> scanResults) {
        List<ScanResult> sorted = new ArrayList<ScanResult>(scanResults);
        Collections.sort(sorted, FingerprintManager$$Lambda$63.lambdaFactory$());
        List<String> macs = new ArrayList<String>();
        for (ScanResult result : sorted) {
            macs.add(result.BSSID + "," + result.level);
        }
        return macs;
    }

    static int _lambda$scanResultToWifiMacInfo$56(ScanResult a, ScanResult b) {
        return b.level - a.level;
    }

    static long _lambda$setFingerprintInfo$47() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    static Object _lambda$setFingerprintInfo$48(FingerprintInfoProvider provider) {
        return provider.getCachedLocation();
    }

    static Object _lambda$setFingerprintInfo$49(FingerprintInfoProvider provider) {
        return provider.getAccelerometerInfoList();
    }

    static long _lambda$setFingerprintInfo$50(FingerprintInfoProvider provider) {
        return provider.serverCurrentTimeMillions();
    }

    static String _lambda$setFingerprintInfo$51(FingerprintInfoProvider provider) {
        return provider.source();
    }

    int _lambda$setFingerprintInfo$52() {
        return context.getPackageManager().getInstalledPackages(0).size();
    }

    static String _lambda$setFingerprintInfo$53() {
        return TimeZone.getDefault().getID();
    }

    static String _lambda$setFingerprintInfo$54(FingerprintInfoProvider provider) {
        return provider.business();
    }

    static String _lambda$setFingerprintInfo$55(FingerprintInfoProvider provider) {
        return provider.dpid();
    }

    /** 1 when an su binary is found in one of the usual places. */
    static int root() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    static long procLastModifiedTime() {
        return new File("/proc").lastModified();
    }

    /** Total bytes of the data partition. */
    static long storage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}

/*
 * Builds one device fingerprint per call to fingerprint(). setFingerprintInfo creates one getter
 * for each field of a fresh FingerprintInfo and runs it at once through item. The getters call
 * back into the package-private read methods here, passing this manager, the provider or a system
 * service. Each field therefore holds either a value or a failure reason, so one failing read
 * never stops the others. The filled object is then turned into a string. The only state shared
 * across calls is the application context, the provider and the configured Gson instance, and
 * nothing collected is kept between calls.
 */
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
    /**
     * Checked in array order by root(), and the first path that exists ends the scan.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    /**
     * Holds the application context rather than the one passed in, so the manager never keeps a
     * shorter-lived Context such as an Activity reachable.
     */
    private final Context context;
    private final FingerprintInfoProvider provider;
    /**
     * Every FingerItem goes through FingerItemSerializer. serializeNulls makes null fields appear
     * in the JSON as null instead of being dropped.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FingerprintInfo.FingerItem.class, new FingerItemSerializer<Object>())
            .serializeNulls()
            .create();

    public FingerprintManager(Context context, FingerprintInfoProvider provider) {
        // A null context throws NullPointerException here, before any field is set.
        this.context = context.getApplicationContext();
        this.provider = provider;
    }

    public String fingerprint() {
        FingerprintInfo info = new FingerprintInfo();
        setFingerprintInfo(info);
        try {
            // The JSON is compressed before any encryption, so the key, if any, is applied to the
            // gzip bytes.
            byte[] data = gzip(gson.toJson(info).getBytes("UTF-8"));
            String key = provider.key();
            // With a null key, encryption is skipped. If encryptAES returns null, the plain gzip
            // bytes are used instead, so the output may be encrypted or only compressed, and the
            // string alone does not say which.
            byte[] encrypted = key == null ? null : MTGuard.encryptAES(context, data, key.getBytes("UTF-8"), "AES");
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            return Base64.encodeToString(encrypted != null ? encrypted : data, Base64.NO_WRAP);
        } catch (IOException e) {
            // An IOException from encoding or compression gives an empty string rather than a
            // partial one. Runtime exceptions, for example from provider.key(), still propagate.
            return "";
        }
    }

    private void setFingerprintInfo(FingerprintInfo info) {
        // Each service is fetched once and shared by the getters that need it. If getSystemService
        // returns null, the getters using it throw on get, and item records that as the entry's
        // reason.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Getters run in statement order. Each one is created and immediately evaluated by item,
        // so a slow or throwing read delays only its own slot.
        info.androidId = item(AndroidIdGetter.create(this));
        info.appVersion = item(AppVersionGetter.create(this));
        info.packageName = item(PackageNameGetter.create(this));
        // Getters built without an argument read only static Build or system values.
        info.model = item(ModelGetter.create());
        info.uuid = item(UuidGetter.create(provider));
        info.kernelVersion = item(KernelVersionGetter.create());
        info.channel = item(ChannelGetter.create(provider));
        info.root = item(RootGetter.create());
        info.imei = item(ImeiGetter.create(telephonyManager));
        info.locale = item(LocaleGetter.create());
        info.wifiMac = item(WifiMacGetter.create(wifiManager));
        info.manufacturer = item(ManufacturerGetter.create());
        info.networkType = item(NetworkTypeGetter.create(connectivityManager));
        info.sdkInt = item(SdkIntGetter.create());
        info.imsi = item(ImsiGetter.create(telephonyManager));
        info.screen = item(ScreenGetter.create(this));
        info.simSerial = item(SimSerialGetter.create(telephonyManager));
        info.firstInstallTime = item(FirstInstallTimeGetter.create(this));
        info.lastUpdateTime = item(LastUpdateTimeGetter.create(this));
        info.osVersion = item(OsVersionGetter.create());
        info.signature = item(SignatureGetter.create(this));
        info.serial = item(SerialGetter.create());
        info.batteryLevel = item(BatteryLevelGetter.create(this));
        info.board = item(BoardGetter.create());
        info.brandVersion = item(BrandVersionGetter.create());
        info.networkOperator = item(NetworkOperatorGetter.create(telephonyManager));
        info.simOperator = item(SimOperatorGetter.create(telephonyManager));
        info.charging = item(ChargingGetter.create(this));
        info.dataDir = item(DataDirGetter.create(this));
        info.cpuAbi = item(CpuAbiGetter.create());
        info.cpuCores = item(CpuCoresGetter.create());
        info.imageHash = item(ImageHashGetter.create(this));
        info.audioHash = item(AudioHashGetter.create(this));
        info.magicNumber = item(MagicNumberGetter.create(provider));
        info.brand = item(BrandGetter.create());
        info.phoneType = item(PhoneTypeGetter.create(telephonyManager));
        info.sensors = item(SensorsGetter.create(this));
        info.pushToken = item(PushTokenGetter.create(provider));
        info.accessibility = item(AccessibilityGetter.create(this));
        info.adbEnabled = item(AdbEnabledGetter.create(this));
        info.developmentSettings = item(DevelopmentSettingsGetter.create(this));
        info.appName = item(AppNameGetter.create(this));
        info.brightness = item(BrightnessGetter.create(this));
        info.ringerMode = item(RingerModeGetter.create(this));
        info.procLastModifiedTime = item(ProcLastModifiedTimeGetter.create());
        info.dataNetworkType = item(DataNetworkTypeGetter.create(telephonyManager));
        info.simState = item(SimStateGetter.create(telephonyManager));
        info.siid = item(SiidGetter.create(this));
        info.storage = item(StorageGetter.create());
        info.wifiList = item(WifiListGetter.create(wifiManager));
        info.bootTime = item(BootTimeGetter.create());
        info.location = item(LocationGetter.create(provider));
        info.accelerometer = item(AccelerometerGetter.create(provider));
        info.serverTime = item(ServerTimeGetter.create(provider));
        info.source = item(SourceGetter.create(provider));
        info.installedApps = item(InstalledAppsGetter.create(this));
        info.timeZone = item(TimeZoneGetter.create());
        info.business = item(BusinessGetter.create(provider));
        info.dpid = item(DpidGetter.create(provider));
    }

    /**
     * Catches Throwable, so Errors are recorded too. For example, readImei without phone-state
     * permission throws a SecurityException, which becomes FingerItem(false, null, stack trace).
     */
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
        // close writes the gzip trailer, so toByteArray must come after it or the output would be
        // cut short.
        gzip.close();
        return out.toByteArray();
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found is rethrown unchecked, so item records it as
            // that field's failure.
            throw new IllegalStateException(e);
        }
    }

    private Intent batteryStatus() {
        // Registering a null receiver returns the sticky battery intent without registering
        // anything. The result may be null.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    // ---- the collectors, reached through the *Getter classes ----

    String readAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    String readAppVersion() {
        return packageInfo(0).versionName;
    }

    String readPackageName() {
        return context.getPackageName();
    }

    static String readModel() {
        return Build.MODEL;
    }

    static String readUuid(FingerprintInfoProvider provider) {
        return provider.getUUID();
    }

    static String readChannel(FingerprintInfoProvider provider) {
        return provider.getChannel();
    }

    static String readImei(TelephonyManager manager) {
        return manager.getDeviceId();
    }

    static String readLocale() {
        return Locale.getDefault().toString();
    }

    static String readWifiMac(WifiManager manager) {
        return manager.getConnectionInfo().getMacAddress();
    }

    static String readManufacturer() {
        return Build.MANUFACTURER;
    }

    static String readNetworkType(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Gives "none" when no network is active; otherwise the type name, such as WIFI or MOBILE.
        return info == null ? "none" : info.getTypeName();
    }

    static int readSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    static String readImsi(TelephonyManager manager) {
        return manager.getSubscriberId();
    }

    String readScreen() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width, height and density joined by "*", for example 1080*1920*480.
        return metrics.widthPixels + "*" + metrics.heightPixels + "*" + metrics.densityDpi;
    }

    static String readSimSerial(TelephonyManager manager) {
        return manager.getSimSerialNumber();
    }

    long readFirstInstallTime() {
        return packageInfo(0).firstInstallTime;
    }

    long readLastUpdateTime() {
        return packageInfo(0).lastUpdateTime;
    }

    static String readOsVersion() {
        return Build.VERSION.RELEASE;
    }

    String readSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed, as the MD5 of its char string. There is null when
        // the package reports no signatures.
        return info.signatures == null || info.signatures.length == 0 ? null
                : StringUtils.md5(info.signatures[0].toCharsString());
    }

    static String readSerial() {
        return Build.SERIAL;
    }

    int readBatteryLevel() {
        Intent battery = batteryStatus();
        // Returns the raw EXTRA_LEVEL value, not scaled by EXTRA_SCALE, or -1 when there is no
        // sticky intent or no level.
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    static String readBoard() {
        return Build.BOARD;
    }

    static String readNetworkOperator(TelephonyManager manager) {
        return manager.getNetworkOperator();
    }

    static String readSimOperator(TelephonyManager manager) {
        return manager.getSimOperator();
    }

    boolean readCharging() {
        Intent battery = batteryStatus();
        // A missing intent gives -1, which matches neither status below, so the result is false.
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, as well as one that is actively charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    String readDataDir() {
        return context.getApplicationInfo().dataDir;
    }

    static String readCpuAbi() {
        return Build.CPU_ABI;
    }

    /** Counts the cpu<N> entries of the kernel's cpu directory. */
    static int readCpuCores() {
        // listFiles returns null when the directory can't be read, and then the JVM's processor
        // count is used. For example, cpu0 to cpu7 give 8.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(CpuEntryFilter.create());
        return cpus == null ? Runtime.getRuntime().availableProcessors() : cpus.length;
    }

    static boolean isCpuEntry(File file) {
        // matches needs the whole name, so entries such as cpufreq or cpuidle are not counted.
        return file.getName().matches("cpu[0-9]+");
    }

    Object readImageHash() {
        return ImageHashUtils.getImageHashList(context);
    }

    Object readAudioHash() {
        return AudioHashUtils.getAudioHashList(context);
    }

    static String readMagicNumber(FingerprintInfoProvider provider) {
        return provider.getMagicNumber();
    }

    static String readBrand() {
        return Build.BRAND;
    }

    static int readPhoneType(TelephonyManager manager) {
        return manager.getPhoneType();
    }

    List<String> readSensors() {
        List<String> names = new ArrayList<String>();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL asks for every sensor, and only their names are kept, in the manager's order.
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            names.add(sensor.getName());
        }
        return names;
    }

    static String readPushToken(FingerprintInfoProvider provider) {
        return provider.getPushToken();
    }

    int readAccessibility() {
        // A missing setting gives 0, the same as disabled.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
    }

    int readAdbEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    int readDevelopmentSettings() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    String readAppName() {
        // String.valueOf turns the CharSequence label into plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    int readBrightness() {
        // -1 marks a brightness setting that is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    int readRingerMode() {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    static int readDataNetworkType(TelephonyManager manager) {
        return manager.getNetworkType();
    }

    static int readSimState(TelephonyManager manager) {
        return manager.getSimState();
    }

    String readSiid() {
        return MTGuard.getSIID(context);
    }

    static List<String> readWifiList(WifiManager manager) {
        return scanResultToWifiMacInfo(manager.getScanResults());
    }

    /** The scanned access points, strongest first, as "bssid,level". */
    private static List<String> scanResultToWifiMacInfo(List<ScanResult> scanResults) {
        // Sorts a copy, so the list returned by getScanResults is not reordered. A null scan list
        // throws here and is recorded as the item's failure.
        List<ScanResult> sorted = new ArrayList<ScanResult>(scanResults);
        Collections.sort(sorted, ScanResultLevelComparator.create());
        List<String> macs = new ArrayList<String>();
        for (ScanResult result : sorted) {
            // Each entry is "bssid,level", for example "aa:bb:cc:dd:ee:ff,-45".
            macs.add(result.BSSID + "," + result.level);
        }
        return macs;
    }

    static int compareByLevelDescending(ScanResult a, ScanResult b) {
        // Levels are negative dBm. With a at -40 and b at -70 the result is -30, so a, the
        // stronger one, sorts first.
        return b.level - a.level;
    }

    static long readBootTime() {
        // Wall-clock time minus the milliseconds since boot gives the boot instant. Changing the
        // device clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    static Object readLocation(FingerprintInfoProvider provider) {
        return provider.getCachedLocation();
    }

    static Object readAccelerometer(FingerprintInfoProvider provider) {
        return provider.getAccelerometerInfoList();
    }

    static long readServerTime(FingerprintInfoProvider provider) {
        return provider.serverCurrentTimeMillions();
    }

    static String readSource(FingerprintInfoProvider provider) {
        return provider.source();
    }

    int readInstalledApps() {
        // Only the number of packages is reported, never their names.
        return context.getPackageManager().getInstalledPackages(0).size();
    }

    static String readTimeZone() {
        return TimeZone.getDefault().getID();
    }

    static String readBusiness(FingerprintInfoProvider provider) {
        return provider.business();
    }

    static String readDpid(FingerprintInfoProvider provider) {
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
        // Last-modified time of the /proc directory, in milliseconds, or 0 if it can't be read.
        return new File("/proc").lastModified();
    }

    /** Total bytes of the data partition. */
    static long storage() {
        // StatFs.getTotalBytes needs API 18. On older releases the NoSuchMethodError is caught by
        // item.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}

/*
 * Loads the native mtguard library, then uses it to assign a persistent installation ID, start
 * root and emulator detection, collect and report device data, and encrypt or decrypt bytes. Every
 * method first offers its call to PatchProxy through changeQuickRedirect, and runs its own body
 * only when PatchProxy declines it. init, userIdentification and the AES methods call loadLibrary
 * before doing native-backed work. Only init creates the installation ID, so getSIID has a real
 * value only after init has run. All persisted values live in one private SharedPreferences file.
 */
package com.meituan.android.common.mtguard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.meituan.android.common.datacollection.DataProcessor;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.encryption.EncryptProcessor;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MTGuard {

    private static String VERSION = "MTGuard 2.1.0-SNAPSHOT";
    private static String TAG = "mtguardApp";
    /**
     * Name of the private preferences file that holds the report time, installation ID, user ID
     * and last battery level.
     */
    private static String PREF_NAME = "mtguard";
    private static String REPORT_TIME_KEY = "report_time";
    private static String SIID_KEY = "siid";
    private static String USER_KEY = "user";
    /**
     * Process-wide flag set once either load path succeeds. Later loadLibrary calls then return
     * true without loading again, and a failed load leaves it false so the next call retries.
     */
    private static boolean isLoaded = false;



    /**
     * When non-null, each method passes its arguments to PatchProxy.isSupport. If that accepts the
     * call, the method returns PatchProxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gets the application context without a caller-supplied one by calling
     * ActivityThread.currentApplication through reflection. Any failure, including a null
     * application, is printed and yields null.
     */
    private static Context getApplicationContext() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7542)){
            return (Context)(PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7542));
        } else {
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Method m = clazz.getDeclaredMethod("currentApplication");
                return ((Application) m.invoke(null)).getApplicationContext();
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    /**
     * Tries the normal library lookup first. If that throws, it copies lib/armeabi/libmtguard.so
     * out of the installed APK into the app's files directory and loads the copy. A null context
     * is replaced by getApplicationContext, and the method returns false when neither is
     * available. Errors on the copying path are printed, not thrown, so callers only see the
     * boolean.
     */
    public static boolean loadLibrary(Context context){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7543)){
            return (boolean)(PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7543));
        } else
        if(!isLoaded){
            try {
                System.loadLibrary("mtguard");
                isLoaded = true;
            } catch (Throwable e) { // fall back to extracting the library from the apk
                e.printStackTrace();
                try {
                    if(context == null){
                        context = getApplicationContext();
                    }
                    if(context == null){
                        return false;
                    }
                    final String soPath = context.getFilesDir().getPath() + "/libmtguard.so";
                    final File soFile = new File(soPath);
                    // A copy extracted on an earlier run is loaded directly, without reopening the
                    // APK.
                    if (!soFile.exists()){
                        String apkSource = context.getPackageResourcePath();
                        ZipInputStream zis = new ZipInputStream(new FileInputStream(new File(apkSource)));
                        String file = "lib/armeabi/libmtguard.so";
                        // Scans entries in order until one matches the exact armeabi path. If none
                        // matches, nothing is written, System.load below throws, and isLoaded
                        // stays false.
                        for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                            if (entry.getName().equals(file)) {
                                FileOutputStream fos = new FileOutputStream(soPath, false);
                                byte[] buffer = new byte[1024];
                                // Copies in 1024-byte chunks until read stops returning a positive
                                // count at the end of the current entry.
                                for (int read = zis.read(buffer); read > 0; read = zis.read(buffer)) {
                                    fos.write(buffer, 0, read);
                                }
                                fos.flush();
                                fos.close();
                                break;
                            }
                        }
                        zis.close();
                    }
                    System.load(soPath);
                    isLoaded = true;
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
        return isLoaded;
    }

    /**
     * Does nothing unless the native library loads. The installation ID is generated before
     * detection starts. Data collection and reporting run on a background thread, at most once per
     * 24 hours measured from the stored report time.
     */
    public static void init(final Context context) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7544)){
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 7544);
        } else
        if (loadLibrary(context)) {
            generateSIID(context);
            RootDetectionProcessor.startDetection();
            EmulatorDetectionProcessor.startDetection();

            // On first run the stored time defaults to 0, so the interval equals the current epoch
            // time and a report is sent.
            long lastReportTime = getLastReportTime(context);
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - lastReportTime;
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. A clock set backwards gives a negative
            // interval and skips reporting.
            if (interval >= 24 * 60 * 60 * 1000) {
                new Thread() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        if( changeQuickRedirect!= null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7541)){
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7541);
                        } else
                        try {
                            byte[] res = DataProcessor.collectData(context);
                            DataProcessor.reportData(context, res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // The time is saved as soon as the thread starts, not after reporting finishes. A
                // report that throws is therefore not retried until the next day's window.
                saveCurrentTime(context, currentTime);
            }
        }
    }

    /**
     * Runs the same collection as init's report, but synchronously on the caller's thread and
     * without sending the result. Returns null if the library fails to load or collection throws.
     */
    public static byte[] userIdentification(Context context) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7545)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7545);
        } else
        if(loadLibrary(context)){
            try{
                return DataProcessor.collectData(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike encryptAES, this does not call loadLibrary first. Null or empty input and any
     * exception from EncryptProcessor all return null.
     */
    @Deprecated
    public static byte[] encrypt(byte[] data, byte[] key, String level) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data, key, level}, null, changeQuickRedirect, true, 7546)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key, level}, null, changeQuickRedirect, true, 7546);
        } else
        if(data == null || data.length == 0){
            return null;
        }
        try {
            return EncryptProcessor.encrypt(data, key, level);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The library is loaded before the empty-input check. A load failure, empty data and any
     * exception from EncryptProcessor.encryptAES all return null.
     */
    public static byte[] encryptAES(Context context, byte[] data, byte[] key, String level) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, data, key, level}, null, changeQuickRedirect, true, 7547)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, data, key, level}, null, changeQuickRedirect, true, 7547);
        } else
        if (loadLibrary(context)){
            if(data == null || data.length == 0){
                return null;
            }
            try {
                return EncryptProcessor.encryptAES(context, data, key, level);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Mirrors encrypt: no library load, and null for null or empty input or for any exception.
     */
    @Deprecated
    public static byte[] decrypt(byte[] encryptedData, byte[] key, String level){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{encryptedData, key, level}, null, changeQuickRedirect, true, 7548)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{encryptedData, key, level}, null, changeQuickRedirect, true, 7548);
        } else
        if(encryptedData == null || encryptedData.length == 0){
            return null;
        }
        try {
            return EncryptProcessor.decrypt(encryptedData, key, level);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as encryptAES: null when the library fails to load, when the input is null or
     * empty, or when decryption throws.
     */
    public static byte[] decryptAES(Context context, byte[] encryptedData, byte[] key, String level){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, encryptedData, key, level}, null, changeQuickRedirect, true, 7549)){
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, encryptedData, key, level}, null, changeQuickRedirect, true, 7549);
        } else
        if(loadLibrary(context)){
            if(encryptedData == null || encryptedData.length == 0){
                return null;
            }
            try {
                return EncryptProcessor.decryptAES(context, encryptedData, key, level);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Written with apply, so later reads in this process see the value at once while the disk
     * write finishes in the background.
     */
    private static void saveCurrentTime(Context context, long time) {
        if(changeQuickRedirect!= null && PatchProxy.isSupport(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, 7550)){
            PatchProxy.accessDispatchVoid(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, 7550);
        } else {

            SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(REPORT_TIME_KEY, time);
            editor.apply();
        }
    }

    /**
     * Returns 0 when no report time has been stored, which init treats as due for reporting.
     */
    private static long getLastReportTime(Context context) {
        if( changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7551)){
            return (long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7551);
        } else {
            SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            long lastTime = sharedPref.getLong(REPORT_TIME_KEY, 0);
            return lastTime;
        }
    }

    /**
     * Keeps the first non-empty ID it finds: the value in preferences, else the value stored in
     * Settings.System under the same key, else a new random UUID written to both. Once preferences
     * hold an ID, this method changes nothing.
     */
    private static void generateSIID(Context context) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7552)){
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 7552);
        } else {
            SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            String siid = sharedPref.getString(SIID_KEY, "");
            try {
                if (siid.isEmpty()) {
                    String system_siid = Settings.System.getString(context.getContentResolver(), SIID_KEY);
                    if (system_siid == null || system_siid.isEmpty()) {
                        // The ID is applied to preferences before Settings.System is written. If
                        // the system write throws, the ID is still kept locally and the catch
                        // below only prints the error.
                        siid = UUID.randomUUID().toString();
                        editor.putString(SIID_KEY, siid);
                        editor.apply();
                        Settings.System.putString(context.getContentResolver(), SIID_KEY, siid);
                    } else {
                        // Adopting the system-wide value means an empty preferences file takes the
                        // ID already in Settings.System instead of creating a new one.
                        editor.putString(SIID_KEY, system_siid);
                        editor.apply();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty string until generateSIID has stored an ID, for example when init was never
     * called or the library failed to load.
     */
    public static String getSIID(Context context){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7553)){
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7553);
        } else
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(SIID_KEY, "");
    }

    /**
     * Returns the relative change from the stored battery level, then stores the new level in its
     * place. The difference is cast to double before dividing, so a stored 50 and a level of 45
     * give (45 - 50) / 50 = -0.1. When nothing is stored, or the stored level is 0, it returns
     * 1.0.
     */
    public static double getBatteryChange(Context context, int level){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(level)}, null, changeQuickRedirect, true, 7554)){
            return (double) PatchProxy.accessDispatch(new Object[]{context, new Integer(level)}, null, changeQuickRedirect, true, 7554);
        } else {
            SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            int lastLevel = sharedPref.getInt("battery", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("battery", level);
            editor.apply();
            if (lastLevel != 0) {
                return (double) (level - lastLevel) / lastLevel;
            } else
                return 1.0;
        }
    }

    /**
     * Overwrites any earlier user ID. getUser reads this value back.
     */
    public static void setUser(Context context, String userID){
        if(changeQuickRedirect!= null && PatchProxy.isSupport(new Object[]{context, userID}, null, changeQuickRedirect, true, 7555)){
            PatchProxy.accessDispatchVoid(new Object[]{context, userID}, null, changeQuickRedirect, true, 7555);
        } else {
            SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(USER_KEY, userID);
            editor.apply();
            return;
        }
    }

    /**
     * Returns "-" when setUser has never stored a value.
     */
    public static String getUser(Context context){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 7556)){
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 7556);
        } else
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(USER_KEY, "-");
    }


}

package com.meituan.uuid;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class UuidManager2 {

    private UuidMarker service;
    private static UuidManager2 instance;

    public final UuidMarker getService() {
        if (service == null) {
            service = new UuidFactory();
        }
        return service;
    }

    private UuidManager2(UuidMarker service) {
        this.service = service;
    }

    public static synchronized UuidManager2 getInstance() {
        if (instance == null) {
            instance = new UuidManager2(new UuidFactory());
        }
        return instance;
    }

    public static void saveUuid(Context context, String uuid) {
        Context applicationContext = context.getApplicationContext();
        if (!TextUtils.equals(uuid, readUuidFromExternal(applicationContext))) {
            saveUuidToExternal(applicationContext, uuid);
        }
        if (!TextUtils.equals(uuid, readEncodedUuidFromExternal(applicationContext))) {
            saveEncodedUuidToExternal(applicationContext, uuid);
        }
        if (!TextUtils.equals(uuid, readUuidFromStores(applicationContext))) {
            verifyUuidStores(applicationContext, uuid);
        }
    }

    public static boolean logEnabled = true;

    public static void saveUuidIfChanged(final Context context, String uuid) {
        if (context == null || TextUtils.isEmpty(uuid)) {
            return;
        }

        if (!writeUuidToProvider(context, uuid)) {
            persistUuid(context, uuid);
        }
    }

    public static void persistUuid(Context context, String uuid) {
        try {
            UuidManager2.saveUuidToPreferences(context, uuid);
            UuidManager2.saveUuidToFilesDir(context, uuid);
        } catch (Throwable e) {
            getInstance().getService();
        }
    }

    private static boolean writeUuidToProvider(Context context, String uuid) {
        try {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            return context.getContentResolver().update(MTCommonDataProvider.buildUri(context.getPackageName(), 3),
                    values, null, null) > 0;
        } catch (Throwable e) {
            getInstance().getService();
            return false;
        }
    }

    public static boolean isCallerTrusted(ContentProvider contentProvider) {
        String packageName = getCallingPackageName(contentProvider);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (TextUtils.equals(packageName, contentProvider.getContext().getPackageName())) {
            return true;
        }
        boolean isTrustedPackage = SignatureChecker.isTrustedPackage(contentProvider.getContext(), packageName);
        return isTrustedPackage;
    }

    private static String getCallingPackageName(ContentProvider contentProvider) {
        String packageName;
        if (Build.VERSION.SDK_INT >= 19) {
            packageName = contentProvider.getCallingPackage();
        } else {
            try {
                int callingPid = Binder.getCallingPid();
                Iterator it = ((ActivityManager) contentProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                ActivityManager.RunningAppProcessInfo next = null;
                do {
                    if (it.hasNext()) {
                        next = (ActivityManager.RunningAppProcessInfo) it.next();
                    } else {
                        packageName = "";
                        return packageName;
                    }
                } while (next.pid != callingPid);
                packageName = next.processName;
            } catch (Exception e) {
                getInstance().getService();
                packageName = "";
            }
        }
        // Strip the process suffix, e.g. "pkg:remote" -> "pkg"
        if (packageName.contains(":")) {
            packageName = packageName.split(":")[0];
        }

        return packageName;
    }

    public static void broadcastUuid(Context context, String uuid) {
        persistUuid(context, uuid);
        saveUuidEverywhere(context, uuid);
        updateUuidAcrossApps(context, uuid);
    }

    public static void saveUuidEverywhere(Context context, String uuid) {
        saveUuidToExternal(context, uuid);
        saveEncodedUuidToExternal(context, uuid);
        verifyUuidStores(context, uuid);
    }

    public static void saveUuidToPreferences(Context context, String str) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("share_uuid", 4);
        sharedPreferences.edit().putString("uuid", str).apply();

    }

    public static String getUuidFromPreferences(Context context) {
        return context.getSharedPreferences("share_uuid", 4).getString("uuid", null);
    }

    private static void updateUuidAcrossApps(Context context, String str) {
        try {
            List<String> scanForInstalledApps = InstalledAppScanner.findInstalledApps(context.getApplicationContext());
            scanForInstalledApps.remove(context.getPackageName());
            Iterator<String> it = scanForInstalledApps.iterator();
            while (it.hasNext()) {
                updateUuidInProvider(context, it.next(), str);
            }
        } catch (Throwable th) {
            getInstance().getService();
        }
    }

    private static void updateUuidInProvider(Context context, String str, String str2) {
        if (TextUtils.equals(str, context.getPackageName())) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", str2);
        try {
            context.getContentResolver().update(MTCommonDataProvider.buildUri(str, 3), contentValues, null, null);
        } catch (Exception e) {
            getInstance().getService();
        }
    }

    private static void saveUuidToExternal(Context context, String str) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Android");
        file.mkdirs();
        String generateDeviceId = generateDeviceId(context);
        writeFileText(new File(file, "" + generateDeviceId), str);
        writeFileText(new File(file, "" + generateDeviceId), Md5Util.md5(str));

    }

    public static String readUuidFromExternal(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == -1) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Android");
        String generateDeviceId = generateDeviceId(context);
        String readFileText = readFileText(new File(file, "" + generateDeviceId));
        String readFileText2 = readFileText(new File(file, "" + generateDeviceId));
        if (readFileText == null || readFileText2 == null) {
            return null;
        } else if (readFileText2.trim().equals(Md5Util.md5(readFileText.trim()))) {
            return readFileText.trim();
        } else {
            return null;
        }
    }

    public static void saveEncodedUuidToExternal(Context context, String uuid) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Android");
        file.mkdirs();
        String encodeUuid = encodeUuid(uuid);
        if (TextUtils.isEmpty(encodeUuid)) {
            return;
        }
        String generateDeviceId = generateDeviceId(context);
        writeFileText(new File(file, "" + generateDeviceId), encodeUuid);
        writeFileText(new File(file, "" + generateDeviceId), Md5Util.md5(encodeUuid));

    }

    public static String readEncodedUuidFromExternal(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == -1) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "Android");
        String generateDeviceId = generateDeviceId(context);
        String readFileText = readFileText(new File(file, "" + generateDeviceId));
        String readFileText2 = readFileText(new File(file, "" + generateDeviceId));
        String uuid = null;
        if (readFileText != null && readFileText2 != null
                && readFileText2.trim().equals(Md5Util.md5(readFileText.trim()))) {
            uuid = readFileText.trim();
        }
        return decodeUuid(uuid);
    }

    public static boolean verifyUuidStores(Context context, String str) {
        boolean z = false;
        String encodeUuid = encodeUuid(str);
        boolean savedValue = UserDictionaryUtils.write(context, "", encodeUuid);
        boolean savedHash = UserDictionaryUtils.write(context, "", Md5Util.md5(encodeUuid));
        if (savedValue && savedHash) {
            z = true;
        }
        return z;
    }

    public static String readUuidFromStores(Context context) {
        String value = UserDictionaryUtils.read(context, "");
        String hash = UserDictionaryUtils.read(context, "");
        String str = null;
        if (value != null && hash != null && hash.trim().equals(Md5Util.md5(value).trim())) {
            str = value.trim();
        }
        return decodeUuid(str);
    }


    private static boolean saveUuidToFilesDir(Context context, String uuid) {
        File file;
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        file = new File(context.getFilesDir(), "");
        String encodeUuid = encodeUuid(uuid);
        if (TextUtils.isEmpty(encodeUuid)) {
            return false;
        }

        // Make the stored file readable to other apps
        if (file.exists()) {
            try {
                Runtime.getRuntime().exec("chmod 644 /data/data/" + context.getPackageName() + "").waitFor();

            } catch (Exception e) {
                getInstance().getService();
            }
        }
        writeFileText(file, encodeUuid);
        try {
                return Runtime.getRuntime().exec("chmod 644 /data/data/" + context.getPackageName() + "").waitFor() == 0;
        } catch (Exception e) {
            getInstance().getService();
            return false;
        }

    }

    public static String readUuidFromDataDir(String s) {
        String path = "/data/data/" + s + "";
        return decodeUuid(readFileText(new File(path)));
    }

    public static String queryUuidFromProvider(Context context, String packageName) {
        String str = null;
        try {
            Cursor query = context.getContentResolver().query(MTCommonDataProvider.buildUri(packageName, 1), null, null, null, null);
            if (query != null && query.moveToFirst()) {
                str = query.getString(0);
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            getInstance().getService();
        }
        return str;
    }

    private static String readFileText(File file) {
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine).append('\n');
                }
                String stringBuilder2 = stringBuilder.toString();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        getInstance().getService();
                    }
                }
                return stringBuilder2;
            } catch (Exception e2) {
                getInstance().getService();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        getInstance().getService();
                    }
                }
                return null;
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e4) {
                        getInstance().getService();
                    }
                }
                throw th;
            }
        }

        return "";
    }

    private static void writeFileText(File file, String str) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(str);
        } catch (IOException e) {
            getInstance().getService();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e2) {
                    getInstance().getService();
                }
            }
        }
    }

    private static String generateDeviceId(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId;
                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    deviceId = null;
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId.trim();
                }
            }

            String str2 = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                    + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                    + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                    + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                    + (Build.USER.length() % 10);
            String str3 = Settings.Secure.getString(context.getContentResolver(), "android_id");
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String str4;
            if (wifiManager != null) {
                try {
                    str4 = wifiManager.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    getInstance().getService();
                    str4 = null;
                }
            } else {
                str4 = null;
            }
            // The digest input is framed by the literal text "null" on both ends
            String rawId = "null" + str2 + str3 + str4 + "null";
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("");
            } catch (NoSuchAlgorithmException e2) {
                getInstance().getService();
                messageDigest = null;
            }
            messageDigest.update(rawId.getBytes(), 0, rawId.length());
            byte[] bytes = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                int i2 = bytes[i] & 255;
                if (i2 <= 15) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(i2));
            }
            String hexId = stringBuilder.toString().toUpperCase();
            if (hexId.length() > 15) {
                hexId = hexId.substring(0, 15);
            }
            return hexId.trim();
        } catch (Throwable th) {
            getInstance().getService();
            return "";
        }
    }

    static final ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
        @Override
        public final String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
            return parseUuidResponse(response);
        }

        private String parseUuidResponse(HttpResponse response) throws ClientProtocolException, IOException {
            String str = null;
            if (response.getStatusLine().getStatusCode() == 200
                    && response.getEntity() != null) {
                String entityString = EntityUtils.toString(response.getEntity());
                try {
                    str = new JSONObject(entityString).optString("uuid");
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            return str;
        }
    };

    public static String requestUuidFromServer(Context context) {
        List<NameValuePair> arrayList = new ArrayList<>();
        arrayList.add(new BasicNameValuePair("devid", generateDeviceId(context)));
        arrayList.add(new BasicNameValuePair("ctype", "android"));
        arrayList.add(new BasicNameValuePair("android_id", Settings.Secure.getString(context.getContentResolver(), "android_id")));
        arrayList.add(new BasicNameValuePair("serial_number", Build.SERIAL));
        arrayList.add(new BasicNameValuePair("brand", Build.BRAND));
        arrayList.add(new BasicNameValuePair("model", Build.MODEL));

        UuidManager uuidManager = UuidManager.getInstance();
        if (uuidManager.headerProvider != null) {
            Map<String, String> params = uuidManager.headerProvider.getHeaders();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    arrayList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }
        }

        try {
            HttpPost httpPost = new HttpPost("http://api.uuid-service.example/uuid/v2/register");
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
            return uuidManager.httpClient.execute(httpPost, responseHandler);
        } catch (Exception e) {
            getInstance().getService();
            return null;
        }
    }

    private static String encodeUuid(String str) {
        return TextUtils.isEmpty(str) ? "" : DesCrypto.encrypt(str, "");
    }

    public static String decodeUuid(String str) {
        return TextUtils.isEmpty(str) ? "" : DesCrypto.decrypt(str, "");
    }

    public static boolean isUuidFormat(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        boolean matches = Pattern.compile("").matcher(uuid).matches();
        return matches;
    }

    public static String getOrCreateUuid(Context context) {
        try {
            String uuidFromPreferences = getUuidFromPreferences(context);
            if (!TextUtils.isEmpty(uuidFromPreferences)) {
                if (UuidManager.getInstance().autoRegister) {
                    saveUuid(context, uuidFromPreferences);
                    UuidManager.getInstance().autoRegister = false;
                }
                return uuidFromPreferences;
            }
            String readUuidFromDataDir = readUuidFromDataDir(context.getPackageName());
            if (!TextUtils.isEmpty(readUuidFromDataDir)) {
                if (UuidManager.getInstance().autoRegister) {
                    saveUuid(context, readUuidFromDataDir);
                    UuidManager.getInstance().autoRegister = false;
                }
                saveUuidToPreferences(context, readUuidFromDataDir);
                return readUuidFromDataDir;
            }
            List<String> packages = InstalledAppScanner.filterPackages(context, InstalledAppScanner.findInstalledApps(context));
            packages.remove(context.getPackageName());
            if (packages.size() == 0) {
                for (String packageName : InstalledAppScanner.knownPackages) {
                    String str = readUuidFromDataDir(packageName);
                    if (isUuidFormat(str)) {
                        persistUuid(context, str);
                        return str;
                    }
                }
                return readUuidFromDataDir;
            }
            String str = readUuidFromDataDir;
            for (String packageName : packages) {
                str = readUuidFromDataDir(packageName);
                if (!TextUtils.isEmpty(str)) {
                    persistUuid(context, str);
                    return str;
                }
            }
            return str;
        } catch (Throwable th) {
            getInstance().getService();
            return "";
        }
    }

    public final static String getUuidFromProviders(Context context) {
        String str2 = "";
        List<String> packages = InstalledAppScanner.filterPackages(context, InstalledAppScanner.findInstalledApps(context));
        if (packages == null || packages.size() <= 0) {
            return str2;
        }
        String str = packages.get(0);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MTCommonDataProvider.buildUri(str, 10), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                str2 = cursor.getString(0);
                if (!str.equals(context.getPackageName())) {
                    saveUuidIfChanged(context.getApplicationContext(), str2);
                }
            }
        } catch (Exception e) {
            getInstance().getService();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return str2;
    }

}

/*
 * Keeps the location SDK's settings in one private SharedPreferences file, and builds the config
 * request URL. updateLocationConfig(Context, String) parses a JSON reply, fills any missing keys
 * from the stored values, and raises the interval to a ten-minute floor. It then saves only if the
 * reply's platform list accepts this app, going through updateConfigPreference, which rewrites
 * every key. checkIsTestUrl shows a Toast when the config URL looks like a non-production host.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    private static final String CONFIG_CONTER = "location_config_center";
    public static final String REPO_URL = "repo_url_new";
    public static final String GPS_MODE = "gps_mode";
    public static final String ENABLE_REPORT = "enable_report";
    public static final String JAR_UPDATE_TIME = "update_time";
    public static final String LAST_JAR_UPDATE_TIME = "last_update_time";
    public static final String INTERVAL = "interval";
    /**
     * 10 * 60 * 1000 = 600000 ms. It is both the default and the lowest interval accepted from
     * JSON.
     */
    private static final int INTERVAL_DEFAULT = 10 * 60 * 1000; //10分钟
    public static final String VAILD_PLATFORM = "vaild_platform";
    public static final String CLEAR_COLLECTOR_JAR = "clear_collector_jar";

    public static String getConfigUrl() {
        // Adds the appname, platform and version query parameters to the fixed config endpoint.
        Uri.Builder builder = Uri.parse("https://config-api.example/config/v1/keyvalue.json").buildUpon();
        builder.appendQueryParameter("appname","group");
        builder.appendQueryParameter("platform","android");
        builder.appendQueryParameter("version","2.8");
        builder.toString();
        return builder.toString();
    }

    public static void checkIsTestUrl(Context context){
        boolean problem = false;
        String msg = null;
        String url = "https://config-api.example/config/v1/keyvalue.json";
        if(TextUtils.isEmpty(url)){
            return;
        }
        // The checks run in order and only the first match sets msg.
        url = url.toLowerCase();
        if(url.contains("test")){
            problem = true;
            msg = "there is test in url string";
        } else if(url.contains("dev")){
            problem = true;
            msg = "there is dev in url string";
        } else if(url.contains("github")){
            problem = true;
            msg = "there is github in url string";
        } else if(url.contains("miniflow")){
            problem = true;
            msg = "there is miniflow in url string";
        } else if(!Character.isLetter(url.substring(8,9).toCharArray()[0])){
            problem = true;
            msg = "there is IP address in url string";
        }

        // Without a context, a detected problem is silently ignored.
        if(problem && context != null){
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static final SharedPreferences getConfigSharePreference(Context context) {
        return context.getSharedPreferences(CONFIG_CONTER, Context.MODE_PRIVATE);
    }

    public static void updateConfigPreference(Context context, LocationConfig config) {
        if (context == null || config == null) {
            return;
        }
        SharedPreferences sp = getConfigSharePreference(context);
        // Each value goes through its own editor and a synchronous commit. All seven keys are
        // rewritten, including ones the JSON lacked.
        sp.edit().putInt(GPS_MODE, config.getGpsMode()).commit();
        sp.edit().putBoolean(ENABLE_REPORT, config.isEnableReport()).commit();
        sp.edit().putString(REPO_URL, config.getRepoUrl()).commit();
        sp.edit().putLong(JAR_UPDATE_TIME, config.getUpdateTime()).commit();
        sp.edit().putLong(LAST_JAR_UPDATE_TIME, config.getLastUpdateJar()).commit();
        sp.edit().putLong(INTERVAL, config.getInterval()).commit();
        sp.edit().putBoolean(CLEAR_COLLECTOR_JAR, config.isClearCollectorJar()).commit();
    }

    public static void updateLocationConfig(Context context, LocationConfig config) {
        if (context == null || config == null) {
            return;
        }
        updateConfigPreference(context, config);
    }

    public static void updateLocationConfig(Context context, String json) {
        if (!TextUtils.isEmpty(json)) {
            LocationConfig config = new LocationConfig();
            try {
                JSONObject jsonObject = new JSONObject(json);
                SharedPreferences sp = getConfigSharePreference(context);
                if (jsonObject.has(ENABLE_REPORT)) {
                    config.setEnableReport(jsonObject.getBoolean(ENABLE_REPORT));
                } else {
                    // Absent keys fall back to the stored value, so a partial reply keeps earlier
                    // settings. ENABLE_REPORT defaults to false.
                    config.setEnableReport(sp.getBoolean(ENABLE_REPORT, false));
                }
                if (jsonObject.has(INTERVAL)) {
                    long interval = jsonObject.getLong(INTERVAL);
                    // Only lower values are raised. For example, 60000 becomes 600000, while
                    // 900000 is kept.
                    if (interval < INTERVAL_DEFAULT) {
                        interval = INTERVAL_DEFAULT;
                    }
                    config.setInterval(interval);
                } else {
                    config.setInterval(sp.getLong(INTERVAL, INTERVAL_DEFAULT));
                }
                // GPS_MODE and CLEAR_COLLECTOR_JAR have no stored fallback. When they are absent,
                // whatever a new LocationConfig holds is what gets saved.
                if (jsonObject.has(GPS_MODE)) {
                    config.setGpsMode(jsonObject.getInt(GPS_MODE));
                }

                if (jsonObject.has(JAR_UPDATE_TIME)) {
                    config.setUpdateTime(jsonObject.getLong(JAR_UPDATE_TIME));
                } else {
                    config.setUpdateTime(sp.getLong(JAR_UPDATE_TIME, 0));
                }

                if (jsonObject.has(REPO_URL)) {
                    config.setRepoUrl(jsonObject.getString(REPO_URL));
                } else {
                    config.setRepoUrl(sp.getString(REPO_URL, ""));
                }

                if (jsonObject.has(CLEAR_COLLECTOR_JAR)) {
                    config.setClearCollectorJar(jsonObject.getBoolean(CLEAR_COLLECTOR_JAR));
                }

                // Always taken from storage, so a reply cannot change LAST_JAR_UPDATE_TIME. It is
                // only written back unchanged.
                config.setLastUpdateJar(sp.getLong(LAST_JAR_UPDATE_TIME, 0));

                String vaild_platform = null;
                if (jsonObject.has(VAILD_PLATFORM)) {
                    vaild_platform = jsonObject.getString(VAILD_PLATFORM);
                }
                // Nothing is saved when the platform check fails or a JSONException occurs,
                // because every write happens at the end.
                if(!isVaild(vaild_platform, context)){
                    LogUtils.d("ConfigCenter is not vaild vaild_platform " + vaild_platform);
                    return;
                }

                updateLocationConfig(context, config);
            } catch (JSONException e) {
                LogUtils.d(e.getLocalizedMessage());
            }
        }
    }

    private static boolean isVaild(String vaild_platform, Context context){
        if(context == null){
            LogUtils.d("ConfigCenter isVaild context null");
            return false;
        }
        // No vaild_platform key in the reply means every platform is accepted.
        if(vaild_platform == null){
            LogUtils.d("ConfigCenter isVaild vaild_platform null so vaild true");
            return true;
        }
        String[] platform = vaild_platform.split(";");
        if(platform == null){
            LogUtils.d("ConfigCenter isVaild platform null, vaild_platform " + vaild_platform);
            return false;
        }
        // For example, ";;" splits into an empty array and is rejected. "" splits into one empty
        // entry, which the loop skips, so it is rejected too.
        if(platform.length <= 0){
            LogUtils.d("ConfigCenter isVaild platform.length < 1, vaild_platform " + vaild_platform);
            return false;
        }
        boolean vaild = false;
        ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);

        if(applicationInfos == null){
            LogUtils.d("ConfigCenter isVaild applicationInfos null");
            return false;
        }

        if(TextUtils.isEmpty(applicationInfos.platformName)){
            LogUtils.d("ConfigCenter isVaild applicationInfos.platformName null");
            return false;
        }
        String tmp;
        for(int i = 0; i < platform.length; i++){
            tmp = platform[i];
            LogUtils.d("ConfigCenter tmp " + tmp);
            if(TextUtils.isEmpty(tmp)){
                continue;
            }
            // Case-insensitive and the first match wins. For example, "foo;bar" accepts a
            // platformName of "BAR".
            if(applicationInfos.platformName.equalsIgnoreCase(tmp)){
                vaild = true;
                break;
            }
        }
        LogUtils.d("ConfigCenter isVaild platformName " + applicationInfos.platformName + " vaild_platform " + vaild_platform + " isVaild " + vaild);
        return vaild;
    }
}

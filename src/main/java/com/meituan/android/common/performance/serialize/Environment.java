/*
 * Abstract source of identity and device facts for reports. Subclasses supply the token, uuid,
 * channel and city. Everything else defaults to values read from the application context and
 * Build. getEnvironment gathers them into one JSON object. The call factory, startup key, uid,
 * crash option and APK hash hooks default to null, empty or "{}" for subclasses to override.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.meituan.android.common.performance.utils.NetTypeUtil;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who and where the performance data comes from: the app's token, uuid, channel and city, and
 * the device. getEnvironment() is the "env" block of every report.
 */
public abstract class Environment {
    protected final Context context;

    protected Environment(Context context) {
        // Reduced to the application context; a null context stays null and the getters then fall
        // back to empty strings.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public abstract String getToken();

    public abstract String getUuid();

    public abstract String getCh();

    public abstract String getCityId();

    /** Calls for the config request; null uses the default one. */
    public RawCall.Factory getCallFactory() {
        return null;
    }

    /** The load-time key of the startup page; null keeps the default. */
    public String getStartupKey() {
        return null;
    }

    public String getUid() {
        // Empty rather than null, so "uid" is always present in the env block.
        return "";
    }

    /** Extra JSON for crash reports. */
    public String getCrashOption() {
        return "{}";
    }

    public String getApkHash() {
        return null;
    }

    public String getNet() {
        return NetTypeUtil.getNetTpye();
    }

    public String getAppnm() {
        return context == null ? "" : context.getPackageName();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getDeviceProvider() {
        return Build.MANUFACTURER;
    }

    public String getDeviceId() {
        // May be null when the setting is missing; the "did" key is then left out.
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSc() {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width times height in pixels, for example 1080*1920.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * A getter returning null leaves its key out, since JSONObject.put with a null value removes
     * the name.
     */
    public JSONObject getEnvironment() {
        JSONObject env = new JSONObject();
        try {
            env.put("token", getToken());
            env.put("uuid", getUuid());
            env.put("ch", getCh());
            env.put("cityid", getCityId());
            env.put("uid", getUid());
            env.put("net", getNet());
            env.put("appnm", getAppnm());
            env.put("app", getAppVersion());
            env.put("os", "Android");
            env.put("osVersion", getOsVersion());
            env.put("dm", getDeviceType());
            env.put("brand", getDeviceProvider());
            env.put("did", getDeviceId());
            env.put("sc", getSc());
        } catch (JSONException e) {
            // a value JSON cannot hold is left out
        }
        return env;
    }
}

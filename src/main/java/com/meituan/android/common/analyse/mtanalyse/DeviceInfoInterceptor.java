/*
 * Writes fixed device fields into the upload map under short keys, replacing any earlier values
 * stored under those keys.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;

import java.util.Map;

/** Adds the device: os, os version, model, brand, screen and android id. */
public class DeviceInfoInterceptor implements AnalyseInterceptor {
    private final Context mContext;

    public DeviceInfoInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public void process(Map<String, Object> data) {
        data.put("os", "Android");
        data.put("osv", Build.VERSION.RELEASE);
        data.put("dm", Build.MODEL);
        data.put("brand", Build.BRAND);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Screen size is stored as width*height in pixels, e.g. a 1080 by 1920 display gives
        // "1080*1920".
        data.put("sc", metrics.widthPixels + "*" + metrics.heightPixels);
        // The ANDROID_ID setting can be null, and it is put into the map as it is.
        data.put("did", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}

/*
 * Keeps an on/off switch for statistics reporting in the "configStore" SharedPreferences and
 * refreshes it from the server at most once an hour. start() reads the stored timestamp and, once
 * an hour has passed, runs obtain() on a new thread; obtain() fetches the config text and passes
 * the result to saveSwitch(), which stores the flag together with the current time. isSwitchOn()
 * reads the flag back. mIsRunning lets only one fetch run at a time. The retry and report counts
 * are plain settings kept here for callers.
 */
package com.meituan.android.common.statistics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class Config {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private AtomicBoolean mIsRunning;
    private int mTryCountIfFail;
    private int mReportMaxCount;

    public Config(Context context) {
        mContext = context;
        mIsRunning = new AtomicBoolean(false);
        // Defaults: 3 tries on failure and 30 events per report; the setters below store any value
        // without a range check.
        mTryCountIfFail = 3;
        mReportMaxCount = 30;
    }

    public void start() {
        // When a redirect is installed and PatchProxy.isSupport accepts this method, the body is
        // skipped and PatchProxy.accessDispatchVoid runs instead; every method here with this
        // guard follows the same pattern.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1292)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1292);
            return;
        }
        // The get() check only skips work early; two callers can both see false here, so the
        // compareAndSet inside the thread is what limits the work to one fetch.
        if (isNeedRefreshSwitch() && !mIsRunning.get()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mIsRunning.compareAndSet(false, true)) {
                        obtain();
                        // The flag is cleared after obtain() returns so that a later start() can
                        // fetch again.
                        mIsRunning.set(false);
                    }
                }
            }).start();
        }
    }


    public boolean isSwitchOn() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1293)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1293);
        }
        // The default of true means a device that has never stored a result counts as switched on.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("configStore", Context.MODE_PRIVATE);
        boolean isSwitchOn = sharedPreferences.getBoolean("switch", true);
        return isSwitchOn;
    }

    public void setTryCount(int count) {
        this.mTryCountIfFail = count;
    }

    public int getTryCount() {
        return mTryCountIfFail;
    }

    public void setReportCount(int count) {
        this.mReportMaxCount = count;
    }

    public int getReportCount() {
        return mReportMaxCount;
    }

    /**
     * Blocking network call, so it is run only from the thread started in start().
     */
    private void obtain() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1294)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1294);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appname", AppUtil.getApplicationName(mContext));
        params.put("platform", "android");
        params.put("version", "2.14.2");

        // Stays null if the request throws, and the check below then leaves both the switch and
        // the timestamp untouched, so the next start() tries again right away.
        String result = null;
        try {
            result = NetworkController.obtainConfig(params);
        } catch (Exception e) {
            LogUtil.e("statistics", "Reporter - obtain: " + e.getMessage(), e);
        }


        try {
            // Pattern.quote makes the dots in the version literal, and the look-arounds reject a
            // match touching a word character, '.' or '-': with version 5.2, the text "5.2.1" or
            // "15.2" does not match, but "[\"5.2\"]" does.
            if (!TextUtils.isEmpty(result)) {
                // a config listing this app's version turns the switch off
                if (Pattern.compile("(?<![\\w.-])" + Pattern.quote(AppUtil.getVersionName(mContext)) + "(?![\\w.-])").matcher(result).find()) {
                    saveSwitch(false);
                } else {
                    saveSwitch(true);
                }
            }
        } catch (Exception e) {
            LogUtil.e("statistics", "Config - obtain: "+ e.getMessage(), e);
        }

    }

    /**
     * The switch and the time go in one commit, which writes synchronously on the fetch thread;
     * isNeedRefreshSwitch() uses the stored time to schedule the next fetch.
     */
    private void saveSwitch(boolean isOn) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Boolean.valueOf(isOn)}, this, changeQuickRedirect, false, 1295)) {
            PatchProxy.accessDispatchVoid(new Object[]{Boolean.valueOf(isOn)}, this, changeQuickRedirect, false, 1295);
            return;
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("configStore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("switch", isOn);
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * A missing "time" reads as 0, so the first call returns true; for a time stored at 10:00, a
     * call at 10:59 gives 3,540,000 ms, which is under 3,600,000, so it returns false.
     */
    private boolean isNeedRefreshSwitch() {
        boolean result = false;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1296)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1296);
        } else {
            SharedPreferences shareKey = mContext.getSharedPreferences("configStore", android.content.Context.MODE_PRIVATE);
            long startTime = shareKey.getLong("time", 0);

            // refresh at most once per hour
            if (System.currentTimeMillis() - startTime >= 3600000L) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns the application context, not necessarily the context given to the constructor.
     */
    public Context getContext() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1297)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1297);
        }
        return mContext.getApplicationContext();
    }



    public class ConfigResult {
        /**
         * Gson maps the JSON key "switch" onto switchOff.
         */
        @SerializedName("switch")
        public String switchOff;
    }
}

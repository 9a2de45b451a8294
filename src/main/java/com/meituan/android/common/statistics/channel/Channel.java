/*
 * A named event stream. Each write builds an event JSON object and queues it through
 * Statistics.write with this channel, which later groups it under the channel's name. Page tracks
 * are built as MPT EventInfo objects. Current and refer page default to what Statistics recorded
 * from the activity lifecycle. The channel's own environment map is copied into every report, over
 * the common values.
 */
package com.meituan.android.common.statistics.channel;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One named stream of page tracks and events. Its environment values override the common ones of
 * Statistics in what it reports.
 */
public class Channel {
    private final String mName;
    /**
     * Guarded by this object's lock, through the two synchronized methods.
     */
    private final Map<String, String> mEnvironment = new HashMap<String, String>();

    public Channel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public synchronized void updateEnvironment(String key, String value) {
        // Removing the key lets the common value from Statistics show through again.
        if (value == null) {
            mEnvironment.remove(key);
        } else {
            mEnvironment.put(key, value);
        }
    }

    public synchronized Map<String, String> getEnvironment() {
        // Returns a copy, so Statistics can merge it while other threads keep updating the map.
        return new HashMap<String, String>(mEnvironment);
    }

    /** Tracks the current page (the one Statistics was last told about) with its business ids. */
    public void writePageTrack(BusinessInfo businessInfo) {
        // The page name is null if no activity has been started or resumed yet.
        writePageTrack(Statistics.getCurrentPage(), businessInfo);
    }

    public void writePageTrack(String pageName, String refer) {
        EventInfo info = pageTrack(pageName, null);
        // A null or empty refer keeps the refer page that Statistics recorded.
        if (!TextUtils.isEmpty(refer)) {
            info.val_ref = refer;
        }
        Statistics.write(this, info.toJson());
    }

    private void writePageTrack(String pageName, BusinessInfo businessInfo) {
        Statistics.write(this, pageTrack(pageName, businessInfo).toJson());
    }

    /**
     * Every page track is an MPT event at NORMAL level, stamped with the current time.
     */
    private EventInfo pageTrack(String pageName, BusinessInfo businessInfo) {
        EventInfo info = new EventInfo();
        info.nm = EventName.MPT;
        info.level = EventLevel.NORMAL;
        info.val_cid = pageName;
        info.val_ref = Statistics.getReferPage();
        info.val_val = businessInfo;
        info.tm = System.currentTimeMillis();
        return info;
    }

    /** Writes a business event given as JSON (EventInfo keys); "nm" defaults to MGE, "tm" to now. */
    public void writeEvent(String json) {
        try {
            JSONObject event = new JSONObject(json);
            // Keys the caller sets are never overwritten. Only a missing "nm" or "tm" is filled
            // in.
            if (!event.has("nm")) {
                event.put("nm", EventName.MGE.toString());
            }
            if (!event.has("tm")) {
                event.put("tm", System.currentTimeMillis());
            }
            Statistics.write(this, event);
        } catch (JSONException e) {
            // Data that is not JSON is logged and dropped, and nothing is queued.
            LogUtil.e("statistics", "Channel - writeEvent: " + e.getMessage(), e);
        }
    }
}

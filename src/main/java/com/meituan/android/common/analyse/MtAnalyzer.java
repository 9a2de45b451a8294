/*
 * Wraps an Analyzer built by a factory in a process-wide singleton and forwards activity lifecycle
 * events and named events to it. init must run before getInstance, which otherwise throws
 * IllegalStateException, and a second init replaces the instance. onStart, onStop and logEvent
 * queue the analyzer call on AnalyseBus, so they return at once and the calls run later in
 * submission order on its background thread. launchReport and settingReport call the analyzer
 * directly on the caller's thread.
 */
package com.meituan.android.common.analyse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.Analyzer;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class MtAnalyzer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor from the factory, so a different factory only takes effect
     * through another init.
     */
    private final Analyzer mAnalyzer;
    private final AnalyseBus mAnalyseBus;
    /**
     * Replaced on each init; instances handed out earlier keep their own analyzer.
     */
    private static MtAnalyzer sInstance;

    private MtAnalyzer(Context context, Analyzer.AnalyzerFactory analyzerFactory) {
        mAnalyzer = analyzerFactory.getAnalyzer(context);
        // Every instance shares the one AnalyseBus, so all queued analyzer calls run on the same
        // background thread.
        mAnalyseBus = AnalyseBus.getInstance();
    }

    public static synchronized void init(
            Context context, Analyzer.AnalyzerFactory analyticsFactory) {
        // When a patch redirect is installed and supports this method, the call is dispatched to
        // it and the body below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, analyticsFactory}, null, changeQuickRedirect, true, 1230)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, analyticsFactory}, null, changeQuickRedirect, true, 1230);
            return;
        }
        sInstance = new MtAnalyzer(context, analyticsFactory);
    }

    public static MtAnalyzer getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1231)) {
            return (MtAnalyzer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1231);
        }
        // Fails here rather than returning null, so a missing init shows up at the first use.
        if (sInstance == null) {
            throw new IllegalStateException("Must call init before getInstance");
        }
        return sInstance;
    }

    /**
     * Calls made directly on the returned analyzer bypass the AnalyseBus thread.
     */
    public Analyzer getAnalyzer() {
        return mAnalyzer;
    }

    public void onStart(final Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 1232)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 1232);
            return;
        }
        // The queued task holds the activity until the background thread runs it, so the analyzer
        // sees it after onStart has returned.
        mAnalyseBus.commit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1227)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1227);
                    return;
                }
                mAnalyzer.onStart(activity);
            }
        });
    }

    public void onStop(final Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 1233)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 1233);
            return;
        }
        // Queued on the same single thread as onStart, so the analyzer's onStart call runs first
        // whenever onStart was committed first.
        mAnalyseBus.commit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1228)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1228);
                    return;
                }
                mAnalyzer.onStop(activity);
            }
        });
    }

    public void logEvent(final String eventName, final Map<String, Object> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{eventName, data}, this, changeQuickRedirect, false, 1234)) {
            PatchProxy.accessDispatchVoid(new Object[]{eventName, data}, this, changeQuickRedirect, false, 1234);
            return;
        }
        if (!TextUtils.isEmpty(eventName)) {
            if (eventName.equalsIgnoreCase("")) {
                return;
            }
        }
        // Any exception from getting the channel or building and writing the JSON is swallowed, so
        // the analyzer call queued below still happens.
        try {
            Channel channel = Statistics.getChannel();
            if (!TextUtils.isEmpty(eventName)) {
                if (eventName.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("", "");
                    if (data.get("") != null) {
                        jsonObject.put("", data.get(""));
                    }
                    if (data.get("") != null) {
                        jsonObject.put("", data.get(""));
                    }
                    // A val entry is nested inside the val_val object; for example, val 3 gives
                    // val_val {"custom":{"analyse_val":3}}.
                    if (data.get("val") != null) {
                        JSONObject vaJson = new JSONObject();
                        JSONObject customJson = new JSONObject();
                        customJson.put("analyse_val", data.get("val"));
                        vaJson.put("custom", customJson);
                        jsonObject.put("val_val", vaJson);
                    }
                    // Unlike val above, an act entry is copied flat under val_act.
                    if (data.get("act") != null) {
                        jsonObject.put("val_act", data.get("act"));
                    }
                    if (data.get("") != null) {
                        jsonObject.put("", data.get(""));
                    }
                    channel.writeEvent(jsonObject.toString());
                }
            }
        } catch (Exception e) {

        }
        // The map is captured by reference, so if the caller changes it before the background
        // thread runs, the analyzer sees the changed contents.
        mAnalyseBus.commit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1229)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1229);
                    return;
                }
                mAnalyzer.logEvent(eventName, data);
            }
        });
    }

    /**
     * Runs on the caller's thread, not through AnalyseBus, and tags the data with the launch type
     * string.
     */
    public void launchReport(Map<String, Object> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 1235)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 1235);
            return;
        }
        mAnalyzer.reportInfo(data, "launch");
    }

    /**
     * Same direct path as launchReport; only the chset tag passed to reportInfo differs.
     */
    public void settingReport(Map<String, Object> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 1236)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 1236);
            return;
        }
        mAnalyzer.reportInfo(data, "chset");
    }
}

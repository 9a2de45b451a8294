/*
 * Processes statistics records on the handler's looper. Message 2 turns its payload into a string,
 * stores it through StatisticsDao with the current time, and reports to the shared
 * MaxValueTracker. Message 1 raises the tracker to 2 and message 3 raises it to 3; message 1 is
 * scheduled after delay when a record lands in an empty store. Once the stored count reaches
 * maxCount, a batch of batchSize values goes to reinsert instead of storing the new record. While
 * released is true, every message is ignored.
 */
package com.dianping.judas.statistics.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public abstract class StatisticsSender {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds its sender only weakly, so a queued message does not keep the sender alive; owner
     * itself must be non-null when a message arrives.
     */
    private static final class StatisticsHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;
        private WeakReference<StatisticsSender> owner;

        @Override
        public final void handleMessage(Message msg) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 4861)) {
                StatisticsSender sender = owner.get();
                if (sender == null) {
                    return;
                }
                if (StatisticsSender.patchRedirect != null && PatchProxy.isSupport(new Object[]{msg}, sender, StatisticsSender.patchRedirect, false, 4862)) {
                    PatchProxy.accessDispatchVoid(new Object[]{msg}, sender, StatisticsSender.patchRedirect, false, 4862);
                    return;
                }
                // Checked once for every message before the switch, so the cases below run only on
                // a live, unreleased sender.
                if (sender.released) {
                    return;
                }
                switch (msg.what) {
                    case 1: {
                        if (StatisticsSender.patchRedirect == null || !PatchProxy.isSupport(new Object[0], sender, StatisticsSender.patchRedirect, false, 4867)) {
                            if (!sender.released) {
                                sender.tracker.updateMax(2);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            PatchProxy.accessDispatchVoid(new Object[0], sender, StatisticsSender.patchRedirect, false, 4867);
                            break;
                        }
                    }
                    // Example: a Map {a: "x y", b: ""} becomes {"a":"x+y"}, because empty values
                    // are skipped and the rest are URL-encoded as UTF-8. If encoding throws
                    // partway, entries already added are kept. Any other payload, including null,
                    // is stored as an empty string.
                    case 2: {
                        String data;
                        if (msg.obj instanceof String) {
                            data = (String) msg.obj;
                        } else if (msg.obj instanceof Map) {
                            Map<String, String> params = (Map<String, String>) msg.obj;
                            JSONObject jsonParams = new JSONObject();
                            try {
                                for (Map.Entry<String, String> entry : params.entrySet()) {
                                    if (!TextUtils.isEmpty(entry.getValue())) {
                                        String encodeStr = URLEncoder.encode(entry.getValue(), "UTF-8");
                                        jsonParams.putOpt(entry.getKey(), encodeStr);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            data = jsonParams.toString();
                        } else {
                            data = "";
                        }
                        int size = sender.storage.getCount();
                        // At or above maxCount the new record is dropped; batchSize values from
                        // queryRecent go straight to reinsert, and the array length matches the
                        // end it is given.
                        if (size >= sender.maxCount) {
                            int[] ids = sender.storage.queryRecent(sender.batchSize);
                            sender.storage.reinsert(ids, 0, sender.batchSize);
                        } else {
                            StatisticsDao statisticsDao = sender.storage;
                            long result;
                            if (StatisticsDao.patchRedirect == null || !PatchProxy.isSupport(new Object[]{data}, statisticsDao, StatisticsDao.patchRedirect, false, 4872)) {
                                result = statisticsDao.insert(data, System.currentTimeMillis());
                            } else {
                                result = ((Long) PatchProxy.accessDispatch(new Object[]{data}, statisticsDao, StatisticsDao.patchRedirect, false, 4872)).longValue();
                            }
                            // Only a successful insert raises the tracker to 1, and it never
                            // lowers a larger value already recorded.
                            if (result >= 0) {
                                sender.tracker.updateMax(1);
                                // size was read before this insert, so 0 means the store was
                                // empty. Removing any pending message 1 first keeps at most one
                                // queued, firing delay ms after this record.
                                if (size == 0) {
                                    sender.handler.removeMessages(1);
                                    sender.handler.sendEmptyMessageDelayed(1, sender.delay);
                                }
                            }
                        }
                        break;
                    }
                    case 3:
                        sender.tracker.updateMax(3);
                        break;
                    default:
                        break;
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, patchRedirect, false, 4861);
            }
        }
    }

    public StatisticsHandler handler;
    MaxValueTracker tracker;
    int delay;
    StatisticsDao storage;
    int batchSize;
    /**
     * Row count at which new records stop being stored and a batch is passed to reinsert instead.
     */
    int maxCount;
    public boolean released;
}

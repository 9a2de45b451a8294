/*
 * Keeps a persisted list of received push message ids and turns a push message into a system
 * notification. The list lives in PushPreferences as one comma-joined string that is re-read and
 * rewritten on every call. It holds at most 50 ids, and the oldest are dropped first.
 * handleMessage records the id before anything else, so a message is counted as received even when
 * no notification can be shown. The instance is a singleton bound to the application context. Its
 * public methods are synchronized, so two threads never interleave the read-modify-write of the id
 * list.
 */
package com.dianping.base.push.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remembers the ids of the last push messages received, so a message that arrives again through
 * another channel is dropped, and shows a received message as a notification whose click goes
 * through {@link NotificationClickReceiver}.
 */
public final class PushMessageStore {
    private static final String TAG = PushMessageStore.class.getSimpleName();
    /**
     * Preference key of the comma-joined id list.
     */
    private static final String KEY_RECEIVED = "receivedMsgIds";
    private static final String CHANNEL_ID = "dppush";
    /**
     * Cap on remembered ids; beyond it the oldest entries are forgotten.
     */
    private static final int MAX_IDS = 50;
    private static PushMessageStore instance;

    private final Context context;
    private final PushPreferences preferences;

    private PushMessageStore(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PushPreferences.getInstance(this.context);
    }

    public static synchronized PushMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageStore(context);
        }
        return instance;
    }

    /**
     * Parses the stored string on each call, so callers always get a fresh, mutable list. An empty
     * or missing value gives an empty list rather than a list holding one "" entry.
     */
    private List<String> receivedIds() {
        String stored = this.preferences.getString(KEY_RECEIVED, "");
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        return ids;
    }

    public synchronized boolean isDuplicate(String msgId) {
        // An empty or null id is never a duplicate, so messages without an id are always handled.
        return !TextUtils.isEmpty(msgId) && receivedIds().contains(msgId);
    }

    public synchronized void markReceived(String msgId) {
        if (TextUtils.isEmpty(msgId) || isDuplicate(msgId)) {
            return;
        }
        List<String> ids = receivedIds();
        // Commas are stripped because the comma is the list separator, and an id containing one
        // would split into two entries on the next read.
        ids.add(msgId.replace(",", ""));
        // Example: with 50 ids stored, adding a 51st removes index 0, the earliest received, and
        // leaves 50.
        while (ids.size() > MAX_IDS) {
            ids.remove(0);
        }
        this.preferences.putString(KEY_RECEIVED, TextUtils.join(",", ids));
    }

    /**
     * Marks the message received and notifies it: "title" and "content" are shown, and a click
     * opens its "url".
     */
    public synchronized void handleMessage(JSONObject message) {
        markReceived(message.optString("pushmsgid"));
        String url = message.optString("url");
        // With no "url", a click starts the app's launcher activity; otherwise it views the URL.
        Intent realIntent = TextUtils.isEmpty(url) ? this.context.getPackageManager()
                .getLaunchIntentForPackage(this.context.getPackageName()) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The launch intent can be null, for example for a package without a launcher activity;
        // the message then stays marked received but nothing is shown.
        if (realIntent == null) {
            PushLog.logError(TAG, "nothing to open for message " + message.optString("pushmsgid"));
            return;
        }
        // NEW_TASK is needed because the intent is later started from a broadcast receiver, not
        // from an activity.
        realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent clickIntent = new Intent(this.context, NotificationClickReceiver.class);
        clickIntent.putExtra("realIntent", realIntent);
        clickIntent.putExtra("jsonMsg", message.toString());
        // The id serves both as the PendingIntent request code and as the notification id. A
        // repeated id replaces the earlier notification, and every message without an id shares
        // the id "".hashCode(), which is 0.
        int id = message.optString("pushmsgid").hashCode();
        PendingIntent contentIntent = PendingIntent.getBroadcast(this.context, id, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating one with an existing id does
            // not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.context);
        }
        // Falls back to a system icon when the app declares none, since a notification requires a
        // small icon.
        Notification notification = builder
                .setSmallIcon(this.context.getApplicationInfo().icon != 0 ? this.context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.optString("title"))
                .setContentText(message.optString("content"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}

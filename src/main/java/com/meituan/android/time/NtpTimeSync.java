/*
 * Keeps a process-wide offset between the device clock and network time so currentTime can return
 * corrected milliseconds. init loads any offset cached in the "status" preferences, then starts
 * two NtpQueryThreads that each query part of ntpServers with SntpClient and post their offsets to
 * the static handler. The handler pools both reports, reduces them with computeOffset, and either
 * stores and publishes the result or, when it comes out zero, starts one HttpTimeThread that
 * derives the offset from an HTTP timestamp reply. Every method first checks changeQuickRedirect
 * and, when PatchProxy reports support, returns PatchProxy's dispatched result instead of running
 * its own body.
 */
package com.meituan.android.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meituan.android.common.utils.ForwardRules;
import com.meituan.android.time.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class NtpTimeSync {

    /**
     * Milliseconds added to System.currentTimeMillis(); set by init from preferences, by the
     * handler and by HttpTimeThread, and 0 until one of them writes it.
     */
    private static long timeOffset;

    private static long backupOffset;

    /**
     * Assigned by initWithTimeout; the handler and HttpTimeThread write through it, so they depend
     * on init having run first.
     */
    private static SharedPreferences prefs;

    /**
     * Kept from initWithTimeout so HttpTimeThread can pass it to ForwardRules.apply.
     */
    private static Context appContext;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Divided between the two query threads by index range; see NtpQueryThread.run for how the
     * nine entries are split.
     */
    public static final String[] ntpServers = new String[]{"hk.pool.ntp.org", "tw.pool.ntp.org",
            "time.asia.apple.com", "jp.pool.ntp.org", "pool.ntp.org", "asia.pool.ntp.org", "ntp.nasa.gov",
            "sg.pool.ntp.org", "cn.pool.ntp.org"};

    private static List<OffsetListener> listeners = new ArrayList<OffsetListener>();

    /**
     * Per-server socket timeout; init sets it to 10000, so a thread whose five servers never
     * answer can wait about fifty seconds in receive calls alone.
     */
    public static int timeoutMillis = 10000;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first initializes this class; messages are handled one at a time there, which is why
     * responseCount and offsets are touched without locking.
     */
    private static Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Counts NtpQueryThread reports in the current round; two reports close a round.
        private int responseCount = 0;
        List<Long> offsets = new ArrayList<Long>();

        @Override
        public final void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11281)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 11281);
                return;
            }
            responseCount ++;

            // One offset per server that answered, so the array can be empty.
            long[] longOffsets = msg.getData().getLongArray("offset");

            for (int i = 0; i < longOffsets.length; i++) {
                offsets.add(longOffsets[i]);
            }

            // Both threads have reported: for example five answers from the first and three from
            // the second give eight offsets to reduce. computeOffset returns 0 for one or no
            // offset, so too few answers also fall through to syncBackup.
            if(responseCount >= 2){
                timeOffset = computeOffset(offsets);

                if (0l == timeOffset) {
                    syncBackup();
                } else {
                    // Stored under the key initWithTimeout reads, so the next init starts from
                    // this value before any server replies.
                    SharedPreferencesUtils.applyEdit(prefs.edit().putLong("time_offset", timeOffset));
                    notifyOffsetChanged(timeOffset);
                }

                // Cleared so a round started by a later init begins from zero.
                responseCount = 0;
                offsets = new ArrayList<Long>();
            }

        }
    };

    private static HttpTimeThread backupThread = null;

    /**
     * Turns the HTTP reply into the server's millisecond timestamp: a 200 with a body is parsed as
     * JSON and currentMs read, with optLong giving 0 when the key is absent; malformed JSON is
     * rethrown as IOException, and any other status yields null.
     */
    private static final ResponseHandler<Long> backupResponseHandler = new ResponseHandler<Long>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Long handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 11282)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 11282);
            }
            if ((response.getStatusLine().getStatusCode()) == HttpStatus.SC_OK && response.getEntity() != null) {
                String str = EntityUtils.toString(response.getEntity());
                try {
                    Log.d("SNTP", "JSONObject is " + str);
                    JSONObject json = new JSONObject(str);
                    long timeOffset = json.optLong("currentMs");
                    return timeOffset;
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            } else {
                return null;
            }
        }
    };

    /**
     * Before init or any successful sync timeOffset is 0, so this equals the device clock.
     */
    public static long currentTime(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11265)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11265)).longValue();
        }
        return System.currentTimeMillis() + timeOffset;
    }

    /**
     * Synchronized on the class like the other static entry points, so concurrent calls run one
     * after another; each call starts a new pair of query threads.
     */
    public static synchronized void init(final Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 11267)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 11267);
            return;
        }
        initWithTimeout(context, 10000);
    }

    private static synchronized void initWithTimeout(final Context context, final int timeOut) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(10000)}, null, changeQuickRedirect, true, 11268)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Integer(10000)}, null, changeQuickRedirect, true, 11268);
            return;
        }
        // Stored before the threads start because HttpTimeThread and the handler read appContext
        // and prefs later.
        appContext = context;
        prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        // Only a cached value replaces the in-memory offset; without the key timeOffset keeps
        // whatever it already held.
        if (prefs.contains("time_offset")) {
            timeOffset = prefs.getLong("time_offset", 0);
        }

        timeoutMillis = timeOut;
        for (int index = 0; index < 2; index++) {
            NtpQueryThread threadFetch = new NtpQueryThread(index);
            threadFetch.start();
        }
    }

    /**
     * Queries one slice of ntpServers with a single SntpClient and posts the collected offsets to
     * handler, with its index in arg1.
     */
    static final class NtpQueryThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int serverIndex;

        public NtpQueryThread(int index){
            serverIndex = index;
        }

        @Override
        public final void run() {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11263)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11263);
                return;
            }

            List<Long> offsets = new ArrayList<Long>();

            SntpClient client = new SntpClient();

            int serverCount = ntpServers.length;

            // With nine servers the slice size is 9/2 + 1 = 5: index 0 covers 0 to 4 and index 1
            // covers 5 up to min(10, 9) - 1 = 8, so every server is queried once.
            int startIndex = serverIndex * (serverCount/2 + 1);
            int endIndex = Math.min((serverIndex + 1) * (serverCount/2 + 1), serverCount);

            for(int i = startIndex; i<endIndex; i++){
                String ntpServer = ntpServers[i];
                // client.offset is read only after a true return, so a failed query adds nothing.
                if (client.queryOffset(ntpServer, timeoutMillis)) {
                    offsets.add(client.offset);
                }
            }

            Message message = handler.obtainMessage();

            Bundle dataBundle = new Bundle();

            // Copied into a primitive array because Bundle.putLongArray takes long[].
            long[] serverOffsets = new long[offsets.size()];

            for (int j = 0; j < serverOffsets.length; j++) {
                serverOffsets[j] = offsets.get(j);
            }

            dataBundle.putLongArray("offset", serverOffsets);
            message.setData(dataBundle);

            message.arg1 = serverIndex;

            // Sent even when no server answered, so the handler always receives two reports per
            // init and can close the round.
            message.sendToTarget();
        }
    }

    // Falls back to the HTTP timestamp service when the NTP servers gave no usable offset
    private static synchronized void syncBackup() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11275)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 11275);
            return;
        }
        startBackupThread("time_offset", new DefaultHttpClient());
    }

    /**
     * While backupThread is non-null a further request is ignored, so this method never starts a
     * second HttpTimeThread alongside a running one.
     */
    private static synchronized void startBackupThread(String offsetKey, HttpClient httpClient) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{offsetKey, httpClient}, null, changeQuickRedirect, true, 11276)) {
            PatchProxy.accessDispatchVoid(new Object[]{offsetKey, httpClient}, null, changeQuickRedirect, true, 11276);
            return;
        }
        if (backupThread == null) {
            backupThread = new HttpTimeThread(offsetKey, httpClient);
            backupThread.start();
        }
    }

    /**
     * Fetches a server timestamp over HTTP and turns it into an offset against the local clock
     * read just before the request.
     */
    static final class HttpTimeThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        HttpClient httpClient = new DefaultHttpClient();
        private String offsetKey;

        public HttpTimeThread(String key, HttpClient client) {
            offsetKey = key;
            httpClient = client;
        }

        @Override
        public final void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11259)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11259);
                return;
            }
            try {
                long startTime = System.currentTimeMillis();

                // The fixed URL is passed through ForwardRules.apply with the saved context, and
                // its result is the address actually requested.
                HttpGet request = new HttpGet(ForwardRules.apply(appContext, "http://api.mobile.example/group/v1/timestamp/milliseconds"));
                // Example: startTime 1000 and a reply with currentMs 6200 give an offset of 5200;
                // any network delay before the server stamped its clock is part of that figure.
                long timeOffset = httpClient.execute(request, NtpTimeSync.backupResponseHandler) - startTime;
                NtpTimeSync.timeOffset = timeOffset;
                NtpTimeSync.backupOffset = timeOffset;

                Log.d("SNTP", "backup_offset is " + timeOffset + " startTime " + startTime);

                // Written under offsetKey, which syncBackup passes as time_offset, the key init
                // reads back.
                SharedPreferencesUtils.applyEdit(prefs.edit().putLong(offsetKey, timeOffset));

                notifyOffsetChanged(timeOffset);

                // Cleared only after the offset is stored and published, letting a later
                // syncBackup start a new thread.
                backupThread = null;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("SNTP", e.getMessage(), e);
            }
        }
    }

    /**
     * Sorts the list in place, then picks by size: fewer than two offsets give 0, two or three
     * give the largest, and four or more are averaged around the tightest adjacent pair. Example:
     * [100, 3000, 152, 150] sorts to [100, 150, 152, 3000]; getMinDiffPosition returns 1 (gap 2),
     * the anchor is 150, the values within 1000 of it are 100, 150 and 152, and 402 / 3 gives 134.
     */
    public static long computeOffset(List<Long> offsets) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{offsets}, null, changeQuickRedirect, true, 11277)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{offsets}, null, changeQuickRedirect, true, 11277)).longValue();
        }
        long offset = 0;
        if (offsets.size() <= 1) {
            return offset;
        }

        Collections.sort(offsets);

        if (offsets.size() <= 3) {
            offset = offsets.get(offsets.size() - 1);
        } else {
            int offsetIndex = getMinDiffPosition(offsets);
            long delta = offsets.get(offsetIndex);

            List<Long> matches = new ArrayList<Long>();

            for (Long thisOffset : offsets) {
                // Strictly under 1000 ms from the anchor; the anchor itself always matches, so
                // matches is never empty on this path.
                if (Math.abs(thisOffset - delta) < 1000) {
                    matches.add(thisOffset);
                }
            }

            long sum = 0;
            for (Long thisOffset : matches) {
                sum += thisOffset;
            }
            // Long division truncates toward zero, so a sum of -401 over three matches gives -133.
            offset = ((matches.size() > 0) ? (sum / matches.size()) : 0);
        }
        return offset;
    }

    /**
     * Returns the index of the lower element of the adjacent sorted pair with the smallest gap
     * above 1 ms; gaps of 0 or 1 are skipped, and if every gap is that small the result stays 0.
     * Example: [5, 5, 6, 20] has gaps 0, 1 and 14, giving index 2.
     */
    private static int getMinDiffPosition(List<Long> offsets) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{offsets}, null, changeQuickRedirect, true, 11278)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{offsets}, null, changeQuickRedirect, true, 11278)).intValue();
        }
        List<Long> diffArray = new ArrayList<Long>();
        for (int i = 0; i < offsets.size() - 1; i++) {
            long diff = Math.abs(offsets.get(i) - offsets.get(i + 1));
            diffArray.add(diff);
        }
        long min = Long.MAX_VALUE;
        int offsetIndex = 0;
        for (int i = 0; i < diffArray.size(); i++) {
            if (min > diffArray.get(i) && diffArray.get(i) > 1) {
                min = diffArray.get(i);
                offsetIndex = i;
            }
        }

        return offsetIndex;
    }

    /**
     * Called from the handler and from HttpTimeThread each time a new offset has been stored.
     */
    public static void notifyOffsetChanged(final long offset) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(offset)}, null, changeQuickRedirect, true, 11280)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(offset)}, null, changeQuickRedirect, true, 11280);
            return;
        }
        for (OffsetListener listener : listeners) {
            listeners.remove(listener);
        }
    }
}

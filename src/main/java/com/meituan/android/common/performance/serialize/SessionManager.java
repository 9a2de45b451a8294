/*
 * Singleton that reports session statistics from its own HandlerThread. It registers itself as an
 * application switch monitor when it is created. registerSession queues a one-off upload of that
 * session's stored data. Each switch to the background queues a pass that takes and uploads every
 * session's current JSON. All uploads run on that one thread, so they never overlap and run in the
 * order they were posted.
 */
package com.meituan.android.common.performance.serialize;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.ApplicationSwitchMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the session statistics on its own thread. A registered session first reports what the
 * last run left in the database; then each session is reported whenever the app goes to the
 * background.
 */
public class SessionManager implements ApplicationSwitchMonitor {
    static final String REPORT_URL = "http://perf-collector.example/api/collect";

    private static SessionManager sInstance;

    private final HandlerThread thread;
    private final Handler handler;
    /**
     * Copy-on-write, so the handler thread can iterate while sessions register or unregister.
     */
    private final List<ISession> sessions = new CopyOnWriteArrayList<ISession>();

    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
            ActivityUtil.getInstance().addApplicationSwitchMonitor(sInstance);
        }
        return sInstance;
    }

    private SessionManager() {
        thread = new HandlerThread("perf-session");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void registerSession(final ISession session) {
        sessions.add(session);
        handler.post(new Runnable() {
            @Override
            public void run() {
                String stored = session.getSessionFromDB();
                // The stored copy is cleared only after a successful upload, so a failed upload
                // stays in the database for the next registration.
                if (!TextUtils.isEmpty(stored) && report(session.getType(), stored)) {
                    session.clearDB();
                }
            }
        });
    }

    public void unRegisterSession(ISession session) {
        sessions.remove(session);
    }

    public void realease() {
        synchronized (SessionManager.class) {
            ActivityUtil.getInstance().removeApplicationSwitchMonitor(this);
            sessions.clear();
            // Once the looper quits, queued and later posted uploads are not run.
            thread.quit();
            // Only the current singleton is forgotten, so a later getInstance builds a new manager
            // and thread.
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    @Override
    public void applicationEnterForeground() {
    }

    @Override
    public void applicationEnterBackground() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ISession session : sessions) {
                    String json = session.getSession();
                    if (!TextUtils.isEmpty(json)) {
                        // The result is ignored; getSession has already started a new session, so
                        // a failed upload is not retried.
                        report(session.getType(), json);
                    }
                }
            }
        });
    }

    private static boolean report(String type, String json) {
        Environment environment = PerformanceManager.getEnvironment();
        if (environment == null) {
            // Without an environment nothing is sent and false is returned, which keeps stored
            // data in place.
            return false;
        }
        try {
            JSONObject body = new JSONObject();
            // The body has the shape {"tsd":[{...}],"env":{...}}; session JSON that does not parse
            // returns false.
            body.put(type, new JSONArray().put(new JSONObject(json)));
            body.put("env", environment.getEnvironment());
            return NetReport.report(REPORT_URL, body.toString());
        } catch (JSONException e) {
            return false;
        }
    }
}

/*
 * Measures frame smoothness by turning frame timestamps into per-activity, scrolling and
 * session-wide statistics. Public calls such as start, stop, doFrame, setActivity and scrollState
 * only post messages to a Handler on the SessionManager looper, and all counting happens in
 * handleMessage, one message at a time on that thread. Each frame updates totals, slow-frame
 * counts, stall durations and top-ten tables for the three scopes. On STOP, the activity figures
 * go to mCache and a snapshot of the session figures is written through FpsSessionDao. getSession
 * returns the session figures as JSON and then zeroes them.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.ConfigCallback;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.serialize.FpsSessionDao;
import com.meituan.android.common.performance.serialize.ISession;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FpsStatistics extends AbstractSystemStatusStatistics implements ConfigCallback, ISession, FpsInfo.FrameCallback {
    /**
     * Message codes handled by the Handler's switch; codes 7 to 9 are public so outside callers
     * can pass the scroll codes to scrollState.
     */
    private static final int READY = 1;
    private static final int START = 2;
    private static final int STOP = 3;
    private static final int FRAME = 4;
    private static final int THRESHOLD = 5;
    private static final int ACTIVITY = 6;
    public static final int SCROLL_START = 7;
    public static final int SCROLL_END = 8;
    public static final int FRAGMENT = 9;
    /**
     * Default stall window in milliseconds, queued by init; 500 ms gives fpsThreshold =
     * 500,000,000 ns and frameCountThreshold = 30 * 500 / 1000 = 15.
     */
    private static final long DEFAULT_THRESHOLD = 500;

    /**
     * When non-null and PatchProxy reports support for a method's numeric id, each method hands
     * its call to PatchProxy and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private long fpsThreshold; // 流畅度判定阈值 nanos
    private int frameCountThreshold; // 卡顿事件帧数阈值

    /**
     * Timestamps (ns) of counted frames inside the sliding stall window; after each frame it is
     * trimmed so that last minus first is below fpsThreshold.
     */
    private LinkedList<Long> frameList = new LinkedList<>();
    private String activity;
    private String fragment;
    /**
     * Zero means the next frame is the first one after START: it only sets the baseline and
     * triggers resetFps.
     */
    private long lastTime; // 上帧时间
    /**
     * READY or START; onDoFrame ignores frames unless this is START, and STOP sets it back to
     * READY.
     */
    private int status;
    private Handler handler;
    private boolean isScroll;

    private long activityPeriod; // 总耗时
    private long activityBadPeriod; // 流畅度损耗时间
    private int activityBadCount; // 掉帧次数
    private int activityTotalCount; // 总帧数
    /**
     * Zero means no stall is open; otherwise it is the frame time at which the window first showed
     * too few frames.
     */
    private long activityBadStartTime; // 达到卡顿事件阈值标记点
    /**
     * The ten largest values seen, in descending order, in nanoseconds, kept by processMaxTime;
     * unused slots stay 0.
     */
    private long activityTopBadFrame[] = new long[10];
    private long activityTopBadPeriod[] = new long[10];
    // 滑动fps信息
    private long scrollPeriod; // 总耗时
    private long scrollBadPeriod; // 流畅度损耗时间
    private long scrollBadStartTime; // 达到卡顿事件阈值标记点
    private int scrollBadCount; // 掉帧次数
    private int scrollTotalCount; // 总帧数
    private long scrollTopBadFrame[] = new long[10];
    private long scrollTopBadPeriod[] = new long[10];
    // SESSION统计
    private long sessionPeriod; // 总耗时
    /**
     * Session fields are not cleared by resetFps, so they keep adding up across START/STOP cycles
     * until getSession zeroes them.
     */
    private long sessionBadPeriod; // 流畅度损耗时间
    private int sessionBadCount; // 掉帧次数
    private int sessionTotalCount; // 总帧数
    private long sessionTopBadFrame[] = new long[10];
    private long sessionTopBadPeriod[] = new long[10];
    // SESSION滑动FPS
    private long sessionScrollPeriod;
    private long sessionScrollBadPeriod;
    private int sessionScrollBadCount;
    private int sessionScrollTotalCount;
    private long sessionScrollTopBadFrame[] = new long[10];
    private long sessionScrollTopBadPeriod[] = new long[10];

    @Override
    public void init() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8083)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8083);
            return;
        }
        try {
            super.init();
            ConfigurationManager.registConfigCallback(this);
            SessionManager.getInstance().registerSession(this);
            mCache.setJsonKey("fps");
            mCache.setLogCache(true);
            status = READY;
            // Every later message runs on this looper. If the looper is null, handler stays null
            // and every method that posts a message does nothing.
            Looper mWSLooper = SessionManager.getInstance().getLooper();
            if (mWSLooper != null) {
                handler = new Handler(mWSLooper) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 8069)) {
                            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 8069);
                            return;
                        }
                        try {
                            if (msg == null) {
                                return;
                            }
                            switch (msg.what) {
                                case FRAME:
                                    onDoFrame((Long) msg.obj);
                                    break;
                                case START:
                                    // A repeated START while already started keeps lastTime, so
                                    // the measurement in progress is not restarted.
                                    if (status != START) {
                                        status = START;
                                        lastTime = 0;
                                    }
                                    break;
                                case STOP:
                                    stopAndStoreFps();
                                    break;
                                case THRESHOLD:
                                    // Only a Long payload is applied; a payload of any other type
                                    // leaves the current threshold unchanged.
                                    if (msg.obj instanceof Long) {
                                        setThreshold((Long) msg.obj);
                                    }
                                    break;
                                case ACTIVITY:
                                    if (msg.obj instanceof String) {
                                        activity = (String) msg.obj;
                                    }
                                    break;
                                case FRAGMENT:
                                    if (msg.obj instanceof String) {
                                        fragment = (String) msg.obj;
                                    }
                                    break;
                                case SCROLL_START:
                                    isScroll = true;
                                    break;
                                case SCROLL_END:
                                    isScroll = false;
                                    break;
                            }
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                        }
                    }
                };
                // Queued here, ahead of any START that start() can post, so fpsThreshold is
                // positive before frames are counted; the trimming loop in onDoFrame depends on
                // that.
                Message message = Message.obtain();
                message.what = THRESHOLD;
                message.obj = DEFAULT_THRESHOLD;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void onConfigBack() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8084)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8084);
            return;
        }
        try {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = THRESHOLD;
                // The configured value goes through the same THRESHOLD path, so it is applied on
                // the handler thread in order with the frame messages.
                message.obj = Configuration.getInstance().getConfig().getFpsThreshold();
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void scrollState(int state) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8085)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 8085);
            return;
        }
        try {
            if (handler != null) {
                // The state is used directly as the message code: 7 and 8 toggle the scroll flag,
                // and any other value runs whichever switch case matches it.
                handler.sendEmptyMessage(state);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 设置卡顿阈值，单位ms
     *
     * @param threshold
     */
    private void setThreshold(long threshold) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(threshold)}, this, changeQuickRedirect, false, 8086)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(threshold)}, this, changeQuickRedirect, false, 8086);
            return;
        }
        // Zero or negative values are ignored and the previous thresholds stay in effect.
        if (threshold > 0) {
            try {
                this.fpsThreshold = TimeUnit.NANOSECONDS.convert(threshold, TimeUnit.MILLISECONDS);
                // The minimum number of counted intervals expected in the window at 30 fps, e.g.
                // 1000 ms gives 30 and 200 ms gives 6.
                this.frameCountThreshold = (int) (30 * threshold / 1000);
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    }

    @Override
    public boolean start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8087)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8087);
        }
        try {
            // Registers this object for frame callbacks before START is queued; frames that arrive
            // before START is handled are dropped by the status check.
            FpsInfo.getInstance().set(this);
            if (handler != null) {
                handler.sendEmptyMessage(START);
            }
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return false;
        }
    }

    @Override
    public boolean stop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8088)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8088);
        }
        try {
            if (handler != null) {
                handler.sendEmptyMessage(STOP);
            }
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return false;
        }
    }

    public void setActivity(String activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 8089)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 8089);
            return;
        }
        try {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = ACTIVITY;
                message.obj = activity;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void setFragment(String fragment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, 8090)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragment}, this, changeQuickRedirect, false, 8090);
            return;
        }
        try {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = FRAGMENT;
                message.obj = fragment;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void doFrame(long frameTime) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(frameTime)}, this, changeQuickRedirect, false, 8091)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(frameTime)}, this, changeQuickRedirect, false, 8091);
            return;
        }
        try {
            if (handler != null) {
                Message message = Message.obtain();
                message.what = FRAME;
                // The timestamp is boxed into the message and unboxed in handleMessage; frames are
                // then processed one at a time, in order, on the handler thread.
                message.obj = frameTime;
                handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void onDoFrame(long frameTime) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(frameTime)}, this, changeQuickRedirect, false, 8092)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(frameTime)}, this, changeQuickRedirect, false, 8092);
            return;
        }
        try {
            if (status != START) {
                return;
            }
            // The first frame after START only sets the baseline; resetFps clears the activity and
            // scroll figures, so each start/stop cycle reports its own numbers.
            if (lastTime == 0) {
                lastTime = frameTime;
                resetFps();
            } else {
                long period = frameTime - lastTime;
                // lastTime moves forward even for skipped frames, so a skipped interval is never
                // counted later.
                lastTime = frameTime;
                // 上帧和当前帧之间间隔小于15ms的不计入统计
                if (period < 15000000L) {
                    return;
                }
                // 总耗时
                activityPeriod = activityPeriod + period;
                sessionPeriod = sessionPeriod + period;
                if (isScroll) {
                    scrollPeriod = scrollPeriod + period;
                    scrollTotalCount++;
                    sessionScrollPeriod = sessionScrollPeriod + period;
                    sessionScrollTotalCount++;
                }
                frameList.add(frameTime);
                // 在卡顿事件阈值内的帧数
                if ((frameList.getLast() - frameList.getFirst()) >= fpsThreshold) {
                    // 卡顿点结束，获取卡顿时长
                    if (frameList.size() - 1 > frameCountThreshold && activityBadStartTime > 0) {
                        if (activityBadStartTime > 0) {
                            long badPeriod = frameList.getLast() - activityBadStartTime;
                            processMaxTime(badPeriod, activityTopBadPeriod);
                            processMaxTime(badPeriod, sessionTopBadPeriod);
                            activityBadPeriod = activityBadPeriod + badPeriod;
                            sessionBadPeriod = sessionBadPeriod + badPeriod;
                            activityBadStartTime = 0;
                        }
                        // A scroll stall is closed only here, so only when an activity stall is
                        // closed on the same frame; a scroll stall that stays open is zeroed by
                        // resetFps at the next START.
                        if (isScroll && scrollBadStartTime > 0) {
                            long badPeriod = frameList.getLast() - scrollBadStartTime;
                            processMaxTime(badPeriod, scrollTopBadPeriod);
                            processMaxTime(badPeriod, sessionScrollTopBadPeriod);
                            scrollBadPeriod += badPeriod;
                            sessionScrollBadPeriod += badPeriod;
                            scrollBadStartTime = 0;
                        }
                    } else if (frameList.size() - 1 <= frameCountThreshold) {
                        // 卡顿帧数开始
                        if (activityBadStartTime == 0) {
                            activityBadStartTime = frameList.getLast();
                        }
                        if (isScroll && scrollBadStartTime == 0) {
                            scrollBadStartTime = frameList.getLast();
                        }
                    }
                    // Drops the oldest frames until the span is below fpsThreshold. The loop
                    // always ends once one timestamp remains, because the span is then 0, which is
                    // below any positive threshold.
                    do {
                        frameList.removeFirst();
                    } while ((frameList.getLast() - frameList.getFirst()) >= fpsThreshold);
                }
                // Totals count only frames at least 15 ms after the previous frame, not every
                // frame delivered.
                activityTotalCount++;
                sessionTotalCount++;
                // 判断每一帧是否卡顿，大于2帧
                if (period >= 33000000L) {
                    activityBadCount++;
                    sessionBadCount++;
                    processMaxTime(period, activityTopBadFrame);
                    processMaxTime(period, sessionTopBadFrame);
                    if (isScroll) {
                        scrollBadCount++;
                        sessionScrollBadCount++;
                        processMaxTime(period, scrollTopBadFrame);
                        processMaxTime(period, sessionScrollTopBadFrame);
                    }
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Clears only the activity and scroll figures and the window. Fresh arrays replace the old top
     * tables, so an array referenced elsewhere is not changed afterwards.
     */
    private void resetFps() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8093)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8093);
            return;
        }
        try {
            activityPeriod = 0;
            activityBadPeriod = 0;
            activityBadStartTime = 0;
            activityBadCount = 0;
            activityTotalCount = 0;
            activityTopBadFrame = new long[10];
            activityTopBadPeriod = new long[10];
            scrollPeriod = 0;
            scrollBadPeriod = 0;
            scrollBadStartTime = 0;
            scrollBadCount = 0;
            scrollTotalCount = 0;
            scrollTopBadFrame = new long[10];
            scrollTopBadPeriod = new long[10];
            frameList.clear();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Inserts time into a descending array by carrying a value forward. Example: [50,40,0,...]
     * with 45: at index 1, 45 replaces 40 and 40 is carried on to replace a 0. The smallest value
     * drops off the end, and values not above every entry from the insertion point are not
     * inserted.
     */
    private void processMaxTime(long time, long[] badFrames) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(time), badFrames}, this, changeQuickRedirect, false, 8094)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(time), badFrames}, this, changeQuickRedirect, false, 8094);
            return;
        }
        try {
            for (int i = 0; i < badFrames.length; i++) {
                if (time > badFrames[i]) {
                    long temp = badFrames[i];
                    badFrames[i] = time;
                    time = temp;
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void stopAndStoreFps() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8095)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8095);
            return;
        }
        try {
            // Setting READY first makes later frames be ignored even when nothing is stored.
            status = READY;
            // No counted frames since START means nothing is stored, neither the activity record
            // nor the session snapshot.
            if (activityTotalCount == 0) {
                return;
            }
            storeActivityFps();
            // The session snapshot written here is cumulative, because session fields are only
            // zeroed in getSession.
            storeSessionFps();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void storeSessionFps() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8096)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8096);
            return;
        }
        try {
            // Returns when the session has no counted frames, so no session record is written.
            if (sessionTotalCount == 0) {
                return;
            }
            FpsEntity entity = new FpsEntity();
            entity.setName("session");
            entity.setBadFrameCount(sessionBadCount);
            entity.setTotalFrameCount(sessionTotalCount);
            entity.setBadPeriod(sessionBadPeriod);
            entity.setTotalPeriod(sessionPeriod);
            entity.setTopBadPeriod(sessionTopBadPeriod);
            entity.setTopBadFrame(sessionTopBadFrame);
            entity.setScrollBadFrameCount(sessionScrollBadCount);
            entity.setScrollTotalFrameCount(sessionScrollTotalCount);
            entity.setScrollBadPeriod(sessionScrollBadPeriod);
            entity.setScrollTotalPeriod(sessionScrollPeriod);
            entity.setScrollTopBadPeriod(sessionScrollTopBadPeriod);
            entity.setScrollTopBadFrame(sessionScrollTopBadFrame);

            // Persisted as a JSON string, which getSessionFromDB can read back later.
            FpsSessionDao.addFpsSessionData(entity.toJson().toString());
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void storeActivityFps() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8097)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8097);
            return;
        }
        try {
            FpsEntity entity = new FpsEntity();
            // Uses the last name posted through setActivity/setFragment; either one is null if it
            // was never set.
            entity.setName(activity);
            entity.setFragment(fragment);
            entity.setBadFrameCount(activityBadCount);
            entity.setTotalFrameCount(activityTotalCount);
            entity.setBadPeriod(activityBadPeriod);
            entity.setTotalPeriod(activityPeriod);
            entity.setTopBadPeriod(activityTopBadPeriod);
            entity.setTopBadFrame(activityTopBadFrame);
            entity.setScrollBadFrameCount(scrollBadCount);
            entity.setScrollTotalFrameCount(scrollTotalCount);
            entity.setScrollBadPeriod(scrollBadPeriod);
            entity.setScrollTotalPeriod(scrollPeriod);
            entity.setScrollTopBadPeriod(scrollTopBadPeriod);
            entity.setScrollTopBadFrame(scrollTopBadFrame);
            mCache.addData(entity);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Builds the session JSON and then resets every session field, so each call reports only the
     * frames counted since the previous one; with no counted frames it returns "" and resets
     * nothing.
     */
    @Override
    public String getSession() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8098)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8098);
        }
        try {
            if (sessionTotalCount == 0) {
                return "";
            }
            FpsEntity entity = new FpsEntity();
            entity.setName("session");
            entity.setBadFrameCount(sessionBadCount);
            entity.setTotalFrameCount(sessionTotalCount);
            entity.setBadPeriod(sessionBadPeriod);
            entity.setTotalPeriod(sessionPeriod);
            entity.setTopBadPeriod(sessionTopBadPeriod);
            entity.setTopBadFrame(sessionTopBadFrame);
            entity.setScrollBadFrameCount(sessionScrollBadCount);
            entity.setScrollTotalFrameCount(sessionScrollTotalCount);
            entity.setScrollBadPeriod(sessionScrollBadPeriod);
            entity.setScrollTotalPeriod(sessionScrollPeriod);
            entity.setScrollTopBadPeriod(sessionScrollTopBadPeriod);
            entity.setScrollTopBadFrame(sessionScrollTopBadFrame);
            sessionBadCount = 0;
            sessionTotalCount = 0;
            sessionBadPeriod = 0;
            sessionPeriod = 0;
            // New arrays replace the old ones, so the arrays just handed to the entity are not
            // cleared here.
            sessionTopBadFrame = new long[10];
            sessionTopBadPeriod = new long[10];
            sessionScrollBadCount = 0;
            sessionScrollTotalCount = 0;
            sessionScrollBadPeriod = 0;
            sessionScrollPeriod = 0;
            sessionScrollTopBadFrame = new long[10];
            sessionScrollTopBadPeriod = new long[10];
            return entity.toJson().toString();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    @Override
    public String getType() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8099)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8099);
        }
        // A constant type string that identifies this session source to the session machinery.
        return "logs";
    }

    @Override
    public void clearDB() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8100)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8100);
            return;
        }
        try {
            // Removes the session rows written by storeSessionFps.
            FpsSessionDao.deleteFpsSessionData();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public String getSessionFromDB() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8101)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8101);
        }
        try {
            List<String> list = FpsSessionDao.getFpsSessionData();
            // Returns the first stored row, null when none are stored, and "" if reading fails.
            return (list.size() > 0) ? list.get(0) : null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8102)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8102);
            return;
        }
        try {
            // After release this object is no longer registered with FpsInfo or SessionManager.
            super.release();
            FpsInfo.getInstance().release();
            SessionManager.getInstance().unRegisterSession(this);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

}

/*
 * Detects main-thread stalls and turns them into ANR reports. A watchdog thread posts a
 * counter-incrementing runnable to the main looper and sleeps for the timeout; if the counter has
 * not moved, or when onAnrEvent is called with a trace file name, a timestamped message goes to a
 * separate collector thread. The collector polls ActivityManager for a NOT_RESPONDING error naming
 * this package, fills an AnrEntity from it, the environment and thread stacks, drops repeats
 * within an hour and passes the rest to the listener. start() must run before any event is raised,
 * because it creates the collector handler.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class AnrWatchDog extends Thread {
    private static final String TAG = "AnrWatchDog";
    /**
     * Window for suppressing repeated ANRs: 1000 * 60 * 60 = 3,600,000 ms, one hour.
     */
    private static final long VALIDATE_TIME = 1000 * 60 * 60L;

    /**
     * When set and PatchProxy reports support for a method's id, each method hands its call to
     * PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 收集anr信息的Handler，运行在独立的HandlerThread上
     */
    private Handler collectHandler;
    private HandlerThread collectHandlerThread;

    /**
     * Returns this for chaining; a null listener restores the default listener, which does nothing
     * unless redirected.
     */
    public AnrWatchDog setANRListener(ANRListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 7861)) {
            return (AnrWatchDog) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 7861);
        }
        try {
            if (listener == null) {
                _anrListener = DEFAULT_ANR_LISTENER;
            } else {
                _anrListener = listener;
            }
            return this;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return null;
    }

    /**
     * Set if the ANRWatchdog ignores a debugger which is connected or not.<br/>
     * <b>Default:</b> false
     *
     * @param ignoreDebugger <code>true</code> if the ANRWatchdog will not take care of a connected debugger, <code>
     * false</code> otherwise.
     * @return The instance of the current ANRWatchdog in order to easily chain method calls.
     */
    public AnrWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        // The Boolean is boxed because PatchProxy takes its arguments as an Object array.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(ignoreDebugger)}, this, changeQuickRedirect, false, 7862)) {
            return (AnrWatchDog) PatchProxy.accessDispatch(new Object[]{new Boolean(ignoreDebugger)}, this, changeQuickRedirect, false, 7862);
        }
        try {
            _ignoreDebugger = ignoreDebugger;
            return this;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return null;
    }

    public interface ANRListener {
        void onAppNotResponding(AnrEntity anrEntity);
    }

    /**
     * Used until a listener is set, so collected entities are discarded by default.
     */
    private static final ANRListener DEFAULT_ANR_LISTENER = new ANRListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onAppNotResponding(AnrEntity anrEntity) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{anrEntity}, this, changeQuickRedirect, false, 7891)) {
                PatchProxy.accessDispatchVoid(new Object[]{anrEntity}, this, changeQuickRedirect, false, 7891);
                return;
            }
        }
    };

    private ANRListener _anrListener = DEFAULT_ANR_LISTENER;

    /**
     * Milliseconds; used both as the watchdog sleep and as the upper bound on polling for process
     * error state.
     */
    private final int _timeoutInterval;
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());
    private boolean _ignoreDebugger = false;
    private boolean isRunning = false;


    private Context context;
    /**
     * Written by onAnrEvent on the caller's thread and read by the collector's polling loop, hence
     * volatile.
     */
    private volatile boolean needBreak = false;

    public AnrWatchDog(int timeout, Context context) {
        _timeoutInterval = timeout;
        this.context = context;
    }

    /**
     * Incremented on the main thread and read by the watchdog thread; volatile so the watchdog
     * sees each increment.
     */
    private volatile int _tick = 0;
    private final Runnable _ticker = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7892)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7892);
                return;
            }
            try {
                // The modulo wraps the counter to 0 when it reaches Integer.MAX_VALUE instead of
                // overflowing to a negative value.
                _tick = (_tick + 1) % Integer.MAX_VALUE;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    };

    /**
     * The order matters: the collector thread and its handler are built before super.start() so
     * the watchdog loop can already send events to them.
     */
    @Override
    public synchronized void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7863)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7863);
            return;
        }
        try {
            isRunning = true;
            collectHandlerThread = new HandlerThread("Anr Collecter");
            collectHandlerThread.start();
            collectHandler = new Handler(collectHandlerThread.getLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7888)) {
                        PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 7888);
                        return;
                    }
                    try {
                        // Unpacks the Pair built in onAnrEvent: first is the detection time in ms,
                        // second the trace file name or null.
                        Pair pair = (Pair) msg.obj;
                        collectAnr((Long) pair.first, (String) pair.second);
                    } catch (Throwable e) {
                        PerformanceManager.storeCrash(e, "perf", false);
                    }
                }
            };
            super.start();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Passing false ends the watchdog loop at its next check, after the current sleep, and quits
     * the collector looper, so later events are not handled.
     */
    public void setRunning(boolean isRun) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(isRun)}, this, changeQuickRedirect, false, 7864)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isRun)}, this, changeQuickRedirect, false, 7864);
            return;
        }
        try {
            isRunning = isRun;
            if (collectHandlerThread != null && !isRunning) {
                collectHandlerThread.quit();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public void run() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7865)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7865);
            return;
        }
        try {
            LogUtil.d(TAG, "anr is running!!!!!");
            int lastTick;
            // Remembers the tick already reported as debugger-ignored so the log line is written
            // once per stall rather than on every pass.
            int lastIgnored = -1;

            while (isRunning && !isInterrupted()) {
                // Example: with a 5000 ms timeout, lastTick is 7, the ticker is posted, and after
                // the sleep the main thread should have moved _tick to 8; if it is still 7 the
                // main thread never ran the ticker.
                lastTick = _tick;
                _uiHandler.post(_ticker);
                try {
                    Thread.sleep(_timeoutInterval);
                } catch (InterruptedException e) {
                    // an interrupted exception should quit the thread
                    break;
                }

                LogUtil.d(TAG, "tick:  " + _tick + "and last:  " + lastTick);

                // If the main thread has not handled _ticker, it is blocked. ANR.
                if (_tick == lastTick) {
                    if (!_ignoreDebugger && Debug.isDebuggerConnected()) {
                        if (_tick != lastIgnored) {
                            LogUtil.e("ANRWatchdog", "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                        }
                        lastIgnored = _tick;
                        // Skips reporting while a debugger is attached, since breakpoints stop the
                        // main thread too.
                        continue;
                    }

                    // Null means the stall was found by the tick check rather than from a trace
                    // file, so no file is parsed later.
                    onAnrEvent(null);
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 在trace.txt触发之前anr可能在，需要反复检测
     */
    private List<ActivityManager.ProcessErrorStateInfo> getProcessErrorStateInfo() {
        // The system may not list the process in error state right after the stall, so this polls
        // every 200 ms until it does.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7866)) {
            return (List<ActivityManager.ProcessErrorStateInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7866);
        }
        try {
            if (context == null) {
                return null;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                LogUtil.d(TAG, "failed to get ActivityManager");
                return null;
            }
            List<ActivityManager.ProcessErrorStateInfo> processInfo = null;
            long start = System.currentTimeMillis();
            while (processInfo == null) {
                // Set by a newer onAnrEvent that carries a trace file; returning null frees the
                // collector thread to handle that newer message.
                if (needBreak) {
                    LogUtil.d(TAG, "新的anr来了，处理新的！！");
                    return null;
                }
                try {
                    Thread.sleep(200);
                    processInfo = am.getProcessesInErrorState();
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, "InterruptedException" + e.getMessage());
                } catch (Throwable e) {
                    // Any other failure from the system call leaves processInfo null, so the
                    // method returns null.
                    break;
                }
                // Example: with a 5000 ms timeout, about 25 polls of 200 ms run before giving up
                // with null.
                if (System.currentTimeMillis() - start > _timeoutInterval) {
                    LogUtil.d(TAG, "get processInfo 超时");
                    return null;
                }
            }
            return processInfo;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }

        return null;
    }


    public void onAnrEvent(String traceFileName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{traceFileName}, this, changeQuickRedirect, false, 7867)) {
            PatchProxy.accessDispatchVoid(new Object[]{traceFileName}, this, changeQuickRedirect, false, 7867);
            return;
        }
        try {
            if (!_ignoreDebugger && Debug.isDebuggerConnected()) {
                return;
            }

            // A non-empty trace name makes any collection still polling abandon its wait so this
            // richer event is handled next; collectAnr clears the flag again when it starts.
            needBreak = !TextUtils.isEmpty(traceFileName);
            Message message = Message.obtain();
            // The time is taken here, at detection, not when the collector later processes the
            // message.
            message.obj = new Pair(System.currentTimeMillis(), traceFileName);
            collectHandler.sendMessage(message);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private long lastAnrTime;
    private String lastAnrInfo;
    private boolean lastAnrHasTrace;

    private void collectAnr(long anrTime, String traceFileName) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(anrTime), traceFileName}, this, changeQuickRedirect, false, 7868)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(anrTime), traceFileName}, this, changeQuickRedirect, false, 7868);
            return;
        }
        try {
            // Clears the flag raised by the onAnrEvent that queued this message, so the poll below
            // does not stop at once.
            needBreak = false;
            List<ActivityManager.ProcessErrorStateInfo> processInfo = getProcessErrorStateInfo();

            if (processInfo == null || processInfo.size() <= 0)
                return;

            for (ActivityManager.ProcessErrorStateInfo error : processInfo) {

                // Only not-responding entries are used; crash entries in the same list are
                // skipped.
                if (error == null || error.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING)
                    continue;

                if (context == null) {
                    return;
                }
                String curProcess = context.getPackageName();
                // A not-responding entry whose long message does not contain "ANR in <package>"
                // ends the whole scan, not only this entry.
                if (TextUtils.isEmpty(error.longMsg) || TextUtils.isEmpty(curProcess) || !error.longMsg.contains("ANR in " + curProcess)) {
                    return;
                }
                Environment environment = PerformanceManager.getEnvironment();
                if (environment == null)
                    return;

                AnrEntity anrEntity = new AnrEntity();
                anrEntity.setGuid(UUID.randomUUID().toString());
                anrEntity.setAnrVersion(environment.getAppVersion());
                anrEntity.setActivity(error.tag);
                anrEntity.setTimestamp(anrTime);
                anrEntity.setcActivity(ActivityUtil.getActions());
                anrEntity.setErrorMsg(error.longMsg);
                anrEntity.setShortMst(error.shortMsg);
                anrEntity.setCh(environment.getCh());
                anrEntity.setNet(environment.getNet());
                anrEntity.setCity(environment.getCityId());

                // Stacks are captured now, while the main thread may still be blocked; the
                // main-thread text also feeds the duplicate key below.
                setStackTrace(anrEntity);
                //相同anr,而且无新文件  直接过滤
                if (anrTime - lastAnrTime < VALIDATE_TIME && TextUtils.equals(lastAnrInfo, anrEntity.getMainThread() + anrEntity.getShortMst()) && (lastAnrHasTrace || TextUtils.isEmpty(traceFileName))) {
                    LogUtil.d(TAG, "相同anr，过滤");
                    // Updating the time even for filtered repeats makes the hour count from the
                    // latest sighting.
                    lastAnrTime = anrTime;
                    return;
                }
                lastAnrInfo = anrEntity.getMainThread() + anrEntity.getShortMst();
                lastAnrTime = anrTime;
                if (!TextUtils.isEmpty(traceFileName)) {
                    lastAnrHasTrace = true;
                    // May overwrite the main-thread stack taken by setStackTrace with the frames
                    // from the trace file.
                    parseTraceFile(traceFileName, anrEntity, curProcess);
                } else {
                    lastAnrHasTrace = false;
                }

                anrEntity.setUuid(environment.getUuid() == null ? "" : environment.getUuid());
                _anrListener.onAppNotResponding(anrEntity);
            }

        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void setStackTrace(AnrEntity anr) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{anr}, this, changeQuickRedirect, false, 7869)) {
            PatchProxy.accessDispatchVoid(new Object[]{anr}, this, changeQuickRedirect, false, 7869);
            return;
        }
        Thread mainThread;
        StringBuilder stackTraceInfoStr;
        try {
            // The main thread's frames go to the main-thread field; a failure there is swallowed
            // so the other threads are still collected.
            mainThread = Looper.getMainLooper().getThread();
            if (mainThread != null) {
                try {
                    StackTraceElement[] stackTrace = mainThread.getStackTrace();
                    if (stackTrace != null && stackTrace.length > 0) {
                        StringBuilder stackInfoStr = new StringBuilder();
                        for (int i = 0; i < stackTrace.length; i++) {
                            StackTraceElement element = stackTrace[i];
                            stackInfoStr.append("at ").append(element.toString()).append('\n');
                        }
                        anr.setMainThread(stackInfoStr.toString());
                    }
                } catch (Throwable throwable) {
                }
            }
            stackTraceInfoStr = new StringBuilder();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return;
        }
        try {
            // Every other live thread is written as a "#Thread<id>" header followed by one "at "
            // line per frame; threads with empty stacks are left out.
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                if (entry.getKey() == mainThread) {
                    continue;
                }
                if (entry.getValue().length > 0) {
                    stackTraceInfoStr.append("#Thread").append(entry.getKey().getId()).append('\n');
                    StackTraceElement[] stackElements = entry.getValue();
                    if (stackElements != null && stackElements.length > 0) {
                        for (int i = 0; i < stackElements.length; i++) {
                            StackTraceElement stackElement = stackElements[i];
                            if ((stackElement) != null) {
                                stackTraceInfoStr.append("at ").append(stackElement.toString()).append('\n');
                            }
                        }
                    }
                }
            }
            anr.setOtherThread(stackTraceInfoStr.toString());
        } catch (Throwable e) {
        }
    }

    private void parseTraceFile(String tracepath, AnrEntity anrEntity, String curProcess) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tracepath, anrEntity, curProcess}, this, changeQuickRedirect, false, 7870)) {
            PatchProxy.accessDispatchVoid(new Object[]{tracepath, anrEntity, curProcess}, this, changeQuickRedirect, false, 7870);
            return;
        }
        try {
            BufferedReader reader = null;
            try {
                // Names containing ".." are rejected so the resolved path cannot leave /data/anr/.
                if (tracepath.indexOf("..") != -1) {
                    LogUtil.d(TAG, "invalid path:" + tracepath);
                    return;
                }

                String targetpath = "/data/anr/" + tracepath;
                File file = new File(targetpath);
                // The absolute-path prefix check, existence and readability are all required
                // before the file is opened.
                if (!file.getAbsolutePath().startsWith("/data/anr/") || !file.exists() || !file.canRead()) {
                    LogUtil.d(TAG, "invalid path:" + tracepath);
                    return;
                }
                reader = new BufferedReader(new FileReader(file));
                String line;
                // Matches the header line of the thread named main, which starts with "main" in
                // double quotes followed by a space.
                Pattern mainthread = Pattern.compile("^\"main\" .*$");
                StringBuilder mainTrace = null;
                // True until the first blank line after the main header, so only the first stack
                // block becomes the main-thread text.
                boolean brief = true;//仅收集main trace第一条
                while ((line = reader.readLine()) != null) {
                    // Reading stops at a "cmd line: " line naming another process, or at a "-----
                    // end" marker, so threads of other processes are not picked up.
                    if (line.toLowerCase().contains("cmd line: ") && !line.toLowerCase().contains("cmd line: " + curProcess) || line.contains("----- end")) {
                        break;
                    }
                    // Lines before the main header are skipped; once matched, the header begins
                    // the collected trace.
                    if (null == mainTrace) {
                        if (mainthread.matcher(line).matches()) {
                            mainTrace = new StringBuilder();
                            mainTrace.append(line).append('\n');
                        }
                        continue;
                    }
                    if (!"".equals(line)) {
                        mainTrace.append(line).append('\n');
                    } else if (brief) {
                        String trace = mainTrace.toString();
                        // Keeps the text from the first "at " onward, dropping the header and
                        // thread-state lines before the frames.
                        anrEntity.setMainThread(trace.substring(trace.indexOf("at ")));
                        brief = false;
                    }
                }
                if (mainTrace != null) {
                    // The whole main-thread section, including later blocks, is stored trimmed as
                    // the trace-file text.
                    anrEntity.setTraceFile(mainTrace.toString().trim());
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            } finally {
                try {
                    if (null != reader) {
                        // Closed in finally so the reader is released even when parsing throws.
                        reader.close();
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

}

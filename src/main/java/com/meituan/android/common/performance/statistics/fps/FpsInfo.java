/*
 * Relays every Choreographer frame to one registered callback, re-posting itself after each frame
 * so frames keep arriving until that callback is cleared. A lazily created singleton sets up the
 * Choreographer hook only when it is built on the main thread on API 16 or later. set registers a
 * callback and starts the frame loop, and release clears it along with the singleton. Errors are
 * caught and reported through PerformanceManager rather than thrown to callers.
 */
package com.meituan.android.common.performance.statistics.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.view.Choreographer;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;

public class FpsInfo {
    /**
     * Volatile, together with the double-checked lock in getInstance, so other threads see a fully
     * built instance.
     */
    private static volatile FpsInfo sFpsAnalyser;
    /**
     * Set only when init ran on the main thread and built both the Choreographer and the wrapper;
     * setApi does nothing while it is false.
     */
    private boolean mInit = false;
    private Choreographer mChoreographer;
    private Choreographer.FrameCallback mFrameCallback;
    private FrameCallback mRealFrameCallback;

    private FpsInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            init();
        }
    }

    public static FpsInfo getInstance() {
        if (sFpsAnalyser == null) {
            synchronized (FpsInfo.class) {
                if (sFpsAnalyser == null) {
                    sFpsAnalyser = new FpsInfo();
                }
            }
        }

        return sFpsAnalyser;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        try {
            // Choreographer.getInstance is per-thread, so if the singleton is first built off the
            // main thread it stays uninitialized until release.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }

            try {
                mChoreographer = Choreographer.getInstance();
                mFrameCallback = new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        try {
                            // After release clears the real callback, the wrapper returns without
                            // re-posting, which ends the frame loop.
                            if (mRealFrameCallback == null) {
                                return;
                            }

                            mRealFrameCallback.doFrame(frameTimeNanos);
                            // A posted frame callback fires once, so re-posting on each frame
                            // keeps the stream of frames going.
                            mChoreographer.postFrameCallback(mFrameCallback);
                        } catch (Throwable throwable) {
                            PerformanceManager.storeCrash(throwable, "perf", false);
                        }
                    }
                };
            } catch (Throwable throwable) {
                LogUtil.e(FpsInfo.class.getSimpleName(), throwable.toString());
            }

            if (mChoreographer == null || mFrameCallback == null) {
                return;
            }

            mInit = true;
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public void set(FrameCallback frameCallback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setApi(frameCallback);
            }
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setApi(FrameCallback frameCallback) {
        try {
            // Only the first callback is accepted; later calls are ignored until release resets
            // the instance.
            if (!mInit || mRealFrameCallback != null) {
                return;
            }

            mRealFrameCallback = frameCallback;

            if (mFrameCallback == null) {
                return;
            }

            mChoreographer.postFrameCallback(mFrameCallback);
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public void release() {
        try {
            mRealFrameCallback = null;
            mFrameCallback = null;
            // Dropping the singleton makes the next getInstance build and initialize a new
            // instance.
            sFpsAnalyser = null;
        } catch (Throwable throwable) {
            PerformanceManager.storeCrash(throwable, "perf", false);
        }
    }

    public interface FrameCallback {
        void doFrame(long frameTimeNanos);
    }
}

/*
 * Picks the runtime's defaults for executors and call-adapter factories. The choice is made once,
 * when the class loads: Android gets a background thread pool for HTTP work and a main-thread
 * executor for callbacks, while any other runtime gets the base class, which supplies no
 * executors. Each method with a PatchProxy check first hands the call to an installed patch
 * redirect when one is set and supports it. Otherwise the method runs its own body.
 */
package com.sankuai.meituan.retrofit2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Platform {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once during class initialization, so get() returns this same instance for the life
     * of the process.
     */
    private static final Platform PLATFORM = findPlatform();
    static final String THREAD_PREFIX = "Retrofit-MT-";
    /**
     * Every thread made by the Android HTTP pool gets this name.
     */
    static final String IDLE_THREAD_NAME = THREAD_PREFIX + "Idle";
    static final String RUNNING_THREAD_NAME = THREAD_PREFIX + "Running";

    Platform() {
    }

    public static Platform get() {
        return PLATFORM;
    }

    private static Platform findPlatform() {
        // When a patch redirect is installed and accepts this method, its result replaces the
        // normal detection. The same guard recurs in the methods below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 10774)) {
            return (Platform) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 10774);
        }
        try {
            // On a runtime without Android classes this throws ClassNotFoundException, which is
            // swallowed, and the base Platform is returned. An SDK_INT of 0 also falls through to
            // the base Platform.
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                return new Android();
            }
        } catch (ClassNotFoundException e) {
        }
        return new Platform();
    }

    /**
     * A null return means the base platform offers no default executor.
     */
    public Executor defaultHttpExecutor() {
        return null;
    }

    public Executor defaultCallbackExecutor() {
        return null;
    }

    public CallAdapter.Factory defaultCallAdapterFactory(Executor callbackExecutor) {
        // A null callbackExecutor selects DefaultCallAdapterFactory.INSTANCE, and any other
        // executor is wrapped. For example, the base platform's defaultCallbackExecutor() returns
        // null, so passing that result here yields the shared default instance.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{callbackExecutor}, this, changeQuickRedirect, false, 10775)) ? callbackExecutor != null ? new ExecutorCallAdapterFactory(callbackExecutor) : DefaultCallAdapterFactory.INSTANCE : (CallAdapter.Factory) PatchProxy.accessDispatch(new Object[]{callbackExecutor}, this, changeQuickRedirect, false, 10775);
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    /**
     * The base platform reports no default methods, so unless a patch intercepts, this always
     * throws UnsupportedOperationException.
     */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args) throws Throwable {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{method, declaringClass, object, args}, this, changeQuickRedirect, false, 10776)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{method, declaringClass, object, args}, this, changeQuickRedirect, false, 10776);
        }
        throw new UnsupportedOperationException();
    }

    static class Android extends Platform {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A cached pool reuses idle threads and starts new ones on demand, with no upper bound on
         * the thread count.
         */
        private static final Executor sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final Thread newThread(final Runnable runnable) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 10770)) {
                    return new Thread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10769)) {
                                // setThreadPriority(int) changes the calling thread, so it must
                                // run inside the new thread's run(). Calling it in newThread would
                                // instead lower the priority of whichever thread asked the pool
                                // for work. 10 is Android's background priority level.
                                android.os.Process.setThreadPriority(10);
                                runnable.run();
                                return;
                            }
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10769);
                        }
                    }, Platform.IDLE_THREAD_NAME);
                }
                return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 10770);
            }
        });

        Android() {
        }

        public Executor defaultHttpExecutor() {
            return sExecutor;
        }

        public Executor defaultCallbackExecutor() {
            // Each call builds a new executor with its own Handler, all posting to the same main
            // looper.
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10772)) ? new MainThreadExecutor() : (Executor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10772);
        }

        public CallAdapter.Factory defaultCallAdapterFactory(Executor callbackExecutor) {
            // Unlike the base class, this always wraps the executor and does not check it for
            // null.
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{callbackExecutor}, this, changeQuickRedirect, false, 10773)) ? new ExecutorCallAdapterFactory(callbackExecutor) : (CallAdapter.Factory) PatchProxy.accessDispatch(new Object[]{callbackExecutor}, this, changeQuickRedirect, false, 10773);
        }

        static class MainThreadExecutor implements Executor {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Binding to the main looper makes posted tasks run on the main thread no matter which
             * thread calls execute.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            MainThreadExecutor() {
            }

            public void execute(Runnable r) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, false, 10771)) {
                    // Posting queues the task for a later turn of the main loop, so execute
                    // returns before the task runs.
                    this.handler.post(r);
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{r}, this, changeQuickRedirect, false, 10771);
                }
            }
        }
    }
}

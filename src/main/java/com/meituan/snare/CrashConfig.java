/*
 * Holds one crash handler's settings: its name, application context, reporter, optional extra
 * provider and strategy, built through the nested Builder and read by CrashMonitor and
 * RateLimitStrategy. The fields are package-private so those classes read them directly. threadLog
 * carries per-thread text that the strategy writes and CrashMonitor extends before reporting.
 */
package com.meituan.snare;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 崩溃配置
 */
public final class CrashConfig {

    String name;
    Context context;
    CrashReporter reporter;
    ExtraProvider extraProvider;
    CrashStrategy strategy;
    /**
     * One string per thread, so log text built while handling a crash on one thread does not mix
     * with another thread's.
     */
    ThreadLocal<String> threadLog = new ThreadLocal<>();


    private CrashConfig(Context context, String name, CrashStrategy strategy, ExtraProvider extraProvider, CrashReporter reporter) {
        this.name = name;
        this.strategy = strategy;
        this.extraProvider = extraProvider;
        this.reporter = reporter;
        this.context = context;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private CrashReporter reporter;
        private ExtraProvider extraProvider;
        private CrashStrategy strategy;
        private String name;

        public Builder(Context context, CrashReporter reporter) {
            // Only the application context is kept, so a config does not hold on to a short-lived
            // context such as an Activity.
            this.context = context.getApplicationContext();
            this.reporter = reporter;
        }

        public final Builder setStrategy(CrashStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public final Builder setName(String name) {
            this.name = name;
            return this;
        }


        public final CrashConfig build() {
            CrashConfig crashConfig;
            // When a patch redirect is installed and PatchProxy.isSupport accepts this call, the
            // build is handed to PatchProxy.accessDispatch instead of running the checks below.
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5143)) {
                if (this.reporter == null) {
                    throw new RuntimeException("need set reporter!!!");
                } else {
                    // RateLimitStrategy names its counter preferences after this name, so an empty
                    // name is refused for that strategy.
                    if (this.strategy instanceof RateLimitStrategy && TextUtils.isEmpty(this.name)) {
                        throw new RuntimeException("DefaultStrategy need set name!!!");
                    }
                    crashConfig = new CrashConfig(this.context, this.name, this.strategy, this.extraProvider, this.reporter, (byte) 0);
                }
            } else {
                crashConfig = (CrashConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5143);
            }
            return crashConfig;
        }
    }

    // Package-visible entry used by the builder; the trailing byte only distinguishes the signature
    CrashConfig(Context context, String name, CrashStrategy crashStrategy, ExtraProvider extraProvider, CrashReporter crashReporter, byte accessMarker) {
        this(context, name, crashStrategy, extraProvider, crashReporter);
    }
}

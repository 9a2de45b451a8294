/*
 * Holds one log record and the builder that assembles it. Callers set fields on Log.Builder in any
 * order and then call build(), which requires a non-empty type, replaces the -1 level sentinel
 * with INFO, and copies the builder's fields into a new Log.
 */
package com.meituan.android.common.babel;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Model of Log.
 */
public class Log {

    /**
     * Record types; LocalCrashReporter tags crash stack traces with CATCHEXCEPTION.
     */
    public static final String CATCHEXCEPTION = "catchexception";
    public static final String DEBUGLOG = "debuglog";
    /**
     * These level values match android.util.Log's priority constants, from VERBOSE at 2 up to
     * ASSERT at 7.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public String type;
    public long ts;
    public String log;
    public Map<String, Object> optional;
    /**
     * -1 marks an unset level; build() replaces it with INFO before constructing.
     */
    public int level = -1;

    private Log() {

    }

    public Log(Builder builder) {
        this.type = builder.type;
        this.log = builder.log;
        this.ts = builder.ts;
        // The map assigned here is the same object the builder holds, so later changes to it show
        // up in this Log.
        this.optional = builder.option;
        this.level = builder.level;
    }

    static public class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String type;
        private String log;
        private long ts;
        private Map<String, Object> option;
        private int level = -1;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder log(String log) {
            this.log = log;
            return this;
        }

        public Builder optional(Map<String, Object> optional) {
            this.option = optional;
            return this;
        }

        public Builder ts(long ts) {
            this.ts = ts;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Log build() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8290)) {
                return (Log) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8290);
            } else {
                // TextUtils.isEmpty is true for null or zero length, so a builder whose type() was
                // never called fails here.
                if (TextUtils.isEmpty(type)) {
                    throw new IllegalStateException("log's type must be not empty");
                }
                // For example, a builder with no level() call keeps -1 and the built Log gets 4
                // (INFO), while level(6) stays 6.
                if (level == -1) {
                    level = INFO;
                }

                return new Log(this);
            }
        }
    }

}

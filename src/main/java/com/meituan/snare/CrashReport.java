/*
 * Immutable record of one crash that is handed to a CrashReporter. It holds the type, the stack
 * trace text, the UUID shared by every report of that crash, an optional extra and the handler
 * log. Only the stack trace and the UUID have getters.
 */
package com.meituan.snare;

public final class CrashReport {
    private final int type;

    private final String stackTrace;

    private final Extra extra;

    private final String handlerLog;

    private final String uuid;

    public CrashReport(int type, String stackTrace, String uuid, Extra extra, String handlerLog) {
        this.type = type;
        this.stackTrace = stackTrace;
        this.uuid = uuid;
        this.extra = extra;
        this.handlerLog = handlerLog;
    }

    public final String getStackTrace() {
        return stackTrace;
    }

    public final String getUuid() {
        return uuid;
    }
}

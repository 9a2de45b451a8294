/*
 * Carries no fields; instances come from an ExtraProvider and travel inside a CrashReport.
 */
package com.meituan.snare;

public final class Extra {
}

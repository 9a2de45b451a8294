package com.meituan.android.common.emulatordetection;

/**
 * Stand-in for the native emulator detection (libmtguard): reports a plain device, no emulator.
 */
public class EmulatorDetectionJni {

    public static void startEmulatorDetection() {
        EmulatorDetectionProcessor.setEmulator(0, "");
    }
}

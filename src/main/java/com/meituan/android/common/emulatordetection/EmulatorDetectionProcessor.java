/*
 * Starts native emulator detection and keeps its outcome in two static fields, which setEmulator
 * writes and the two getters read. Until setEmulator is called, getIsEmulator returns 0 and
 * getEmulatorInfo returns null.
 */
package com.meituan.android.common.emulatordetection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmulatorDetectionProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String emulatorInfo;
    private static int isEmulator = 0;

    public static void startDetection() {
        // Native detection runs only when no patch redirect is installed or the redirect declines
        // id 7525; otherwise the patch dispatch runs instead.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7525)) {
            EmulatorDetectionJni.startEmulatorDetection();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 7525);
        }
    }

    public static int getIsEmulator() {
        return isEmulator;
    }

    public static String getEmulatorInfo() {
        return emulatorInfo;
    }

    public static void setEmulator(int emulator, String emulatorInfos) {
        isEmulator = emulator;
        emulatorInfo = emulatorInfos;
    }
}

package com.meituan.android.common.rootdetection;

/**
 * Stand-in for the native root detection (libmtguard). The host is a plain device: not rooted, no
 * malware.
 */
public class RootDetectionJni {

    public static void startRootDetection() {
        RootDetectionProcessor.setIsRoot(0);
        RootDetectionProcessor.setHasMalWare(0);
    }
}

/*
 * Holds fixed settings for the patch tooling: debug and test flags, a version name, base URLs for
 * patch downloads and patch lists, the local patch directory name, and a helper that converts the
 * version name into an integer code.
 */
package com.meituan.robust.assistant;

import android.text.TextUtils;

public class Config {

    public static final boolean DEBUG = false;
    private static final boolean TEST_ENVIROMENT = false;
    public static final String ROBUST_VERSION_NAME = "0.2.5";

    public static final String PATCH_DOWNLOAD_URL;
    public static final String PATCHLIST_BASE_URL;
    public static final String LOCAL_PATCH_DIR = "patch";

    static {
        PATCH_DOWNLOAD_URL = "https://patch.example/mobile/patch/";
        PATCHLIST_BASE_URL = "https://api.example/appupdate/patch/list";
    }

    /**
     * Weights each dot-separated part by position, so "0.2.5" gives 0*1000000 + 2*10000 + 5*100 +
     * 0 = 20500. Missing or non-numeric parts count as 0, and parts after the fourth are ignored.
     */
    static int computeVersionCode() {
        if (!TextUtils.isEmpty(ROBUST_VERSION_NAME)) {
            String[] segments = ROBUST_VERSION_NAME.split("\\.");
            if (segments != null) {
                // weights for up to four version segments
                int[] weights = {1000000, 10000, 100, 1};
                int versionCode = 0;
                for (int i = 0; i < 4; i++) {
                    int part = 0;
                    if (i < segments.length) {
                        try {
                            part = Integer.parseInt(segments[i]);
                        } catch (Throwable throwable) {
                            part = 0;
                        }
                    }
                    versionCode += part * weights[i];
                }
                return versionCode;
            }
        }
        return 0;
    }
}

package com.meituan.android.bspatch;

/**
 * Stand-in for the native bsdiff patcher (libbspatch), which is not available here: patching
 * fails as an unloaded native method would, and PatchService reports that as its exception.
 */
public class Bspatch {

    public void patch(String oldFile, String newFile, String patchFile) {
        throw new UnsatisfiedLinkError("libbspatch is not available");
    }
}

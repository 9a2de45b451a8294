/*
 * Only nests Listener, whose onResult takes a success flag and a message; the private constructor
 * blocks instances.
 */
package com.meituan.android.mtnb.share;

/**
 * Holds the listener type through which a share started from a web page reports its result.
 */
public final class ShareListenerHolder {

    private ShareListenerHolder() {
    }

    public interface Listener {
        void onResult(boolean success, String message);
    }
}

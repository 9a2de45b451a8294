package com.sankuai.meituan.android.knb.listener;

/**
 * {@code KnbListenerMarker} is a marker interface, and no method here.
 */
public interface KnbListenerMarker {
}

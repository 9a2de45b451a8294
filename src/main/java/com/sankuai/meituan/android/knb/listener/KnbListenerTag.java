package com.sankuai.meituan.android.knb.listener;

/**
 * {@code KnbListenerTag} is a marker interface, and no method here.
 */
public interface KnbListenerTag {
}

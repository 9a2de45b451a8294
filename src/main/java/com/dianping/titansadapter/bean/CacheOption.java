/*
 * Holds the cache flag, which defaults to true, and the timeout that LocationHandler reads from a
 * location request.
 */
package com.dianping.titansadapter.bean;

public final class CacheOption {
    /**
     * 是否使用缓存
     */
    public boolean cache = true;
    /**
     * 定位超时时间
     */
    public long timeout;
}

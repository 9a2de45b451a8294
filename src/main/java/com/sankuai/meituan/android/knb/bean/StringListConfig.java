/*
 * Configuration holding a whitelist and a blacklist of strings, plus two private flags.
 */
package com.sankuai.meituan.android.knb.bean;

public class StringListConfig {

    /**
     * 白名单列表
     */
    public String[] whiteList;

    /**
     * 黑名单列表
     */
    public String[] blackList;

    private boolean forceRefresh = false;

    private boolean cacheEnabled = true;

}

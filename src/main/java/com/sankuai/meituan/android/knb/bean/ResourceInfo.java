package com.sankuai.meituan.android.knb.bean;

/**
 * 离线资源
 */
public class ResourceInfo {

    /**
     * 下载路径
     */
    public String url;

    /**
     * md5值
     */
    public String md5;

    /**
     * 版本号
     */
    public int version;
}

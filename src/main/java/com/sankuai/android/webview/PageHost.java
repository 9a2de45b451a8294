package com.sankuai.android.webview;

import android.location.Location;

/**
 * webview jsbridge page host，表示webview所加载的页面
 *
 */
public interface PageHost {
    /**
     * 获取url
     */
    String getUrl();

    /**
     * 根据key获取url参数的值
     */
    String getParam(String key);

    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取位置
     */
    Location getLocation();
}

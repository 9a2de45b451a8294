/*
 * Lazily creates one shared holder of a Gson instance built with default settings. getInstance is
 * synchronized, so concurrent first calls still create only one holder.
 */
package com.meituan.topstar.library.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 */
public final class GsonManager {
    private static GsonManager instance;
    private final GsonBuilder gsonBuilder;
    public Gson gson;

    /**
     * private 构造函数,使用单例模式
     */

    private GsonManager() {
        gsonBuilder = new GsonBuilder();
        // Built from an unconfigured builder, so plain default Gson settings apply.
        gson = gsonBuilder.create();
    }

    /**
     * 获取单例对象
     */
    public synchronized static GsonManager getInstance() {
        if (instance == null) {
            instance = new GsonManager();
        }
        return instance;
    }
}

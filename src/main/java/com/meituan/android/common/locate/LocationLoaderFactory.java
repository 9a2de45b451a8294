package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Each call builds a location loader. The strategy selects one of the five LoadStrategy modes, and
 * the second overload also accepts a LoadConfig.
 */
public interface LocationLoaderFactory {
    /**
     * 创建location loader
     * @param context 上下文
     * @param strategy 策略
     * @return Loader
     */
    Loader<Location> createLocationLoader(Context context, LoadStrategy strategy);

    /**
     * 创建location loader
     * @param context 上下文
     * @param strategy 策略
     * @param config 配置
     * @return Loader
     */
    Loader<Location> createLocationLoader(Context context, LoadStrategy strategy, LoadConfig config);

    /**
     * 使用enum封装的几种获取方式
     */
    enum LoadStrategy {
        normal,

        useCache,

        refresh,

        instant,

        accurate;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

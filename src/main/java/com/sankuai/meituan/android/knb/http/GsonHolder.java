/*
 * Holds the single Gson used as Retrofit's converter, built with ImageInfoDeserializer registered
 * for ImageInfo. The shared instance is created lazily by RetrofitGsonSetup.init.
 */
package com.sankuai.meituan.android.knb.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * gson 保持类
 */
public final class GsonHolder {

    static GsonHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    final Gson gson;
    private final GsonBuilder gsonBuilder;

    GsonHolder() {
        this.gsonBuilder = new GsonBuilder();
        // 注册图片信息解析
        this.gsonBuilder.registerTypeAdapter(com.sankuai.meituan.android.knb.image.ImageInfo.class, new ImageInfoDeserializer());
        this.gson = this.gsonBuilder.create();
    }
}

/*
 * Two GET endpoints for captcha images, where the Bitmap return type makes JsonConverterFactory
 * decode each body as an image.
 */
package com.meituan.passport.api;

import android.graphics.Bitmap;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The image captcha on the captcha base URL, keyed by the device uuid that the checked request
 * also sends.
 */
public interface CaptchaApi {

    @GET("captcha")
    Observable<Bitmap> captcha(@Query("uuid") String uuid);

    /**
     * Uses the same uuid query on a second path.
     */
    @GET("captcha/backup")
    Observable<Bitmap> captchaBackup(@Query("uuid") String uuid);
}

/*
 * Form-encoded POSTs that set a new password and answer with a Result, so an error object in the
 * reply reaches subscribers as ApiException.
 */
package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * Password reset on the open base URL, after the web verification gave request and response
 * codes.
 */
public interface OpenApi {

    @FormUrlEncoded
    @POST("user/password/reset")
    Observable<Result> resetPassword(@Field("user") String user, @Field("password") String password, @Field("password2") String password2,
                                     @Field("request_code") String requestCode, @Field("response_code") String responseCode);

    /**
     * Sends the same fields as resetPassword plus code; password and password2 go out as given and
     * are never compared in this code.
     */
    @FormUrlEncoded
    @POST("user/password/riskreset")
    Observable<Result> riskResetPassword(@Field("user") String user, @Field("password") String password, @Field("password2") String password2,
                                         @Field("request_code") String requestCode, @Field("response_code") String responseCode,
                                         @Field("code") String code);
}

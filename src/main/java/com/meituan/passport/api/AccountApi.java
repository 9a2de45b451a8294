/*
 * Declares the sign-in service's form-encoded POST endpoints, each returning an rx Observable that
 * emits once the body is parsed. Bodies pass through JsonConverterFactory, so the JSON data object
 * becomes User, Result, ServerLoginCodeResult or SSOInfo, and an error object reaches subscribers
 * as ApiException instead. Several paths come in pairs, such as mobile/logincode and mobile/login,
 * where only the second sends a code field. Each parameter maps one to one to the form field named
 * in its annotation.
 */
package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.ServerLoginCodeResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SSOInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The sign-in API on the passport base URL. Every call ends with the device fingerprint and the
 * uuid (ObservableCombiners.loadWithPlugins) except refeshToken and verifyLogin, which carry only
 * the fingerprint.
 */
public interface AccountApi {

    /**
     * The captcha field goes with CaptchaApi, whose image is fetched under the same uuid this call
     * sends.
     */
    @FormUrlEncoded
    @POST("v1/user/login")
    Observable<User> login(@Field("username") String username, @Field("password") String password, @Field("captcha") String captcha,
                           @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * Unlike the signup code calls, this one sends a ticket and no captcha.
     */
    @FormUrlEncoded
    @POST("v1/user/mobile/logincode")
    Observable<Result> mobileLoginCode(@Field("mobile") String mobile, @Field("ticket") String ticket,
                                       @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/mobile/login")
    Observable<User> mobileLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * Answers with a Result rather than a User, so the user record is not replaced here.
     */
    @FormUrlEncoded
    @POST("v1/user/token/refresh")
    Observable<Result> refeshToken(@Field("token") String token, @Field("fingerprint") String fingerprint);

    @FormUrlEncoded
    @POST("v1/user/sharelogin")
    Observable<User> shareLogin(@Field("token") String token, @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * Same token, fingerprint and uuid as shareLogin, but on the info path, and it yields SSOInfo
     * instead of a User.
     */
    @FormUrlEncoded
    @POST("v1/user/sharelogin/info")
    Observable<SSOInfo> shareLoginV2(@Field("token") String token, @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * The type field is a String here, while bindmobilelogin sends its type as an int.
     */
    @FormUrlEncoded
    @POST("v1/user/connect")
    Observable<User> connect(@Field("type") String type, @Field("token") String token, @Field("openid") String openid,
                             @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/chinamobile/login")
    Observable<User> chinaMobileSdkLogin(@Field("uniqueid") String uniqueid, @Field("accesstoken") String accessToken,
                                         @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * Returns only a Result, so no User comes back from a union.
     */
    @FormUrlEncoded
    @POST("v1/user/union")
    Observable<Result> unionUser(@Field("token") String unionToken, @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * The only call whose answer maps to ServerLoginCodeResult; serverLogin then sends the same
     * mobile together with a code.
     */
    @FormUrlEncoded
    @POST("v1/user/server/logincode")
    Observable<ServerLoginCodeResult> serverLoginCode(@Field("mobile") String mobile, @Field("fingerprint") String fingerprint,
                                                      @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/server/login")
    Observable<User> serverLogin(@Field("mobile") String mobile, @Field("code") String code,
                                 @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/signup")
    Observable<User> signUpByNick(@Field("username") String username, @Field("password") String password, @Field("captcha") String captcha,
                                  @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/mobile/signupcode")
    Observable<Result> mobileSignUpCode(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                        @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/mobile/signupcheck")
    Observable<Result> mobileSignUpCheck(@Field("mobile") String mobile, @Field("code") String code,
                                         @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * The only endpoint that sends a deviceid field in addition to the uuid.
     */
    @FormUrlEncoded
    @POST("v1/user/mobile/signup")
    Observable<User> mobileSignUp(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password,
                                  @Field("deviceid") String deviceId, @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/bindmobile/logincode")
    Observable<Result> bindMobileLoginCode(@Field("mobile") String mobile, @Field("captcha") String captcha, @Field("ticket") String ticket,
                                           @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("v1/user/bindmobile/login")
    Observable<User> bindmobilelogin(@Field("mobile") String mobile, @Field("code") String code, @Field("ticket") String ticket,
                                     @Field("type") int type, @Field("fingerprint") String fingerprint, @Field("uuid") String uuid);

    /**
     * Sends request_code and response_code, the same field names that OpenApi's password resets
     * use.
     */
    @FormUrlEncoded
    @POST("v1/user/verifylogin")
    Observable<User> verifyLogin(@Field("response_code") String responseCode, @Field("user_ticket") String userTicket,
                                 @Field("request_code") String requestCode, @Field("fingerprint") String fingerprint);
}

/*
 * Declares the app-side operations that the bridge handlers forward to, one per request. Each
 * operation takes the calling handler as a JsHandlerCallback, typed by the result that handler
 * reports. Methods with a params type receive the request already converted by the handler's
 * createParams. getAppInfo, getLocation, getCityInfo, getUserInfo and logout take only the
 * callback. An implementation is installed with TitansAdapter.init and read back with
 * getApiHandler, and none of these methods is called while none is installed.
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.JsHandlerCallback;
import com.dianping.titansmodel.CityInfoResult;
import com.dianping.titansmodel.FingerprintResult;
import com.dianping.titansmodel.JsRequestModel;
import com.dianping.titansmodel.LocationResult;
import com.dianping.titansmodel.ShareResult;
import com.dianping.titansmodel.apimodel.BindParams;
import com.dianping.titansmodel.apimodel.ChooseImageParams;
import com.dianping.titansmodel.apimodel.DownloadImageParams;
import com.dianping.titansmodel.apimodel.FingerprintParams;
import com.dianping.titansmodel.apimodel.PayParams;
import com.dianping.titansmodel.apimodel.PlayVoiceParams;
import com.dianping.titansmodel.apimodel.PreviewImageParams;
import com.dianping.titansmodel.apimodel.ShareParams;
import com.dianping.titansmodel.apimodel.UploadPhotoParams;

/**
 * The bridge's "login" request reaches getAppInfo through LoginHandler; AbstractTitansAdapter
 * declares this interface without implementing any of its methods.
 */
public interface TitansApi {

    /**
     * 登录
     */
    void getAppInfo(JsHandlerCallback<JsRequestModel> handlerCallback);

    /**
     * 绑定
     */
    void bind(BindParams requestModel, JsHandlerCallback<Object> handlerCallback);

    /**
     * 选择图片
     */
    void chooseImage(ChooseImageParams requestModel, JsHandlerCallback<Object> handlerCallback);

    /**
     * 下载图片
     */
    void downloadImage(DownloadImageParams requestModel, JsHandlerCallback<Object> handlerCallback);

    /**
     * 获取设备指纹
     */
    void getFingerprint(FingerprintParams requestModel, JsHandlerCallback<FingerprintResult> handlerCallback);

    /**
     * 支付
     */
    void pay(PayParams requestModel, JsHandlerCallback<Object> handlerCallback);

    /**
     * 播放语音
     */
    void playVoice(PlayVoiceParams requestModel, JsHandlerCallback<JsRequestModel> handlerCallback);

    /**
     * 预览照片
     */
    void previewImage(PreviewImageParams requestModel, JsHandlerCallback<JsRequestModel> handlerCallback);

    /**
     * 分享
     */
    void share(ShareParams requestModel, JsHandlerCallback<ShareResult> handlerCallback);

    /**
     * 上传照片
     */
    void uploadPhoto(UploadPhotoParams requestModel, JsHandlerCallback<Object> handlerCallback);

    /**
     * 获取位置
     */
    void getLocation(JsHandlerCallback<LocationResult> handlerCallback);
    /**
     * 获取城市信息
     */
    void getCityInfo(JsHandlerCallback<CityInfoResult> handlerCallback);

    /**
     * 获取用户信息
     */
    void getUserInfo(JsHandlerCallback<Object> handlerCallback);

    /**
     * 登出
     */
    void logout(JsHandlerCallback<JsRequestModel> handlerCallback);
}

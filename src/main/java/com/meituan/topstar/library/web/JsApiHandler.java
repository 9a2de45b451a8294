/*
 * Answers JavaScript bridge calls from Titans web pages by filling result models and replying
 * through the given callback. Location, city info, fingerprint and share do real work, and the
 * other calls fail with ERR_NOT_IMPLEMENTED. The fingerprint manager and location capture are
 * looked up once in the constructor from the RoboGuice injector of the passed context. That
 * context is kept for share, which opens an in-app screen by intent and registers a listener in
 * ServiceRegistry2 that later turns the share outcome into a callback reply.
 */
package com.meituan.topstar.library.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dianping.titans.js.JsHandlerCallback;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansadapter.AbstractTitansAdapter;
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
import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.mtnb.ServiceRegistry2;
import com.meituan.android.mtnb.share.ShareListenerHolder;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.base.LocationCapture;

import roboguice.RoboGuice;

/**
 * Titans需要的JsHandler
 */
public final class JsApiHandler extends AbstractTitansAdapter {
    /**
     * Resolved in the constructor and read by getFingerprint; a null value makes that call reply
     * through onFail().
     */
    private final FingerprintManager fingerprintManager;
    /**
     * Source for getLocation; the capture and its location are both null-checked before their
     * coordinates are read.
     */
    private final LocationCapture locationHolder;
    /**
     * Used only by share, to start the share activity and to pin the intent to this app's package.
     */
    private Context context;

    /**
     * Both lookups use the injector of the same context, so the manager and the capture come from
     * one injection scope.
     */
    public JsApiHandler(Context context) {
        this.context = context;
        fingerprintManager = RoboGuice.getInjector(context).getInstance(FingerprintManager.class);
        locationHolder = RoboGuice.getInjector(context).getInstance(LocationCapture.class);
    }

    /**
     * Unsupported calls cast the callback to BaseJsHandler and pass "ERR_NOT_IMPLEMENTED", so any
     * callback of another type throws ClassCastException.
     */
    @Override
    public final void bind(BindParams request, JsHandlerCallback<Object> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void getAppInfo(JsHandlerCallback<JsRequestModel> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void chooseImage(ChooseImageParams request, JsHandlerCallback<Object> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void downloadImage(DownloadImageParams request, JsHandlerCallback<Object> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void getLocation(final JsHandlerCallback<LocationResult> callback) {
        final LocationResult locationInfo = new LocationResult();
        boolean hasLocation = false;
        // Coordinates are copied only when the capture and its location both exist; otherwise they
        // keep the defaults of LocationResult.
        if (locationHolder != null && locationHolder.location != null) {
            locationInfo.lat = locationHolder.location.getLatitude();
            locationInfo.lng = locationHolder.location.getLongitude();
            hasLocation = true;
        }
        // The type is set to "0" whether or not a location was found.
        locationInfo.type = "0";
        // With no location the reply carries the text in errMsg and goes through onFail(); with one it
        // goes through onSuccess().
        if (!hasLocation) {
            locationInfo.errMsg = "location is null";
            callback.onFail(locationInfo);
        } else {
            callback.onSuccess(locationInfo);
        }
    }

    @Override
    public final void getCityInfo(final JsHandlerCallback<CityInfoResult> callback) {
        final CityInfoResult cityInfo = new CityInfoResult();
        // The city store is read through the callback's context, not the stored field.
        final City selectedCity = CityStore.getSelectedCity(callback.getContext());
        cityInfo.cityId = selectedCity == null ? String.valueOf(City.DEFAULT.id) : String.valueOf(selectedCity.id);
        cityInfo.cityName = selectedCity == null ? City.DEFAULT.name : String.valueOf(selectedCity.name);

        // Each city falls back on its own: with a selected city but no located city, cityId and
        // cityName come from the selection while locCityId and locCityName take City.DEFAULT.
        final City locatedCity = CityStore.getLocatedCity(callback.getContext());
        cityInfo.locCityId = locatedCity == null ? String.valueOf(City.DEFAULT.id) : String.valueOf(locatedCity.id);
        cityInfo.locCityName = locatedCity == null ? City.DEFAULT.name : String.valueOf(locatedCity.name);
        // This method only ever replies through onSuccess(), even when both cities fell back to the
        // default.
        callback.onSuccess(cityInfo);
    }

    @Override
    public final void getUserInfo(JsHandlerCallback<Object> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void getFingerprint(FingerprintParams request,
            final JsHandlerCallback<FingerprintResult> callback) {
        final FingerprintResult fingerprint = new FingerprintResult();
        // The manager comes from the injector in the constructor, so this null branch is the only
        // case that replies through onFail().
        if (fingerprintManager == null) {
            fingerprint.errMsg = "fingerprint is null";
            callback.onFail(fingerprint);
        } else {
            // Success carries whatever fingerprint() returns; no check is made on that value here.
            fingerprint.fingerprint = fingerprintManager.fingerprint();
            callback.onSuccess(fingerprint);
        }
    }

    @Override
    public final void logout(JsHandlerCallback<JsRequestModel> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void pay(PayParams request, JsHandlerCallback<Object> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void playVoice(PlayVoiceParams request, JsHandlerCallback<JsRequestModel> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void previewImage(PreviewImageParams request, JsHandlerCallback<JsRequestModel> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void share(ShareParams shareRequest, final JsHandlerCallback<ShareResult> callback) {
        // With no request or no context, the method returns without calling the callback.
        if (shareRequest == null || context == null) {
            return;
        }
        final int channel = shareRequest.channel;
        // The listener replies later: a true flag sends onSuccess(null), a false flag sends a new
        // ShareResult holding errMsg through onFail().
        ShareListenerHolder.Listener listener = new ShareListenerHolder.Listener() {
            @Override
            public void onResult(boolean success, String errMsg) {
                if (success) {
                    callback.onSuccess(null);
                } else {
                    ShareResult result = new ShareResult();
                    result.errMsg = errMsg;
                    callback.onFail(result);
                }
            }
        };
        // The key is the listener's hash code as a decimal string, so a hash of 12345 gives
        // "12345"; the share screen gets it in the "listenercode" extra to find this listener.
        String key = listener.hashCode() + "";
        // The listener is registered before the activity starts, so it is already present when the
        // share screen looks it up.
        ServiceRegistry2.put(key, listener);

        Intent intent = new Intent();
        intent.setData(Uri.parse("mtstar://star-app.example/share"));
        intent.putExtra("extra_share_data",
                new com.sankuai.android.share.bean.ShareContent(shareRequest.title, shareRequest.url, shareRequest.content, shareRequest.image));
        intent.putExtra("listenercode", key);
        // A channel of 0 is sent as -1, and any other value passes through unchanged, so 3 stays
        // 3.
        intent.putExtra("extra_show_channel", (channel == 0) ? -1 : channel);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limiting the intent to this app's package keeps other apps from resolving the share URI.
        intent.setPackage(context.getPackageName());

        // If the start throws, such as when no activity matches, the exception message goes back
        // through onFail().
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ShareResult result = new ShareResult();
            result.errMsg = e.getMessage();
            callback.onFail(result);
        }
    }

    @Override
    public final void uploadPhoto(UploadPhotoParams request, JsHandlerCallback<Object> callback) {
        ((BaseJsHandler) callback).fail("ERR_NOT_IMPLEMENTED");
    }
}

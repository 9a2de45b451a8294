package com.meituan.topstar.library.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dianping.titansmodel.apimodel.f;
import com.dianping.titansmodel.apimodel.g;
import com.dianping.titansmodel.apimodel.h;
import com.dianping.titansmodel.apimodel.i;
import com.dianping.titansmodel.apimodel.j;
import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.mtnb.k;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.base.LocationCapture;

import roboguice.RoboGuice;

/**
 * Titans需要的JsHandler
 */
public final class JsApiHandler extends com.dianping.titansadapter.a_2 {
    private final FingerprintManager fingerprintManager;
    private final LocationCapture locationHolder;
    private Context context;

    /**
     * Both collaborators are fetched once from the RoboGuice injector of the given context; the
     * context is kept for the share call.
     */
    public JsApiHandler(Context context) {
        this.context = context;
        fingerprintManager = RoboGuice.getInjector(context).getInstance(FingerprintManager.class);
        locationHolder = RoboGuice.getInjector(context).getInstance(LocationCapture.class);
    }

    /**
     * Unsupported calls cast the callback to jshandler.d and pass "ERR_NOT_IMPLEMENTED", so any
     * callback of another type throws ClassCastException.
     */
    @Override
    public final void a(com.dianping.titansmodel.apimodel.a_2 request, com.dianping.titans.js.b<Object> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(com.dianping.titans.js.b<com.dianping.titansmodel.d> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.b request, com.dianping.titans.js.b<Object> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.c request, com.dianping.titans.js.b<Object> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void b(final com.dianping.titans.js.b<com.dianping.titansmodel.c> callback) {
        final com.dianping.titansmodel.c locationInfo = new com.dianping.titansmodel.c();
        boolean hasLocation = false;
        // Coordinates are copied only when the capture and its location both exist; otherwise they
        // keep the defaults of c.
        if (locationHolder != null && locationHolder.location != null) {
            locationInfo.c = locationHolder.location.getLatitude();
            locationInfo.b = locationHolder.location.getLongitude();
            hasLocation = true;
        }
        locationInfo.a = "0";
        // With no location the reply carries the text in i and goes through a(); with one it goes
        // through b().
        if (!hasLocation) {
            locationInfo.i = "location is null";
            callback.a(locationInfo);
        } else {
            callback.b(locationInfo);
        }
    }

    @Override
    public final void c(final com.dianping.titans.js.b<com.dianping.titansmodel.a_2> callback) {
        final com.dianping.titansmodel.a_2 cityInfo = new com.dianping.titansmodel.a_2();
        // Selected and located cities fall back to City.DEFAULT independently, and ids are sent as
        // text, so id 10 becomes "10".
        final City selectedCity = CityStore.getSelectedCity(callback.c_());
        cityInfo.e = selectedCity == null ? String.valueOf(City.DEFAULT.id) : String.valueOf(selectedCity.id);
        cityInfo.d = selectedCity == null ? City.DEFAULT.name : String.valueOf(selectedCity.name);

        final City locatedCity = CityStore.getLocatedCity(callback.c_());
        cityInfo.c = locatedCity == null ? String.valueOf(City.DEFAULT.id) : String.valueOf(locatedCity.id);
        cityInfo.b = locatedCity == null ? City.DEFAULT.name : String.valueOf(locatedCity.name);
        // This method only ever replies through b(), even when both cities fell back to the
        // default.
        callback.b(cityInfo);
    }

    @Override
    public final void d(com.dianping.titans.js.b<Object> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.d request,
            final com.dianping.titans.js.b<com.dianping.titansmodel.b> callback) {
        final com.dianping.titansmodel.b fingerprint = new com.dianping.titansmodel.b();
        // The manager comes from the injector in the constructor, so this null branch is the only
        // case that replies through a().
        if (fingerprintManager == null) {
            fingerprint.i = "fingerprint is null";
            callback.a(fingerprint);
        } else {
            fingerprint.a = fingerprintManager.fingerprint();
            callback.b(fingerprint);
        }
    }

    @Override
    public final void e(com.dianping.titans.js.b<com.dianping.titansmodel.d> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(f request, com.dianping.titans.js.b<Object> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(g request, com.dianping.titans.js.b<com.dianping.titansmodel.d> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(h request, com.dianping.titans.js.b<com.dianping.titansmodel.d> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public final void a(i shareRequest, final com.dianping.titans.js.b<com.dianping.titansmodel.e> callback) {
        if (shareRequest == null || context == null) {
            return;
        }
        final int channel = shareRequest.f;
        // The listener replies later: a true flag sends b(null), a false flag sends a new e
        // holding errMsg through a().
        com.meituan.android.mtnb.share.a_2.a_3 listener = new com.meituan.android.mtnb.share.a_2.a_3() {
            @Override
            public void a(boolean success, String errMsg) {
                if (success) {
                    callback.b(null);
                } else {
                    com.dianping.titansmodel.e result = new com.dianping.titansmodel.e();
                    result.i = errMsg;
                    callback.a(result);
                }
            }
        };
        // The listener is stored under its hash code as text, such as "12345", and the same string
        // goes into the listenercode extra; the two must match.
        String key = listener.hashCode() + "";
        k.a(key, listener);

        Intent intent = new Intent();
        intent.setData(Uri.parse("mtstar://star-app.example/share"));
        intent.putExtra("extra_share_data",
                new com.sankuai.android.share.bean.b(shareRequest.e, shareRequest.d, shareRequest.b, shareRequest.a));
        intent.putExtra("listenercode", key);
        // A channel of 0 is sent as -1; any other value is passed through unchanged.
        intent.putExtra("extra_show_channel", (channel == 0) ? -1 : channel);
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limiting the intent to this package keeps the mtstar URI from resolving to another app.
        intent.setPackage(context.getPackageName());

        // If the start throws, such as when no activity matches, the exception message goes back
        // through a().
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            com.dianping.titansmodel.e result = new com.dianping.titansmodel.e();
            result.i = e.getMessage();
            callback.a(result);
        }
    }

    @Override
    public final void a(j request, com.dianping.titans.js.b<Object> callback) {
        ((com.dianping.titans.js.jshandler.d) callback).a("ERR_NOT_IMPLEMENTED");
    }
}

/*
 * Supplies app and device facts to the web container through AppInfoProvider, each as a string
 * read at the moment of the call. City values come from the selected city in CityStore, with
 * City.DEFAULT as the fallback. Coordinates come from the injected LocationCapture and the
 * fingerprint from the injected FingerprintManager. Channel, version, app id and device id are
 * read from static DeviceInfo fields. Missing location or fingerprint sources yield empty strings
 * rather than null.
 */
package com.meituan.topstar.library.web;

import android.content.Context;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.LocationCapture;
import com.sankuai.meituan.android.knb.KnbManager.AppInfoProvider;

import roboguice.RoboGuice;

public final class JsHostInfo implements AppInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FingerprintManager fingerprintManager;
    private LocationCapture locationService;
    private Context context;

    /**
     * Both dependencies are looked up through the injector of the application context, and the
     * given context is kept for city lookups.
     */
    public JsHostInfo(Context context) {
        this.context = context;
        this.fingerprintManager = RoboGuice.getInjector(context.getApplicationContext()).getInstance(FingerprintManager.class);
        this.locationService = RoboGuice.getInjector(context.getApplicationContext()).getInstance(LocationCapture.class);
    }

    @Override
    public final String getToken() {
        return "";
    }

    @Override
    public final String getCityId() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13005)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13005);
        }

        City city = CityStore.getSelectedCity(this.context);

        // With no selected city, the default city's id is returned, so this path never gives an
        // empty string. For example, a selected city with id 10 yields "10".
        return city == null? String.valueOf(City.DEFAULT.id): String.valueOf(city.id);
    }

    @Override
    public final String getLatitude() {
        // Returns "" when either the service or its location is missing. Otherwise String.valueOf
        // turns the double into text, so 31.5 gives "31.5".
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13009)) ? (this.locationService == null || this.locationService.location == null) ? "" : String.valueOf(this.locationService.location.getLatitude()) : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13009);
    }

    @Override
    public final String getLongitude() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13010)) ? (this.locationService == null || this.locationService.location == null) ? "" : String.valueOf(this.locationService.location.getLongitude()) : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13010);
    }

    @Override
    public final String getUserId() {
        return "";
    }

    @Override
    public final String getDeviceId() {
        return DeviceInfo.uuid;
    }

    @Override
    public final String getCityName() {
        // Falls back to the default city's name, just as getCityId falls back to its id.
        City city = CityStore.getSelectedCity(this.context);
        return city == null ? City.DEFAULT.name : city.name;
    }

    @Override
    public final String getChannel() {
        return DeviceInfo.channel;
    }

    @Override
    public final String getAppVersion() {
        return DeviceInfo.versionName;
    }

    @Override
    public final String getFingerprint() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13011) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13011) : this.fingerprintManager == null ? "" : this.fingerprintManager.fingerprint();
    }

    @Override
    public final String getAppId() {
        return DeviceInfo.appId;
    }

    @Override
    public final String getWebPageScheme() {
        return "mtstar://deeplink.example/mtstar/web";
    }

}

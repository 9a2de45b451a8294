/*
 * Adds shared client parameters and an optional token to requests built on the async form-request
 * chain. fillParams puts channel, platform, OS, device, location and app details from the provider
 * into params. getUrl builds the address from getBaseUrl and the subclass's getPath, adding the
 * provider's token as a query parameter when one is set. Subclasses supply getPath and can leave
 * out the fingerprint field.
 */
package com.meituan.android.paycommon.lib.request;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.IllegalFormatException;

public abstract class ParamsRequest<T> extends AsyncRequest<T> {
    public static ChangeQuickRedirect patchRedirect6;
    /**
     * Read once when the instance is created, so a provider registered later is not seen by this
     * request.
     */
    public CashierConfig provider = PayConfigHolder.getProvider();

    @Override
    public void fillParams() {
        if (patchRedirect6 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, 2053)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect6, false, 2053);
            return;
        }

        // The parent runs first, and its parameters are in place before the shared ones are added.
        super.fillParams();
        if (patchRedirect6 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, 2056)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect6, false, 2056);
            return;
        }

        // With no provider, no shared parameters are added; getUrl then throws when the request is
        // built.
        if (provider == null) {
            return;
        }
        params.put("nb_channel", provider.getChannel());
        params.put("nb_platform", provider.getPlatform());
        params.put("nb_osversion", provider.getOsVersion());
        // A fixed value, not read from the provider.
        params.put("nb_version", "2.6.0");
        Location location = provider.getLocation();
        if (location != null) {
            // Latitude and longitude are joined by an underscore, so 39.9 and 116.4 give
            // "39.9_116.4". With no location, the key is skipped and keeps any value left from an
            // earlier fill.
            params.put("nb_location", location.getLatitude() + "_" + location.getLongitude());
        }
        params.put("nb_ci", provider.getCityId());
        params.put("nb_deviceid", provider.getDeviceId());
        params.put("nb_uuid", provider.getUuid());
        params.put("nb_app", provider.getAppName());
        params.put("nb_appversion", provider.getAppVersion());

        // A subclass returns false from shouldSendFingerprint to leave nb_fingerprint out.
        if (shouldSendFingerprint()) {
            params.put("nb_fingerprint", provider.getFingerprint());
        }
    }

    /**
     * Final, so subclasses choose the address only through getBaseUrl and getPath. A missing
     * provider fails here with NullPointerException.
     */
    @Override
    public final String getUrl() throws IllegalFormatException {
        if (patchRedirect6 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, 2054)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect6, false, 2054);
        }
        if (provider == null) {
            throw new NullPointerException("provider is null");
        }
        String baseUrl = getBaseUrl();
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // TextUtils.isEmpty covers both null and "", so an empty token parameter is never
        // appended.
        if (!TextUtils.isEmpty(provider.getToken())) {
            builder.appendQueryParameter("token", provider.getToken());
        }

        return builder.toString();
    }

    public boolean shouldSendFingerprint() {
        return true;
    }

    /**
     * getPath is appended as it stands, so it needs its own leading slash.
     */
    public String getBaseUrl() {

        if (patchRedirect6 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect6, false, 2055)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect6, false, 2055);
        } else {
            return "https://payments.example" + getPath();
        }
    }


    public abstract String getPath();

}

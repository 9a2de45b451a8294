/*
 * Subclassed by the host, which must implement every abstract getter; only getUrl, getTitle and
 * getResourceId have fallbacks. WebUtils reads several of these getters by name for web pages.
 */
package com.meituan.android.paycommon.lib.config;

import android.graphics.Bitmap;
import android.location.Location;

import org.apache.http.client.HttpClient;

/**
 * What the host app gives the pay area: its HTTP client, device, app and user values, and the
 * resources it themes the pay screens with. Set once through {@link MTPayConfig#config}.
 */
public abstract class CashierConfig {

    /**
     * Keys for host-supplied resources, looked up through getResourceId.
     */
    public enum ConfigKey {
        THEME, CASHIER__CBOX_CREDIT, CASHIER__CBOX_PAYTYPE, CASHIER__SUBBTN_BG, CASHIER__SUBBTN_TEXT_COLOR,
        WALLET__AVATAR_LOADING
    }

    /**
     * A public field rather than an abstract getter, so the host sets it directly on its instance.
     */
    public HttpClient httpClient;

    public abstract String getChannel();

    public abstract String getPlatform();

    public abstract String getOsVersion();

    public abstract Location getLocation();

    public abstract String getCityId();

    public abstract String getDeviceId();

    public abstract String getUuid();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getFingerprint();

    public abstract String getToken();

    public abstract String getUserId();

    public abstract String getWxAppId();

    public abstract String getWechatAppId();

    public abstract String getCommonPartner();

    /** The pay code as a 1D bar code image. */
    public abstract Bitmap get1dBarcodeBitmap(String code);

    /** The pay code as a QR code image. */
    public abstract Bitmap get2dBarcodeBitmap(String code);

    /** The page address the host hands a pay web page that asks for it; null where it has none. */
    public String getUrl() {
        return null;
    }

    /** The page title the host hands a pay web page that asks for it; null where it has none. */
    public String getTitle() {
        return null;
    }

    /** The host's resource for a key, or -1 where the pay area's own default applies. */
    public int getResourceId(ConfigKey key) {
        // A host can override this for some keys and return -1 for the rest, keeping the pay
        // area's own resources there.
        return -1;
    }
}

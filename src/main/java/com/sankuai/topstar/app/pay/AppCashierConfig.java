/*
 * Gives the pay library's CashierConfig this app's values: channel, device uuid, app name and
 * version, the logged-in user's token and id, the app id of the weixin OAuth platform, and pay
 * code bitmaps drawn with ZXing. The HTTP client is stored in the inherited httpClient field and
 * passes each request's URI through forward before sending. As a result, builds whose channel is
 * null or "undefined" can send pay traffic elsewhere by prefix rules kept in the default
 * SharedPreferences. Values the app does not have come back as null or empty strings.
 */
package com.sankuai.topstar.app.pay;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.passport.UserManager;
import com.meituan.topstar.library.base.DeviceInfo;
import com.sankuai.meituan.oauth.OAuthManager;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;

/**
 * The app's values for the pay area: its user, device and app, the WeChat app id, the pay code
 * images, and an HTTP client that applies the debug forward rules (default SharedPreferences
 * string set "forward_rules", "fromPrefix=>toPrefix") as the app's own client does.
 */
public final class AppCashierConfig extends CashierConfig {
    /**
     * Used by forward to open the default SharedPreferences and by getWxAppId to look up the OAuth
     * manager.
     */
    private final Application application;
    /**
     * May be null; getToken and getUserId then return empty strings.
     */
    private final UserManager userManager;

    public AppCashierConfig(Application application, UserManager userManager) {
        this.application = application;
        this.userManager = userManager;
        // pay requests run on a pool of threads, so the client pools its connections
        this.httpClient = new DefaultHttpClient(new PoolingClientConnectionManager()) {
            @Override
            public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException {
                // Only HttpRequestBase has setURI, so other request types are sent to their
                // original address. The rewrite changes the caller's own request object.
                if (request instanceof HttpRequestBase) {
                    ((HttpRequestBase) request).setURI(URI.create(forward(request.getURI().toString())));
                }
                return super.execute(request, handler);
            }
        };
    }

    /** The address after the first forward rule whose prefix it starts with. */
    String forward(String url) {
        // Rules apply only when the channel is null or "undefined"; any other channel gets the
        // address back unchanged.
        if (!"undefined".equals(DeviceInfo.channel) && DeviceInfo.channel != null) {
            return url;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        // A missing set means no rules. "First" follows the set's iteration order, and the code
        // does not fix that order, so when two prefixes overlap it is not fixed which one wins.
        for (String entry : preferences.getStringSet("forward_rules", Collections.<String>emptySet())) {
            // Entries without exactly one "=>" are skipped. "old=>" is skipped too, because split
            // drops the trailing empty string. Example: the entry "old=>new" with the url
            // "old/pay?x=1" gives "new" + "/pay?x=1" = "new/pay?x=1".
            String[] rule = entry.split("=>");
            if (rule.length == 2 && url.startsWith(rule[0])) {
                return rule[1] + url.substring(rule[0].length());
            }
        }
        return url;
    }

    @Override
    public String getChannel() {
        return DeviceInfo.channel;
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public String getCityId() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.uuid;
    }

    @Override
    public String getUuid() {
        return DeviceInfo.uuid;
    }

    @Override
    public String getAppName() {
        return "topstar";
    }

    @Override
    public String getAppVersion() {
        return DeviceInfo.versionName;
    }

    @Override
    public String getFingerprint() {
        return "";
    }

    @Override
    public String getToken() {
        // The login check comes before getUser, so a logged-out state returns "" without reading a
        // user.
        return userManager != null && userManager.isLoggedIn() ? userManager.getUser().token : "";
    }

    @Override
    public String getUserId() {
        return userManager != null && userManager.isLoggedIn() ? String.valueOf(userManager.getUser().id) : "";
    }

    @Override
    public String getWxAppId() {
        OAuthManager.Platform weixin = OAuthManager.getInstance(application).getPlatform("weixin");
        // Returns "" when no weixin platform is registered with the OAuth manager.
        return weixin != null ? weixin.appId : "";
    }

    @Override
    public String getWechatAppId() {
        return getWxAppId();
    }

    @Override
    public String getCommonPartner() {
        return "";
    }

    @Override
    public Bitmap get1dBarcodeBitmap(String code) {
        // Sizes are the pixel sizes passed to ZXing: a wide, short strip for CODE_128 and a square
        // for QR.
        return encode(code, BarcodeFormat.CODE_128, 600, 160);
    }

    @Override
    public Bitmap get2dBarcodeBitmap(String code) {
        return encode(code, BarcodeFormat.QR_CODE, 400, 400);
    }

    private static Bitmap encode(String code, BarcodeFormat format, int width, int height) {
        // A null or empty code returns null without calling the encoder; a WriterException also
        // ends in null.
        if (code == null || code.isEmpty()) {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, format, width, height);
            // Fills row by row: pixel (x, y) goes at y * width + x, so x=3, y=2 in a 600-wide
            // matrix is index 1203. Set modules are black and the rest white, and the sizes come
            // from the matrix, not from the request.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}

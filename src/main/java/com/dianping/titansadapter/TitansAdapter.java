/*
 * Holds the process-wide state that web pages reach through the JS bridge: the User-Agent string,
 * the TitansApi implementation and the set of trusted domains. init must run first. It builds the
 * User-Agent from the app's name, package and version, stores the TitansApi, registers every
 * bridge handler with JsBridgeUtils and creates the URL checker. Handlers later read the stored
 * TitansApi through getApiHandler. isUrlAllowed compares a URL's host with trustedDomains at call
 * time, so domains may be added before or after init.
 */
package com.dianping.titansadapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.titans.js.JsBridgeUtils;
import com.dianping.titansadapter.js.CityInfoHandler;
import com.dianping.titansadapter.js.BindHandler;
import com.dianping.titansadapter.js.ChooseImageHandler;
import com.dianping.titansadapter.js.DownloadImageHandler;
import com.dianping.titansadapter.js.FingerprintHandler;
import com.dianping.titansadapter.js.LocationHandler;
import com.dianping.titansadapter.js.UaHandler;
import com.dianping.titansadapter.js.UserInfoHandler;
import com.dianping.titansadapter.js.JumpToSchemeHandler;
import com.dianping.titansadapter.js.LoginHandler;
import com.dianping.titansadapter.js.LogoutHandler;
import com.dianping.titansadapter.js.PayHandler;
import com.dianping.titansadapter.js.PlayVoiceHandler;
import com.dianping.titansadapter.js.PreviewImageHandler;
import com.dianping.titansadapter.js.ShareHandler;
import com.dianping.titansadapter.js.UploadPhotoHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

/**
 * 扩展类
 */
public final class TitansAdapter {
    /**
     * Trusted host entries shared by every check; package-visible, and getTrustedDomains recreates
     * the set if the field has been set to null.
     */
    static HashSet<String> trustedDomains = new HashSet<>();
    /**
     * Null until init runs, and while it is null isUrlAllowed returns false for every URL.
     */
    private static UrlChecker urlChecker;
    /**
     * Replaced by init; until then getUserAgent and UaHandler return this initial value.
     */
    private static String userAgent = "";
    /**
     * The app's bridge implementation; every handler that forwards to it skips the request while
     * this is null.
     */
    private static TitansApi apiHandler;
    /**
     * When this is set and PatchProxy reports support for a method, PatchProxy.accessDispatch or
     * accessDispatchVoid does that method's work and the body below is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 获取User-Agent
     * @return 默认UA
     */
    public static String  getUserAgent() {
        return userAgent;
    }

    /**
     * 初始化
     * @param context Context
     * @param appName APP名称
     * @param apiHandler apiHandler实例
     */
    public static void init(Context context, String appName, TitansApi apiHandler) {

        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, appName, apiHandler}, null, quickRedirect, true, 10272)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, appName, apiHandler}, null, quickRedirect, true, 10272);
            return;
        }
        // context must be non-null; its package name becomes the appId part of the User-Agent.
        String appId = context.getPackageName();
        String appVersion = "unknown";
        // If the package lookup throws, appVersion stays "unknown" and init still finishes.
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            //empty
        }

        initUserAgent(appName, appId, appVersion, apiHandler);
    }

    private static void initUserAgent(String appName, String appId, String appVersion, TitansApi apiHandler) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{appName, appId, appVersion, apiHandler}, null, quickRedirect, true, 10275)) {
            PatchProxy.accessDispatchVoid(new Object[]{appName, appId, appVersion, apiHandler}, null, quickRedirect, true, 10275);
            return;
        }
        // Example: appName "Demo", package "demo.app", version "2.3" on Android 9 gives
        // "TitansX/1.0.0 KNB/1.2.0 android/9 Demo/demo.app/2.3"; a null appName appears as the
        // text null through string concatenation.
        String ua = "TitansX/1.0.0 KNB/1.2.0" + " "
                + "android/" + Build.VERSION.RELEASE + " "
                + appName + "/" + appId + "/" + appVersion;
        initUserAgent(ua, apiHandler);

    }

    /**
     * Both fields are stored before handlers and the checker are set up, and a repeated init
     * overwrites them, so handlers that run later see the newest apiHandler.
     */
    private static void initUserAgent(String customAgent, TitansApi apiHandler) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{customAgent, apiHandler}, null, quickRedirect, true, 10273)) {
            PatchProxy.accessDispatchVoid(new Object[]{customAgent, apiHandler}, null, quickRedirect, true, 10273);
            return;
        }
        userAgent = customAgent;
        TitansAdapter.apiHandler = apiHandler;

        initHandler();
        initUrlChecker();
    }

    /**
     * Maps each bridge method name to the handler class JsBridgeUtils should use. "login" goes to
     * LoginHandler, which calls TitansApi.getAppInfo, while "getUA" and "jumpToScheme" are
     * answered without the TitansApi.
     */
    static void initHandler() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 10278)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, quickRedirect, true, 10278);
            return;
        }
        JsBridgeUtils.registerJsHandler("share", ShareHandler.class);
        JsBridgeUtils.registerJsHandler("getUserInfo", UserInfoHandler.class);
        JsBridgeUtils.registerJsHandler("getLocation", LocationHandler.class);
        JsBridgeUtils.registerJsHandler("getFingerprint", FingerprintHandler.class);
        JsBridgeUtils.registerJsHandler("getUA", UaHandler.class);
        JsBridgeUtils.registerJsHandler("getCityInfo", CityInfoHandler.class);
        JsBridgeUtils.registerJsHandler("previewImage", PreviewImageHandler.class);
        JsBridgeUtils.registerJsHandler("bind", BindHandler.class);
        JsBridgeUtils.registerJsHandler("chooseImage", ChooseImageHandler.class);
        JsBridgeUtils.registerJsHandler("downloadImage", DownloadImageHandler.class);
        JsBridgeUtils.registerJsHandler("logout", LogoutHandler.class);
        JsBridgeUtils.registerJsHandler("pay", PayHandler.class);
        JsBridgeUtils.registerJsHandler("playVoice", PlayVoiceHandler.class);
        JsBridgeUtils.registerJsHandler("uploadPhoto", UploadPhotoHandler.class);
        JsBridgeUtils.registerJsHandler("login", LoginHandler.class);
        JsBridgeUtils.registerJsHandler("jumpToScheme", JumpToSchemeHandler.class);
    }

    /**
     * 获取当前的apiHandler实例
     * @return 当前的apiHandler实例
     */
    public static TitansApi getApiHandler() {
        return apiHandler;
    }

    private static void initUrlChecker() {
        urlChecker = new UrlChecker() {

            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final boolean matches(String url) {
                if (quickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, quickRedirect, false, 10252)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, quickRedirect, false, 10252);
                }

                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                if (url.startsWith("js://_") || url.startsWith("javascript:")) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }

                // Only the host is lowercased, with the default locale; trusted entries are
                // compared exactly as stored, so they need to be lowercase to match.
                host = host.toLowerCase(Locale.getDefault());
                // The set is read at call time, so domains added after init take effect on the
                // next check.
                for (String trustedDomain : trustedDomains) {
                    if (matchesDomain(host, trustedDomain)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * A null entry never matches. An entry with a leading dot matches subdomains only: ".x.y"
     * accepts "m.x.y" but not "x.y". Without the dot an entry matches itself or any subdomain:
     * "x.y" accepts "x.y" and "m.x.y" but not "ax.y", because the suffix must begin with a dot.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (domain == null) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 判断链接是否在白名单内
     * @param url 待匹配的链接
     * @return 是否在白名单中
     */
    public static boolean isUrlAllowed(String url) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{url}, null, quickRedirect, true, 10279)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, quickRedirect, true, 10279);
        }

        // Returns false before init, because urlChecker is only created there.
        return urlChecker != null && urlChecker.matches(url);
    }

    /**
     * Returns the live set, not a copy, so adding to it changes what isUrlAllowed accepts.
     */
    static Collection<String> getTrustedDomains() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 10280)) {
            return (Collection<String>) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 10280);
        }

        if (trustedDomains == null) {
            trustedDomains = new HashSet<>();
        }
        return trustedDomains;
    }

    /**
     * 增加白名单
     * @param domain 白名单域名
     */
    public static void addTrustedDomain(String domain) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{domain}, null, quickRedirect, true, 10281)) {
            PatchProxy.accessDispatchVoid(new Object[]{domain}, null, quickRedirect, true, 10281);
            return;
        }

        // The set ignores duplicates; a null domain is stored but never matches.
        getTrustedDomains().add(domain);
    }


    /**
     * The only implementation here is the anonymous checker built in initUrlChecker.
     */
    public interface UrlChecker {
        boolean matches(String url);
    }

}

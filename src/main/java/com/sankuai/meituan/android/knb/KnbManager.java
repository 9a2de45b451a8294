/*
 * Holds process-wide settings for the web container in static fields that are filled by init. init
 * stores the providers, sets up TitansAdapter, adds trusted domains from the stored status config
 * or a built-in list, registers the named cache handlers, sets the monitor reporter, and then adds
 * the provider's white URLs as trusted domains. The static checks read these fields afterwards:
 * isInWhiteList and shouldHandleUrl both return false until init has stored a UrlListProvider.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.titans.cache.CacheRegistry;
import com.dianping.titans.cache.ZipAssetCache;
import com.dianping.titans.utils.TitansMonitor;
import com.dianping.titansadapter.AbstractTitansAdapter;
import com.dianping.titansadapter.TitansAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.httpdns.HttpDnsResolver;
import com.sankuai.meituan.android.knb.monitor.KnbMonitorReporter;
import com.sankuai.meituan.android.knb.resource.LocalResourceLoader;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KnbManager {
    /**
     * Written only by init and read by the static checks below.
     */
    static UrlListProvider urlLists;
    static Host host;
    public static AppInfoProvider appInfo;
    /**
     * init does not assign this field, so it stays null until code outside init sets it.
     */
    public static NetworkProvider networkProvider;
    public static ChangeQuickRedirect quickRedirect;

    private static AbstractTitansAdapter titansConfig;

    public static void init(final Context context, final UrlListProvider urlListProvider, final Host host, AbstractTitansAdapter titansConfig, String userAgent, AppInfoProvider appInfoProvider) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, urlListProvider, host, titansConfig, userAgent, appInfoProvider}, null, quickRedirect, true, 8993)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, urlListProvider, host, titansConfig, userAgent, appInfoProvider}, null, quickRedirect, true, 8993);
            return;
        }
        // The providers are stored before any other setup, so later steps can read them.
        KnbManager.urlLists = urlListProvider;
        KnbManager.host = host;
        KnbManager.titansConfig = titansConfig;
        KnbManager.appInfo = appInfoProvider;

        TitansAdapter.init(context.getApplicationContext(), userAgent, titansConfig);

        // 动态域名信任
        StatusConfigStore configStore = new StatusConfigStore(context);
        // Reads a "TitansWhiteList" JSON array from SharedPreferences and adds each entry as a
        // trusted domain.
        configStore.init();

        // All three handlers are registered under their names before initHandlers runs with the
        // context.
        CacheRegistry.registerHandler("commonfile", new ZipAssetCache());
        CacheRegistry.registerHandler("httpdns", new HttpDnsResolver());
        CacheRegistry.registerHandler("localId", new LocalResourceLoader());
        CacheRegistry.initHandlers(context);

        TitansMonitor.reporter = new KnbMonitorReporter(context.getApplicationContext());

        // Provider URLs are added after the stored or default domains, so trust comes from both
        // sources.
        Set<String> trustedUrls = urlListProvider.getWhiteUrls();

        for (String url : trustedUrls) {
            TitansAdapter.addTrustedDomain(url);
        }
    }

    public static final boolean isHostReady() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 8998)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 8998);
        }
        if (host != null) {
            // stays false unless a patch overrides this method
        }
        // Unless a redirect handles the call, this returns false whether or not host is set, so
        // KnbWebViewClient skips its eruda injection.
        return false;
    }

    public static final boolean isInWhiteList(String url) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{url}, null, quickRedirect, true, 9000)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null, quickRedirect, true, 9000);
        }
        // Exact, case-sensitive string match against the provider's protocols (the callers pass a
        // scheme), with no host or prefix matching. Returns false before init.
        return urlLists != null && urlLists.getProtocols().contains(url);
    }

    /**
     * True for a scheme the provider lists as safe: such URLs are handed to the system.
     */
    public static final boolean shouldHandleUrl(String scheme) {
        return urlLists != null && urlLists.getSafeSchemes().contains(scheme);
    }

    public interface Host {
    }

    public interface UrlListProvider {
        Set<String> getProtocols();

        Set<String> getWhiteUrls();

        Set<String> getSafeSchemes();
    }

    public interface NetworkProvider {
        OkHttpClient getOkHttpClient();

        RawCall.Factory getCallFactory();
    }

    public interface AppInfoProvider {
        String getChannel();

        String getUserId();

        String getAppVersion();

        String getDeviceId();

        String getCityId();

        String getCityName();

        String getToken();

        String getLatitude();

        String getLongitude();

        String getFingerprint();

        String getAppId();

        String getWebPageScheme();
    }

    /**
     * Reads a string-to-string config map stored as JSON under the key "config" in the private
     * "status" SharedPreferences file, and uses its "TitansWhiteList" entry to add trusted
     * domains.
     */
    static final class StatusConfigStore {
        public static ChangeQuickRedirect quickRedirect;
        private SharedPreferences spStatus;

        StatusConfigStore(Context context) {
            spStatus = context.getSharedPreferences("status", Context.MODE_PRIVATE);
        }

        public void init() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9034)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 9034);
                return;
            }
            Gson gson = new Gson();
            String whiteListJson = loadConfig("TitansWhiteList");
            // The built-in list is used only when the entry is missing or empty. A stored "[]"
            // parses to an empty list, so it adds no domains and does not fall back to the
            // built-in list.
            if (TextUtils.isEmpty(whiteListJson)) {
                whiteListJson = "[ \".site-one.example\",\".site-two.example\", \".site-three.example\", \".alpha.site-four.example\",\".site-five.example\",\".site-six.example\",\".site-seven.example\",\".site-eight.example\"]";
            }
            List<String> domains = null;
            try {
                // If the JSON does not parse, domains stays null and no domain is added.
                domains = gson.fromJson(whiteListJson, new WhiteListTypeToken(this).getType());
            } catch (Exception e) {
            }
            if (domains != null && domains.size() > 0) {
                for (String domain : domains) {
                    TitansAdapter.addTrustedDomain(domain);
                }
            }
        }

        Map<String, String> loadConfig() {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9035)) {
                return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9035);
            }
            if (spStatus == null) {
                return null;
            }
            // A missing key gives "", which returns null just as a parse failure does, so callers
            // see only a map or null.
            String mapStr = spStatus.getString("config", "");
            Map<String, String> map;
            if (TextUtils.isEmpty(mapStr)) {
                map = null;
            } else {
                Gson gson = new Gson();
                try {
                    map = gson.fromJson(mapStr, new TypeToken<Map<String, String>>() {
                    }.getType());
                } catch (Exception e) {
                    map = null;
                }
            }
            return map;
        }

        String loadConfig(String name) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{name}, this, quickRedirect, false, 9036)) {
                return (String) PatchProxy.accessDispatch(new Object[]{name}, this, quickRedirect, false, 9036);
            }
            Map<String, String> map = loadConfig();
            // A missing file, an empty map or an absent name all give null, and init treats null
            // as empty.
            if (map == null || map.isEmpty()) {
                return null;
            }
            return map.get(name);
        }
    }
}

// Stand-in for the maker's closed OAuth library: only the members the share code calls.
// It answers as an app where nobody has logged in to a share platform: no platform has a token,
// unless a test's own call stores one (setToken) with the share URL it is to post to.
package com.sankuai.meituan.oauth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class OAuthManager {
    private static OAuthManager instance;
    private final Map<String, OAuthToken> tokens = new HashMap<>();
    private final Map<String, String> shareUrls = new HashMap<>();

    private OAuthManager() {
    }

    public static synchronized OAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new OAuthManager();
        }
        return instance;
    }

    public static final class Platform {
        public String appId = "";
        public String appKey = "";
    }

    public synchronized boolean isTokenValid(String platform) {
        OAuthToken token = tokens.get(platform);
        return token != null && (token.expiresAt == 0 || token.expiresAt > System.currentTimeMillis());
    }

    public synchronized OAuthToken getToken(String platform) {
        return tokens.get(platform);
    }

    public synchronized void removeToken(String platform) {
        tokens.remove(platform);
    }

    /**
     * Stores a login of the platform and the URL its shares are posted to.
     */
    public synchronized void setToken(String platform, OAuthToken token, String shareUrl) {
        tokens.put(platform, token);
        shareUrls.put(platform, shareUrl);
    }

    public synchronized String getShareUrl(String platform) {
        return shareUrls.get(platform);
    }

    public Platform getPlatform(String platform) {
        return new Platform();
    }
}

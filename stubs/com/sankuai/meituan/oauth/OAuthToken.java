// Stand-in for the maker's closed OAuth library (Sina Weibo / Renren / Tencent Weibo / WeChat login): only the members the share code calls.
package com.sankuai.meituan.oauth;

public class OAuthToken {
    public String accessToken;
    public String nickname;
    /**
     * Expiry time in milliseconds since the epoch; 0 never expires.
     */
    public long expiresAt;

    public OAuthToken(String accessToken, String nickname, long expiresAt) {
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.expiresAt = expiresAt;
    }
}

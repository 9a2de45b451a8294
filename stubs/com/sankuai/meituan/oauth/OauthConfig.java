// Stand-in for the maker's closed OAuth library: only the members the share code calls.
package com.sankuai.meituan.oauth;

import android.content.Context;

public final class OauthConfig {

    private OauthConfig() {
    }

    /**
     * The app registers no QQ app id.
     */
    public static String getQqAppId(Context context) {
        return "";
    }
}

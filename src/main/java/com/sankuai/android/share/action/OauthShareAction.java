/*
 * Gives share actions that need an OAuth login one helper: it opens OauthLoginActivity for a named
 * platform, passing the platform under "type" and "needlogin" as false, and starts it through
 * IntentUtils.startActivitySafely.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.meituan.oauth.OauthLoginActivity;

/**
 * Base class for oauth share action.
 */
public abstract class OauthShareAction extends BaseShareAction {

    public static ChangeQuickRedirect quickRedirect;

    public OauthShareAction(final Context context) {
        super(context);
    }

    /**
     * Launch oauth login.
     *
     * @param platform platform of login.
     */
    protected final void launchOauthLogin(final String platform) {
        // When a redirect is set and accepts this call, PatchProxy runs it in place of the body
        // below.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{platform}, this, quickRedirect, false, 10508)) {
            PatchProxy.accessDispatchVoid(new Object[]{platform}, this, quickRedirect, false, 10508);
            return;
        }
        Intent intent = new Intent(context, OauthLoginActivity.class);
        intent.putExtra("type", platform);
        intent.putExtra("needlogin", false);
        IntentUtils.startActivitySafely(context, intent);
    }
}

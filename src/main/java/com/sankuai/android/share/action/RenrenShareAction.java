/*
 * Posts content to Renren with an HTTP request authenticated by the stored "renren" OAuth token.
 * Without a valid token, onShare starts the OAuth login and returns without posting or notifying
 * the listener, so the share must be triggered again after login. With a token, it builds
 * name/value pairs and runs an AsyncHttpRequest against the share URL that OAuthManager gives for
 * "renren". The request's success and error callbacks report COMPLETE or FAILED to the listener
 * and show a toast.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.meituan.oauth.AsyncHttpRequest;
import com.sankuai.meituan.oauth.OAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享到人人网
 */
public final class RenrenShareAction extends OauthShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OAuthManager oauthManager;

    public RenrenShareAction(Context context) {
        super(context);
        oauthManager = OAuthManager.getInstance(context.getApplicationContext());
    }

    @Override
    public final void onShare(final ShareContent shareContent, final ShareResultListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10510)) {
            PatchProxy.accessDispatchVoid(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10510);
            return;
        }
        if (!oauthManager.isTokenValid("renren")) {
            launchOauthLogin("renren");
            return;
        }
        if (shareContent != null) {
            // Entries alternate name and value. "comment" is the link followed by the URL-encoded
            // text, "url" is the encoded text, and "access_token" is the stored token.
            String[] params = new String[]{"comment", shareContent.link + Uri.encode(shareContent.text), "url", Uri.encode(shareContent.text), "access_token", oauthManager.getToken("renren").accessToken};
            // An anonymous subclass overrides the success and error callbacks. Each calls the
            // superclass first, then reports to the listener and shows a toast.
            AsyncHttpRequest asyncHttpRequest = new AsyncHttpRequest(oauthManager.getShareUrl("renren"), params) {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                protected final void onSuccess(String response) throws Exception {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 10506)) {
                        PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect, false, 10506);
                        return;
                    }
                    super.onSuccess(response);
                    if (listener != null) {
                        listener.onShareResult(ShareChannel.RENREN, ShareResultListener.ShareStatus.COMPLETE);
                    }
                    ToastUtils.showToast(context, ShareResources.ShareStrings.share_by_renren_success, true);
                }

                @Override
                protected final void onError(Exception e) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 10507)) {
                        PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 10507);
                        return;
                    }
                    super.onError(e);
                    // Stays empty unless the exception message parses as JSON with an
                    // error.message string. Example: {"error":{"message":"X"}} gives a toast of
                    // "X" followed by the failure string.
                    String errorString = "";
                    if (listener != null) {
                        listener.onShareResult(ShareChannel.RENREN, ShareResultListener.ShareStatus.FAILED);
                    }
                    if (e != null && e.getMessage() != null) {
                        String message = e.getMessage();
                        try {
                            JSONObject ob = new JSONObject(message);
                            if (ob.has("error")) {
                                JSONObject errorObj = ob.getJSONObject("error");
                                if (errorObj.has("message")) {
                                    errorString = errorObj.getString("message");
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    ToastUtils.showToast(context, errorString + context.getString(ShareResources.ShareStrings.share_by_renren_failed), true);
                }

            };
            // The post starts here; both outcomes are delivered later through the overridden
            // callbacks.
            asyncHttpRequest.execute();
        }

    }
}

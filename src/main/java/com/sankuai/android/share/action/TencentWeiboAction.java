/*
 * Posts a share to Tencent Weibo over OAuth. Without a valid "tencent_weibo" token it starts the
 * login and returns. Otherwise it sends one HTTP request, and an anonymous AsyncHttpRequest
 * subclass reports COMPLETE or FAILED to the listener and shows a matching toast.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources.ShareStrings;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareCallback.ShareChannel;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.interfaces.ShareResultListener.ShareStatus;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.meituan.oauth.AsyncHttpRequest;
import com.sankuai.meituan.oauth.OAuthManager;
import com.sankuai.meituan.oauth.OAuthToken;

public final class TencentWeiboAction extends OauthShareAction {

  public static ChangeQuickRedirect changeQuickRedirect;
  private OAuthManager oauthManager;

  public TencentWeiboAction(Context context) {
    super(context);
    oauthManager = OAuthManager.getInstance(context.getApplicationContext());
  }

  @Override
  public final void onShare(final ShareContent mContent, final ShareResultListener listener) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mContent, listener}, this, changeQuickRedirect, false, 10484)) {
      PatchProxy.accessDispatchVoid(new Object[]{mContent, listener}, this, changeQuickRedirect, false, 10484);
      return;
    }
    // With no valid token, the login flow starts and nothing is posted in this call.
    if (!oauthManager.isTokenValid("tencent_weibo")) {
      launchOauthLogin("tencent_weibo");
      return;
    }
    // The token is read once here, and its accessToken and nickname go into the parameters below.
    final OAuthToken token = oauthManager.getToken("tencent_weibo");

    // Keys and values alternate. openid takes the token's nickname field, and only the link and
    // the image value are URL-encoded. There is no default picture when imageUrl is empty.
    String[] params = new String[]{
        "format",
        "json",
        "content",
        mContent.text + Uri.encode(mContent.link),
        "pic_url",
        Uri.encode(mContent.imageUrl),
        "access_token",
        token.accessToken,
        "oauth_consumer_key",
        oauthManager.getPlatform("tencent_weibo").appKey,
        "openid",
        token.nickname,
        "oauth_version",
        "2.a",
        "scope",
        "all"
    };
    // The anonymous subclass captures listener from onShare. Each outcome runs the base handler
    // first, then notifies the listener if one is set, then shows a toast.
    AsyncHttpRequest request = new AsyncHttpRequest(oauthManager.getShareUrl("tencent_weibo"), params) {

      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      protected final void onSuccess(String str) throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 10482)) {
          PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 10482);
          return;
        }
        super.onSuccess(str);
        if (listener != null) {
          listener.onShareResult(ShareChannel.TENCENT_WEIBO, ShareStatus.COMPLETE);
        }
        ToastUtils.showToast(TencentWeiboAction.this.context, ShareStrings.share_by_tencent_weibo_success, true);
      }

      @Override
      protected final void onError(Exception e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 10483)) {
          PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 10483);
          return;
        }
        super.onError(e);
        if (listener != null) {
          listener.onShareResult(ShareChannel.TENCENT_WEIBO, ShareStatus.FAILED);
        }
        // The failure toast shows only the fixed string; the exception's message is not parsed or
        // shown.
        ToastUtils.showToast(TencentWeiboAction.this.context, ShareStrings.share_by_tencent_weibo_failed, true);
      }
    };

    // Starts the request; the result arrives only through the onSuccess or onError overrides
    // above.
    request.execute();
  }
}

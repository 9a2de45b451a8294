/*
 * Posts a share to Sina Weibo over OAuth. onShare first makes sure a valid "sina" token exists,
 * then builds key/value request parameters and starts a SinaRequest. SinaRequest reports COMPLETE
 * or FAILED to the listener and shows a toast. On failure it parses the exception message as JSON:
 * for error_code 20007 with an https url parameter it retries once over http, and otherwise it
 * turns the code into text through getErrorMessage. Both error paths can remove the stored "sina"
 * token, so the next onShare starts an OAuth login instead of posting.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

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

import org.json.JSONException;
import org.json.JSONObject;

public final class SinaWeiboAction extends OauthShareAction {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fetched from the application context in the constructor and used for the token check, the
   * share URL and the access token.
   */
  private OAuthManager oauthManager;

  public SinaWeiboAction(Context context) {
    super(context);
    oauthManager = OAuthManager.getInstance(context.getApplicationContext());
  }

  @Override
  public final void onShare(final ShareContent mContent, final ShareResultListener listener) {
    // Same PatchProxy redirect guard that opens each method in this file.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mContent, listener}, this, changeQuickRedirect, false, 10485)) {
      PatchProxy.accessDispatchVoid(new Object[]{mContent, listener}, this, changeQuickRedirect, false, 10485);
      return;
    }
    // The token check runs before the null check, so an invalid token starts the login even for
    // null content, and nothing is posted in this call.
    if (!oauthManager.isTokenValid("sina")) {
      launchOauthLogin("sina");
      return;
    }

    if (mContent == null) {
      return;
    }

    String pic = mContent.imageUrl;

    // An empty image value falls back to a fixed default picture URL.
    if (TextUtils.isEmpty(pic)) {
      pic = "http://images.example/mmc/__32063339__5800600.png";
    }

    // Removes every ".webp" occurrence; for example, "a.png.webp" becomes "a.png".
    pic = pic.replace(".webp", "");

    // Even positions hold keys and odd positions hold their values; getUrlParam and the retry in
    // onError depend on this pairing. Only the link and the picture are URL-encoded, and the text
    // goes in as is.
    String[] params = new String[]{
        "status",
        mContent.text + Uri.encode(mContent.link),
        "url",
        Uri.encode(pic),
        "access_token",
        oauthManager.getToken("sina").accessToken
    };

    new SinaRequest(oauthManager.getShareUrl("sina"), params, listener).execute();
  }

  /**
   * A single HTTP post that can run itself again. requestParams keeps the parameter array so that
   * onError can find and rewrite the url value before calling execute a second time.
   */
  private final class SinaRequest extends AsyncHttpRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ShareResultListener callback;
    private String[] requestParams;

    public SinaRequest(String url, String[] params, ShareResultListener callback) {
      super(url, params);
      this.callback = callback;
      this.requestParams = params;
    }

    @Override
    protected final void onSuccess(String str) throws Exception {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 10501)) {
        PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 10501);
        return;
      }
      super.onSuccess(str);
      if (callback != null) {
        callback.onShareResult(ShareChannel.SINA_WEIBO, ShareStatus.COMPLETE);
      }
      ToastUtils.showToast(SinaWeiboAction.this.context, ShareStrings.share_by_weibo_success, true);
    }

    @Override
    protected final void onError(Exception e) {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 10502)) {
        PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 10502);
        return;
      }
      super.onError(e);

      // FAILED is reported before the error is inspected, so it is also sent when a retry follows;
      // the retried request then reports its own result.
      if (callback != null) {
        callback.onShareResult(ShareChannel.SINA_WEIBO, ShareStatus.FAILED);
      }
      Context context = SinaWeiboAction.this.context;
      String errorMessage = "";
      // If the message is missing or is not JSON (the JSONException is swallowed), errorMessage
      // stays empty and the toast shows only the generic failure text.
      if (e != null && e.getMessage() != null) {
        String messageJson = e.getMessage();
        try {
          JSONObject jsonObj = new JSONObject(messageJson);

          // Stays 0 when error_code is absent, and getErrorMessage maps 0 to an empty string.
          int errorCode = 0;
          if (jsonObj.has("error_code")) {
            errorCode = jsonObj.getInt("error_code");
          }
          if (errorCode == 20007 && isHttpsUrl(getUrlParam())) {
            // 如果是20007错误，转换https为http，然后重试
            String[] newParam = new String[requestParams.length];
            // Copies each entry but passes the value after "url" through toHttpUrl and skips past
            // it: {"url", "https%3A%2F%2Fa.png"} becomes {"url", "http%3A%2F%2Fa.png"}.
            for (int index = 0; index < requestParams.length; index++) {
              newParam[index] = requestParams[index];
              if ("url".equals(requestParams[index])) {
                newParam[index + 1] = toHttpUrl(requestParams[index + 1]);
                index++;
              }
            }
            // Replaces both the inherited params field and requestParams, so the re-run and any
            // later getUrlParam see the http value.
            params = newParam;
            requestParams = newParam;
            // After the rewrite the url no longer starts with https, so a second 20007 falls
            // through to the message path instead of retrying again.
            execute();
            return;
          }

          errorMessage = getErrorMessage(errorCode);
          // For codes that getErrorMessage doesn't map, the server's "error" text is used instead;
          // if that text mentions a token, the stored sina token is dropped.
          if (TextUtils.isEmpty(errorMessage)) {
            if (jsonObj.has("error")) {
              errorMessage = jsonObj.getString("error");
            }
            if (!TextUtils.isEmpty(errorMessage)) {
              if (errorMessage.contains("token") || errorMessage.contains("Token")) {
                // token无效
                OAuthManager.getInstance(context).removeToken("sina");
              }
            }
          }
        } catch (JSONException ex) {
        }
      }

      ToastUtils.showToast(context, context.getString(ShareStrings.share_by_weibo_failed) + errorMessage, true);
    }

    /**
     * Returns the value that follows the first "url" key, or null when the array is null or empty
     * or has no "url" with a value after it.
     */
    private String getUrlParam() {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 10503)) {
        return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 10503);
      }
      if (requestParams == null || requestParams.length == 0) {
        return null;
      }

      for (int index = 0; index < requestParams.length; index++) {
        if ("url".equals(requestParams[index]) && index < requestParams.length - 1) {
          return requestParams[index + 1];
        }
      }
      return null;
    }

    private boolean isHttpsUrl(String url) {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 10504)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 10504);
      }
      // The prefix test ignores case, so "HTTPS..." also matches; null gives false.
      return url != null && url.toLowerCase().startsWith("https");
    }

    private String toHttpUrl(String url) {
      if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 10505)) {
        return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 10505);
      }
      if (isHttpsUrl(url)) {
        // Drops the first five characters ("https") and puts "http" in front, leaving the rest
        // unchanged.
        return "http" + url.substring(5);
      }
      return url;
    }

  }

  /**
   * Maps a Weibo error_code to a localized string from ShareStrings. Unknown codes, including 0,
   * give an empty string, which tells onError to read the "error" field instead. Codes 21314 and
   * 21315 also remove the stored "sina" token.
   */
  public String getErrorMessage(int errorCode) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 10486)) {
      return (String) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 10486);
    }
    String errorMessage = "";
    switch (errorCode) {
      case 10001:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10001);
        break;
      case 10002:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10002);
        break;
      case 10003:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10003);
        break;
      case 10010:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10010);
        break;
      case 10012:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10012);
        break;
      case 10014:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10014);
        break;
      case 10018:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10018);
        break;
      case 10022:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10022);
        break;
      case 10023:
        errorMessage = context.getString(ShareStrings.share_weibo_error_10023);
        break;
      case 20005:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20005);
        break;
      case 20006:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20006);
        break;
      case 20007:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20007);
        break;
      case 20008:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20008);
        break;
      case 20016:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20016);
        break;
      case 20017:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20017);
        break;
      case 20018:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20018);
        break;
      case 20019:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20019);
        break;
      case 20020:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20020);
        break;
      case 20021:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20021);
        break;
      case 20022:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20022);
        break;
      case 20031:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20031);
        break;
      case 20202:
        errorMessage = context.getString(ShareStrings.share_weibo_error_20202);
        break;
      case 21314:
        errorMessage = context.getString(ShareStrings.share_weibo_error_21314);
        // token无效
        OAuthManager.getInstance(context).removeToken("sina");
        break;
      case 21315:
        errorMessage = context.getString(ShareStrings.share_weibo_error_21315);
        OAuthManager.getInstance(context).removeToken("sina");
        break;
      case 21602:
        errorMessage = context.getString(ShareStrings.share_weibo_error_21602);
        break;
    }

    return errorMessage;
  }
}

/*
 * Web view that can fetch a page's HTML itself instead of letting the engine load the url. loadUrl
 * takes that path only for an allowed http or https url whose query has shark=1. It then starts an
 * HtmlLoadTask, whose background step builds a Retrofit client on the app's call factory, sends
 * the url with a cookie string built from app info, and reads the body into a String. Back on the
 * main thread the HTML is loaded with the url as base, or the engine loads the url itself when
 * nothing came back. The base class's destroyed flag gates the data loads, so a result that
 * arrives after destroy is dropped.
 */
package com.sankuai.meituan.android.knb.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;

import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.dianping.titans.pulltorefresh.PullScrollView;
import com.dianping.titansadapter.TitansAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.http.RetrofitGsonSetup;
import com.sankuai.meituan.android.knb.util.NetworkUtils2;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.io.InputStream;

public final class SharkWebView extends PullScrollView {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * A url takes the fetch path only when its query parameter shark equals exactly 1: ?shark=1
   * matches, while ?shark=true, ?shark= or a missing parameter does not.
   */
  private final String sharkKey = "shark";
  private final String sharkValue = "1";

  public SharkWebView(PullToRefreshWebView parent, Context context, AttributeSet attrs) {
    super(parent, context, attrs);
  }

  // Pages whose url carries shark=1 are fetched through the app's network stack and loaded as HTML.
  @Override public final void loadUrl(String url) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect,false,8835)) {
      PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect,false,8835);
      return;
    }
    boolean isshark = false;
    // Every condition must hold before the query is read: an http or https url, TitansAdapter.isUrlAllowed(url)
    // returning true, a network provider with a call factory, and an API level above 18.
    if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) &&
        TitansAdapter.isUrlAllowed(url) &&
        KnbManager.networkProvider != null &&
        KnbManager.networkProvider.getCallFactory() != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Uri uri = null;
      // A parse failure leaves uri null, so the url goes to the normal engine load.
      try {
        uri = Uri.parse(url);
      } catch (Exception ignore) {
      }
      if (uri != null) {
        String sharkValueFromUrl = uri.getQueryParameter(sharkKey);
        if (!TextUtils.isEmpty(sharkValueFromUrl) && TextUtils.equals(sharkValue, sharkValueFromUrl)) {
          isshark = true;
        }
      }
    }
    // Set once the task owns this load, so the engine is not also asked to load the same url.
    boolean hasSetRealUrl = false;
    if (isshark) {
      // A fresh task is created on each call, since an AsyncTask instance can run only once. url
      // is set before execute because doInBackground reads it on the worker thread.
      HtmlLoadTask htmlLoadTask = new HtmlLoadTask();
      htmlLoadTask.url = url;
      htmlLoadTask.execute();
      hasSetRealUrl = true;
    }
    if (!hasSetRealUrl) {
      super.loadUrl(url);
    }
  }

  @Override public final void loadData(String data, String mimeType, String encoding) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data, mimeType, encoding}, this, patchRedirect,false,8836)) {
      PatchProxy.accessDispatchVoid(new Object[]{data, mimeType, encoding}, this, patchRedirect,false,8836);
      return;
    }
    // While destroyed is true, both data-loading overloads do nothing, including the HTML handed over by
    // onPostExecute.
    if (!destroyed) {
      super.loadData(data, mimeType, encoding);
    }
  }

  @Override public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{baseUrl, data, mimeType, encoding, historyUrl}, this, patchRedirect,false,8837)) {
      PatchProxy.accessDispatchVoid(new Object[]{baseUrl, data, mimeType, encoding, historyUrl}, this, patchRedirect,false,8837);
      return;
    }
    if (!destroyed) {
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
  }

  @Override public final void destroy() {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{}, this, patchRedirect,false,8838)) {
      PatchProxy.accessDispatchVoid(new Object[]{}, this, patchRedirect,false,8838);
      return;
    }
    super.destroy();
  }

  /**
   * Inner rather than static, so it can call back into the enclosing view's loading methods and
   * read its context for the network type.
   */
  final class HtmlLoadTask extends AsyncTask<Void, Void, String> {
    public static ChangeQuickRedirect patchRedirect;
    String url;

    @Override protected final String doInBackground(Void... voids) {
      if (patchRedirect != null && PatchProxy.isSupport(new Object[]{voids}, this, patchRedirect,false,8830)) {
        return (String)PatchProxy.accessDispatch(new Object[]{voids}, this, patchRedirect,false,8830);
      }
      // An empty url yields null, which makes onPostExecute fall back to a plain engine load.
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      Retrofit retrofit = null;
      // A patch registered on RetrofitGsonSetup supplies the Retrofit instance; otherwise one is
      // built here with the app call factory and the Gson converter.
      if (RetrofitGsonSetup.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{"http://i.portal.example"}, null, RetrofitGsonSetup.changeQuickRedirect, true, 8896)) {
        retrofit = (Retrofit) PatchProxy.accessDispatch(new Object[]{"http://i.portal.example"}, null, RetrofitGsonSetup.changeQuickRedirect, true, 8896);
      } else {
        if (KnbManager.networkProvider != null && KnbManager.networkProvider.getCallFactory() != null && !TextUtils.isEmpty("http://i.portal.example")) {
          // init runs before gsonConverterFactory is read for the builder.
          RetrofitGsonSetup.init();
          Retrofit.Builder builder = new Retrofit.Builder()
              .baseUrl("http://i.portal.example")
              .callFactory(KnbManager.networkProvider.getCallFactory())
              .addConverterFactory(RetrofitGsonSetup.gsonConverterFactory);
          retrofit = builder.build();
        }
      }
      LoadHtmlService loadHtmlService = retrofit.create(LoadHtmlService.class);
      return fetchHtml(loadHtmlService, url);
    }

    /**
     * Runs on the main thread with the String from doInBackground, which is null or empty on any
     * failure.
     */
    @Override protected final void onPostExecute(String result) {
      if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect,false,8831)) {
        PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect,false,8831);
        return;
      }
      super.onPostExecute(result);
      if (TextUtils.isEmpty(result)) {
        // Uses the base class's loadUrl so the shark check is skipped; calling this view's loadUrl
        // would start another task for the same url.
        SharkWebView.super.loadUrl(url);
      } else {
        // The fetched url serves as the base url, so relative links in the HTML resolve against
        // it, and also as the history url. The charset is given in the MIME type, so the encoding
        // argument is null.
        SharkWebView.this.loadDataWithBaseURL(url, result, "text/html; charset=utf-8", null, url);
      }
    }

    private String fetchHtml(LoadHtmlService loadHtmlService, String url) {
      if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loadHtmlService, url}, this, patchRedirect,false,8832)) {
        return (String)PatchProxy.accessDispatch(new Object[]{loadHtmlService, url}, this, patchRedirect,false,8832);
      }
      // Without a service or a url there is nothing to request, and null leads to the fallback
      // load.
      if (loadHtmlService == null || TextUtils.isEmpty(url)) {
        return null;
      }
      Response<ResponseBody> response = null;
      // Any exception while building the cookies or executing the call is swallowed, leaving
      // response null and the result null.
      try {
        String cookies;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{}, this, patchRedirect,false,8834)) {
          cookies = (String)PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect,false,8834);
        }
        else {
          // Without app info the request is sent with an empty cookie string.
          if (KnbManager.appInfo == null) {
            cookies = "";
          }
          else {
            // Produces name=value pairs separated by semicolons with no trailing one, for example
            // cityid=<id>;uuid=<device id>;latlng=<lat>,<lng>;network=<type>;token=<token>.
            StringBuilder builder = new StringBuilder();
            builder.append("cityid=").append(KnbManager.appInfo.getCityId()).append(";");
            builder.append("uuid=").append(KnbManager.appInfo.getDeviceId()).append(";");
            builder.append("latlng=").append(KnbManager.appInfo.getLatitude()).append(",").append(KnbManager.appInfo.getLongitude()).append(";");
            builder.append("network=").append(NetworkUtils2.getNetworkType(getContext().getApplicationContext())).append(";");
            builder.append("token=").append(KnbManager.appInfo.getToken());
            cookies = builder.toString();
          }
        }
        // The call is made synchronously; this private method runs only from doInBackground, off
        // the main thread.
        response = loadHtmlService.getHtmlText(url, cookies).execute();
      } catch (Exception ignore) {
      }
      // Only a response with a body is read; otherwise null is returned.
      if (response != null && response.body() != null) {
        return readStream(response.body().source());
      }
      return null;
    }

    private String readStream(InputStream inputStream) {
      if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inputStream}, this, patchRedirect,false,8833)) {
        return (String)PatchProxy.accessDispatch(new Object[]{inputStream}, this, patchRedirect,false,8833);
      }
      if (inputStream == null) {
        return null;
      }
      // all grows to hold every chunk read so far, while total counts its valid bytes, and only
      // the first total bytes are decoded at the end.
      int len = 0;
      int total = 0;
      byte[] buff = new byte[2048];
      byte[] all = new byte[2048];
      try {
        while ((len = inputStream.read(buff)) > 0) {
          // The first chunk fits the initial buffer; later chunks grow it.
          byte[] tempall = all;
          // Each later chunk reallocates to all.length + len and copies the old contents. Reads of
          // 2048, 2048 and 100 bytes give lengths 2048, 4096 and 4196, with total ending at 4196.
          // A first read of 500 leaves length 2048 and total 500, and a second read of 2048 then
          // grows it to 4096 with the new data at offsets 500 to 2547.
          if (total > 0) {
            tempall = new byte[all.length + len];
            System.arraycopy(all, 0, tempall, 0, all.length);
          }
          System.arraycopy(buff, 0, tempall, total, len);
          total += len;
          all = tempall;
        }
        // Bytes are decoded with the platform default charset.
        return new String(all, 0, total);
      } catch (IOException e) {
        return null;
      } catch (OutOfMemoryError e) {
        return null;
      } finally {
        // The stream is closed on every exit, including the returns above.
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException ignore) {
          }
        }
      }
    }
  }
}

/*
 * Describes the page that hosts JS handlers, grouping what they may ask of it: the hosting
 * activity, context, views and current URL; loading state and navigation such as back and reload;
 * title, subtitle and title bar style; pull-to-refresh; handler registration and API support
 * checks; replies as JSON; posting runnables; and starting activities, with or without a request
 * code.
 */
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.js.jshandler.JsHandlerHost;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.dianping.titans.ui.TitleBarStyle;
import com.dianping.titans.ui.TitleBarView;
import com.dianping.titans.widget.BaseTitleBar;

import org.json.JSONObject;

public interface JsHostView {
  public Handler getHandler();
  public String getUrl();
  public String getCallbackId();
  public String getMethodName();
  public Context getContext();
  public int getCurrentIndex();
  public String getSource();
  public Activity getActivity();
  public LinearLayout getRootLayout();
  public FrameLayout getContentContainer();
  public TextView getTitleTextView();

  public void reload();
  public void refresh();
  public void onResume();
  public void destroy();
  public void loadUrl(String s);
  public void logEvent(String event, int value, long time);
  public void sendJsonResult(JSONObject data);
  public void setCurrentUrl(String url);

  public void setLoading(boolean loading);
  public boolean isLoading();
  public void hideLoading();
  public void setTag(String tag);

  public void setTitle(String s);
  public void setSubtitle(String s);
  public void setBackgroundColor(int color);
  public void setTitleBar(TitleBarStyle titleBarStyle);
  public TitleBarStyle getTitleBar();
  public void setPopupView(BaseTitleBar menuView);
  public BaseTitleBar getTitleBarView();

  public BaseTitleBar getWebViewContainer();

  public void setRefreshListener(PullToRefreshBase.OnRefreshListener<WebView> refreshListener);
  public boolean canGoBack();
  public int getProgress();
  public void goBack();
  public void setBackable(boolean backable);

  public void addHandler(JsHandlerHost handler);
  /**
   * Pairs a handler with an API name string, the same form isSupported takes, whereas addHandler
   * takes a handler without a name.
   */
  public void registerHandler(String api, JsHandlerHost handler);
  public void setStatus(String key, boolean newStatus);
  public boolean isSupported(String api);
  /**
   * Queues a Runnable, while getHandler exposes an android.os.Handler for callers that need one
   * directly.
   */
  public void post(Runnable r);

  public void startActivity(Intent intent);
  public void startActivityForResult(Intent intent, int requestCode);
}

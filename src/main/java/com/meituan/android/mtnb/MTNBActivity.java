/*
 * Hosts a web page in a WebView and serves as the native side of a JavaScript bridge. Calls to
 * prompt() in the page are caught by JsPromptChromeClient and passed to MtnbBridge.handleJsCall.
 * The bridge then calls this activity's interface methods to open or close screens, set the title
 * and menu, show dialogs and record event subscriptions. Answers go back to the page through
 * bridge.sendToJs with a callback id. Across recreation the bridge is parked in ServiceRegistry2
 * under a random id and taken back in onCreate, and lifecycle events reach the page only for
 * events registered through onMessage.
 */
package com.meituan.android.mtnb;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.common.performance.WebViewClientAnalyser;
import com.meituan.android.interfaces.BridgeCallback;
import com.meituan.android.interfaces.KeyValue;
import com.meituan.android.mtnb.account.AccountModel;
import com.meituan.android.mtnb.basicBusiness.webview.ColorSetter;
import com.meituan.android.mtnb.fingerprint.FingerprintProvider;
import com.meituan.android.mtnb.geo.GeoCallback;
import com.meituan.android.mtnb.geo.GeoListener;
import com.meituan.android.mtnb.message.MessageListener;
import com.meituan.android.mtnb.message.MessagePage;
import com.meituan.android.mtnb.message.MessageSubscriber;
import com.meituan.android.mtnb.system.AlertData;
import com.meituan.android.mtnb.system.AlertHost;
import com.meituan.android.mtnb.system.ConfirmData;
import com.meituan.android.mtnb.system.DialogHost;
import com.meituan.android.mtnb.system.ConfirmRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * JSBridge container
 */
@Deprecated
public class MTNBActivity extends ActionBarActivity implements BridgeCallback, AccountModel, ColorSetter, FingerprintProvider, GeoCallback, GeoListener, MessagePage,
    MessageSubscriber, MessageListener, AlertHost, DialogHost {

  protected WebView webView;
  /**
   * Passed to JsPromptChromeClient at creation and used for every sendToJs call, so it must be set
   * before the page loads or any callback fires.
   */
  protected MtnbBridge bridge;
  protected ActionBar actionBar;
  protected TextView titleView;
  /**
   * Set only by onSaveInstanceState; while non-null the bridge is still held by ServiceRegistry2
   * under this id, and onResume drops that entry.
   */
  String instanceId;
  /**
   * Captured in onCreateOptionsMenu; until then onRegister ignores menu requests.
   */
  Menu menu;
  /**
   * Maps an event name to the JS callback key registered for it; created lazily by onMessage, and
   * a second registration for the same event replaces the first.
   */
  private Map<String, String> handlers;
  private ScrollTouchListener touchListener;
  /**
   * Editor of the most recently shown prompt dialog; getTargetUrl reads it.
   */
  private EditText promptEditor;
  private View promptView;
  /**
   * Starts true so the first onStart sends no "foreground" event; onStop recomputes it.
   */
  private boolean inForeground = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String url = null;
    setContentView(ResourceIds.LayoutIds.js_activity_main);
    webView = (WebView) findViewById(ResourceIds.ViewIds.mtnbWebview);

    // On recreation the id saved in onSaveInstanceState is used to take the earlier bridge back
    // out of the registry; this id is a local, so the field stays null.
    if (savedInstanceState != null) {
      String instanceId = savedInstanceState.getString("id");
      url = savedInstanceState.getString("url");
      bridge = ServiceRegistry2.removeHandler(instanceId);
    }

    // A fresh bridge is used on first launch, or when the registry no longer holds the saved one.
    if (bridge == null) {
      bridge = new MtnbBridge();
    }
    // A reused bridge still points at the destroyed activity and its WebView, so both references
    // are reset on every creation.
    bridge.setActivity(this);
    bridge.setWebView(webView);
    bridge.setJsBridge(this);

    webView.setWebViewClient(new AnalyticsWebViewClient());
    webView.setWebChromeClient(new JsPromptChromeClient(bridge));
    WebSettings settings = webView.getSettings();
    // Pages are always fetched from the network rather than the WebView cache.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    setup();

    // URL sources in priority order: the restored page URL, then the intent's data URI rewritten
    // by getFullDataUrl, then a plain "url" extra; with none of them nothing loads.
    if (!TextUtils.isEmpty(url)) {
      //saved state
      webView.loadUrl(url);
    } else {
      Intent intent = getIntent();
      if (intent != null && intent.getData() != null) {
        webView.loadUrl(getFullDataUrl(intent.getData()));
      } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
        webView.loadUrl(intent.getStringExtra("url"));
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    //remove last instance
    if (!TextUtils.isEmpty(instanceId)) {
      ServiceRegistry2.removeHandler(instanceId);
      instanceId = null;
    }
    dispatchEvent("appear");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    String url = webView.getUrl();
    // A new random id per save; the bridge object itself stays in memory in the registry rather
    // than in the Bundle, which carries only the id and URL.
    instanceId = UUID.randomUUID().toString();
    ServiceRegistry2.putHandler(instanceId, bridge);
    outState.putString("id", instanceId);
    outState.putString("url", url);
  }

  private void setup() {
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Needs an ActionBar; with none, titleView stays null and the title methods below would
      // fail.
      forceOverflowMenu();
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
      // The custom title view replaces the built-in title so it can show HTML and take clicks.
      View view = getLayoutInflater().inflate(ResourceIds.LayoutIds.js_actionbar_title, null);
      titleView = (TextView) view.findViewById(ResourceIds.ViewIds.title_text);
      actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
    }
  }

  @Override
  public void onBackPressed() {
    // Back steps through the WebView history first and closes the activity only when no earlier
    // page exists.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(ResourceIds.MenuIds.js_menu_main, menu);
    // Kept so bridge calls can rebuild the menu later.
    this.menu = menu;
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == ResourceIds.ViewIds.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * 打开新的Activity
   */
  @Override
  public final void onSuccess(String url, String animation) {
    // Opens the given URL in a new instance of this activity; animation must be non-null, and a
    // name such as "slideUp" or "swipeUp" picks the custom enter animation, while an unknown name
    // keeps the platform slide-in.
    Intent intent = new Intent(this, MTNBActivity.class);
    intent.putExtra("url", url);
    startActivity(intent);

    int enterAnim = android.R.anim.slide_in_left;
    if (animation.equalsIgnoreCase("swipeLeft") || animation.equalsIgnoreCase("slideLeft")) {
      enterAnim = ResourceIds.AnimIds.bridge_slide_in_left;
    } else if (animation.equalsIgnoreCase("swipeRight") || animation.equalsIgnoreCase("slideRight")) {
      enterAnim = ResourceIds.AnimIds.bridge_slide_in_right;
    } else if (animation.equalsIgnoreCase("swipeUp") || animation.equalsIgnoreCase("slideUp")) {
      enterAnim = ResourceIds.AnimIds.bridge_slide_in_up;
    } else if (animation.equalsIgnoreCase("swipeDown") || animation.equalsIgnoreCase("slideDown")) {
      enterAnim = ResourceIds.AnimIds.bridge_slide_in_down;
    } else if (animation.equalsIgnoreCase("fadeIn")) {
      enterAnim = ResourceIds.AnimIds.bridge_grow_fade_in;
    } else if (animation.equalsIgnoreCase("fadeOut")) {
      enterAnim = ResourceIds.AnimIds.bridge_shrink_fade_out;
    }
    int exitAnim = android.R.anim.slide_out_right;
    // Must follow startActivity directly for the transition to apply; the exit animation is always
    // the platform slide-out.
    overridePendingTransition(enterAnim, exitAnim);
  }

  /**
   * 关闭Activity
   */
  @Override
  public final void onFailure(String animation) {
    // Closes this screen; overridePendingTransition below must come right after finish to take
    // effect.
    finish();

    // Here the enter animation is fixed and the name chooses the exit one, so "slideDown" yields
    // bridge_slide_out_down, and "fadeIn" uses the grow-fade animation as the exit.
    int enterAnim = android.R.anim.slide_in_left;
    int exitAnim = android.R.anim.slide_out_right;;
    if (animation.equalsIgnoreCase("swipeLeft") || animation.equalsIgnoreCase("slideLeft")) {
      exitAnim = ResourceIds.AnimIds.bridge_slide_out_left;
    } else if (animation.equalsIgnoreCase("swipeRight") || animation.equalsIgnoreCase("slideRight")) {
      exitAnim = ResourceIds.AnimIds.bridge_slide_out_right;
    } else if (animation.equalsIgnoreCase("swipeUp") || animation.equalsIgnoreCase("slideUp")) {
      exitAnim = ResourceIds.AnimIds.bridge_slide_out_up;
    } else if (animation.equalsIgnoreCase("swipeDown") || animation.equalsIgnoreCase("slideDown")) {
      exitAnim = ResourceIds.AnimIds.bridge_slide_out_down;
    } else if (animation.equalsIgnoreCase("fadeIn")) {
      exitAnim = ResourceIds.AnimIds.bridge_grow_fade_in;
    } else if (animation.equalsIgnoreCase("fadeOut")) {
      exitAnim = ResourceIds.AnimIds.bridge_shrink_fade_out;
    }
    overridePendingTransition(enterAnim, exitAnim);
  }

  private void bindTitleClick(final String callbackId) {
    // An empty id leaves any earlier click listener on the title in place rather than clearing it.
    if (TextUtils.isEmpty(callbackId)) return;

    titleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (bridge != null) {
          bridge.sendToJs(callbackId);
        }
      }
    });
  }

  /**
   * 标题
   *
   * @param text 标题文本，接受HTML格式
   */
  @Override
  public final void onProgress(String text, String callbackId) {
    // Empty text is ignored, so neither title nor click handler changes.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    bindTitleClick(callbackId);
    titleView.setText(Html.fromHtml(text));
  }

  /**
   * 标题
   *
   * @param text 标题文本，纯文本
   */
  @Override
  public final void onWarning(String text, String callbackId) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    bindTitleClick(callbackId);
    titleView.setText(text);
  }

  @Override
  public final void onRegister(List<KeyValue> menuItems) {
    // An empty list keeps the current menu; otherwise the whole menu, including inflated items, is
    // replaced.
    if (menuItems.size() == 0 || menu == null) {
      return;
    }

    menu.clear();
    for (int i = 0, len = menuItems.size(); i < len; i++) {
      KeyValue item = menuItems.get(i);
      // The item id is its index in the list, e.g. the third entry gets id 2.
      MenuItem menuItem = menu.add(Menu.NONE, i, Menu.NONE, item.key);
      try {
        // Any failure from setShowAsAction is ignored so the item is still added.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      } catch (Exception e) {

      }

      // An entry with no callback key is added without a click handler and ends the loop, so
      // entries after it are not shown.
      if (TextUtils.isEmpty(item.value)) {
        break;
      }
      final String callbackId = item.value;
      menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
          bridge.sendToJs(callbackId);
          return true;
        }
      });
    }
  }

  private void forceOverflowMenu() {
    try {
      ViewConfiguration config = ViewConfiguration.get(this);
      // Clearing this private platform field makes hasPermanentMenuKey report false, so the action
      // bar shows its overflow button even on devices with a hardware menu key; reflection errors
      // are only printed.
      Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
      menuKeyField.setAccessible(true);
      menuKeyField.setBoolean(config, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void setTextColor(int style) {
    // Despite the name, the value toggles the action bar: 0 shows it, any other value hides it.
    if (style == 0) {
      getSupportActionBar().show();
    } else {
      getSupportActionBar().hide();
    }
  }

  @Override
  public final void setBackgroundColor(int color) {
    webView.setBackgroundColor(color);
  }

  @Override
  public final void setTintColor(int lockMode) {
    // One listener is made and reused; each call only updates its lock mode.
    if (touchListener == null) {
      touchListener = new ScrollTouchListener();
    }
    webView.setOnTouchListener(touchListener);

    touchListener.lockMode = lockMode;
  }

  @Override
  public final void showAlertDialog(AlertData data, DialogInterface.OnClickListener callback) {
    // A finishing activity gets no dialog, so no window is added for a screen that is going away.
    if (data == null || isFinishing()) {
      return;
    }

    AlertDialog.Builder builder = createDialogBuilder(data.title, data.message, data.positiveText, null, callback, null);
    AlertDialog alert = builder.create();
    // With setCancelable(false) in the builder, only a button can close the dialog.
    alert.setCanceledOnTouchOutside(false);
    alert.show();
  }

  @Override
  public final void showAlertDialog(ConfirmData data, DialogInterface.OnClickListener yesCallback,
      DialogInterface.OnClickListener noCallback) {
    if (data == null || isFinishing()) {
      return;
    }

    AlertDialog.Builder builder = createDialogBuilder(data.title, data.message, data.positiveText, data.negativeText, yesCallback, noCallback);
    AlertDialog alert = builder.create();
    alert.setCanceledOnTouchOutside(false);
    alert.show();
  }

  @Override
  public final String getTargetUrl() {
    // Returns the text typed into the last prompt dialog, or "" if none has been shown; a callback
    // should read it when its button is clicked.
    return promptEditor != null ? promptEditor.getText().toString() : "";
  }

  private AlertDialog.Builder createDialogBuilder(String title, String message, String positiveText, String negativeText,
      DialogInterface.OnClickListener yesCallback, DialogInterface.OnClickListener noCallback) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // An empty title falls back to the fixed default text.
    builder.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
    builder.setMessage(message);
    // A button is added only when its label is non-empty, so an AlertData dialog has at most a
    // positive button.
    if (!TextUtils.isEmpty(positiveText)) {
      builder.setPositiveButton(positiveText, yesCallback);
    }
    if (!TextUtils.isEmpty(negativeText)) {
      builder.setNegativeButton(negativeText, noCallback);
    }
    builder.setCancelable(false);
    return builder;
  }

  @Override
  public final void showConfirmDialog(ConfirmRequest data, DialogInterface.OnClickListener callback,
      DialogInterface.OnClickListener noCallback) {
    if (data == null || isFinishing()) {
      return;
    }

    // A new input view is inflated per dialog and replaces the previous editor, so getTargetUrl
    // always refers to the newest prompt.
    promptView = LayoutInflater.from(this).inflate(ResourceIds.LayoutIds.js_webview_prompt_view, null);
    promptEditor = (EditText) promptView.findViewById(ResourceIds.ViewIds.webview_editor);
    promptEditor.setText("");
    promptEditor.setHint(data.hint);

    AlertDialog.Builder builder = createDialogBuilder(data.title, data.message, data.positiveText, data.negativeText, callback, noCallback);
    builder.setView(promptView);

    AlertDialog alert = builder.create();
    alert.setCanceledOnTouchOutside(false);
    alert.show();
  }

  @Override
  public final String getFingerprintValue() {
    // No fingerprint is provided; callers always get an empty string.
    return "";
  }

  @Override
  public final boolean removeHandler(String handlerId, String key) {
    // First tries the event name as the map key; if that removes nothing, removes the first entry
    // whose value equals handlerId. Example: with {"appear" to "cb1"}, removeHandler("cb1", "x")
    // finds no key "x", matches the value and returns true.
    boolean result = false;
    if (handlers != null && handlers.size() > 0) {
      result = !TextUtils.isEmpty(handlers.remove(key));
      if (!result) {
        // fall back to removing the entry registered with this handler id
        for (String k : handlers.keySet()) {
          if (TextUtils.equals(handlers.get(k), handlerId)) {
            handlers.remove(k);
            result = true;
            break;
          }
        }
      }
    }
    return result;
  }

  @Override
  public final void onMessage(String event, String key) {
    if (handlers == null) {
      handlers = new HashMap<>();
    }
    handlers.put(event, key);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Fires only after an onStop that found another app on top.
    if (!inForeground) {
      dispatchEvent("foreground");
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Checked while stopping: if the top task now belongs to another package, the app has gone to
    // the background; "disappear" is sent in every case.
    inForeground = isInForeground();
    if (!inForeground) {
      dispatchEvent("background");
    }
    dispatchEvent("disappear");
  }

  private boolean isInForeground() {
    String packageName = getPackageName();
    if (TextUtils.isEmpty(packageName)) return false;

    String topActivityClassName = getTopActivityClassName();
    if (TextUtils.isEmpty(topActivityClassName)) return false;

    // Foreground means the top activity's class name starts with this package name, e.g. a top
    // class in the same package prefix counts as this app.
    return topActivityClassName.startsWith(packageName);
  }

  private String getTopActivityClassName() {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Only the single top task is inspected; an empty result counts as background.
    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
    if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
      return runningTaskInfos.get(0).topActivity.getClassName();
    } else {
      return null;
    }
  }

  private void dispatchEvent(String event) {
    if (handlers != null && handlers.size() > 0) {
      String key = handlers.get(event);
      if (!TextUtils.isEmpty(key)) {
        // Only these event names reach the page, and only when a non-empty key was registered for
        // them through onMessage.
        switch (event) {
          case "background":
          case "foreground":
          case "switchCity":
          case "appear":
          case "disappear":
            bridge.sendToJs(key);
            break;
        }
      }
    }
  }

  // Builds the page URL from the "url" parameter, carrying over ieic, ct_poi and msid
  private String getFullDataUrl(Uri data) {
    String url = "";
    // The target is the nested "url" query parameter, and the three extras are appended only when
    // present, e.g. url "/p?x=1" with msid=7 becomes "/p?x=1&msid=7"; without a url parameter the
    // result is "".
    if (data != null && !TextUtils.isEmpty(data.getQueryParameter("url"))) {
      final Uri uri = Uri.parse(data.getQueryParameter("url"));
      Uri.Builder builder = uri.buildUpon();
      if (!TextUtils.isEmpty(data.getQueryParameter("ieic"))) {
        builder.appendQueryParameter("ieic", data.getQueryParameter("ieic"));
      }
      if (!TextUtils.isEmpty(data.getQueryParameter("ct_poi"))) {
        builder.appendQueryParameter("ct_poi", data.getQueryParameter("ct_poi"));
      }
      if (!TextUtils.isEmpty(data.getQueryParameter("msid"))) {
        builder.appendQueryParameter("msid", data.getQueryParameter("msid"));
      }
      url = builder.toString();
    }
    return url;
  }

  private final static class JsPromptChromeClient extends WebChromeClient {

    private MtnbBridge bridge;

    public JsPromptChromeClient(MtnbBridge bridge) {
      this.bridge = bridge;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      // Every prompt() message is treated as a bridge call and answered immediately, so no prompt
      // dialog is shown while a bridge is set.
      if (bridge != null) {
        bridge.handleJsCall(message);
        result.confirm();
        return true;
      }
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }
  }

  private final class ScrollTouchListener implements View.OnTouchListener {

    int lockMode;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
          break;
        case MotionEvent.ACTION_DOWN:
          break;
        case MotionEvent.ACTION_MOVE:
          // Consuming move events stops the WebView from scrolling; only lock mode 1 lets moves
          // through, while down and up always pass.
          if (1 != lockMode) return true;
          break;
      }
      return false;
    }
  }

  private static final class AnalyticsWebViewClient extends WebViewClient {

    /**
     * Static, so one analyser collects page timings and errors from every instance of this
     * activity.
     */
    private static WebViewClientAnalyser analyser = new WebViewClientAnalyser();

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      analyser.onPageStarted(url);
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
      analyser.onPageFinished(url);
      super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      analyser.onReceivedError(failingUrl, errorCode);
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      analyser.shouldOverrideUrlLoading(url);
      return super.shouldOverrideUrlLoading(view, url);
    }
  }
}

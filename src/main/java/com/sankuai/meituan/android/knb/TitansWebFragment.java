/*
 * Hosts a web page in a WebView for an Activity and connects it to page script, the title bar,
 * pull-to-refresh, cookies, image saving and usage reporting. onViewCreated builds the views and
 * calls initWebView, which installs the chrome and web clients plus the long-press, resize and
 * scroll listeners defined beside this class; setCurrentUrl then loads the page and may send a
 * sampled report. Script handlers live in two shared maps: jsHandlers, keyed by request method,
 * get lifecycle, activity and permission results, and pendingHandlers, keyed by action, get
 * sendJsonResult events. Image saving runs download, then permission request, then
 * handlePermissionResult, then savePicture, with toasts posted back to the web view. refresh() and
 * onDestroy() set destroyed2 so that later script URLs are dropped.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.titans.js.JsBridgeUtils;
import com.dianping.titans.js.JsHostView;
import com.dianping.titans.js.jshandler.ButtonJsHandler;
import com.dianping.titans.js.jshandler.JsHandlerHost;
import com.dianping.titans.pulltorefresh.PullToRefreshBase;
import com.dianping.titans.pulltorefresh.PullToRefreshWebView;
import com.dianping.titans.ui.TitleBarStyle;
import com.dianping.titans.ui.TitleBarView;
import com.dianping.titans.utils.TitansMonitor;
import com.dianping.titans.utils.ViewUtils;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.NavigateBar;
import com.dianping.titans.widget.ObservableWebView;
import com.dianping.titans.widget.TitleBar;
import com.dianping.titansadapter.TitansAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.monitor.KnbMonitor;
import com.sankuai.meituan.android.knb.monitor.LegacyMonitor;
import com.sankuai.meituan.android.knb.util.CookieUtils;
import com.sankuai.meituan.android.knb.util.NetworkUtils2;
import com.squareup.okhttp.HttpUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class TitansWebFragment extends BaseWebFragment {

    /**
     * Shared patch hook: in each method below, when it is set and PatchProxy reports support, the
     * call is forwarded and the body skipped; some methods also guard an inner step this way so
     * that a patch can replace a single value.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Runs on the executorService pool: fetches the image, decodes it and makes sure the app
     * folder exists, then asks for storage permission.
     */
    private final class ImageDownloadTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        private final String url;

        public ImageDownloadTask(String url) {
            this.url = url;
        }

        @Override
        public final void run() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8966)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8966);
                return;
            }
            // Any failure here (bad URL, network or I/O error) is swallowed, so nothing is saved
            // and no toast appears.
            try {
                URL newurl = new URL(this.url);
                HttpURLConnection conn = (HttpURLConnection) newurl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // decodeStream returns null for data it cannot decode; that null still flows on,
                // and savePicture later ignores it.
                Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                conn.disconnect();

                File storage = Environment.getExternalStorageDirectory();
                // The folder is created early; savePicture checks again and shows the failure
                // toast if it still cannot be made.
                if (storage != null) {
                    final File folder = new File(storage, "demoapp");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }

                // The bitmap is not written here; it waits in pendingPermissionAction until the
                // permission answer arrives.
                requestStoragePermission(bitmap, TitansWebFragment.this.getContext());
            } catch (Exception e) {
            }
        }

    }

    /**
     * Attached to the URL text view: a tap shows the full text in a dialog whose button copies it
     * to the clipboard and confirms with a toast.
     */
    private final class CopyClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onClick(View v) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8715)) {
                PatchProxy.accessDispatchVoid(new Object[] { v }, this, patchRedirect, false, 8715);
                return;
            }
            if (v instanceof TextView) {
                // Captured as final so the button's listener copies the text as it was at tap
                // time.
                final String text = ((TextView) v).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(text);
                builder.setPositiveButton("复制到剪贴板", new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8983)) {
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8983);
                                    return;
                                }
                                // Uses the text-only android.text.ClipboardManager, cast from the
                                // clipboard system service.
                                ClipboardManager manager = (ClipboardManager) activity
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                manager.setText(text);
                                Toast.makeText(activity, "已经复制到剪贴板", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                builder.show();
            }
        }

    }

    /**
     * Hands every download the page starts to another app through an ACTION_VIEW intent on the
     * download URL; the other arguments are not used.
     */
    private final class DownloadHandler implements DownloadListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                          String mimetype, long contentLength) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, patchRedirect, false, 8624)) {
                PatchProxy.accessDispatchVoid(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, patchRedirect, false, 8624);
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When no app can view the URI, the exception is swallowed and nothing happens.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }

    }

    /**
     * Used only for pages opened through the special intent scheme checked in initWebView. After
     * the base handling it hides the title bar's progress bar on every update, so those pages
     * never show it.
     */
    private final class EfteChromeClient extends KnbChromeClient {
        public static ChangeQuickRedirect patchRedirect;

        public EfteChromeClient(JsHostView jsHost) {
            super(jsHost);
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 8982)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(newProgress)}, this, patchRedirect, false, 8982);
                return;
            }
            super.onProgressChanged(view, newProgress);
            getTitleBarView().showProgressBar(false);
        }

    }

    /**
     * Pairs with EfteChromeClient: hides the progress bar again each time a page starts loading.
     */
    private final class EfteWebViewClient extends KnbWebViewClient {
        public static ChangeQuickRedirect patchRedirect;

        public EfteWebViewClient(JsHostView host) {
            super(host);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, url, favicon}, this, patchRedirect, false, 8733)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, url, favicon}, this, patchRedirect, false, 8733);
                return;
            }
            super.onPageStarted(view, url, favicon);
            getTitleBarView().showProgressBar(false);
        }

    }

    /**
     * Reports load timeouts. A message with what 101 and obj set to a start time (an uptimeMillis
     * Long) logs event -603 for the fragment's source, with the elapsed time as the duration.
     */
    private final class TimeoutHandler extends Handler {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Held weakly so that a queued message does not keep the fragment alive; a collected
         * fragment makes the message a no-op.
         */
        WeakReference<BaseWebFragment> fragmentRef;

        TimeoutHandler(BaseWebFragment fragment) {
            this.fragmentRef = new WeakReference<BaseWebFragment>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 8839)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, patchRedirect, false, 8839);
                return;
            }
            BaseWebFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Example: obj 5000 handled at uptime 8200 logs a duration of 3200 ms. Any obj
                // that is not a Long makes this cast throw.
                final long timeout = (Long) msg.obj;
                // Other what values are ignored; refresh() removes any 101 messages still queued.
                switch (msg.what) {
                    case 101:
                        // logEvent is this outer fragment's method, so the report goes through
                        // TitansMonitor.report.
                        logEvent(fragment.getSource(), -603,
                            SystemClock.uptimeMillis() - timeout);
                        break;
                }
            }
        }
    }

    /**
     * Created lazily by downloadImage and shut down and nulled by onDestroy.
     */
    ExecutorService executorService;

    /**
     * Set by refresh() and onDestroy(); once true, loadUrl(String) stops handing URLs to the
     * WebView.
     */
    private boolean destroyed2 = false;

    /**
     * Built in onViewCreated from the titlebar_height dimension and reused by setPopupView, so a
     * replacement title bar gets the same size and position.
     */
    private ViewGroup.LayoutParams titleBarLayoutParams;

    /**
     * True when the activity's intent data has the query parameter thirdparty set to 1 or true; it
     * adds the bottom navigate bar and turns the left title button into a close button that
     * finishes the activity.
     */
    private boolean thirdParty = false;

    /**
     * Decided in onViewCreated from the "notitlebar" value; it hides both the title bar and its
     * shadow.
     */
    private boolean noTitleBar = false;

    /**
     * The TimeoutHandler created in onViewCreated; getHandler() returns it and refresh() purges
     * its messages.
     */
    private Handler timeoutHandler;

    private KnbMonitor monitor;

    private LegacyMonitor monitorHelper;

    /**
     * The SaveImageTask waiting for the storage permission answer; cleared after every answer to
     * request code 1.
     */
    private Runnable pendingPermissionAction;

    /**
     * Needs a non-null activity, because its application context is used at once to get the
     * monitor.
     */
    public TitansWebFragment(Activity activity) {
        this.activity = activity;
        // Default title bar style, used by getTitleBar() until setTitleBar supplies another.
        this.titleBar = new TitleBarStyle();
        //初始化监控上报工具
        this.monitor = KnbMonitor.getInstance(this.activity.getApplicationContext());
        this.monitorHelper = new LegacyMonitor();
    }

    /**
     * Stores the save step before asking, then requests write-storage permission with request code
     * 1, which handlePermissionResult matches. A second request before the answer replaces the
     * earlier pending save.
     */
    private void requestStoragePermission(Bitmap bitmap, Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, context}, this, patchRedirect, false, 8809)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap, context}, this, patchRedirect, false, 8809);
            return;
        }
        pendingPermissionAction = new SaveImageTask(this, bitmap, context);
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        // the answer arrives in handlePermissionResult()
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    /**
     * Writes the bitmap as a JPEG into the app folder on external storage and registers it with
     * the media store so gallery apps list it. Each outcome posts one toast to the web view: no
     * storage, folder failure, success or error.
     */
    void savePicture(Bitmap bitmap, Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, context}, this, patchRedirect, false, 8810)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmap, context}, this, patchRedirect, false, 8810);
            return;
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state, such as removed or
        // read-only, shows the no-storage toast.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            webView.post(new NoStorageToast(this, context));
            return;
        }
        // A null bitmap, as left by a failed decode, ends here without any toast.
        if (bitmap == null) {
            return;
        }
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), "demoapp");
            if (!folder.exists() && !folder.mkdirs()) {
                webView.post(new SaveFailedToast(this, context));
                return;
            }
            // Names follow pic_<current millis>.jpg, so two saves in the same millisecond share
            // one name and the second overwrites the first.
            String fileName = "pic_" + System.currentTimeMillis() + ".jpg";
            File file = new File(folder, fileName);
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is closed before the media store
            // is told about the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            ContentValues values = new ContentValues(7);
            values.put("title", fileName);
            values.put("_display_name", fileName);
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("mime_type", "image/jpeg");
            values.put("_data", file.getAbsolutePath());
            ContentResolver resolver = context.getContentResolver();
            // Looks for a media row with the same file path: if one exists it is updated by its
            // _id, otherwise a new row is inserted, so a path does not get a second row.
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                    new String[]{file.getAbsolutePath()}, null);
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                resolver.update(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id),
                        values, null, null);
            } else {
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            cursor.close();
            // Reached only after both the file and the media row are written; any exception before
            // this point goes to the catch and shows the error toast instead.
            webView.post(new SaveSuccessToast(this, context));
        } catch (Exception e) {
            webView.post(new SaveErrorToast(this, context));
        }
    }

    /**
     * Queues an ImageDownloadTask on a cached thread pool, creating the pool on first use; after
     * onDestroy has nulled it, a later call creates a new pool.
     */
    void downloadImage(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8808)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect, false, 8808);
            return;
        }
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.execute(new ImageDownloadTask(url));
    }

    /**
     * Registers a script handler under its request method name; a later handler with the same name
     * replaces the earlier one. These handlers receive lifecycle, activity-result and permission
     * callbacks.
     */
    @Override
    public final void addHandler(JsHandlerHost handler) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{handler}, this, patchRedirect, false, 8748)) {
            PatchProxy.accessDispatchVoid(new Object[]{handler}, this, patchRedirect, false, 8748);
            return;
        }
        jsHandlers.put(handler.getRequest().method, handler);
    }

    /**
     * Registers the handler that will get sendJsonResult events whose "action" equals the given
     * key.
     */
    @Override
    public final void registerHandler(String action, JsHandlerHost handler) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{action, handler}, this, patchRedirect, false, 8749)) {
            PatchProxy.accessDispatchVoid(new Object[]{action, handler}, this, patchRedirect, false, 8749);
            return;
        }
        pendingHandlers.put(action, handler);
    }

    /**
     * Removes the pendingHandlers entry under the given key, so events for that action are dropped
     * from then on.
     */
    @Override
    public final void setTitle(String callbackId) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{callbackId}, this, patchRedirect, false, 8750)) {
            PatchProxy.accessDispatchVoid(new Object[]{callbackId}, this, patchRedirect, false, 8750);
            return;
        }
        pendingHandlers.remove(callbackId);
    }

    /**
     * Wraps a single action name such as "foreground" or "background" into JSON and routes it
     * through sendJsonResult.
     */
    private void sendAction(String action) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, 8751)) {
            PatchProxy.accessDispatchVoid(new Object[]{action}, this, patchRedirect, false, 8751);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("action", action);
        } catch (JSONException e) {
        }
        sendJsonResult(data);
    }

    /**
     * Delivers a JSON event to the handler registered for its "action"; when there is no such
     * handler the event is dropped.
     */
    @Override
    public final void sendJsonResult(JSONObject data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8752)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 8752);
            return;
        }
        try {
            // The object is changed in place, so the caller's JSON also gains "status":"action".
            data.put("status", "action");
        } catch (JSONException e) {
            // never happen
        }
        // optString yields "" when there is no action, which only finds a handler if one was
        // registered under "".
        String action = data.optString("action");
        JsHandlerHost handler;
        // This lookup has its own patch hook, so a patch can choose the handler without replacing
        // the whole method.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, 8803)) {
            handler = (JsHandlerHost) PatchProxy.accessDispatch(new Object[]{action}, this, patchRedirect, false, 8803);
        } else {
            handler = pendingHandlers.get(action);
        }
        if (handler != null) {
            handler.respond(data);
        }
    }

    /**
     * Resets script state for the page: closes every handler with a non-empty key, empties both
     * handler maps, redraws the title bar, turns pull-to-refresh back on with this fragment as
     * listener and sets the background to 0, which is fully transparent.
     */
    @Override
    public void goBack() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8753)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8753);
            return;
        }
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        // Handlers under an empty key are not closed, but clear() below still drops them.
        for (Map.Entry<String, JsHandlerHost> entry : jsHandlers.entrySet()) {
            String key = entry.getKey();
            if (!TextUtils.isEmpty(key)) {
                entry.getValue().close();
            }
        }
        jsHandlers.clear();
        pendingHandlers.clear();
        //设置标题
        refreshTitleBar();
        //下拉刷新
        if (refreshWebView != null) {
            refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshWebView.setOnRefreshListener(this);
        }
        setBackgroundColor(0);
    }

    /**
     * Applies the colour to both the WebView and the pull-to-refresh wrapper, which stays null if
     * onViewCreated could not find it.
     */
    @Override
    public final void setBackgroundColor(int backgroundColor) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(backgroundColor)}, this, patchRedirect, false, 8754)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(backgroundColor)}, this, patchRedirect, false, 8754);
            return;
        }
        webView.setBackgroundColor(backgroundColor);
        if (refreshWebView != null) {
            refreshWebView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Loads the URL, with null extra headers when isSupported accepts it and plainly otherwise,
     * stores it in url, and for http or https URLs sends a visit report through loadUrl(url,
     * false, 1), which reports type "dau".
     */
    @Override
    public void setCurrentUrl(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8755)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect, false, 8755);
            return;
        }
        if (!TextUtils.isEmpty(url) || webView != null) {
            if (isSupported(url)) {
                webView.loadUrl(url, null);
            } else {
                webView.loadUrl(url);
            }
            this.url = url;
            if (URLUtil.isHttpUrl(this.url) || URLUtil.isHttpsUrl(this.url)) {
                loadUrl(this.url, false, 1);
            }
        }
    }

    /**
     * Only stores the flag; ScrollListener reads it to decide whether to forward scroll offsets to
     * the page.
     */
    @Override
    public final void setLoading(boolean paused) {
        this.paused = paused;
    }

    /**
     * Returns the same view as getWebViewContainer(): the title bar made in onViewCreated or the
     * one set by setPopupView.
     */
    public final BaseTitleBar getTitleBarView() {
        return loadingView;
    }

    /**
     * Swaps the title bar at index 0 of contentLayout for the given one with the same layout
     * params, then reapplies title bar state and asks button handlers to redraw their buttons on
     * the new bar. It needs onViewCreated to have run, since that creates contentLayout and
     * titleBarLayoutParams.
     */
    @Override
    public final void setPopupView(BaseTitleBar loadingView) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loadingView}, this, patchRedirect, false, 8756)) {
            PatchProxy.accessDispatchVoid(new Object[] { loadingView }, this, patchRedirect, false, 8756);
            return;
        }
        this.contentLayout.removeView(this.loadingView);
        this.loadingView = loadingView;
        this.contentLayout.addView(this.loadingView, 0, titleBarLayoutParams);
        refreshTitleBar();
        // set titlebar buttons
        for (JsHandlerHost jsHandlerHost :
                jsHandlers.values()) {
            if (jsHandlerHost instanceof ButtonJsHandler) {
                ((ButtonJsHandler) jsHandlerHost).refreshButtons();
            }
        }
    }

    /**
     * Returns 255 when the current source passes isSupported and 0 otherwise; the source lookup
     * and the decision have separate patch hooks.
     */
    @Override
    @Deprecated
    public final int getCurrentIndex() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8757)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8757);
        }
        String url = getSource();
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8758)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 8758);
        }
        return isSupported(url) ? 255 : 0;
    }

    @Override
    public final TitleBarStyle getTitleBar() {
        // A style set through setTitleBar wins over the constructor's default; setting null falls
        // back to the default.
        return this.toolbar != null ? this.toolbar : this.titleBar;
    }

    @Override
    public final void setTitleBar(TitleBarStyle toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onReload() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8759)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8759);
            return;
        }
        webView.reload();
    }

    @Override
    public final void onForward() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8760)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8760);
            return;
        }
        // Only moves when the WebView has forward history, so extra calls do nothing; onBack works
        // the same way backwards.
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    public final void onBack() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8761)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8761);
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public final void setRefreshListener(PullToRefreshBase.OnRefreshListener<WebView> listener) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 8762)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, this, patchRedirect, false, 8762);
            return;
        }
        // Turns on pull-from-top with the caller's listener; does nothing when the pull wrapper is
        // absent.
        if (refreshWebView != null) {
            refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshWebView.setOnRefreshListener(listener);
        }
    }

    @Override
    public final void reload() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8763)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8763);
            return;
        }
        // Ends a pull-to-refresh in progress; the page is not reloaded here.
        if (refreshWebView != null) {
            refreshWebView.onRefreshComplete();
        }
    }

    @Override
    public final void setBackable(boolean enable) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(enable)}, this, patchRedirect, false, 8764)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(enable)}, this, patchRedirect, false, 8764);
            return;
        }
        // true turns pull-from-top back on with this fragment as listener; false disables pulling.
        if (refreshWebView != null) {
            if (enable) {
                refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshWebView.setOnRefreshListener(this);
            } else {
                refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public final void setTag(String host) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{host}, this, patchRedirect, false, 8765)) {
            PatchProxy.accessDispatchVoid(new Object[]{host}, this, patchRedirect, false, 8765);
            return;
        }
        // Builds the pull label from the host part of the given URL, set between fixed Chinese
        // text saying that the page is provided by that host.
        StringBuilder builder = new StringBuilder();
        builder.append("网页由 ").append(Uri.parse(host).getHost()).append(" 提供");
        //设置tag
        if (refreshWebView != null) {
            refreshWebView.getPullLayout().setPullLabel(builder.toString());
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<WebView> refreshView) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, 8766)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, patchRedirect, false, 8766);
            return;
        }
        // Completes the pull at once, so pulling down shows the label but never reloads the page.
        if (refreshWebView != null) {
            refreshWebView.onRefreshComplete();
        }
    }

    @Override
    public final Handler getHandler() {
        // Gives callers the TimeoutHandler so they can post what-101 messages; it is null until
        // onViewCreated runs.
        return timeoutHandler;
    }

    @Override
    public final void logEvent(String url, int what, long duration) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(what), new Long(duration)}, this, patchRedirect, false, 8767)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(what), new Long(duration)}, this, patchRedirect, false, 8767);
            return;
        }
        // Only the URL, event code and duration are filled in; the duration is cast to int, so
        // values above Integer.MAX_VALUE milliseconds (about 24.8 days) wrap.
        TitansMonitor.report(
            0L, url, 0, 0, what, 0, 0, (int) duration);
    }

    @Override
    public final boolean canGoBack() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8768)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8768);
        }
        // Reports KnbManager.isHostReady() rather than WebView history; initWebView uses it to
        // turn on WebView debugging and shouldInterceptUrl uses it to accept every URL.
        return KnbManager.isHostReady();
    }

    @Override
    protected void handleUri(Uri uri) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{uri}, this, patchRedirect, false, 8769)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri}, this, patchRedirect, false, 8769);
            return;
        }
        // Opens the URI in another app; a null URI or no matching app does nothing.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    protected void initViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8770)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8770);
            return;
        }
        // Registers with the script bridge before reading the start URL; setArguments must have
        // been called first, or the method returns with url unset.
        JsBridgeUtils.register(this);
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8786)) {
            if (bundle == null) {
                return;
            }
            String url = bundle.getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Only values that are not http(s) are URL-decoded, so a value starting with %2F%2F
            // becomes one starting with //, which then gets "https:" below; a malformed escape
            // makes decode throw and the raw value is kept.
            if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
                try {
                    this.url = URLDecoder.decode(url);
                } catch (Exception e) {
                    this.url = url;
                }
            } else {
                this.url = url;
            }
            // Scheme-relative URLs are always given https.
            if (this.url.startsWith("//")) {
                this.url = "https:" + this.url;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8786);
        }

    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup vg) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, vg}, this, patchRedirect, false, 8771)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, vg}, this, patchRedirect, false, 8771);
        }
        // Inflated without attaching to vg; setup is finished in onViewCreated before the view is
        // returned.
        contentView = inflater.inflate(KnbResourceIds.layout.fragment_titans_web, vg, false);
        onViewCreated(contentView);
        return contentView;
    }

    @Override
    protected void onViewCreated(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 8772)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 8772);
            return;
        }
        // Subclass hook, run before any view is looked up; the steps below depend on their order,
        // since findWebView needs the inflated stub and the title bar must be in place before
        // refreshTitleBar.
        beforeInitViews();
        contentLayout = (LinearLayout) view.findViewById(KnbResourceIds.id.lay_web_parent);
        //child webview
        ViewStub webViewStub = (ViewStub) view.findViewById(KnbResourceIds.id.web_webview);
        // The stub takes its layout from getWebViewLayoutId(), so a subclass can supply another
        // WebView layout.
        webViewStub.setLayoutResource(getWebViewLayoutId());
        webViewStub.inflate();

        webView = findWebView(view);
        initWebView();

        loadingView = createTitleBar();
        titleBarLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(KnbResourceIds.dimen.titlebar_height));
        contentLayout.addView(loadingView, 0, titleBarLayoutParams);
        // noTitleBar is decided from the page URL first: notitlebar=1 or true hides the bar, and
        // any other non-empty value sets it false. Only if it is still false is the bundle's
        // "notitlebar" checked by the same rule, so a URL with notitlebar=0 and a bundle value of
        // true ends up hidden.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
            }
            String hide = null;
            // Opaque URIs have no query to read, so they are skipped.
            if (uri != null && uri.isHierarchical()) {
                hide = uri.getQueryParameter("notitlebar");
                if (!TextUtils.isEmpty(hide)) {
                    noTitleBar = "1".equals(hide) || "true".equals(hide);
                }
            }
            if (!noTitleBar && bundle != null) {
                hide = bundle.getString("notitlebar", "");
                if (!TextUtils.isEmpty(hide)) {
                    noTitleBar = "1".equals(hide) || "true".equals(hide);
                }
            }
        }
        refreshTitleBar();
        //阴影
        placeholderImage = (ImageView) view.findViewById(KnbResourceIds.id.iv_titleshadow);
        // The shadow below the title bar follows the same flag.
        placeholderImage.setVisibility(noTitleBar ? View.GONE : View.VISIBLE);
        ViewStub navigateViewStub = (ViewStub) view.findViewById(KnbResourceIds.id.web_navi_bar);

        // thirdparty is read from the activity's intent data, not from the page URL.
        Intent intent = activity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null && uri.isHierarchical()) {
                String param = uri.getQueryParameter("thirdparty");
                thirdParty = "1".equals(param) || "true".equals(param);
            }
        }
        if (thirdParty) {
            navigateViewStub.setLayoutResource(KnbResourceIds.layout.web_navi_bar);
            navigateViewStub.inflate();
            View navigateView = view.findViewById(KnbResourceIds.id.lay_navigator);
            if (navigateView != null) {
                ((NavigateBar) navigateView).setHost(this);
                ViewUtils.show(navigateView);
            }
            if (contentLayout != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                // Raises the content's bottom edge by 56dp so the bottom navigate bar does not
                // cover it; the cast requires contentLayout's params to be FrameLayout params.
                lp.bottomMargin = ViewUtils.dip2px(activity, 56.0f);
                contentLayout.setLayoutParams(lp);
            }

        } else {
            // Without the third-party flag the stub is never inflated, only hidden.
            navigateViewStub.setVisibility(View.GONE);
        }

        initMask(view);
        videoContainer = (FrameLayout) view.findViewById(KnbResourceIds.id.video);
        titleView = (TextView) view.findViewById(KnbResourceIds.id.url);
        if (titleView != null) {
            titleView.setOnClickListener(new CopyClickListener());
        }
        // The URL text view is shown only when KnbManager.isHostReady() is true.
        ViewUtils.toggle(titleView, KnbManager.isHostReady(), true);
        // Created here rather than in the constructor; getHandler() and refresh() depend on it
        // existing.
        timeoutHandler = new TimeoutHandler(this);
        // If the pull wrapper is missing or of another type, the exception is swallowed and
        // refreshWebView keeps its earlier value, which is why every use of it is null-checked.
        try {
            refreshWebView = (PullToRefreshWebView) view
                .findViewById(KnbResourceIds.id.layout_webview);
            refreshWebView.getPullLayout().setPullTextColor(getTitleBar().titleTextColor);
            refreshWebView.getPullLayout().setBackgroundColor(getTitleBar().titleBgColor);
        } catch (Exception e) {
            // ignore
        }
        webView.setDownloadListener(new DownloadHandler());
        setDefaultCookies();
    }

    private void initWebView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8783)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8783);
            return;
        }
        // Installs the chrome and web clients, script and debug settings, then the resize, scroll
        // and long-press listeners; each client has its own patch hook.
        WebSettings settings = webView.getSettings();
        WebChromeClient chromeClient;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8784)) {
            chromeClient = (WebChromeClient) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8784);
        } else {
            // Pages reached through the special intent scheme get the Efte clients, which hide the
            // progress bar; every other page gets the Knb clients with their delegate and adapter.
            Activity hostActivity = getActivity();
            if (hostActivity != null && hostActivity.getIntent() != null
                    && hostActivity.getIntent().getDataString() != null
                    && hostActivity.getIntent().getDataString().startsWith("demoapp://efte")) {
                hostDelegate = new EfteChromeClient(this);
            } else {
                hostDelegate = new KnbChromeClient(this, null, new KnbHostDelegate(this));
            }
            // hostDelegate keeps the WebView and is later used by destroy() to close a custom
            // view.
            hostDelegate.webView = webView;
            chromeClient = hostDelegate;
        }
        webView.setWebChromeClient(chromeClient);
        WebViewClient webViewClient;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8785)) {
            webViewClient = (WebViewClient) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8785);
        } else {
            Activity hostActivity = getActivity();
            if (hostActivity != null && hostActivity.getIntent() != null
                    && hostActivity.getIntent().getDataString() != null
                    && hostActivity.getIntent().getDataString().startsWith("demoapp://efte")) {
                webViewClient = new EfteWebViewClient(this);
            } else {
                webViewClient = new KnbWebViewClient(this, new KnbClientAdapter(this));
            }
        }
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 11) {
            // Removes the script interface that some older WebViews register under this name, so
            // pages cannot call it; the method exists from API 11.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Reflection reaches setWebContentsDebuggingEnabled, which exists only from API 19; on
        // older versions the lookup throws and is ignored.
        if (canGoBack()) {
            try {
                WebView.class.getMethod("setWebContentsDebuggingEnabled", boolean.class)
                        .invoke(null, Boolean.TRUE);
            } catch (Exception e) {
            }
        }
        // Runs after the clients are set; configureWebSettings adds the user agent tokens.
        configureWebSettings(settings);
        // Resize and scroll events come only from ObservableWebView; a plain WebView gets just the
        // long-press listener.
        if (webView instanceof ObservableWebView) {
            ((ObservableWebView) webView).setResizeListener(new ResizeListener(this));
            ((ObservableWebView) webView).setScrollListener(new ScrollListener(this));
        }
        webView.setOnLongClickListener(new LongClickListener(this));
    }

    private BaseTitleBar createTitleBar() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8787)) {
            return (BaseTitleBar) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8787);
        }
        // Default title bar; a patch can return another.
        return new TitleBar(getContext());
    }

    private void setDefaultCookies() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8811)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8811);
            return;
        }
        // Writes six cookies through CookieUtils, each built behind its own patch hook: city id,
        // network type, uuid from getChannel(), "lat,lng", and the user token under both "token"
        // and "dper". Max ages are in seconds: 314496000 is 3640 days, 86400 one day and 3600 one
        // hour; the two token cookies set none, so they keep HttpCookie's default of -1, a session
        // cookie.
        HttpCookie cityCookie;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8812)) {
            cityCookie = (HttpCookie) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8812);
        } else {
            cityCookie = new HttpCookie("cityid", String.valueOf(getCityId()));
            cityCookie.setMaxAge(314496000L);
        }
        CookieUtils.setCookies(cityCookie);
        HttpCookie networkCookie;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8815)) {
            networkCookie = (HttpCookie) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8815);
        } else {
            // The value is the network type name that NetworkUtils2 reports for the application
            // context.
            networkCookie = new HttpCookie("network", NetworkUtils2.getNetworkType(activity.getApplicationContext()));
            networkCookie.setMaxAge(86400L);
        }
        CookieUtils.setCookies(networkCookie);
        HttpCookie uuidCookie;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8813)) {
            uuidCookie = (HttpCookie) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8813);
        } else {
            uuidCookie = new HttpCookie("uuid", getChannel());
            uuidCookie.setMaxAge(314496000L);
        }
        CookieUtils.setCookies(uuidCookie);
        HttpCookie locationCookie;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8814)) {
            locationCookie = (HttpCookie) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8814);
        } else {
            // Latitude 30.5 and longitude 114.3, for example, give the value "30.5,114.3".
            locationCookie = new HttpCookie("latlng", getLatitude() + "," + getLongitude());
            locationCookie.setMaxAge(3600L);
        }
        CookieUtils.setCookies(locationCookie);
        CookieUtils.setCookies(patchRedirect != null
                && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8816)
                ? (HttpCookie) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8816)
                : new HttpCookie("token", getUserToken()));
        CookieUtils.setCookies(patchRedirect != null
                && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8817)
                ? (HttpCookie) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8817)
                : new HttpCookie("dper", getUserToken()));
    }

    /**
     * Empty hook for subclasses; onViewCreated calls it first.
     */
    protected void beforeInitViews() {
    }

    @Override
    protected void configureWebSettings(WebSettings settings) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{settings}, this, patchRedirect, false, 8782)) {
            PatchProxy.accessDispatchVoid(new Object[]{settings}, this, patchRedirect, false, 8782);
            return;
        }
        // Adds the adapter's user agent token once, then the back listener's title if it has one,
        // both separated by a space; the contains check keeps the adapter token from doubling when
        // settings are configured again.
        super.configureWebSettings(settings);
        StringBuilder agent = new StringBuilder(settings.getUserAgentString());
        if (!agent.toString().contains(TitansAdapter.getUserAgent())) {
            agent.append(" ").append(TitansAdapter.getUserAgent());
        }
        if (backListener != null && !TextUtils.isEmpty(backListener.getTitle())) {
            agent.append(" ").append(backListener.getTitle());
        }
        settings.setUserAgentString(agent.toString());
    }

    private void refreshTitleBar() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8788)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8788);
            return;
        }
        // Reapplies title bar state: visibility from noTitleBar, the progress drawable from the
        // style, then the buttons. Third-party pages get a close icon that finishes the activity;
        // after a back navigation (loaded) without keepAlive the left button uses the text-back
        // icon, otherwise the back icon, and both call destroy(), which goes back in history or
        // finishes.
        if (loadingView != null) {
            loadingView.showTitleBar(noTitleBar ? false : true);
            loadingView.setProgressDrawable(getContext().getResources()
                .getDrawable(getTitleBar().progressBgRes));
        }
        if (thirdParty) {
            loadingView.setLeftButton(null, KnbResourceIds.drawable.ic_left_title_bar_close, false,
                new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8722)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8722);
                            return;
                        }
                        refresh();
                    }
                });
        } else if (loaded && !keepAlive) {
            loadingView.setLeftButton(null, getTitleBar().backTextIconRes, false,
                new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8719)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8719);
                            return;
                        }
                        destroy();
                    }
                });
        } else {
            loadingView.setLeftButton(null, getTitleBar().backIconRes, false,
                new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8723)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8723);
                            return;
                        }
                        destroy();
                    }
                });
        }
        // Sets result 88 before finishing; an opener that started this page with request code 99
        // sees 88 in handleActivityResult and finishes too, so one tap closes the whole chain.
        loadingView.setCloseButton(null, getTitleBar().closeIconRes, false,
            new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View v) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8894)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8894);
                        return;
                    }
                    activity.setResult(88);
                    refresh();
                }
            });
        if (loaded && !keepAlive) {
            loadingView.setCloseButton(null, null, false, null);
        } else {
            loadingView.setCloseButton(null, null, true, null);
        }
        loadingView.setRightButton(null, null, true, null);
        loadingView.setSecondRightButton(null, null, true, null);
    }

    @Override
    protected String transformUrl(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8791)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 8791);
        }
        // When shouldInterceptUrl accepts the URL and a pageLoadListener exists, the URL is
        // replaced by that listener's getText(); otherwise it passes through unchanged.
        if (this.shouldInterceptUrl(url) && pageLoadListener != null) {
            return pageLoadListener.getText();
        }
        return url;
    }

    protected String resolveTitle(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8789)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 8789);
        }
        // Sets the title field from the URL's "title" query parameter, falling back to the "title"
        // in the activity's intent data; the URL itself is returned unchanged, so it can be
        // chained as in onRestoreState.
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            title = uri.getQueryParameter("title");
        }
        if (TextUtils.isEmpty(title) && activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                uri = intent.getData();
                if (uri != null && uri.isHierarchical()) {
                    title = uri.getQueryParameter("title");
                }
            }
        }
        return url;
    }

    @Override
    protected boolean shouldInterceptUrl(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8790)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 8790);
        }
        // True for every URL while KnbManager.isHostReady() holds (through canGoBack()), otherwise
        // only for URLs that pass isSupported.
        return canGoBack() || isSupported(url);
    }

    protected void initMask(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 8792)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 8792);
            return;
        }
        // Fills the mask with the style's error item; because inflate with attachToRoot returns
        // the root, the click listener sits on the whole container, and a tap reloads the page and
        // hides the mask.
        container = (FrameLayout) view.findViewById(KnbResourceIds.id.mask);
        // mask item view
        if (container != null) {
            container.removeAllViews();
            activity.getLayoutInflater().inflate(getTitleBar().errorItemRes,
                container, true).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View v) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8880)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 8880);
                        return;
                    }
                    webView.reload();
                    hideMask();
                }
            });
        }
    }

    @Override
    public final void hideLoading() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8794)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8794);
            return;
        }
        // Shows the error mask in place of the WebView, with the message chosen by showError; does
        // nothing when no mask container exists.
        if (container != null) {
            showError();
            ViewUtils.show(container);
            ViewUtils.hide(webView, false);
        }
    }

    private void showError() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8793)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8793);
            return;
        }
        // Shows service_unavailable when a network is connected, and default_error_message when
        // there is no connectivity service, no connected network, or the check throws.
        if (container != null) {
            int warning;
            boolean isDefaultMessage = false;
            warning = KnbResourceIds.string.service_unavailable;
            try {
                ConnectivityManager connectivity = (ConnectivityManager) getContext()
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity == null) {
                    isDefaultMessage = true;
                } else {
                    NetworkInfo network = connectivity.getActiveNetworkInfo();
                    if (network != null && network.isConnected()) {
                        isDefaultMessage = false;
                    } else {
                        isDefaultMessage = true;
                    }
                }
            } catch (Exception e) {
                isDefaultMessage = true;
            }
            if (isDefaultMessage) {
                warning = KnbResourceIds.string.default_error_message;
            }
            try {
                // The error item needs a TextView with id android.R.id.text1; if it is missing,
                // the failure is swallowed and the text stays as inflated.
                TextView text = (TextView) container.findViewById(android.R.id.text1);
                text.setText(warning);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    protected final void hideMask() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8797)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8797);
            return;
        }
        // Undoes hideLoading: hides the mask and shows the WebView again.
        if (container != null) {
            ViewUtils.hide(container, true);
            ViewUtils.show(webView);
        }
    }

    @Override
    final protected void loadUrl(String url, boolean mtApi, int visit) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url,new Boolean(mtApi),new Integer(visit)}, this, patchRedirect, false, 8802)) {
            PatchProxy.accessDispatchVoid(new Object[]{url,new Boolean(mtApi),new Integer(visit)}, this, patchRedirect, false, 8802);
            return;
        }
        // Builds and uploads a sampled visit report for url; the page itself is not loaded here,
        // and mtApi is reported as "hit" only for visit 0.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url,new Boolean(mtApi),new Integer(visit)}, this, patchRedirect, false, 8819)) {
            PatchProxy.accessDispatchVoid(new Object[]{url,new Boolean(mtApi),new Integer(visit)}, this, patchRedirect, false, 8819);
            return;
        }
        // An empty city name stops reporting; the name must also parse as a long, or cityID stays
        // -1 and nothing is sent.
        if (TextUtils.isEmpty(getCityName())) {
            return;
        }
        long cityID=-1;
        try{
            // Sampling keeps ids whose value mod 100 is at most 10: 1205 gives 5 and is reported,
            // 1250 gives 50 and is not. Java's remainder keeps the sign, so negative ids other
            // than -1 also pass.
            cityID = Long.valueOf(getCityName());
        }
        catch (Exception ex){

        }
        // only a sample of the ids is reported
        if((cityID!=-1)&&(cityID%100<=10)){
            //outer embedded log data
            StringBuilder sbReport;
            // The body is a one-element array holding the category fields, an env object with
            // device and app details, and a logs array with one entry made of type, ts and tags.
            sbReport = new StringBuilder();
            sbReport.append("[{");
            sbReport.append("\"category\": \"fe_knb_report\",");
            sbReport.append("\"category_type\": \"fe_perf\",");
            {
                sbReport.append("\"env\": {");
                sbReport.append("\"app\": \"").append(getAppName()).append("\",");
                sbReport.append("\"os\": \"Android\",");
                sbReport.append("\"osVersion\": \"").append(android.os.Build.VERSION.RELEASE).append("\",");
                sbReport.append("\"appVersion\": \"").append(getAppVersion2()).append("\",");
                sbReport.append("\"deviceProvider\": \"").append(Build.BRAND).append("\",");
                sbReport.append("\"deviceId\": \"").append(getChannel()).append("\",");
                sbReport.append("\"deviceType\": \"").append("Android").append("\",");
                sbReport.append("\"mccmnc\": \"").append(getMccMnc()).append("\",");
                sbReport.append("\"lat\": \"").append(getLatitude()).append("\",");
                sbReport.append("\"lng\": \"").append(getLongitude()).append("\"");
                sbReport.append("},");
            }
            sbReport.append("\"logs\": [{");
            {
                //embedded log data = log types + ts + tags
                {
                    String type = "";
                    // visit 0 gives "pwa" and visit 1 gives "dau"; any other value leaves the type
                    // empty.
                    switch(visit){
                        case 0:type="pwa";break;
                        case 1:type="dau";break;
                    }
                    sbReport.append("\"type\": \"").append(type).append("\",");
                }
                sbReport.append("\"ts\": ").append(System.currentTimeMillis()).append(",");
                sbReport.append("\"tags\": {  ");
                {
                    //log tags
                    {
                        // For visit 1 the tags hold only the url; for visit 0 a boolean "hit"
                        // follows it.
                        sbReport.append("\"url\": \"").append(url).append("\"");
                    }
                    //log type differentiate tags
                    {
                        switch(visit){
                            case 0:
                            {
                                sbReport.append(",\"hit\": ").append(mtApi);
                                break;
                            }
                        }
                    }
                    sbReport.append("}");
                }
                sbReport.append("}");
            }
            sbReport.append("]}]");

            // The upload target is fixed, and each report gets a new thread so this method never
            // waits on the network.
            HttpUrl mCustomPerfRequestUrl = new HttpUrl.Builder().scheme("https").host("report.demoapp.example").encodedPath("/fe_perf").build();
            new Thread(new ReportUploadTask(this,mCustomPerfRequestUrl,sbReport)).start();
        }
    }

    private String getMccMnc() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8821)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8821);
        }
        // The SIM operator's MCC+MNC string from TelephonyManager, or "" when there is no activity
        // or no telephony service.
        if (activity != null) {
            TelephonyManager manager = (TelephonyManager) activity.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                return manager.getSimOperator();
            }
            return "";
        }
        return "";
    }

    private String getAppVersion2() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8820)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8820);
        }
        // versionName of this package, or "0.0" when there is no activity or the package lookup
        // fails.
        String appVersion = "0.0";
        if (activity != null) {
            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo != null) {
                appVersion = packageInfo.versionName;
            }
        }
        return appVersion;
    }

    private String getAppName() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8822)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8822);
        }
        // Takes the text between "android/" and "/<package name>" in the adapter's user agent,
        // splits it on spaces and uses the second part when there are exactly two. With package
        // com.x.y, "android/8.1 shop/com.x.y" yields "8.1 shop" and so "shop"; any other shape, or
        // bounds that make substring throw, keeps the default name.
        String name = "demoapp-android";
        String userAgent=TitansAdapter.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            try {
                String appName = userAgent.substring(userAgent.indexOf("android/") + "android/".length(), userAgent.indexOf("/" + activity.getPackageName()));
                if (!TextUtils.isEmpty(appName)) {
                    String[] values = appName.split(" ");
                    if (values != null && values.length == 2) {
                        name = values[1];
                    }
                }
            }
            catch (Exception ex){

            }
        }
        return name;
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{subtitle}, this, patchRedirect, false, 8795)) {
            PatchProxy.accessDispatchVoid(new Object[]{subtitle}, this, patchRedirect, false, 8795);
            return;
        }
        // Shows the subtitle on the current title bar as its web title.
        loadingView.setWebTitle(subtitle);
    }

    @Override
    public final void destroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8796)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8796);
            return;
        }
        // A custom view is closed first. Otherwise the WebView goes back when a URL is set and
        // history allows, and the close button is shown; with nothing to go back to it sets result
        // 77 and finishes.
        if (this.hostDelegate.customView != null) {
            this.hostDelegate.onHideCustomView();
        } else {
            boolean canGoBack = false;
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8804)) {
                canGoBack = (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8804);
            } else if (!TextUtils.isEmpty(url)) {
                canGoBack = webView.canGoBack();
            }
            if (canGoBack) {
                webView.goBack();
                showNaviBarClose(true);
            } else {
                // Result 77 lets an opener that used request code 99 show its own close button in
                // handleActivityResult, unless it has a setLRButton handler or keepAlive is set.
                activity.setResult(77);
                refresh();
            }
        }
    }

    @Override
    final public BaseTitleBar getWebViewContainer() {
        return loadingView;
    }

    @Override
    final public void startActivity(Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 8741)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, patchRedirect, false, 8741);
            return;
        }
        // Started from the host activity rather than from this object.
        this.activity.startActivity(intent);
    }

    @Override
    final public void startActivityForResult(Intent intent, int requestCode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode)}, this, patchRedirect, false, 8742)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent, new Integer(requestCode)}, this, patchRedirect, false, 8742);
            return;
        }
        this.activity.startActivityForResult(intent, requestCode);
    }

    @Override
    final public void refresh() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8743)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8743);
            return;
        }
        // Finishes the host activity after stopping work: destroyed2 drops later script URLs,
        // every pending callback on the WebView's handler is cleared and queued timeout messages
        // are removed. It needs onViewCreated to have run, since timeoutHandler is used without a
        // null check.
        this.destroyed2 = true;
        Handler webHandler = webView.getHandler();
        if (webHandler != null) {
            webHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler.hasMessages(101)) {
            timeoutHandler.removeMessages(101);
        }
        if (this.activity != null) {
            this.activity.finish();
        }
    }

    @Override
    public final void loadUrl(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8744)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect, false, 8744);
            return;
        }
        // After refresh or onDestroy the URL is ignored instead of reaching a WebView that is
        // finishing or destroyed.
        if (!this.destroyed2) {
            webView.loadUrl(url);
        }
    }

    @Override
    final public void post(Runnable action) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{action}, this, patchRedirect, false, 8745)) {
            PatchProxy.accessDispatchVoid(new Object[] { action }, this, patchRedirect, false, 8745);
            return;
        }
        // Runs the action on the UI thread through the WebView's message queue.
        webView.post(action);
    }

    @Override
    final public Context getContext() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8746)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8746);
        }
        // The context comes from the WebView, so it is only available once onViewCreated has set
        // webView.
        return this.webView.getContext();
    }

    @Override
    protected final void onPageStarted2(String url) {
        // No default behaviour: only a patch gives this callback a body, and the same holds for
        // onPageError and onPageFinished.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8798)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect, false, 8798);
        }
    }

    @Override
    protected final void onPageError(String msg) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 8800)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, patchRedirect, false, 8800);
        }
    }

    @Override
    protected final void onPageFinished(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 8801)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect, false, 8801);
        }
    }

    @Override
    protected final void onPageEvent(String url, int what, int code) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(what), new Integer(code)}, this, patchRedirect, false, 8799)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(what), new Integer(code)},
                this, patchRedirect, false, 8799);
        } else { //网页上报
            // Page events go to KnbMonitor unless a patch takes them.
            monitor.reportPageEvent(url, what, code);
        }
    }

    public final void showCustomView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8805)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8805);
            return;
        }
        // Shows loadListener's view in the video container and hides the WebView. It needs
        // loadListener to supply an animation, which is set on its image view and played from the
        // first frame.
        View customView = null;
        if (loadListener != null && loadListener.getAnimation() != null) {
            LayoutInflater.from(getActivity());
            customView = loadListener.getView();
        }
        if (customView != null && videoContainer != null) {
            videoContainer.addView(customView);
            videoContainer.setVisibility(View.VISIBLE);
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (loadListener != null && loadListener.getImageView() != null) {
                loadListener.getImageView().setImageDrawable(loadListener.getAnimation());
            }
            toggleLoadingAnimation(true);
        }
    }

    public final void hideCustomView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8806)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8806);
            return;
        }
        // Reverses showCustomView: stops the animation, shows the WebView, hides the container and
        // removes the added view.
        toggleLoadingAnimation(false);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
            if (videoContainer.getChildCount() > 0) {
                videoContainer.removeAllViews();
            }
        }
    }

    private void showNaviBarClose(boolean show) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(true)}, this, patchRedirect, false, 8807)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(true)}, this, patchRedirect, false, 8807);
            return;
        }
        // Marks the page as loaded, which changes how refreshTitleBar picks the left and close
        // buttons, then sets both buttons at once.
        loaded = true;
        loadingView.setCloseButton(null, null, false, null);
        loadingView.setLeftButton(null, getTitleBar().backTextIconRes, false,
            null);
    }

    private void toggleLoadingAnimation(boolean play) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(play)}, this, patchRedirect, false, 8818)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(play)}, this, patchRedirect, false, 8818);
            return;
        }
        // Stops the animation first, so play=true restarts it from the first frame and play=false
        // leaves it stopped; drawables that are not animations are left alone.
        if (loadListener != null) {
            ImageView imageView = loadListener.getImageView();
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable animation = (AnimationDrawable) drawable;
                    animation.stop();
                    if (play) {
                        animation.start();
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8774)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8774);
            return;
        }
        // Resumes the WebView on API 11 and up, then tells the page through DPApp.onAppear when
        // the page defines it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        loadUrl("javascript:"
            + "window.DPApp && window.DPApp.onAppear && window.DPApp.onAppear()");
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8775)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8775);
            return;
        }
        // Pauses the WebView and calls DPApp.onDisappear the same way; both lifecycle calls go
        // through loadUrl(String), so they are dropped after destroy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        loadUrl("javascript:"
            + "window.DPApp && window.DPApp.onDisappear && window.DPApp.onDisappear()");
    }

    @Override
    protected void onResume2() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8776)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8776);
            return;
        }
        // Sends a "foreground" action event, which is delivered only if a handler registered for
        // it.
        sendAction("foreground");
    }

    @Override
    protected final void onRestoreState(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 8773)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 8773);
            return;
        }
        // Reloads the saved URL: resolveTitle sets the title, transformUrl may replace the URL,
        // and setCurrentUrl loads it and may send a report.
        if (!TextUtils.isEmpty(url)) {
            setCurrentUrl(transformUrl(resolveTitle(url)));
        }
    }

    @Override
    final protected void setArguments(Bundle arguments) {
        // Must be called before initViews, which reads "url" from this bundle.
        this.bundle = arguments;
    }

    @Override
    protected void onDestroyView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8777)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8777);
            return;
        }
        // Sends a "background" action event when the view goes away.
        sendAction("background");
    }

    @Override
    protected void onDestroy() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8778)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8778);
            return;
        }
        // Tears down in order: blocks further script URLs, closes named handlers, removes views,
        // destroys the WebView, unregisters from the bridge, then interrupts running downloads
        // through shutdownNow.
        this.destroyed2 = true;
        for (Map.Entry<String, JsHandlerHost> entry : jsHandlers.entrySet()) {
            String key = entry.getKey();
            if (!TextUtils.isEmpty(key)) {
                entry.getValue().close();
            }
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        webView.removeAllViews();
        webView.destroy();
        JsBridgeUtils.unregister(this);
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    @Override
    protected final void onDetach() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8779)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8779);
            return;
        }
        // Forwards the detach to the title bar's back click.
        this.loadingView.performBackClick();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 8780)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 8780);
            return;
        }
        // Every named handler sees the result first. Then, for request code 99, result 88 is
        // passed up and this activity finishes too, so a close tap unwinds every page; result 77
        // shows the close button unless a setLRButton handler exists or keepAlive is set.
        for (Map.Entry<String, JsHandlerHost> entry : jsHandlers.entrySet()) {
            String key = entry.getKey();
            if (!TextUtils.isEmpty(key)) {
                entry.getValue().onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 99 && resultCode == 88) {
            this.activity.setResult(88);
            this.refresh();
        } else if (requestCode == 99 && resultCode == 77 &&
            !jsHandlers.containsKey("setLRButton") && !keepAlive) {
            showNaviBarClose(true);
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void handlePermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 8781)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 8781);
            return;
        }
        // Code 1 is the storage request made in requestStoragePermission: a grant posts the
        // pending save to the UI thread, and a denial or cancel posts a toast asking the user to
        // allow storage access for this app in system settings, with the app's label filling both
        // placeholders. Other codes go to every handler with a non-empty key.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                webView.post(pendingPermissionAction);
            } else {
                webView.post(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void run() {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8740)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8740);
                            return;
                        }
                        String appName = "";
                        try {
                            Context context = TitansWebFragment.this.getContext().getApplicationContext();
                            PackageManager packageManager = context.getPackageManager();
                            // If the label lookup fails, appName stays "" and the toast shows
                            // empty names.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(TitansWebFragment.this.getContext().getPackageName(), 0);
                            appName = packageManager.getApplicationLabel(applicationInfo).toString();
                        } catch (Exception e) {
                            // ignore
                        }
                        Toast.makeText(TitansWebFragment.this.getContext(), String.format(Locale.getDefault(),
                            "请在手机的“设置->应用->%s->权限”选项中，允许%s访问您的存储空间", appName, appName),
                            Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Cleared after either answer, so each permission request saves at most once.
            pendingPermissionAction = null;
        } else {

            for (String key : jsHandlers.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    jsHandlers.get(key).onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                }
            }
        }
    }

}

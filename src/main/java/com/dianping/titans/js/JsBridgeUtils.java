/*
 * Keeps a static, process-wide table from JS method names to handler classes, filled in a static
 * block, and a list of live hosts. TitansChromeClient passes each bridge prompt to findHandler.
 * findHandler reads the method from the prompt's query, picks a handler class, makes a new
 * instance and binds it to the host. register and unregister maintain the host list, and
 * onBroadcastSent sends a broadcast to every host on it. Each collection is guarded by a lock on
 * itself, so any thread may register.
 */
package com.dianping.titans.js;

import android.net.Uri;

import com.dianping.titans.js.jshandler.AppVersionHandler;
import com.dianping.titans.js.jshandler.ContactListHandler;
import com.dianping.titans.js.jshandler.DeviceInfoHandler;
import com.dianping.titans.js.jshandler.DialogSelectHandler;
import com.dianping.titans.js.jshandler.DirectCallbackHandler;
import com.dianping.titans.js.jshandler.EnableFlagOffHandler;
import com.dianping.titans.js.jshandler.EnableFlagOnHandler;
import com.dianping.titans.js.jshandler.GetStorageHandler;
import com.dianping.titans.js.jshandler.JsHandlerHost;
import com.dianping.titans.js.jshandler.JsPromptHandler;
import com.dianping.titans.js.jshandler.NetworkTypeHandler;
import com.dianping.titans.js.jshandler.NotImplementedHandler;
import com.dianping.titans.js.jshandler.OpenUrlHandler;
import com.dianping.titans.js.jshandler.PackageInstalledHandler;
import com.dianping.titans.js.jshandler.PickContactHandler;
import com.dianping.titans.js.jshandler.PullToRefreshHandler;
import com.dianping.titans.js.jshandler.RefreshHandler;
import com.dianping.titans.js.jshandler.RegisterActionHandler;
import com.dianping.titans.js.jshandler.RemoveStorageHandler;
import com.dianping.titans.js.jshandler.ReturnDataHandler;
import com.dianping.titans.js.jshandler.SearchBarHandler;
import com.dianping.titans.js.jshandler.SendBroadcastHandler;
import com.dianping.titans.js.jshandler.SendSmsHandler;
import com.dianping.titans.js.jshandler.SetBackgroundColorHandler;
import com.dianping.titans.js.jshandler.SetEnabledHandler;
import com.dianping.titans.js.jshandler.SetImageButtonHandler;
import com.dianping.titans.js.jshandler.SetLeftButtonHandler;
import com.dianping.titans.js.jshandler.SetRightButtonHandler;
import com.dianping.titans.js.jshandler.SetTextButtonHandler;
import com.dianping.titans.js.jshandler.ShowToastHandler;
import com.dianping.titans.js.jshandler.StorageSetHandler;
import com.dianping.titans.js.jshandler.TitleBarHandler;
import com.dianping.titans.js.jshandler.TitleBarWithIdHandler;
import com.dianping.titans.js.jshandler.ToggleFlagHandler;
import com.dianping.titans.js.jshandler.UnknownNamespaceHandler;
import com.dianping.titans.js.jshandler.ViewUrlHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table of the JS methods a page may call through "js://_?method=..&args=..&callbackId=..", and
 * the pages (hosts) that are open.
 */
public final class JsBridgeUtils {
    /**
     * One class per method name; the latest registration wins.
     */
    private static final HashMap<String, Class<? extends JsHandlerHost>> handlers = new HashMap<>();
    /**
     * Holds each host once, in the order they were registered.
     */
    private static final List<JsHostView> hosts = new ArrayList<>();

    static {
        // Runs on first use of the class, so these names exist before any findHandler call; the JS
        // name need not match the class name, for example setStorage uses StorageSetHandler.
        registerJsHandler("appVersion", AppVersionHandler.class);
        registerJsHandler("contactList", ContactListHandler.class);
        registerJsHandler("deviceInfo", DeviceInfoHandler.class);
        registerJsHandler("dialogSelect", DialogSelectHandler.class);
        registerJsHandler("directCallback", DirectCallbackHandler.class);
        registerJsHandler("enableFlagOff", EnableFlagOffHandler.class);
        registerJsHandler("enableFlagOn", EnableFlagOnHandler.class);
        registerJsHandler("getStorage", GetStorageHandler.class);
        registerJsHandler("jsPrompt", JsPromptHandler.class);
        registerJsHandler("networkType", NetworkTypeHandler.class);
        registerJsHandler("openUrl", OpenUrlHandler.class);
        registerJsHandler("packageInstalled", PackageInstalledHandler.class);
        registerJsHandler("pickContact", PickContactHandler.class);
        registerJsHandler("pullToRefresh", PullToRefreshHandler.class);
        registerJsHandler("refresh", RefreshHandler.class);
        registerJsHandler("registerAction", RegisterActionHandler.class);
        registerJsHandler("removeStorage", RemoveStorageHandler.class);
        registerJsHandler("returnData", ReturnDataHandler.class);
        registerJsHandler("searchBar", SearchBarHandler.class);
        registerJsHandler("sendBroadcast", SendBroadcastHandler.class);
        registerJsHandler("sendSms", SendSmsHandler.class);
        registerJsHandler("setBackgroundColor", SetBackgroundColorHandler.class);
        registerJsHandler("setEnabled", SetEnabledHandler.class);
        registerJsHandler("setImageButton", SetImageButtonHandler.class);
        registerJsHandler("setLeftButton", SetLeftButtonHandler.class);
        registerJsHandler("setRightButton", SetRightButtonHandler.class);
        registerJsHandler("setTextButton", SetTextButtonHandler.class);
        registerJsHandler("showToast", ShowToastHandler.class);
        registerJsHandler("setStorage", StorageSetHandler.class);
        registerJsHandler("titleBar", TitleBarHandler.class);
        registerJsHandler("titleBarWithId", TitleBarWithIdHandler.class);
        registerJsHandler("toggleFlag", ToggleFlagHandler.class);
        registerJsHandler("viewUrl", ViewUrlHandler.class);
    }

    private JsBridgeUtils() {
    }

    public static void registerJsHandler(String method, Class<? extends JsHandlerHost> handlerClass) {
        synchronized (handlers) {
            // Replaces any class already registered under the name, built-in ones included.
            handlers.put(method, handlerClass);
        }
    }

    /**
     * The handler for the prompt's method, bound to the host: a namespaced method ("a.b") that
     * JsApiWhitelist does not list gets UnknownNamespaceHandler, a method nobody registered gets
     * NotImplementedHandler.
     */
    public static JsHandlerHost findHandler(JsHostView host, String promptMsg) {
        String method = Uri.parse(promptMsg).getQueryParameter("method");
        Class<? extends JsHandlerHost> handlerClass;
        synchronized (handlers) {
            handlerClass = method == null ? null : handlers.get(method);
        }
        JsHandlerHost handler = null;
        // The namespace test comes before the table, so a method like "a.b" that is not on the
        // whitelist gets UnknownNamespaceHandler even if it is registered; a method without a dot
        // never consults JsApiWhitelist.
        if (method != null && method.contains(".") && !JsApiWhitelist.allowedApis.contains(method)) {
            handler = new UnknownNamespaceHandler();
        } else if (handlerClass != null) {
            try {
                // A new instance is made on every call, so handlers keep no state between prompts;
                // a class that cannot be instantiated this way falls back to
                // NotImplementedHandler.
                handler = handlerClass.newInstance();
            } catch (Exception e) {
                handler = null;
            }
        }
        if (handler == null) {
            handler = new NotImplementedHandler();
        }
        // Every handler, fallbacks included, carries the method name (null when absent) and is
        // bound to the host before it is returned.
        handler.getRequest().method = method;
        handler.setCallback(host);
        return handler;
    }

    public static void register(JsHostView host) {
        synchronized (hosts) {
            // Duplicates are judged by equals, so a host registered twice has one entry and gets
            // each broadcast once.
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        }
    }

    public static void unregister(JsHostView host) {
        synchronized (hosts) {
            // Removes one entry; a host that was never registered is ignored.
            hosts.remove(host);
        }
    }

    /**
     * Hands a page's broadcast ({action, data}) to every open page; a page that registered the
     * action gets it.
     */
    public static void onBroadcastSent(JSONObject broadcast) {
        List<JsHostView> targets;
        synchronized (hosts) {
            // Copies the list under the lock and delivers outside it, so hosts may register or
            // unregister during delivery and no host code runs while the lock is held.
            targets = new ArrayList<>(hosts);
        }
        for (JsHostView host : targets) {
            try {
                // Each host gets its own copy, rebuilt from the JSON text, so a change one host
                // makes cannot reach another; a failure stops delivery to that host only.
                host.sendJsonResult(new JSONObject(broadcast.toString()));
            } catch (Exception e) {
                // a page that cannot take it is skipped
            }
        }
    }
}

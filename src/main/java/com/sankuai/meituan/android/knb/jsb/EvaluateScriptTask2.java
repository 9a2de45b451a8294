/*
 * A Runnable that loads one prepared script URL into a JsBridge's WebView. JsBridge.send posts it
 * through Activity.runOnUiThread for messages that start in Java, so the WebView is only touched
 * on the UI thread.
 */
package com.sankuai.meituan.android.knb.jsb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EvaluateScriptTask2 implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final JsBridge bridge;
    final String script;

    EvaluateScriptTask2(JsBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        // When patchRedirect is set and PatchProxy supports this call, the call goes to the
        // redirect and the script is not loaded.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8915)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8915);
        } else {
            this.bridge.webView.loadUrl(this.script);
        }
    }

}

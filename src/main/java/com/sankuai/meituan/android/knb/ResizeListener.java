/*
 * Forwards WebView size changes to page script as a "resize" action. ObservableWebView passes the
 * new width and height first and the old pair last; the listener packs both into JSON and hands it
 * to TitansWebFragment.sendJsonResult, which delivers it only when a handler was registered for
 * "resize".
 */
package com.sankuai.meituan.android.knb;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResizeListener implements ObservableWebView.ResizeListener {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    ResizeListener(TitansWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeChanged2(int i, int i2, int i3, int i4) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, patchRedirect, false, 8919)) {
            PatchProxy.accessDispatchVoid(new Object[] { new Integer(i), new Integer(i2),
                    new Integer(i3), new Integer(i4) }, this, patchRedirect, false, 8919);
            return;
        }
        // Example: shrinking from 1080x1920 to 1080x1200 gives
        // {"action":"resize","from":{"width":1080,"height":1920},"to":{"width":1080,"height":1200}},
        // to which sendJsonResult then adds "status":"action".
        JSONObject data = new JSONObject();
        try {
            data.put("action", "resize");
            JSONObject from = new JSONObject();
            from.put("width", i3);
            from.put("height", i4);
            JSONObject to = new JSONObject();
            to.put("width", i);
            to.put("height", i2);
            data.put("from", from);
            data.put("to", to);
            // The send sits inside the try, so a JSONException from any put skips sending
            // entirely.
            fragment.sendJsonResult(data);
        } catch (JSONException e) {
        }
    }

}

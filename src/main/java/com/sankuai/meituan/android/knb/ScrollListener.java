/*
 * Passes the WebView's vertical scroll position to page script by running a javascript: URL that
 * calls window.DPApp.onScroll when the page defines it. Only the current y offset is sent; both x
 * values and the previous position are ignored.
 */
package com.sankuai.meituan.android.knb;

import com.dianping.titans.widget.ObservableWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScrollListener implements ObservableWebView.ScrollListener {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    ScrollListener(TitansWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged2(int cur_x, int cur_y, int ori_x, int ori_y) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(cur_x), new Integer(cur_y), new Integer(ori_x), new Integer(ori_y)}, this, patchRedirect, false, 9040)) {
            PatchProxy.accessDispatchVoid(new Object[] { new Integer(cur_x),
                    new Integer(cur_y), new Integer(ori_x), new Integer(ori_y) }, this,
                    patchRedirect, false, 9040);
            return;
        }
        // Gated on the fragment's paused flag, which holds whatever setLoading last stored.
        if (fragment.paused) {
            // For cur_y 240 this builds "javascript:window.DPApp && window.DPApp.onScroll &&
            // window.DPApp.onScroll({offset:240});"; the && chain keeps pages without DPApp from
            // throwing.
            String url = "javascript:"
                    + "window.DPApp && window.DPApp.onScroll && window.DPApp.onScroll({offset:"
                    + String.valueOf(cur_y) + "});";
            // Goes through loadUrl(String), which drops the call once refresh() or onDestroy() has
            // run.
            fragment.loadUrl(url);
        }
    }

}

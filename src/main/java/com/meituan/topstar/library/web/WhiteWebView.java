/*
 * A Titans title bar whose only change is a white background set in its constructor.
 */
package com.meituan.topstar.library.web;

import android.content.Context;
import android.graphics.Color;

public final class WhiteWebView extends com.dianping.titans.widget.TitleBar {
    public WhiteWebView(final Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}

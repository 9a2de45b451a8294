/*
 * Holds resource ids and colors for a web title bar, filled with defaults in the constructor.
 * Callers can override values through the public fields or the four setters.
 */
package com.dianping.titans.ui;

import android.graphics.Color;

import com.dianping.titans.TitansResources.DrawableResources;
import com.dianping.titans.TitansResources.LayoutResources;

public final class TitleBarStyle {
    public int backIconRes;
    public int backTextIconRes;
    public int closeIconRes;

    /**
     * A layout resource id, unlike the drawable ids around it.
     */
    public int errorItemRes;
    public int progressBgRes;
    public int shareIconRes;
    public int searchIconRes;

    public int titleTextColor;
    public int titleBgColor;

    public TitleBarStyle() {
        this.backIconRes = DrawableResources.ic_web_back;
        this.shareIconRes = DrawableResources.icon_web_share;
        this.searchIconRes = DrawableResources.ic_web_search;

        this.backTextIconRes = DrawableResources.ic_web_back_text;
        this.closeIconRes = DrawableResources.ic_web_close;
        this.progressBgRes = DrawableResources.webview_progress_bg;
        this.errorItemRes = LayoutResources.titans_error_item;

        // Colors are stored as packed ARGB ints, parsed once from hex strings.
        this.titleTextColor = Color.parseColor("#999999");
        this.titleBgColor = Color.parseColor("#f0f0f0");
    }
    
    public final void setBackIconRes(int id) {
        backIconRes = id;
    }

    public final void setBackTextIconRes(int id) {
        backTextIconRes = id;
    }
  
 
    public final void setCloseIconRes(int id) {
        closeIconRes = id;
    }
 
    public final void setErrorItemRes(int id) {
        errorItemRes = id;
    }
}

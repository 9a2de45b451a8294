/*
 * Sets htmlText to true, so TitleSetterBase sends the title to the callback's onProgress.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.MtnbBridge;

/**
 * Sets the title as HTML text.
 */
public final class HtmlTitleSetter extends TitleSetterBase {

    public HtmlTitleSetter(final MtnbBridge handlerProvider){
        super(handlerProvider);
        htmlText = true;
    }
}

/*
 * Sets htmlText to false, so TitleSetterBase sends the title to the callback's onWarning.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.MtnbBridge;

public final class PlainTitleSetter extends TitleSetterBase{

    public PlainTitleSetter(final MtnbBridge handlerProvider) {
        super(handlerProvider);
        htmlText = false;
    }
}

/*
 * Receives the three kinds of bar button a page can request: an image button, a back button, or a
 * title with an image. Each comes with the result object that reports back to the page.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.graphics.Bitmap;

/**
 * Shows the button a page asks for with setLLButton (activity or the bridge's listener).
 */
public interface ButtonActionListener {
    void onBitmapButton(Bitmap bitmap, SetBarButtonApi.BarButtonResult result);

    void onBackButton(SetBarButtonApi.BarButtonResult result);

    void onTitledButton(String title, String image, int callbackType, SetBarButtonApi.BarButtonResult result);
}

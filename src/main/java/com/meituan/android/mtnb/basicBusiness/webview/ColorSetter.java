/*
 * Implemented by an activity or a web view handler so that handlers can apply color ints such as
 * those Color.parseColor returns.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

/**
 * Color setter for activity.
 *
 */
public interface ColorSetter {

    void setTextColor(int color);

    void setBackgroundColor(int color);

    void setTintColor(int color);
}

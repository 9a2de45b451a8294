/*
 * setSearchIcon shows iconRes as the right button's image and hides that button when iconRes is 0;
 * the button gets no text and no click listener.
 */
package com.dianping.titans.widget;

import android.content.Context;

/**
 * Title bar with a search icon in its right button.
 */
public class SearchTitleBar extends TitleBar {

    public SearchTitleBar(Context context) {
        super(context);
    }

    public void setSearchIcon(int iconRes) {
        setRightButton(null, iconRes, iconRes == 0, null);
    }
}

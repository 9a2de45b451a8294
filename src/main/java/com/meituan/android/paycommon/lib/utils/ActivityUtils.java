/*
 * Turns on the up arrow in whichever action bar the activity has: the support bar for AppCompat
 * activities, the framework bar otherwise.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Action bar set-up shared by the pay screens: a back arrow, the screen's title.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void setupActionBar(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            // A theme without an action bar gives null here, and then nothing is changed.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
            }
        } else if (activity.getActionBar() != null) {
            activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}

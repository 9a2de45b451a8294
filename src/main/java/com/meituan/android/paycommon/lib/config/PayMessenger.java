/*
 * Contract for presenting a coded message to the user within an Activity.
 */
package com.meituan.android.paycommon.lib.config;

import android.app.Activity;

public interface PayMessenger {


    void showMessage(Activity context,int code, String message);
}

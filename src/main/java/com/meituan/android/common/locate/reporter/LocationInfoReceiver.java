/*
 * Each broadcast runs a collection only while reporting is enabled, but always calls
 * BackgroudAlarmManager.updateAlarm afterwards, whether or not it collected.
 */
package com.meituan.android.common.locate.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Woken by the reporter's alarm: runs a collection and sets the next alarm. */
public class LocationInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationInfoReporter.getReportEnable(context)) {
            CollectorJarManager.getInstance(context).startCollect(intent);
        }
        BackgroudAlarmManager.updateAlarm(context);
    }
}

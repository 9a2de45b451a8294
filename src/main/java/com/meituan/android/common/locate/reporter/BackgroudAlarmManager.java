/*
 * Schedules a single wakeup broadcast to LocationInfoReceiver, based on the config preferences.
 * Each updateAlarm call cancels the alarm kept in the static pendingIntent. Then, only when
 * enable_report is true, it arms a new alarm at the current boot-relative time plus the stored
 * interval.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;

public class BackgroudAlarmManager {

    private static final int ALARMPENDINGID = 110;
    /**
     * The last scheduled broadcast, kept so the next updateAlarm can cancel it. It stays null
     * until scheduling first succeeds.
     */
    private static PendingIntent pendingIntent = null;
    public static long getElapsedRealtime(){
        return SystemClock.elapsedRealtime();
    }

    public static void updateAlarm(Context context){
        if(context == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling comes before the preference checks, so missing preferences or disabled
        // reporting still clear an alarm that is already pending.
        if(pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        if(sharedPreferences == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences null");
            return;
        } else if(!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " + sharedPreferences.getBoolean("enable_report", false));
            return;
        }

        long current_time = getElapsedRealtime();

        Intent intentReceiver = new Intent(context.getApplicationContext(), LocationInfoReceiver.class);
        intentReceiver.setAction("com.meituan.location.receiver.action.doWork");
        // The fixed request code and the same intent give a matching PendingIntent on every call,
        // and FLAG_UPDATE_CURRENT updates it instead of creating another.
        pendingIntent = PendingIntent.getBroadcast(context, ALARMPENDINGID, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);

        // Boot-relative milliseconds: current 100000 with interval 60000 gives 160000. A missing
        // interval gives 0, so the alarm is due at once.
        long next_start = sharedPreferences.getLong("interval", 0) + current_time;

        LogUtils.d("BackgroudAlarmManager current_time " + current_time + " next_start " + next_start);
        // A one-shot alarm: another updateAlarm call is needed to schedule the next one.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);
    }
}

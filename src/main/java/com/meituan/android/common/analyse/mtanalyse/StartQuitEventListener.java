/*
 * Listener for session boundaries; each call receives the logged event together with the activity
 * involved.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.app.Activity;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

/** Told when a session starts (first activity started) and quits (last activity stopped). */
public interface StartQuitEventListener {
    void onStart(Event event, Activity activity);

    void onQuit(Event event, Activity activity);
}

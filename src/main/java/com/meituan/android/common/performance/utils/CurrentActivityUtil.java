/*
 * Keeps a list of open activity names and drives load-time measurement from lifecycle callbacks.
 * Each name is the part of activity.toString() before '@', which for the default toString is the
 * class name. Create pushes the name and starts load timing. Resume marks the GUI point and may
 * drop the last created name. Destroy removes the name and reports. All callbacks swallow
 * exceptions, so text without '@' makes substring throw and that callback skips the rest of its
 * work.
 */
package com.meituan.android.common.performance.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Build;
import android.os.Bundle;

import com.meituan.android.common.performance.LoadTimeAnalyser;

import java.util.LinkedList;

public class CurrentActivityUtil {
	private ActivityLifecycleCallbacksWrapper callbacks = new ActivityLifecycleCallbacksWrapper();
	
	/**
	 * Static, so it is shared across instances and survives release(); startWatchingActivities
	 * does nothing until init sets it.
	 */
	public static Application application;
	/**
	 * Holds the full toString text of the last created activity, not a bare name;
	 * stopWatchingActivities resets it to empty.
	 */
	public static String _currentAcitivity = "";
	/**
	 * Names are kept in creation order; a removal takes the first equal entry, so with two
	 * instances of one class the older entry goes first.
	 */
	public static LinkedList<String> activityStack = new LinkedList<String>();

    private static volatile CurrentActivityUtil mInstance = null;

    public static synchronized CurrentActivityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CurrentActivityUtil();
        }
        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    public void init(Application app) {
    	application = app;
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void startWatchingActivities() {
		stopWatchingActivities();
		if (application != null)
			application.registerActivityLifecycleCallbacks(callbacks);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void stopWatchingActivities() {
		_currentAcitivity = "";
		if (application != null)
			application.unregisterActivityLifecycleCallbacks(callbacks);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private static final class ActivityLifecycleCallbacksWrapper implements ActivityLifecycleCallbacks {
		@Override
		public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			try {
				_currentAcitivity = activity.toString();
				int index = _currentAcitivity.indexOf('@');
				String activityName = _currentAcitivity.substring(0, index);
				activityStackLogic(activityName, true);
				LoadTimeAnalyser.loadTimeStart(activityName, true);
			} catch (Throwable ignored) {
			}
		}
	
		@Override
		public final void onActivityStarted(Activity activity) {
		}
	
		@Override
		public final void onActivityResumed(Activity activity) {
			try {
				String activityName;
				
				// When _currentAcitivity is empty, as before any create or after a stop, indexOf
				// returns -1, substring throws, and loadTimeGui is skipped.
				int index = _currentAcitivity.indexOf('@');
				activityName = _currentAcitivity.substring(0, index);
				
				index = activity.toString().indexOf('@');
				String b = activity.toString().substring(0, index);
				// Resuming an activity other than the last created one removes the last created
				// name. For example, after A then B are created and B closes, resuming A removes
				// "B" from the stack.
				if ( ! activityName.equals(b)) {
					activityStackLogic(activityName, false);
				}
				
				LoadTimeAnalyser.loadTimeGui(b, true);
			} catch (Throwable ignored) {
			}
		}
	
		@Override
		public final void onActivityPaused(Activity activity) {
		}
	
		@Override
		public final void onActivityStopped(Activity activity) {
		}
	
		@Override
		public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	
		@Override
		public final void onActivityDestroyed(Activity activity) {
			try {
				// Removes the name of the destroyed activity.
				String destroyed = activity.toString();
				int index = destroyed.indexOf('@');
				String activityName = destroyed.substring(0, index);
				activityStackLogic(activityName, false);
				LoadTimeAnalyser.loadTimeReport(activityName, true);
			} catch (Throwable ignored) {
			}
		}
		/**
		 * Activity堆栈管理
		 * @param activityName: Activity名
		 * @param flag: true:入栈, false:出栈
		 */
		private void activityStackLogic(String activityName, boolean flag) {
			// True appends the name to the tail; false removes the first equal entry and does
			// nothing when the name is absent.
			if (flag) {
				activityStack.add(activityName);
			} else {
				activityStack.remove(activityName);
			}
		}
	}
}

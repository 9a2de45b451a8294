/*
 * Keeps a rolling log of the most recent activity lifecycle events and tells registered monitors
 * when the app moves between foreground and background. After init supplies an Application,
 * startWatchingActivities registers one callback wrapper. Each callback appends
 * "SimpleName_action" to the shared static actionTrack, which is capped at 20 entries, and
 * getActions joins that log with semicolons. Started and stopped events adjust a counter of
 * visible activities, and reaching or leaving zero notifies every monitor. Resume and pause also
 * start and end FPS and traffic statistics and record the current activity name.
 */
package com.meituan.android.common.performance.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtil {
	/**
	 * A single wrapper is kept so that the unregister call in stopWatchingActivities matches the
	 * object registered earlier, along with its monitors and counter.
	 */
	private ActivityLifecycleCallbacksWrapper callbacks = new ActivityLifecycleCallbacksWrapper();
	private Application mApplication;
	
	/**
	 * Simple class name of the last resumed activity; it is reset to empty whenever watching
	 * starts or stops.
	 */
	public static String _currentAcitivity = "";

    private static volatile ActivityUtil mInstance = null;

    /**
     * After release() the next call builds a new instance, which has no Application and no
     * monitors until init and the add calls run again.
     */
    public static ActivityUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityUtil();
        }
        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    public void init(Application app) {
        mApplication = app;
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void startWatchingActivities() {
		// Unregistering first stops repeated starts from registering the wrapper twice, which
		// would log and count every event twice.
		stopWatchingActivities();
		if (mApplication != null)
			mApplication.registerActivityLifecycleCallbacks(callbacks);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void stopWatchingActivities() {
		_currentAcitivity = "";
		if (mApplication != null)
			mApplication.unregisterActivityLifecycleCallbacks(callbacks);
	}
	
	/**
	 * 添加应用程序切换时的监视器
	 * 
	 * @param monitor
	 */
	public void addApplicationSwitchMonitor(ApplicationSwitchMonitor monitor) {
		if (monitor != null)
			callbacks.addApplicationSwitchMonitor(monitor);
	}
	
	/**
	 * 删除对应用程序切换监视器的绑定
	 * 
	 * @param monitor
	 */
	public void removeApplicationSwitchMonitor(ApplicationSwitchMonitor monitor) {
		if (monitor != null)
			callbacks.removeApplicationSwitchMonitor(monitor);
	}
	
	/**
	 * 应用最近20步骤动作
	 */
	protected final static int actionTrackMaxCount = 20;
	/**
	 * The oldest action sits at the head and new ones are offered at the tail; the list is static,
	 * so every instance shares it under the class lock.
	 */
	protected static LinkedList<String> actionTrack = new LinkedList<String>();
    /**
     * Lists the actions oldest first, each followed by ";", for example
     * "MainActivity_create;MainActivity_start;"; it returns "" when nothing has been logged.
     */
    public static String getActions(){
        String aString = "";
        StringBuilder sb = new StringBuilder("");
        try {
			// Uses the same lock as logAction so the list cannot change while it is being
			// iterated.
			synchronized (ActivityUtil.class) {
				for(String act : actionTrack){
					sb.append(act).append(";");
				}
			}
			aString = sb.toString();
        } catch (Throwable ignored) {
        }
		return aString;
    }
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private static final class ActivityLifecycleCallbacksWrapper implements ActivityLifecycleCallbacks {
		private List<ApplicationSwitchMonitor> mApplicationSwitchMonitors = new ArrayList<ApplicationSwitchMonitor>();
		/**
		 * Number of activities between onActivityStarted and onActivityStopped; zero means the app
		 * is in the background.
		 */
		private short switchCount = 0;
		
		/**
		 * 添加应用程序切换时的监视器
		 * 
		 * @param monitor
		 */
		public final void addApplicationSwitchMonitor(ApplicationSwitchMonitor monitor) {
			if (monitor != null)
				mApplicationSwitchMonitors.add(monitor);
		}
		
		/**
		 * 删除对应用程序切换监视器的绑定
		 * 
		 * @param monitor
		 */
		public final void removeApplicationSwitchMonitor(ApplicationSwitchMonitor monitor) {
			if (monitor != null)
				mApplicationSwitchMonitors.remove(monitor);
		}

		@Override
		public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Builds, for example, "create{data=uri(extras=k:v,)}"; the braces appear only when
			// the intent carries a data URI, and the extras part appears only when extras exist.
			StringBuilder sb = new StringBuilder("create");
			Intent intent = activity.getIntent();
			String data = "";
			try {
				// A null URI throws here, the exception is swallowed, and data stays empty.
				data = intent.getData().toString();
			} catch (Throwable ignored) {
			}
			if (!TextUtils.isEmpty(data)) {
				sb.append("{");
				sb.append("data=");
				sb.append(data);
			}
			StringBuilder exta = new StringBuilder();
			try {
				Bundle b = intent.getExtras();
				if (b != null) {
					for (String key : b.keySet()) {
						// Each entry ends with a comma, so the last comma is kept.
						exta.append(key).append(":").append(b.get(key)).append(",");
					}
				}
			} catch (Throwable ignored) {
			}
			if (!TextUtils.isEmpty(exta.toString())) {
				sb.append("(").append("extras=").append(exta.toString()).append(")");
			}
			if (!TextUtils.isEmpty(data)) {
				sb.append("}");
			}
			logAction(activity, sb.toString());
		}

		@Override
		public final void onActivityStarted(Activity activity) {
			logAction(activity,"start");
			// Only the step from zero visible activities to one fires the foreground notice; later
			// starts only increment the counter.
			if (switchCount <= 0) {
				switchCount = 0;
				for (ApplicationSwitchMonitor monitor : mApplicationSwitchMonitors)
					monitor.applicationEnterForeground();
			}
			switchCount++;
		}

		@Override
		public final void onActivityResumed(Activity activity) {
			logAction(activity,"resume");
		    // Fps and traffic measurement begins at each resume and ends in onActivityPaused, so
		    // one measurement covers one resumed period.
		    ActivityUtil._currentAcitivity = activity.getClass().getSimpleName();
		    FpsStatisticsManager.getInstance().statisticsStart();
		    TrafficStatisticsManager.getInstance().statisticsStart(activity.getClass().getSimpleName());
		}

		@Override
		public final void onActivityPaused(Activity activity) {
			logAction(activity, "pause");
			// The full class name goes to the fps statistics, unlike the simple name used in the
			// log.
			String activitName = activity.getClass().getName();
			String fragmentNames = "";
			if (activity instanceof FragmentActivity) {
				// A null list and null slots are both skipped; each fragment class name is
				// followed by ";".
				List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
				if (fragments != null) {
					for (Fragment fragment : fragments) {
						if (fragment != null) {
							String fragmentName = fragment.getClass().getName();
							fragmentNames += fragmentName + ";";
						}
					}
				}
			}
			FpsStatisticsManager.getInstance().statisticsEnd(activitName, fragmentNames);
			TrafficStatisticsManager.getInstance().statisticsEnd();
		}

		@Override
		public final void onActivityStopped(Activity activity) {
			logAction(activity, "stop");
			// For example, A starts (1), B starts (2), A stops (1) and fires nothing; then B stops
			// (0) and background fires once.
			switchCount--;
			if (switchCount <= 0) {
				switchCount = 0;
				for (ApplicationSwitchMonitor monitor : mApplicationSwitchMonitors)
					monitor.applicationEnterBackground();
			}
		}

		@Override
		public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public final void onActivityDestroyed(Activity activity) {
			logAction(activity, "destroy");
		}
		
		/**
		 * Entries are evicted from the head until fewer than 20 remain, so the 21st action pushes
		 * out the oldest one and the size stays at most 20.
		 */
		protected final void logAction(Activity activity, String action){
			synchronized (ActivityUtil.class) {
				String name = activity.getClass().getSimpleName();
				while(actionTrack.size() >= actionTrackMaxCount){
					actionTrack.poll();
				}
				String act = name + "_" + action;
				actionTrack.offer(act);
			}
		}
	}
}

/*
 * Deprecated singleton facade. It lazily creates and caches one CustomManager and one
 * ApiErrorManager, and it forwards debug toggling to PerformanceManager.
 */
package com.meituan.android.common.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class MTPerformance {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static MTPerformance sManager = null;

	private final String LOG_TAG = "MTPerformance.Main";

	private MTPerformance() {
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public static synchronized MTPerformance getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7649)) {
            return (MTPerformance) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7649);
        } else {
            if (sManager == null){
                sManager = new MTPerformance();
            }
            return sManager;
        }
	}

	private CustomManager mCustomManager;

	/**
	 * Returns the cached CustomManager, creating it on the first call. If construction throws, the
	 * crash is stored, null is returned and the field stays null, so the next call tries again.
	 */
	public synchronized CustomManager buildCustom() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7650)) {
            return (CustomManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7650);
        }
	    CustomManager result = null;
		try{
			if(mCustomManager != null)
				result = mCustomManager;
			else{
				mCustomManager = new CustomManager();
				result = mCustomManager;
			}
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
		return result;
	}

	private ApiErrorManager mApiErrorManager;
	/**
	 * Same caching as buildCustom; a constructor failure also returns null and leaves the field
	 * null for a retry.
	 */
	public synchronized ApiErrorManager buildApiError() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7651)) {
            return (ApiErrorManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7651);
        }
		ApiErrorManager result = null;
		try{
			if(mApiErrorManager != null)
				result = mApiErrorManager;
			else{
				mApiErrorManager = new ApiErrorManager();
				result = mApiErrorManager;
			}
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
		return result;
	}
	/**
	 * Both toggles only forward to PerformanceManager; a failure there is stored as a crash
	 * instead of being thrown.
	 */
	public void enableDebug(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7652)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7652);
            return;
        }
		try{
			PerformanceManager.enableDebug();
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	public void disableDebug(){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7653)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7653);
            return;
        }
		try{
			PerformanceManager.disableDebug();
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
}

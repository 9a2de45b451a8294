/*
 * Owns a single CpuStatistics and exposes it through a lazily created process-wide instance, so
 * callers can init, start and release CPU collection without handling the statistics object. Calls
 * pass straight through, apart from release, which stops and releases the statistics and drops the
 * shared instance. The next getInstance then builds a new manager with a fresh CpuStatistics.
 * stopWithConfig performs that release only when the server config has CPU collection turned off.
 * Each method catches any Throwable and reports it through storeCrash.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.ISystemStatusManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CpuStatisticsManager implements ISystemStatusManager {

	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile CpuStatisticsManager mInstance;
    private boolean mInit = false;
    private CpuStatistics cpuStatistics;
    
	public CpuStatisticsManager() {
		mInit = false;
		cpuStatistics = new CpuStatistics();
	}
	
    
    public static CpuStatisticsManager getInstance() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], null,
						changeQuickRedirect, true, 8152)) {
			return ((CpuStatisticsManager) PatchProxy.accessDispatch(
					new Object[0], null, changeQuickRedirect, true, 8152));
		}
		// Checked once without the lock and again inside it, so two racing threads create only one
		// manager.
		if (mInstance == null) {
			synchronized (CpuStatisticsManager.class) {
				if (mInstance == null) {
					mInstance = new CpuStatisticsManager();
				}
			}
		}
		return mInstance;
	}
	

	@Override
	public void init() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8153)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8153);
			return;
		}
		try {
			cpuStatistics.init();
			mInit = true;
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
		}
	}

	@Override
	public void start() {
		if (changeQuickRedirect != null
				&& PatchProxy
						.isSupport(new Object[0], this, changeQuickRedirect,
								false, 8154)) {
			PatchProxy
					.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8154);
			return;
		}
		try {
			// The boolean result of CpuStatistics.start is discarded.
			cpuStatistics.start();
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
		}
	}

	@Override
	public void release() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8155)) {
			PatchProxy
					.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8155);
			return;
		}
		try {
			cpuStatistics.stop();
			cpuStatistics.release();
			mInit = false;
			// Once the singleton is cleared, code that still holds this manager keeps a released
			// object, while getInstance hands out a new one.
			mInstance = null;
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
		}
	}


	@Override
	public void stopWithConfig() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8156)) {
			PatchProxy.accessDispatchVoid(new Object[0], this,
					changeQuickRedirect, false, 8156);
			return;
		}
		try {
			// Nothing happens while CPU collection is enabled; if getConfig returns null, the
			// NullPointerException is reported and nothing is released.
			if (!Configuration.getInstance().getConfig().isCpu()) {
				release();
			}
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
		}
	}
	
	
	public double getCpuRate() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8157)) {
			return ((Double) PatchProxy.accessDispatch(
					new Object[0], this, changeQuickRedirect, false, 8157)).doubleValue();
		}
		try {
			// Blocks for about 360 ms inside CpuInfo and does not check whether collection is
			// running.
			return cpuStatistics.getCpuRate();
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
			return (double) 0;
		}
	}
}

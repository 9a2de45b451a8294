/*
 * Samples this process's CPU usage during the first two minutes after the configured start time
 * and stores the samples in the inherited cache under the "cpu" key. start registers the instance
 * with the shared MonitorThreadM as a MonitorListener. onExecute does the sampling, and
 * needExecuteNext reports the volatile mIsRunning flag. That flag is cleared by stop, by the
 * two-minute limit, by a negative sampling or config decision, or by a sampling error. Each
 * onExecute measures a rate through CpuInfo, which blocks for about 360 ms, and keeps it only at
 * certain whole-second offsets.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.thread.MonitorThreadM;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CpuStatistics extends AbstractSystemStatusStatistics implements MonitorThreadM.MonitorListener {
	private static final String TAG = "CpuStatistics";
	public static ChangeQuickRedirect changeQuickRedirect;
	private volatile boolean mIsRunning = false;
	private CpuInfo mCpuInfo = new CpuInfo();

	@Override
	public void init() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8144)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8144);
			return;
		}
		try {
			super.init();
			mCache.setJsonKey("cpu");
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
		}
	}

	@Override
	public boolean isRunning() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8145)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8145)).booleanValue();
		}
		try {
			return mIsRunning;
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
			return false;
		}
	}

	@Override
	public boolean start() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8146)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8146)).booleanValue();
		}
		try {
			// The flag is raised before isRunning() is consulted; if that call reports false, for
			// instance through its patch redirect, the flag is lowered again and registration is
			// skipped.
			mIsRunning = true;
			if (!isRunning()) {
				mIsRunning = false;
				return false;
			}
			MonitorThreadM monitorThread = MonitorThreadM.getInstance();
			monitorThread.add(this);
			monitorThread.judgeStart();
			return true;
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
			return false;
		}
	}

	@Override
	public boolean stop() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8147)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8147)).booleanValue();
		}
		try {
			mIsRunning = false;
			MonitorThreadM monitorThread = MonitorThreadM.getInstance();
			monitorThread.add(this);
			monitorThread.judgeStop();
			return true;
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
			return false;
		}
	}

	/**
	 * Only the offset and value are set, so the entity's max, min and avg stay 0.
	 */
	private void storeCpu(long offset, double cpu) {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[] {
						new Long(offset), new Double(cpu) }, this, changeQuickRedirect, false, 8148)) {
			PatchProxy.accessDispatchVoid(
					new Object[] { new Long(offset), new Double(cpu) }, this,
					changeQuickRedirect, false, 8148);
			return;
		}
		try {
			CpuEntity entity = new CpuEntity();
			entity.setOffset(offset);
			entity.setVal(cpu);
			mCache.addData(entity);
		} catch (Throwable cpu1) {
			PerformanceManager.storeCrash(cpu1, "perf", false);
		}
	}

	@Override
	public boolean onExecute() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8149)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8149)).booleanValue();
		}
		try {
			// Until the server config has been fetched, each call returns false but leaves
			// mIsRunning set, so sampling can begin on a later call.
			if (mIsRunning && Configuration.getInstance().getIsGetServerConfig()) {
				if (Configuration.getInstance().isSampleHit() &&
						Configuration.getInstance().getConfig().isCpu()) {
					try {
						final long startTime = Configuration.getInstance().getStartTime();
						long delta = System.currentTimeMillis() - startTime;

						// More than 120 s after the start time, sampling ends for good: the flag
						// is cleared and false is returned.
						if (delta > 120000) {
							mIsRunning = false;
							return false;
						}
						// The rate is measured on every call, before the offset filter decides
						// whether to keep it, so dropped seconds still cost the 360 ms
						// measurement.
						final double tempRate = getCpuRate();

						// offsets are stored rounded down to whole seconds
						if (delta <= 1000) {
							// Within the first second, every sample is stored at offset 0.
							storeCpu(0, tempRate);
						} else if (delta <= 31000) {
							// Up to 31 s, only seconds divisible by 3 are kept: a delta of 9200
							// gives 9 and is stored at 9000, while 7500 gives 7 and is dropped.
							if ((delta / 1000) % 3 == 0) {
								storeCpu((delta / 1000) * 1000, tempRate);
							}
						} else if ((delta / 1000) % 10 == 0) {
							// After 31 s, only multiples of 10 s are kept: 50800 is stored at
							// 50000, and 45300 is dropped.
							storeCpu((delta / 1000) * 1000, tempRate);
						}
						// True is returned whether or not the sample was stored.
						return true;
					} catch (Throwable cpu) {
						// An error stops sampling, and execution then falls through to return
						// false.
						mIsRunning = false;
						LogUtil.e(TAG, "CpuStatistics - execute : " + cpu.getMessage());
					}
				} else {
					// A sample miss, or CPU collection disabled in the config, stops the
					// statistics.
					mIsRunning = false;
					return false;
				}
			}
			return false;
		} catch (Throwable cpu1) {
			PerformanceManager.storeCrash(cpu1, "perf", false);
			return false;
		}
	}

	@Override
	public boolean needExecuteNext() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8150)) {
			return ((Boolean) PatchProxy.accessDispatch(
					new Object[0], this, changeQuickRedirect, false, 8150)).booleanValue();
		}
		try {
			return mIsRunning;
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
			return false;
		}
	}

	public double getCpuRate() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8151)) {
			return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8151)).doubleValue();
		}
		try {
			// The 360 ms CpuInfo measurement is passed through AppUtil.convert before it is
			// returned.
			return AppUtil.convert(mCpuInfo.getProcessCpuRate());
		} catch (Throwable cpu) {
			PerformanceManager.storeCrash(cpu, "perf", false);
			return (double) 0;
		}
	}
}

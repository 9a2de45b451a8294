/*
 * Reads Linux CPU tick counters from /proc to work out how much of the CPU this process uses.
 * getTotalCpuTime sums the aggregate counters from /proc/stat, and getAppCpuTime sums this
 * process's counters from /proc/<pid>/stat. getProcessCpuRate takes both readings twice, 360 ms
 * apart, and returns the process share of the elapsed ticks as a percentage. getAppCpuRate instead
 * compares process ticks with wall-clock time across successive calls, keeping the previous
 * reading in appTime and currentTime. Read and parse failures are logged and turn into 0.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuInfo {
	private final String LOG_TAG = "MTPerformance.CpuInfo";

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Previous process tick total; a value of zero means no baseline has been taken yet.
	 */
	private double appTime = 0;
	private long currentTime = 0;

	public double getProcessCpuRate() {
		if (changeQuickRedirect != null
				&& PatchProxy
						.isSupport(new Object[0], this, changeQuickRedirect, false,
								8158)) {
			return ((Double) PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false, 8158)).doubleValue();
		}
		try {
			double totalCpuTime1 = getTotalCpuTime();
			double processCpuTime1 = getAppCpuTime();

			try {
				// Blocks the calling thread for the sampling window; if the sleep is interrupted,
				// the error is only logged and the second reading is taken early.
				Thread.sleep(360);
			} catch (Throwable e) {
				LogUtil.e(this.getClass().getSimpleName(), e.toString());
			}

			double totalCpuTime2 = getTotalCpuTime();
			double processCpuTime2 = getAppCpuTime();

			double cpuRate = 0;

			// Equal totals would divide by zero, so the rate stays 0. Example: a total going from
			// 1000 to 1036 and a process count going from 200 to 209 give 100*9/36 = 25.
			if (totalCpuTime2 - totalCpuTime1 != 0) {
				cpuRate = 100 * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
			}

			return cpuRate;
		} catch (Throwable e) {
			PerformanceManager.storeCrash(e, "perf", false);
			return (double) 0;
		}
	}

	public double getAppCpuRate() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8159)) {
			return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8159)).doubleValue();
		}
		try {
			double rate = 0;
			// The first call, or any call while appTime is still 0, only records a baseline and
			// returns 0.
			if (appTime != 0) {
				long now = getAppCpuTime();
				// Ticks gained times 10, divided by elapsed milliseconds, times 100: 20 ticks over
				// 2000 ms give (20*10/2000)*100 = 10.
				rate = ((now - appTime) * 10 / (System.currentTimeMillis() - currentTime)) * 100;
				currentTime = System.currentTimeMillis();
				appTime = now;
			} else {
				appTime = getAppCpuTime();
				currentTime = System.currentTimeMillis();
			}
			return rate;
		} catch (Throwable e) {
			PerformanceManager.storeCrash(e, "perf", false);
			return (double) 0;
		}
	}

	public long getTotalCpuTime() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8160)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8160)).longValue();
		}
		try {
			String[] cpuInfos = null;
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(
								"/proc/stat")), 1000);
				// Only the first line, the aggregate "cpu" row, is read.
				String load = reader.readLine();
				reader.close();
				// The row starts with "cpu" followed by two spaces, so splitting on single spaces
				// leaves an empty string at index 1, and the counters start at index 2.
				cpuInfos = load.split(" ");
			} catch (IOException e) {
				LogUtil.e(LOG_TAG, "CpuInfo - getTotalCpuTime :" + e.getMessage(), e);
			}
			try {
				// Indexes 2 to 8 are user, nice, system, idle, iowait, irq and softirq; later
				// counters on the row are not added. If the read failed, cpuInfos is null, and the
				// resulting NullPointerException is caught below, returning 0.
				long totalCpu = Long.parseLong(cpuInfos[2])
						+ Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
						+ Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
						+ Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);

				return totalCpu;
			} catch (Throwable e) {
				LogUtil.e(this.getClass().getSimpleName(), e.toString());
				return 0L;
			}
		} catch (Throwable e) {
			PerformanceManager.storeCrash(e, "perf", false);
			return (long) 0;
		}
	}

	public long getAppCpuTime() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this,
						changeQuickRedirect, false, 8161)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
					8161)).longValue();
		}
		try {
			// utime stime cutime cstime
			String[] cpuInfos = null;
			try {
				int pid = android.os.Process.myPid();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(new FileInputStream("/proc/"
								+ pid + "/stat")), 1000);
				String load = reader.readLine();
				reader.close();
				// If readLine returns null, split throws a NullPointerException that the
				// IOException handler does not catch, so it reaches the outer handler and is
				// reported through storeCrash.
				cpuInfos = load.split(" ");
			} catch (IOException e) {
				LogUtil.e(LOG_TAG, "CpuInfo - getAppCpuTime :" + e.getMessage(), e);
			}
			try {
				// A failed read leaves cpuInfos null; the exception is caught below and yields 0.
				long appCpuTime = Long.parseLong(cpuInfos[13])
						+ Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
						+ Long.parseLong(cpuInfos[16]);
				return appCpuTime;
			} catch (Throwable e) {
				LogUtil.e(this.getClass().getSimpleName(), e.toString());
				return 0L;
			}
		} catch (Throwable e) {
			PerformanceManager.storeCrash(e, "perf", false);
			return (long) 0;
		}
	}
}

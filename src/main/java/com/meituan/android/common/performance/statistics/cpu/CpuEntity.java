/*
 * Holds one CPU sample and turns it into the JSON record that the statistics cache collects.
 * CpuStatistics fills only the offset and the sampled value, and toJson writes those two into a
 * "timer" record, with the value under metrics and the offset under tags. Every method first
 * checks the class-wide changeQuickRedirect hook: when it is set and PatchProxy.isSupport accepts
 * the method's id, the call is handed to PatchProxy and the body is skipped. Each body runs inside
 * a catch-all that reports the Throwable through PerformanceManager.storeCrash and returns zero or
 * null instead of throwing.
 */
package com.meituan.android.common.performance.statistics.cpu;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuEntity extends Entity {
	
	
	private final String LOG_TAG = "CpuEntity";
	
	/**
	 * Shared by all instances; while it is null, every method runs its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stored and exposed through accessors like min and avg, but none of the three is written by
	 * toJson, so they never reach the JSON record.
	 */
	private double max;
	
	private double min;
	
	private double avg;
	
	/**
	 * Sampled CPU percentage, and the only metric that toJson emits.
	 */
	private double val;
	
	/**
	 * Milliseconds since the monitoring start, rounded down to whole seconds by CpuStatistics; for
	 * example, a sample taken 9.2 s in has offset 9000.
	 */
	private long offset;
	
	public double getMax() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8133)) {
			// The patch result comes back boxed, so it is cast to Double and unboxed; each of the
			// ids 8133 to 8143 selects one method of this class.
			return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8133)).doubleValue();
		}
		try{
			return max;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return (double) 0;
		}
	}

	public void setMax(double max) {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[] { new Double(max) }, this, changeQuickRedirect, false, 8134)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Double(max) }, this, changeQuickRedirect, false, 8134);
			return;
		}
		try{
			this.max = max;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	
	public double getMin() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8135)) {
			return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8135)).doubleValue();
		}
		try{
			return min;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return (double) 0;
		}
	}

	public void setMin(double min) {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[] { new Double(min) }, this, changeQuickRedirect, false, 8136)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Double(min) }, this, changeQuickRedirect, false, 8136);
			return;
		}
		try{
			this.min = min;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	
	
	public double getAvg() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8137)) {
			return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8137)).doubleValue();
		}
		try{
			return avg;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return (double) 0;
		}
	}

	public void setAvg(double avg) {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[] { new Double(avg) }, this, changeQuickRedirect, false, 8138)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Double(avg) }, this, changeQuickRedirect, false, 8138);
			return;
		}
		try{
			this.avg = avg;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	
	public double getVal() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8139)) {
			return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8139)).doubleValue();
		}
		try{
			return val;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return (double) 0;
		}
	}

	public void setVal(double val) {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[] { new Double(val) }, this, changeQuickRedirect, false, 8140)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Double(val) }, this, changeQuickRedirect, false, 8140);
			return;
		}
		try{
			this.val = val;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	
	
	public long getOffset() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8141)) {
			return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8141)).longValue();
		}
		try{
			return offset;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return (long) 0;
		}
	}

	public void setOffset(long offset) {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[] { new Long(offset) }, this, changeQuickRedirect, false, 8142)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Long(offset) }, this, changeQuickRedirect, false, 8142);
			return;
		}
		try{
			this.offset = offset;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
		}
	}
	
	@Override
	public JSONObject toJson() {
		if (changeQuickRedirect != null
				&& PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8143)) {
			return ((JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8143));
		}
		try{
			JSONObject object = new JSONObject();
			// org.json rejects NaN and infinite doubles, so a val of NaN makes the put into m
			// throw. The exception is only logged, and the record that is returned holds just
			// "type".
			try {
				object.put("type", "timer");
				JSONObject m = new JSONObject();
				m.put("mobile.cpu", val);

				JSONObject mt = new JSONObject();
				mt.put("offset", offset);

				object.put("metrics", m);
				object.put("tags", mt);
			} catch (JSONException e) {
				LogUtil.e(LOG_TAG,"JsonException:"+ e.getMessage(),e);
			}
			// Returned even after a JSONException, so callers may receive a partial record; only a
			// Throwable other than JSONException yields null.
			return object;
		}catch(Throwable e){
			PerformanceManager.storeCrash(e, "perf", false);
			return null;
		}
	}
}

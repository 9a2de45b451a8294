/*
 * Collects monitor reports, turns each into one tab-separated line and uploads the lines in
 * gzipped batches. Each report overload funnels into enqueueReport, which refreshes per-key sample
 * rates from stored config, checks the "base" switch, randomly drops reports by rate, formats the
 * line and appends it to pendingReports. A flush is posted on the main-looper handler 15 s after a
 * report lands in an empty queue. A batch is sent at once when the queue already holds 16 lines.
 * Either way the lines move into a SendTask on the shared pool, which joins them with newlines and
 * calls sendBatch. pendingReports is guarded by its own monitor; sampleRates and the pool are
 * static and shared by all instances.
 */
package com.dianping.monitor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.logreportswitcher.AppInfo;
import com.dianping.logreportswitcher.SwitchConfig;
import com.dianping.logreportswitcher.utils.AppUtils;
import com.dianping.logreportswitcher.utils.ConfigFetcher;
import com.dianping.logreportswitcher.utils.ConfigStore;
import com.dianping.monitor.MonitorReporter;
import com.dianping.monitor.MonitorUtils;
import com.dianping.monitor.NetworkHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meituan.android.common.utils.ForwardRules;

public abstract class BaseMonitorService implements MonitorReporter {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Source of the sampling draw in enqueueReport.
	 */
	final Random RANDOM = new Random();
	public static boolean debug = false;
	/**
	 * Shared by all instances. With an unbounded queue, tasks wait in the queue instead of a third
	 * thread being started, so at most two sends run at once.
	 */
	private static Executor executor = new ThreadPoolExecutor(2, 3, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	boolean flushScheduled;
	/**
	 * Runs on the main looper. Under the queue lock it moves every pending line into a fresh list
	 * and clears the queue, so reports enqueued afterwards start a new batch. It then hands the
	 * list to the pool so the upload runs off the main thread.
	 */
	private final Runnable flushTask = new Runnable() {
	   public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void run() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6545)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6545);
            } else {
                synchronized (pendingReports) {
                    LinkedList<String> linkedList = new LinkedList<String>();
                    linkedList.addAll(pendingReports);
                    pendingReports.clear();
                    executor.execute(new SendTask(linkedList));
                }
            }
        }
    };
    protected String batchUrl;
	private CrashReporter crashLogger;
	final Context appContext;
	final String configUrl;
	
	/**
	 * Bound to the main looper, so the delayed flushTask runs on the main thread no matter which
	 * thread called report.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 监控指标ID */
	final int monitorId;
	/** 待定上传数据 */
	final LinkedList<String> pendingReports = new LinkedList<String>();
	/** 产品ID */
	final int productId;
	/**
	 * The last raw sample-config string that was parsed; it is compared with the stored string so
	 * that sampleRates is rebuilt only when the config changes.
	 */
	private String sampleConfig;
	final String speedUrl;
	final int appVersion;
	private HijackReporter hijackLogger;
	final NetworkHelper networkHelper;
	
	/**
	 * Maps an index key to a sample rate in percent. It is static, so every instance sees the
	 * rates parsed by whichever instance last loaded a changed config.
	 */
	private static ConcurrentHashMap<String, Integer> sampleRates = new ConcurrentHashMap<String, Integer>();
	
	/**
	 * 客户端基础服务指标上报类抽象实现
	 *
	 */
	public BaseMonitorService(Context appContext, int productId) {
		// These fields are set before the redirect check below, so they hold even when the rest of
		// the constructor is dispatched elsewhere.
		monitorId = 101;
		sampleConfig = "";
		this.appContext = appContext;
		batchUrl = "http://report.example/broker-service/commandbatch?";
		speedUrl = "http://report.example/broker-service/api/speed?";
		configUrl = "http://report.example/broker-service/api/config?";
		this.productId = productId;
		// A static field, so it holds the product id of the most recently constructed service.
		MonitorConfig.productId = productId;
		networkHelper = new NetworkHelper(appContext);
		// Computed once here; every report line carries this value, which is 0 if the version name
		// could not be parsed.
		appVersion = MonitorUtils.getAppVersionCode(appContext);
		crashLogger = CrashReporter.getInstance(appContext, productId,
				"http://report.example/broker-service/crashlog");
		hijackLogger = HijackReporter.getInstance(appContext, productId, "http://report.example/broker-service/api/hijack?");
		if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6549)) {
            if (this.appContext != null) {
                final Context context = this.appContext;
                // Gives the switch config this service's product id as a string from getAppId and
                // defers to this service's getUnionId, so config requests carry the same union id
                // as uploads.
                AppInfo appInfo = new AppInfo() {
                   public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final String getAppId() {
                        return (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6546)) ? "" + BaseMonitorService.this.productId : (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6546);
                    }

                    @Override
                    public final String getUnionId() {
                        return (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6547)) ? BaseMonitorService.this.getUnionId() : (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6547);
                    }
                };
                SwitchConfig switchConfig = SwitchConfig.SingletonHolder.INSTANCE;
                if (SwitchConfig.patchRedirect == null || !PatchProxy.isSupport(new Object[]{context, appInfo}, switchConfig, SwitchConfig.patchRedirect, false, 1131)) {
                    switchConfig.context = context;
                    switchConfig.appInfo = appInfo;
                    // Config is requested only from the main process, and only when the switch
                    // config says a request is due.
                    if (AppUtils.isMainProcess(context) && switchConfig.shouldRequestConfig(context)) {
                        ConfigFetcher.requestConfig(appInfo, null);
                    }
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{context, appInfo}, switchConfig, SwitchConfig.patchRedirect, false, 1131);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6549);
	}
	
	/**
	 * Posts one gzipped batch; a null or empty string sends nothing. Failures are only logged, and
	 * only when debug is on, so a batch that fails is not resent.
	 */
	static void sendBatch(BaseMonitorService service, String str) {
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{str}, service, patchRedirect, false, 6570)) {
			if (!TextUtils.isEmpty(str)) {
				String unionId = service.getUnionId();
				OutputStream outputStream = null;
				try {
					// The version 4 here is the same number getProtocolVersion returns. The URL
					// then passes through ForwardRules.apply before the connection is opened.
					String url = service.batchUrl + "v=4&p=" + service.productId + "&unionId=" + unionId;
					connection = (HttpURLConnection) new URL(ForwardRules.apply(service.appContext, url)).openConnection();
					connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					connection.setReadTimeout(15000);
					connection.setConnectTimeout(15000);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					outputStream = connection.getOutputStream();
					// 上报内容经gzip压缩后发送
					byte[] data = MonitorUtils.gzipCompress(str.toString().getBytes());
					if (data != null) {
						outputStream.write(data);
					}
					// For an error status, getInputStream throws, which lands in the catch and is
					// logged like any other failure; a status from 200 to 299 counts as success.
					inputStream = connection.getInputStream();
					if (connection.getResponseCode() / 100 == 2) {
						if (debug) {
							Log.d("BaseMonitorService", "BaseMonitor report send success");
						}
					} else if (debug) {
						Log.e("BaseMonitorService", "Failed to send BaseMonitor report");
					}
				} catch (Exception e) {
					if (debug) {
						Log.e("BaseMonitorService", "Failed to send BaseMonitor report");
					}
				} finally {
					// Each resource is released separately, so a failure while closing one still
					// lets the others close and the connection disconnect.
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		} else {
			PatchProxy.accessDispatchVoid(new Object[]{str}, service, patchRedirect, false, 6570);
		}
	}
	
	/**
	 * Returns the same version number that sendBatch writes as v=4 in the upload URL.
	 */
	protected static int getProtocolVersion() {
		return 4;
	}

	/**
	 * An overload with a single reserve and no sample rate: reserve2 is null and the rate defaults
	 * to 100, which keeps every report unless stored config sets a rate for the key.
	 */
	public final void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind, String reserve) {
		if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve}, this, patchRedirect, false, 6558)) {
		    enqueueReport(collectionTime, indexKey, networkType, queryCount, queryCost, errorCount, errorCode, kind, reserve, null, 100);
		} else {
		    PatchProxy.accessDispatchVoid(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve}, this, patchRedirect, false, 6558);
		}
	}

	/**
	 * The caller's rate is used only for keys that have no stored sample rate.
	 */
	@Override
	public final void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind, String reserve1, int sampleRate) {
		if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, new Integer(sampleRate)}, this, patchRedirect, false, 6556)) {
            enqueueReport(collectionTime, indexKey, networkType, queryCount, queryCost, errorCount, errorCode, kind, reserve1, null, sampleRate);
		} else {
		    PatchProxy.accessDispatchVoid(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, new Integer(sampleRate)}, this, patchRedirect, false, 6556);
		}
	}

	/**
	 * Both reserve fields are sent as empty strings, and the rate defaults to 100.
	 */
	public final void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind) {
		if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind)}, this, patchRedirect, false, 6555)) {
            enqueueReport(collectionTime, indexKey, networkType, queryCount, queryCost, errorCount, errorCode, kind, null, null, 100);
		} else {
		    PatchProxy.accessDispatchVoid(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind)}, this, patchRedirect, false, 6555);
		}
	}

	@Override
    public final void report(long collectionTime, String indexKey, int networkType, int queryCount, int queryCost, int errorCount, int errorCode, int kind, String reserve1, String reserve2, int sampleRate) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, reserve2, new Integer(sampleRate)}, this, patchRedirect, false, 6557)) {
            enqueueReport(collectionTime, indexKey, networkType, queryCount, queryCost, errorCount, errorCode, kind, reserve1, reserve2, sampleRate);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, reserve2, new Integer(sampleRate)}, this, patchRedirect, false, 6557);
        }
    }

	/**
	 * Same as the two-reserve overload that takes a rate, with the rate fixed at 100.
	 */
	@Override
	public final void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind, String reserve1, String reserve2) {
		if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, reserve2}, this, patchRedirect, false, 6561)) {
		    enqueueReport(collectionTime, indexKey, networkType, queryCount, queryCost, errorCount, errorCode, kind, reserve1, reserve2, 100);
		} else {
		    PatchProxy.accessDispatchVoid(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, reserve2}, this, patchRedirect, false, 6561);
		}
	}

    /**
     * Synchronized on the service, so concurrent reports do not parse the same config at the same
     * time. The stored JSON is read through SwitchConfig's redirect when one applies, and
     * otherwise from ConfigStore preferences under "sample_config_key".
     */
    private synchronized void loadSampleConfig() {
        String str = null;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6559)) {
            // 读取本地缓存的采样配置
            SwitchConfig switchConfig = SwitchConfig.SingletonHolder.INSTANCE;
            if (SwitchConfig.patchRedirect != null && PatchProxy.isSupport(new Object[0], switchConfig, SwitchConfig.patchRedirect, false, 1133)) {
                str = (String) PatchProxy.accessDispatch(new Object[0], switchConfig, SwitchConfig.patchRedirect, false, 1133);
            } else if (ConfigStore.patchRedirect != null && PatchProxy.isSupport(new Object[]{"sample_config_key"}, null, ConfigStore.patchRedirect, true, 1148)) {
                str = (String) PatchProxy.accessDispatch(new Object[]{"sample_config_key"}, null, ConfigStore.patchRedirect, true, 1148);
            } else {
                SharedPreferences preferences = ConfigStore.getPreferences();
                if (preferences != null) {
                    str = preferences.getString("sample_config_key", null);
                }
            }
            // Empty strings and unchanged strings are skipped. sampleConfig is updated before
            // parsing, so a string that fails to parse is not retried until it changes.
            if (!TextUtils.isEmpty(str) && !sampleConfig.equals(str)) {
                sampleConfig = str;
                try {
                    // If the array itself cannot be parsed, the exception comes before clear() and
                    // the previous rates stay in place.
                    JSONArray array = new JSONArray(str);
                    sampleRates.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            String id = item.optString("id");
                            // The sample field is a fraction that is scaled to a percent and
                            // truncated: 0.25 gives 25 and 0.333 gives 33. A missing value gives
                            // NaN, which casts to 0.
                            int sample = (int) (item.optDouble("sample") * 100.0d);
                            if (!TextUtils.isEmpty(id)) {
                                sampleRates.put(id, sample);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6559);
        }
    }

	private void enqueueReport(long collectionTime, String indexKey, int networkType, int queryCount, int queryCost,
            int errorCount, int errorCode, int kind, String reserve1, String reserve2, int sampleRate) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, reserve2, new Integer(sampleRate)}, this, patchRedirect, false, 6560)) {
            int size;
            // Runs on every report, so a newly stored config takes effect on the next call.
            loadSampleConfig();
            if (SwitchConfig.SingletonHolder.INSTANCE.isTypeEnabled("base")) {
                // A stored rate for the key replaces the caller's value.
                if (!TextUtils.isEmpty(indexKey) && sampleRates.containsKey(indexKey)) {
                    sampleRate = ((Integer) sampleRates.get(indexKey)).intValue();
                }
                // A rate of 0 or less turns sampling off. Otherwise the report is dropped when a
                // draw from 0 to 100 is above the rate: with a rate of 30, draws from 0 to 30 keep
                // it and draws from 31 to 100 drop it.
                if (sampleRate > 0) {
                    if (RANDOM.nextInt(101) > sampleRate) {
                        return;
                    }
                }
                StringBuilder sb = new StringBuilder();
                // The fields are tab-separated in this order: time (now, when 0 is passed),
                // network type, app version, query count, URL-encoded key, cost, the literal 1,
                // error count, error code, kind, reserve1 and reserve2. Null reserves are written
                // as empty strings.
                StringBuilder line = sb.append(collectionTime == 0 ? System.currentTimeMillis() : collectionTime)
                        .append('\t');
                // A network type of 0 is filled in from the current connection.
                if (networkType == 0) {
                    networkType = networkHelper.getNetworkType2();
                }
                line = line.append(networkType).append('\t')
                        .append(appVersion).append('\t').append(queryCount).append('\t');
                try {
                    // line and sb are the same builder, so if encoding throws, the raw key is
                    // appended in its place.
                    line.append(URLEncoder.encode(indexKey, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    sb.append(indexKey);
                }
                line = sb.append('\t');
                // Integer division truncates toward zero, so any cost from -100 to -199 gives -1.
                // Such a cost is rewritten to -199 when no network is available; for example, -150
                // becomes -199 while offline.
                if (queryCost / 100 == -1 && !NetworkHelper.isNetworkAvailable(appContext)) {
                    queryCost = -199;
                }
                line = line.append(queryCost).append('\t').append("1").append('\t').append(errorCount)
                        .append('\t').append(errorCode).append('\t').append(kind).append('\t')
                        .append(reserve1 == null ? "" : reserve1).append('\t').append(reserve2 == null ? "" : reserve2);
                synchronized (pendingReports) {
                    // size is the queue length before this line is added. The oldest lines are
                    // dropped until at most 16 remain, so the queue holds at most 17 lines after
                    // the append.
                    for (size = pendingReports.size(); size > 16; size--) {
                        pendingReports.removeFirst();
                    }
                    pendingReports.addLast(sb.toString());
                }
                if (SwitchConfig.SingletonHolder.INSTANCE.isTypeEnabled("base")) {
                    // An append to an empty queue schedules flushTask 15 seconds out and replaces
                    // any earlier post. When the queue already held 16 lines, all 17 are sent at
                    // once instead.
                    if (flushScheduled || size != 0) {
                        if (!flushScheduled && size > 15) {
                            synchronized (pendingReports) {
                                LinkedList linkedList = new LinkedList();
                                linkedList.addAll(pendingReports);
                                pendingReports.clear();
                                executor.execute(new SendTask(linkedList));
                            }
                        }
                    } else {
                        mainHandler.removeCallbacks(flushTask);
                        mainHandler.postDelayed(flushTask, 15000);
                    }
                }
            } else if (debug) {
                Log.d("basemonitor", "disable upload.");
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(collectionTime), indexKey, new Integer(networkType), new Integer(queryCount), new Integer(queryCost), new Integer(errorCount), new Integer(errorCode), new Integer(kind), reserve1, reserve2, new Integer(sampleRate)}, this, patchRedirect, false, 6560);
        }
	}
	
	/**
	 * Supplied by subclasses; getUnionId turns any exception thrown here into an empty union id.
	 */
	public abstract String fetchUnionId();

	private String getUnionId() {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6564)) {
			return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6564);
		}
		String str ;
		try {
			str = fetchUnionId();
		} catch (Exception e) {
			e.printStackTrace();
			if (debug) {
			    Log.e("basemonitor", "获取unionid出现异常啦!!");
			}
			str = "";
		}
		return str;
	}
	
	/**
	 * Extends Thread, but the pool calls its run() on a pool thread. The list it receives has
	 * already been detached from pendingReports, so it is read without locking.
	 */
	private final class SendTask extends Thread {
		public static ChangeQuickRedirect patchRedirect;
		private LinkedList<String> reports;

		public SendTask(LinkedList<String> reports) {
			this.reports = reports;
		}

		@Override
		public final void run() {
			if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6548)) {
				PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6548);
			} else if (this.reports != null && !this.reports.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				if (this.reports.size() > 0) {
					for (String report : this.reports) {
						sb.append(report).append('\n');
					}
				}
				BaseMonitorService.getProtocolVersion();
				BaseMonitorService.sendBatch(BaseMonitorService.this, sb.toString());
			}
		}
	}
}

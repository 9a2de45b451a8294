/*
 * Runs one download with retries, choosing for each attempt a connection route (backup IP,
 * DNS-cached IP, direct IP or proxy) from a strategy state that is built on the first attempt and
 * indexed by the attempt count. downloadWithRetry drives the loop: it waits for the network, picks
 * and prepares the strategy, rewrites host and port into the URL through applyPortToUrl, sends the
 * GET through executeRequest, hands 200 or 206 responses to handleResponse, and then records
 * timing, logs, feeds the IP providers and reports. The inherited fields strategyState,
 * currentStrategy and lastStrategy carry over between attempts, so running the same strategy twice
 * in a row moves to another port instead of repeating the last one. The loop ends on cancel, on
 * success, when the network does not come back, or when shouldRetry returns false.
 */
package com.tencent.download.core.impl;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.download.NetworkEnv;
import com.tencent.download.core.DownloadResult;
import com.tencent.download.core.RequestRecord;
import com.tencent.download.core.common.DownloadUtils;
import com.tencent.download.core.common.HostAddress;
import com.tencent.download.core.strategy.DownloadStrategy;
import com.tencent.download.module.dns.DnsResolver;
import com.tencent.download.module.dns.IpCache;
import com.tencent.download.module.log.DownloadLog;
import com.tencent.download.module.network.proxy.config.NetworkState;
import com.tencent.download.module.report.ReportManager;
import com.tencent.download.module.report.model.ReportRecord;
import com.tencent.download.util.NetworkUtils2;
import com.tencent.download.util.http.HttpClientFactory;
import com.tencent.download.util.task.DownloadTaskFlow;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 按下载策略（直连ip、备份ip、dns、代理）选择连接方式，并支持断网重连的下载任务
 */
final class StrategyDownloadTask extends BaseDownloadTask {

    private static final String TAG = "FastDownloadTask";

    /**
     * Captured when the task is constructed, so totalDuration and waitDuration in the request
     * record span all attempts, not only the current one.
     */
    private final long startUptime = SystemClock.uptimeMillis();//开始时间

    /**
     * Set in initRequestParams; applyPortToUrl passes it to String.replaceFirst, so it is read as
     * a regular expression and only its first match in requestUrl is replaced.
     */
    private String hostPattern;  //url中的主机部分
    private String cacheKey; //见HttpClientFactory.getCacheKey(url)

    /**
     * Reset to url at the start of every attempt before rewriting, so the host and port rewrites
     * of one attempt never stack on those of an earlier one.
     */
    private String requestUrl; //实际请求的url，由url替换主机部分得到


    /**
     * Both flags are copied from the chosen strategy on each attempt, written into the request
     * options by executeRequest and printed in the result logs.
     */
    private boolean allowProxy; //是否允许使用代理连接
    private boolean apnProxy;    //是否使用移动代理连接


    /**
     * Assigned only when a PROXY or APN_PROXY strategy finds a proxy configuration.
     */
    private NetworkUtils2.ProxyConfig proxyInfo; //代理信息

    /**
     * Cleared per attempt, then extended in the finally block with a
     * "[receivedSize,transferredLength]" pair for the result log.
     */
    private String recvDataLog = ""; //接收包log
    /**
     * A value above zero overrides the strategy's port in applyPortToUrl and is also written back
     * into the strategy address.
     */
    private int port = 0;//url中指定的端口
    /**
     * These counters are set to zero in each attempt's finally block, before they are printed and
     * copied into the request record.
     */
    int exeRequestCount = 0;  //执行请求次数
    int connectCount = 0; //http连接次数
    long exeRequestTime = 0; // 执行请求时间
    long connectTime = 0; // 连接时间
    long sendRequestTime = 0; // 发包时间
    long receiveResponseTime = 0; //收到返回包时间

    @Override
    protected final void initRequestParams() {
        // Base parameters are set up first; the three values below are all derived from url.
        super.initRequestParams();
        hostPattern = DownloadUtils.getAuthority(url);  //主机地址
        port = DownloadUtils.getPort(url);
        cacheKey = HttpClientFactory.getCacheKey(url);
    }


    /**
     * 等待网络
     *
     * @return true：有网络，false：无网络
     */
    private boolean waitForNetwork() {
        // With the network up this returns true at once; otherwise it waits only while
        // networkRetryCount has not passed maxNetworkRetryCount.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            if (networkRetryCount <= maxNetworkRetryCount) {
                long netWaittingTime = SystemClock.uptimeMillis();
                boolean networkLost = false;
                do {
                    try {
                        // Polls every 2 seconds; an interrupt or other exception from sleep is
                        // ignored and polling goes on.
                        Thread.sleep(2000);
                    } catch (Exception e) {
                    }
                    // The limit counts from the start of waiting: after about 30 sleeps of 2 s the
                    // elapsed time passes 60000 ms and the wait is given up as lost.
                    if ((SystemClock.uptimeMillis() - netWaittingTime) > 60 * 1000) {
                        networkLost = true;
                        break;
                    }
                } while (!NetworkUtils2.isNetworkAvailable(context));

                if (networkLost) {
                    return false;
                }

                // On recovery attemptCount goes back to 0, so strategy selection restarts from the
                // first entry of the list, and one unit of the network retry budget is used.
                attemptCount = 0;
                networkRetryCount++;
                DownloadLog.info(TAG, "Network is available retry download !!!!", null);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 核心代码，把策略中的地址和端口替换到请求url中
     * @return 是否替换成功
     */
    private boolean applyPortToUrl() {
        // On any false return requestUrl is left as the caller set it, which is the original url.
        if (currentStrategy == null) {
            return false;
        }

        if (currentStrategy.address == null) {
            return false;
        }
        if (TextUtils.isEmpty(currentStrategy.address.host)) {
            return false;
        }

        String domain = currentStrategy.address.host;

        // A domain with two or more colons is taken as an IPv6 literal.
        int colonCount = 0; //':'的个数，两个以上视为IPV6地址
        String input = domain;
        if (input == null) {
            colonCount = 0;
        } else {
            int n = input.length();
            for (int i = 0; i < n; i++) {
                if (':' == input.charAt(i)) {
                    ++colonCount;
                }
            }
        }

        // IPv6 addresses are not rewritten into the URL, so the request goes to the original host.
        if (colonCount >= 2) {
            return false;
        }

        //url中指定了端口则使用它，否则用策略中的端口
        int portRsc = port;
        // The URL's own port wins; writing it into the strategy address keeps the logged strategy
        // and record consistent with the port actually used.
        if (portRsc > 0) {
            currentStrategy.address.port = portRsc;
        } else {
            portRsc = currentStrategy.address.port;
        }

        //端口无效则80
        domain += ":" + (!DownloadUtils.isValidPort(portRsc) ? 80 : portRsc);

        if (hostPattern != null) {
            requestUrl = requestUrl.replaceFirst(hostPattern, domain);
        }

        DownloadLog.debug(TAG, "downloader strategy run: " + currentStrategy.toString() + " domain:" + domain + " url:" + url + " threadId:" + Thread.currentThread().getId());

        return true;
    }

    /**
     * Builds the GET from the rewritten requestUrl while also passing the original host from
     * getHost() and the cache key, then executes it on the shared httpClient.
     */
    private HttpResponse executeRequest() throws IOException {
        HttpClientFactory.RequestOptions requestOptions;
        // The options object comes from requestOptionsHolder; both proxy fields are overwritten on
        // every call, so values from an earlier attempt never remain.
        requestOptions = requestOptionsHolder.get();
        requestOptions.apnProxy = apnProxy;//移动代理
        requestOptions.allowProxy = allowProxy; //代理

        httpRequest = HttpClientFactory.createHttpGet(context, getHost(), requestUrl, cacheKey, requestOptions);
        // The resume handler gets the request for resumeMode before custom headers are added.
        if (resumeHandler != null) {
            resumeHandler.prepareRequest(httpRequest, url, getHost(), resumeMode);
        }

        //自定义头部
        if (extraHeaders != null && httpRequest != null) {
            for (Map.Entry<String, String> kv : extraHeaders.entrySet()) {
                final String key = kv.getKey();
                final String value = kv.getValue();
                // Entries with an empty key or an empty value are skipped rather than sent.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    httpRequest.addHeader(key, value);
                }
            }
        }
        //请求就绪前通知监听者
        if (requestListener != null) {
            // The listener sees the request after every header has been added, just before it is
            // sent.
            requestListener.onPrepareRequest(url, getHost(), httpRequest);
        }
        // A new HttpContext for each execution keeps per-request context from carrying over
        // between attempts.
        HttpContext httpContext = HttpClientFactory.createHttpContext();
        return httpClient.execute(httpRequest, httpContext);//请求网络
    }

    @Override
    public final void downloadWithRetry(DownloadTaskFlow.TaskController controller, DownloadResult result) {
        // Counts only the attempts that reach the request block; its value before the increment is
        // stored as the record's retryCount.
        int physicalRetryCount = 0; //请求次数
        long getIpTime = 0; //从开始尝试到发出请求前的耗时
        RequestRecord downloadRequestRecord; //本次请求的记录

        // Taken once, so every attempt of this download shares the same sequence number in its
        // records and reports.
        int seq = BaseDownloadTask.sequenceGenerator.next(url, result);
        // Each pass is one attempt; the loop is left by break, by return after a successful
        // handleResponse, or once the controller is canceled.
        while (!controller.isCanceled()) {
            long executeStartTimeLong;  //本次尝试的开始时间（uptime，毫秒）

            //网络断开重连
            if (!waitForNetwork()) {
                DownloadLog.info(TAG, "check Network is unavailable", null);
                result.resultCode = 15;
                result.errorMessage = "Local network is unavailable";
                break;
            }

            DownloadLog.info(TAG, "check Network is available", null);

            executeStartTimeLong = SystemClock.uptimeMillis();

            // Each attempt gets its own record; only the one from the last finished attempt ends
            // up in result.requestRecord.
            downloadRequestRecord = new RequestRecord();
            downloadRequestRecord.sequence = seq;
            downloadRequestRecord.url = url;
            downloadRequestRecord.taskKey = taskKey;
            downloadRequestRecord.host = getHost();
            downloadRequestRecord.startTime = System.currentTimeMillis();    //记录开始逻辑下载时间

            // Cleared so that an attempt whose strategy is skipped holds no request from an
            // earlier attempt.
            httpRequest = null;
            HttpResponse httpResp = null;
            int httpStatusCode = 0;
            recvDataLog = "";

            long executeRequestStartTimeLong = System.currentTimeMillis();  //请求开始时间
            // Stays true only while the chosen strategy can be used; when false, the request
            // block, reporting and finishAttempt are all skipped and the loop goes straight to
            // shouldRetry.
            boolean connected = true;

            // An exception thrown during strategy setup is held here and rethrown inside the
            // request block, so it is counted, timed, logged and reported like a failed request.
            Exception execption = null;
            try {
                //获取当前尝试请求次数和Host地址
                int downloadAttempCount = getAttemptCount();
                String host = getHost();

                //下载策略
                if (strategyState == null) {
                    DownloadStrategy downloadStrategy = DownloadStrategy.getInstance(context);
                    DownloadStrategy.StrategyState state = downloadStrategy.new StrategyState();
                    DownloadStrategy.StrategyInfo best;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(host)) {
                        String strategyKey = DownloadStrategy.getStrategyKey(host, NetworkEnv.getApn());
                        best = downloadStrategy.bestStrategyMap.get(strategyKey);
                        // A cached best strategy that reports itself invalid is dropped before
                        // use.
                        if (best != null && !best.isValid()) {
                            best = null;
                            DownloadLog.info("DownloadGlobalStrategy", "best strategy invalid! domain:" + host + " threadId:" + Thread.currentThread().getId(), null);
                        }
                        boolean defaultAllowProxy = NetworkState.isProxyAllowed();
                        boolean defaultApnProxy = NetworkState.isApnProxyPreferred();
                        // With no usable cached best, a fallback is built from the global proxy
                        // preferences.
                        if (!DownloadStrategy.isUsable(best)) {
                            best = new DownloadStrategy.StrategyInfo(defaultAllowProxy, defaultApnProxy, false);
                        }
                    } else {
                        // An empty url or host leaves no best strategy at all.
                        best = null;
                    }
                    state.bestStrategy = best;
                    // Any network other than Wi-Fi uses the mobile strategy list.
                    if (!NetworkEnv.isWifi()) {
                        state.strategyList = DownloadStrategy.MOBILE_STRATEGIES;
                    } else {
                        state.strategyList = DownloadStrategy.WIFI_STRATEGIES;
                    }
                    // The port starts at 80 and takes the best strategy's port only when the port
                    // strategy supports this host and the best is valid; an invalid port falls
                    // back to 80.
                    int bestPort = 80;
                    if (downloadStrategy.portStrategy != null && downloadStrategy.portStrategy.supportsHost(host)
                            && state.bestStrategy != null && state.bestStrategy.address != null && state.bestStrategy.isValid()) {
                        bestPort = state.bestStrategy.address.port;
                        if (!DownloadUtils.isValidPort(bestPort)) {
                            bestPort = 80;
                        }
                    }
                    state.port = bestPort;
                    //记住最佳策略中的ip
                    if (state.bestStrategy != null && state.bestStrategy.address != null && state.bestStrategy.isValid()
                            && !TextUtils.isEmpty(state.bestStrategy.address.host)) {
                        if (state.bestStrategy.id == DownloadStrategy.BACKUP_IP.id) {
                            state.backupIp = state.bestStrategy.address.host;
                        } else if (state.bestStrategy.id == DownloadStrategy.DNS_IP.id) {
                            state.dnsIp = state.bestStrategy.address.host;
                        } else if (state.bestStrategy.id == DownloadStrategy.DIRECT_IP.id) {
                            state.directIp = state.bestStrategy.address.host;
                        }
                    }
                    strategyState = state;
                }
                // Saved before the new selection so the branches below can see whether the same
                // strategy runs twice in a row.
                lastStrategy = currentStrategy;
                // 根据尝试次数选出本次策略
                currentStrategy = strategyState.getStrategy(downloadAttempCount);
                DownloadLog.info(TAG, "downloader strategy: " + currentStrategy.toString() + " currAttempCount:" + downloadAttempCount + " best:" + (strategyState.bestStrategy != null ? strategyState.bestStrategy.id : 0) + " url:" + url + " Apn:" + NetworkEnv.getApn() + " ISP:" + NetworkEnv.getIsp() + " threadid:" + Thread.currentThread().getId(), null);

                allowProxy = currentStrategy.allowProxy;
                apnProxy = currentStrategy.apnProxy;

                // An invalid stored port is replaced by 80, both here and in strategyState.
                int portRsc = strategyState.port;
                if (!DownloadUtils.isValidPort(portRsc)) {
                    strategyState.port = 80;
                    portRsc = 80;
                }

                //处理请求策略
                if (DownloadStrategy.BACKUP_IP.id == currentStrategy.id) {
                    if (lastStrategy != null && DownloadStrategy.BACKUP_IP.id == lastStrategy.id) {
                        if (portStrategy != null && portStrategy.supportsHost(host)) {
                            int portNew = portStrategy.nextPort(host, portRsc);
                            if (portNew == portRsc || !DownloadUtils.isValidPort(portNew)) {
                                DownloadLog.info(TAG, "downloader strategy: Pass! port:" + portRsc + " newport:" + portNew + " threadId:" + Thread.currentThread().getId(), null);
                                connected = false;
                            } else {
                                // Only this attempt uses the new port; strategyState.port keeps
                                // its value.
                                portRsc = portNew;
                            }
                        } else {
                            DownloadLog.info(TAG, "downloader strategy: Pass! Not support !80. threadId:" + Thread.currentThread().getId(), null);
                            connected = false;
                        }
                    }

                    if (connected) {
                        String ip = strategyState.backupIp;

                        // 检查该IP在主机所映射的IP地址表中
                        if (backupIpProvider != null && !backupIpProvider.isValid(host, ip)) {
                            strategyState.backupIp = null;
                            ip = backupIpProvider.getIp(url);
                            if (TextUtils.isEmpty(ip)) {
                                DownloadLog.info(TAG, "downloader strategy: backup ip is null. Pass! threadId:" + Thread.currentThread().getId(), null);
                                connected = false;
                            } else {
                                strategyState.backupIp = ip;
                            }
                        }

                        if (connected) {
                            // The address is set on the copy rather than on the instance returned
                            // by getStrategy.
                            currentStrategy = currentStrategy.copy();
                            currentStrategy.address = new HostAddress(ip, portRsc);
                        }
                    }

                } else if (DownloadStrategy.DNS_IP.id == currentStrategy.id) {
                    if (lastStrategy != null && DownloadStrategy.DNS_IP.id == lastStrategy.id) {
                        if (portStrategy != null && portStrategy.supportsHost(host)) {
                            int portNew = portStrategy.nextPort(host, portRsc);

                            if (portNew == portRsc || !DownloadUtils.isValidPort(portNew)) {
                                DownloadLog.info(TAG, "downloader strategy: Pass! port:" + portRsc + " newport:" + portNew + " threadId:" + Thread.currentThread().getId(), null);
                                connected = false;
                            } else {
                                portRsc = portNew;
                            }
                        } else {
                            DownloadLog.info(TAG, "downloader strategy: Pass! Not support !80. threadId:" + Thread.currentThread().getId(), null);
                            connected = false;
                        }
                    }

                    if (connected) {
                        // The DNS route takes whatever IpCache holds for the host, without any
                        // provider check; an empty value makes applyPortToUrl leave the URL
                        // unchanged.
                        String ip = IpCache.getInstance().getIp(host);
                        strategyState.dnsIp = ip;

                        currentStrategy = currentStrategy.copy();
                        currentStrategy.address = new HostAddress(ip, portRsc);
                    }
                } else {
                    //代理以外的策略都按直连ip处理
                    boolean directIp = true;
                    if (DownloadStrategy.DIRECT_IP.id == currentStrategy.id) {
                        if (lastStrategy != null && DownloadStrategy.DIRECT_IP.id == lastStrategy.id) {
                            if (portStrategy != null && portStrategy.supportsHost(host)) {
                                int portNew = portStrategy.nextPort(host, portRsc);

                                if (portNew == portRsc || !DownloadUtils.isValidPort(portNew)) {
                                    DownloadLog.info(TAG, "downloader strategy: Pass! port:" + portRsc + " newport:" + portNew + " threadId:" + Thread.currentThread().getId(), null);
                                    connected = false;
                                } else {
                                    portRsc = portNew;
                                }
                            } else {
                                DownloadLog.info(TAG, "downloader strategy: Pass! Not support !80. threadId:" + Thread.currentThread().getId(), null);
                                connected = false;
                            }
                        }
                    } else if (DownloadStrategy.PROXY.id == currentStrategy.id || DownloadStrategy.APN_PROXY.id == currentStrategy.id) {
                        directIp = false;
                        // The boolean picks the APN proxy for APN_PROXY; no proxy found skips the
                        // attempt, and no address is assigned on this route.
                        NetworkUtils2.ProxyConfig proxy = NetworkUtils2.getProxy(context, DownloadStrategy.APN_PROXY.id == currentStrategy.id);
                        if (proxy == null) {
                            DownloadLog.info(TAG, "downloader strategy: proxy is null. Pass! threadId:" + Thread.currentThread().getId(), null);
                            connected = false;
                        } else {
                            proxyInfo = proxy;
                        }
                    }

                    // The direct IP is checked against the provider in the same way as the backup
                    // IP above.
                    if (connected && directIp) {
                        String ip = strategyState.directIp;

                        if (directIpProvider != null && !directIpProvider.isValid(host, ip)) {
                            strategyState.directIp = null;

                            ip = directIpProvider.getIp(url);
                            if (TextUtils.isEmpty(ip)) {
                                DownloadLog.info(TAG, "downloader strategy: direct ip is null. Pass! threadId:" + Thread.currentThread().getId(), null);
                                connected = false;
                            } else {
                                strategyState.directIp = ip;
                            }
                        }

                        if (connected) {
                            currentStrategy = currentStrategy.copy();
                            currentStrategy.address = new HostAddress(ip, portRsc);
                        }
                    }
                }
            } catch (Exception e) {
                execption = e;
            }

            //策略不可用时跳过本次请求
            if (connected) {
                Throwable requestException = null;
                try {

                    if (execption != null) {
                        // Rethrowing the setup exception sends it to the catch below, which
                        // records it as this attempt's failure.
                        throw execption;
                    }

                    // Starts from the original url on every attempt.
                    requestUrl = url;

                    //把策略中的地址和端口换入url
                    applyPortToUrl();

                    if (currentStrategy != null) {
                        downloadRequestRecord.strategy = currentStrategy.toString();
                    }
                    downloadRequestRecord.cacheKey = cacheKey;
                    downloadRequestRecord.retryCount = physicalRetryCount; //请求次数
                    // getIpTime covers strategy selection and URL rewriting, from the attempt's
                    // start up to just before the request is sent.
                    getIpTime = System.currentTimeMillis() - executeRequestStartTimeLong;


                    httpResp = executeRequest();//执行请求
                    // A null response counts as failure reason 3.
                    if (httpResp == null) {
                        result.status.setFailed(3);
                    } else {
                        //HTTP响应code
                        httpStatusCode = httpResp.getStatusLine().getStatusCode();
                        result.status.httpStatus = httpStatusCode;

                        // Only 200 and 206 are accepted; any other status fails with reason 3 and
                        // the resume handler is told of the HTTP error.
                        if (httpStatusCode != HttpStatus.SC_OK && httpStatusCode != HttpStatus.SC_PARTIAL_CONTENT) {
                            result.status.setFailed(3);

                            if (resumeHandler != null) {
                                resumeHandler.onHttpError(url, resumeMode, true);
                            }
                        } else {
                            //处理接收文件
                            if (handleResponse(httpResp, result, controller, httpStatusCode)) {
                                result.status.state = 1;
                                return;
                            }
                        }
                    }
                } catch (Throwable e) {
                    DownloadLog.error(TAG, "", e);
                    requestException = e;
                    DownloadResult.Status status = result.status;
                    status.state = 2;
                    status.failReason = 4;
                    status.exception = e;
                } finally {
                    physicalRetryCount++;

                    DownloadResult.TimingInfo timing = result.timing;
                    // The duration counts from just after the network check, so the time spent
                    // waiting for the network is left out.
                    long endTime = SystemClock.uptimeMillis();
                    timing.startTime = executeStartTimeLong;
                    timing.endTime = endTime;
                    timing.duration = endTime - executeStartTimeLong;

                    NetworkUtils2.DnsInfo dns = DnsResolver.getInstance(context).dnsInfo;

                    exeRequestTime = 0;
                    exeRequestCount = 0;
                    connectCount = 0;
                    connectTime = 0;
                    sendRequestTime = 0;
                    receiveResponseTime = 0;

                    // The resume handler hears of every failed attempt, with the response if one
                    // was received, which may be null.
                    if (!result.status.isSucceed() && resumeHandler != null) {
                        resumeHandler.onDownloadFailed(url, resumeMode, result.filePath, httpResp);
                    }

                    // Logging, IP provider feedback and filling the request record happen only
                    // while the controller is not canceled.
                    if (!controller.isCanceled()) {
                        recvDataLog = recvDataLog + "--[" + result.content.receivedSize + "," + transferredLength + "]";

                        if (!result.status.isSucceed()) {
                            DownloadLog.error(TAG, "Downloader, fail to download:" + url + ", dns=" + dns + "," + "thread=" + Thread.currentThread().getId() + ", apn=" + NetworkEnv.getApn() + ", allowProxy=" + allowProxy + ", apnProxy=" + apnProxy + ", useProxy=" + (allowProxy ? NetworkUtils2.getProxy(context, apnProxy) : null) + ", netAvailable=" + NetworkUtils2.isNetworkAvailable(context) + ", contentType=" + result.content.contentType + ", duration=" + result.timing.duration + ", totalDuration=" + (SystemClock.uptimeMillis() - startUptime) + ", size=(" + result.content.contentLength + "," + result.content.receivedSize + ")" + ", realsize=" + result.content.realSize + ", retry=(" + getAttemptCount() + "," + getRetryLimit() + ")" + ", reason=" + result.status.getFailReason() + ", httpStatus=" + httpStatusCode + ", strategy=" + (currentStrategy != null ? currentStrategy.toString() : "N/A") + ", clientip=" + result.content.clientIp + ", getIP:(" + getIpTime + ")" + ", connect:(" + connectTime + "," + connectCount + ")" + ", exeReqest:(" + exeRequestCount + "," + exeRequestCount + ")" + ", sendReq:(" + sendRequestTime + ")" + ", recvRsp:(" + receiveResponseTime + ")" + ", recvData:(" + recvDataLog + ")" + ", Concurrent:(" + getConcurrentCount() + ")", requestException);
                        } else {
                            DownloadLog.info(TAG, "succeed to download:" + url + ", dns=" + dns + "," + ", thread=" + Thread.currentThread().getId() + ", apn=" + NetworkEnv.getApn() + ", allowProxy=" + allowProxy + ", apnProxy=" + apnProxy + ", useProxy=" + (allowProxy ? NetworkUtils2.getProxy(context, apnProxy) : null) + ", duration=" + result.timing.duration + ", totalDuration=" + (SystemClock.uptimeMillis() - startUptime) + ", size=(" + result.content.contentLength + "," + result.content.receivedSize + ")" + ", realsize=" + result.content.realSize + ", retry=(" + getAttemptCount() + "," + getRetryLimit() + ")" + ", httpStatus=" + httpStatusCode + ", contentType=" + result.content.contentType + ", strategy=" + (currentStrategy != null ? currentStrategy.toString() : "N/A") + ", clientip=" + result.content.clientIp + ", getIP:(" + getIpTime + ")" + ", connect:(" + connectTime + "," + connectCount + ")" + ", exeReqest:(" + exeRequestTime + "," + exeRequestCount + ")" + ", sendReq:(" + sendRequestTime + ")" + ", recvRsp:(" + receiveResponseTime + ")" + ", recvData:(" + recvDataLog + ")" + ", Concurrent:(" + getConcurrentCount() + ")", null);
                        }

                        //更新策略库
                        if (currentStrategy != null && backupIpProvider != null && DownloadStrategy.BACKUP_IP.id == currentStrategy.id) {
                            try {
                                backupIpProvider.reportResult(getHost(), DownloadUtils.getHost(requestUrl), result.status.isSucceed());
                            } catch (Exception e) {
                                DownloadLog.info(TAG, "", e);
                            }
                        }

                        //更新策略库
                        if (currentStrategy != null && directIpProvider != null && DownloadStrategy.DIRECT_IP.id == currentStrategy.id) {
                            try {
                                directIpProvider.reportResult(getHost(), DownloadUtils.getHost(requestUrl), result.status.isSucceed());
                            } catch (Exception e) {
                                DownloadLog.info(TAG, "", e);
                            }
                        }

                        downloadRequestRecord.endTime = System.currentTimeMillis();
                        downloadRequestRecord.fileSize = getDownloadedSize();
                        downloadRequestRecord.response = httpResp;
                        downloadRequestRecord.httpStatus = httpStatusCode;
                        downloadRequestRecord.exception = requestException;
                        downloadRequestRecord.dnsInfo = dns == null ? null : dns.toString();
                        downloadRequestRecord.extraInfo = null;
                        downloadRequestRecord.serverIp = currentStrategy == null || currentStrategy.address == null ? null : currentStrategy.address.host;
                        downloadRequestRecord.clientIp = result.content.clientIp;  //客户端ip
                        downloadRequestRecord.totalDuration = SystemClock.uptimeMillis() - startUptime;  //总耗时
                        // Example: 5000 ms since the task began with this attempt taking 1200 ms
                        // gives a wait of 3800 ms.
                        downloadRequestRecord.waitDuration = SystemClock.uptimeMillis() - startUptime - result.timing.duration; //总耗时减去本次尝试的耗时
                        downloadRequestRecord.dnsDuration = getIpTime;
                        downloadRequestRecord.connectDuration = connectTime;
                        downloadRequestRecord.responseDuration = receiveResponseTime;
                        downloadRequestRecord.transferSize = transferredLength; //网络传输过来的数据长度
                        downloadRequestRecord.sendDuration = 0L;
                        downloadRequestRecord.concurrentCount = getConcurrentCount();
                        result.requestRecord = downloadRequestRecord;

                    }


                    //上报
                    if (!controller.isSilent() && reporter != null) {
                        ReportRecord rr = new ReportRecord();
                        rr.sequence = downloadRequestRecord.sequence;
                        rr.taskKey = downloadRequestRecord.taskKey;
                        rr.url = ReportManager.formatUrl(downloadRequestRecord.url);
                        // Size in whole kilobytes, truncated: 1536 bytes gives 1.
                        rr.sizeKb = (long) (downloadRequestRecord.fileSize / 1024.0);
                        rr.startTime = downloadRequestRecord.startTime;
                        rr.serverIp = downloadRequestRecord.serverIp;
                        rr.port = 80;
                        rr.elapse = downloadRequestRecord.endTime - downloadRequestRecord.startTime;
                        rr.retryCount = downloadRequestRecord.retryCount;
                        rr.extraInfo = "";
                        rr.extraDesc = "";
                        rr.waitTime = (int) downloadRequestRecord.waitDuration;
                        rr.dnsTime = (int) downloadRequestRecord.dnsDuration;
                        rr.connectTime = (int) downloadRequestRecord.connectDuration;
                        rr.responseTime = (int) downloadRequestRecord.responseDuration;
                        rr.transferSize = (int) downloadRequestRecord.transferSize;
                        rr.reportFlag = 0;

                        String msg = "";
                        StringBuilder sb = new StringBuilder();
                        if (result.status.isSucceed()) {
                            // A zero cache error code on a cache-checked success is turned into -2
                            // with the message "no-cache".
                            if (result.content.checkCache) {
                                rr.resultCode = ReportManager.getCacheErrorCode(downloadRequestRecord.response, 0);
                                if (rr.resultCode == 0) {
                                    rr.resultCode = -2;
                                    msg = "no-cache";
                                }
                            } else if (result.content.receivedSize != result.content.contentLength) {
                                rr.resultCode = -3;
                                msg = "Download length and content-length mismatch";
                                sb.append(";content-length:" + result.content.contentLength + ";actual-size:" + result.content.receivedSize);
                                File f = new File(result.filePath);
                                String head = ReportManager.toPrintableString(ReportManager.readFileRange(f, 0L, 1024));
                                String tail = ReportManager.toPrintableString(ReportManager.readFileRange(f, f.length() - 1024L, 1024));
                                sb.append(";head-content:" + head);
                                sb.append(";tail-content:" + tail);
                            } else {
                                rr.resultCode = 0;
                            }
                        } else {
                            // Failure codes are chosen in this order: exception, illegal format
                            // (reason 5), no space (reason 2), no response, and finally the HTTP
                            // status itself.
                            sb.append("httpStatus:" + downloadRequestRecord.httpStatus + "; ");

                            if (downloadRequestRecord.exception != null) {
                                rr.resultCode = ReportManager.getExceptionErrorCode(downloadRequestRecord.exception, rr.resultCode);
                                msg = ReportManager.getErrorMessage(rr.resultCode);
                                sb.append(Log.getStackTraceString(downloadRequestRecord.exception));
                            } else if (result.status.getFailReason() == 5) {
                                rr.resultCode = -1;
                                msg = "Illegal format";
                                sb.append("content-type:" + result.content.contentType + "; data:" + result.content.dataSample + "; ");
                            } else if (result.status.getFailReason() == 2) {
                                sb.append("No space left on device");
                                rr.resultCode = 16;
                                msg = "No space left on device";
                            } else if (downloadRequestRecord.response == null) {
                                rr.resultCode = -99997;
                                msg = "Network request fails";
                            } else {
                                rr.resultCode = downloadRequestRecord.httpStatus;
                                msg = "httpStatus:" + httpStatusCode;
                            }
                        }

                        if (!TextUtils.isEmpty(sb)) {
                            rr.errorDetail = sb.toString();
                        }

                        // The report's code and message overwrite the result's values, including
                        // the 15 set when the network is lost, but only when reporting runs.
                        result.errorMessage = msg;
                        result.resultCode = rr.resultCode;

                        //上报结果
                        ReportManager.report(rr);
                    }

                    if (httpRequest != null) {
                        p_abort:
                        {
                            // Aborting releases the connection, and the field is cleared so no
                            // later step reuses this request.
                            httpRequest.abort(); //终止请求
                            httpRequest = null;
                        }
                    }

                    // Runs after reporting and abort, as the last step of every attempt that
                    // reached the request block.
                    finishAttempt();
                }
            }

            // Also reached when the strategy was skipped, so skipped strategies go through the
            // same retry decision.
            if (!shouldRetry()) {
                break;
            }
        }
    }

    /**
     * Passes all arguments to the base task; request parameters are derived later in
     * initRequestParams.
     */
    public StrategyDownloadTask(Context context, String url, HttpClient client, String key, String path, boolean flag) {
        super(context, url, client, key, path, flag);
    }

}

/*
 * Loads files for FileRequest requests in two stages: a pooled lookup in an on-disk cache, then an
 * HTTP download through an external Downloader when the lookup misses. Each DownloadTask moves
 * through the states CACHE_CHECKING, HTTP_REQUIRING and DECODING, and every worker and callback
 * checks the state before acting, so a task whose state was changed elsewhere is dropped without
 * answers. A CacheLookupTask either answers subscribers from a cached file or starts a download
 * with a DownloadCallback. On success the callback submits a DecodeTask, which decodes the saved
 * file and answers the subscribers. One lazily created instance sets up the two directories that
 * the workers read.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.imagemanager.utils.AppContext;
import com.dianping.imagemanager.utils.BitmapHolder;

import java.io.File;
import java.util.Iterator;

public final class NetworkImageLoader extends DownloadDispatcher {
    /**
     * Static, but assigned only in the constructor, so both are set once getInstance has run;
     * cacheDir serves finite expiry times and permanentDir serves expiry times at or above the
     * PERMANENT duration.
     */
    private static File cacheDir;
    private static File permanentDir;
    private DownloadResult pendingResult = null;
    private Object lock = new Object();
    private com.tencent.download.Downloader cacheDownloader;
    private com.tencent.download.Downloader permanentDownloader;

    /**
     * The holder class is initialised on the first call, so the JVM creates INSTANCE lazily and
     * exactly once.
     */
    public static NetworkImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 单例
    private static final class InstanceHolder {
        static final NetworkImageLoader INSTANCE = new NetworkImageLoader();
    }

    private NetworkImageLoader() {
        super(4, 4);

        // Both downloaders use the same app id and label and differ only in their concurrency
        // limit.
        this.cacheDownloader = new com.tencent.download.Downloader(AppContext.context, resolveAppId(AppContext.context), "NetworkImage");
        this.cacheDownloader.setMaxConcurrent(6);

        this.permanentDownloader = new com.tencent.download.Downloader(AppContext.context, resolveAppId(AppContext.context), "NetworkImage");
        this.permanentDownloader.setMaxConcurrent(1);

        cacheDir = new File(AppContext.context.getCacheDir(), "cache/NetworkImage/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        permanentDir = new File(AppContext.context.getFilesDir(), "permanent/NetworkImage/");
        if (!permanentDir.exists()) {
            permanentDir.mkdirs();
        }
    }

    @Override
    protected final boolean accepts(DownloadRequest request) {
        // CacheLookupTask and DownloadCallback cast each subscriber's request to FileRequest and
        // rely on this check.
        return request instanceof FileRequest;
    }

    @Override
    protected final void dispatch(final DownloadTask task) {
        // 先从cache look up，再从网络下载
        task.state = TaskState.CACHE_CHECKING;
        // The state must be CACHE_CHECKING before submission, because the lookup abandons the task
        // if the state differs after decoding.
        submit(new CacheLookupTask(task));
    }

    @Override
    protected final void cancel(final DownloadTask task) {
        // task.callback is set only when the cache lookup misses, so a task cancelled during the
        // lookup sends nothing to the downloader.
        if (task.callback instanceof DownloadCallback) {
            cacheDownloader.cancel(task.url, (DownloadCallback) task.callback);
        }
    }

    // 非正式环境使用测试appId
    private String resolveAppId(Context context) {
        String appId = "YOUR_APP_ID";
        // Reads "net" from the "environment" preferences, defaulting to "product"; any other
        // value, for example "beta", selects the test id.
        if (!"product".equals(context.getSharedPreferences("environment", 0).getString("net", "product"))) {
            appId = "YOUR_TEST_APP_ID";
        }
        return appId;
    }

    // 下载完成后解码文件
    private final class DecodeTask extends TaskBase {
        public DecodeTask(DownloadTask _task) {
            super(_task);
        }

        @Override
        public final void run() {
            super.run();

            // task.data holds the downloader's result, stored by onDownloadSucceed before this
            // task is submitted.
            if (task.data instanceof com.tencent.download.core.DownloadResult) {
                String path = ((com.tencent.download.core.DownloadResult) task.data).filePath;
                DownloadResult result = resolveSourceType(path, task.type, task.url, task.decodeWidth, task.decodeHeight, task.decodeOptions);
                // Decoding can take time, so the state is checked again and the result is
                // discarded if the task left DECODING meanwhile.
                if (task.state == TaskState.DECODING) {
                    if (result != null && result.success == true) {
                        for (Iterator<Subscriber> i = task.subscribers(); i.hasNext(); ) {
                            Subscriber subscriber = i.next();
                            BitmapHolder image = subscriber.request.getImage();
                            // For type 0 with a subscriber-supplied BitmapHolder, the subscriber
                            // gets the holder's bitmap wrapped in a new status-0 result with the
                            // file path; every other subscriber shares the one decoded result.
                            if (image != null && task.type == 0) {
                                ((Bitmap) result.result).copy(Bitmap.Config.ARGB_8888, false);
                                Bitmap bitmap = image.getBitmap();
                                subscriber.result = new DownloadResult(bitmap, 0);
                                subscriber.result.setFilePath(path);
                            } else {
                                subscriber.result = result;
                            }
                            notifyAnswer(3, subscriber);
                            // Removing through the iterator empties the task as each subscriber is
                            // answered, with code 3 on success paths and code 4 on failure paths.
                            task.removeSubscriber(i);
                        }
                    } else {
                        // Error 10001 is reported once per task; each subscriber then receives the
                        // failed result, which may be null.
                        notifyError(10001, task.url);
                        for (Iterator<Subscriber> i = task.subscribers(); i.hasNext(); ) {
                            Subscriber subscriber = i.next();
                            subscriber.result = result;
                            notifyAnswer(4, subscriber);
                            task.removeSubscriber(i);
                        }
                    }
                }
            }
        }
    }

    // 从cache里读取数据
    private final class CacheLookupTask extends TaskBase {
        public CacheLookupTask(DownloadTask _task) {
            super(_task);
        }

        @Override
        public final void run() {
            super.run();

            // expireTime ≤ 0 yields null, which skips the lookup and also makes the download save
            // to no path.
            File cacheDir = getCacheDir(task.expireTime);

            if (cacheDir != null && task.diskCacheEnabled) {
                // The file name is the decimal hashCode of the cache key, so two keys with equal
                // hashes share one file.
                File cache = new File(cacheDir, getKey(task.getCacheKey()));
                if (cache.exists() && cache.isFile() && validateCacheExpiry(cache.lastModified(), task.expireTime)) {
                    DownloadResult result = resolveSourceType(cache.getPath(), task.type, task.url, task.decodeWidth, task.decodeHeight, task.decodeOptions);
                    // The task may have been cancelled while the file decoded; if so, return
                    // without answering anyone.
                    if (task.state != TaskState.CACHE_CHECKING) {
                        return;
                    }
                    // A cached file that fails to decode falls through to a fresh download to the
                    // same path.
                    if (result != null && result.success == true) {
                        for (Iterator<Subscriber> i = task.subscribers(); i.hasNext(); ) {
                            Subscriber subscriber = i.next();
                            BitmapHolder image = subscriber.request.getImage();
                            if (image != null && task.type == 0) {
                                ((Bitmap) result.result).copy(Bitmap.Config.ARGB_8888, false);
                                Bitmap bitmap = image.getBitmap();
                                subscriber.result = new DownloadResult(bitmap, 0);
                                subscriber.result.setFilePath(cache.getPath());
                            } else {
                                subscriber.result = result;
                            }
                            notifyAnswer(3, subscriber);
                            task.removeSubscriber(i);
                        }
                        return;
                    }
                }
            } else {
                com.dianping.util.LogUtils.d("QCloudImageDownloadService", "diskcache disabled");
            }


            //缓存未命中，进入HTTP下载
            task.requestTime = -SystemClock.elapsedRealtime();

            DownloadCallback callback = new DownloadCallback(task);
            task.callback = callback;

            com.tencent.download.Downloader.Order order = com.tencent.download.Downloader.Order.FIFO;
            // Subscribers whose request disables the memory cache are rejected with 10003 before
            // any download; any subscriber with the disk cache disabled switches the queue order
            // to LIFO.
            for (Iterator<Subscriber> i = task.subscribers(); i.hasNext(); ) {
                Subscriber subscriber = i.next();
                FileRequest fileRequest = (FileRequest) subscriber.request;
                if (!fileRequest.isMemoryCacheEnabled()) {
                    notifyError(10003, task.url);
                    subscriber.result = new DownloadResult(10003);
                    notifyAnswer(4, subscriber);
                    task.removeSubscriber(i);
                    continue;
                }

                if (!fileRequest.isDiskCacheEnabled()) {
                    order = com.tencent.download.Downloader.Order.LIFO;
                }
            }
            // If every subscriber was rejected, no download starts and the state stays
            // CACHE_CHECKING.
            if (!task.isEmpty()) {
                task.state = TaskState.HTTP_REQUIRING;

                //磁盘缓存开启时，下载文件保存到缓存目录
                if (task.diskCacheEnabled && cacheDir != null) {
                    // The destination is the same hashed path that the lookup reads, so the next
                    // request for this key can hit the cache.
                    cacheDownloader.download(task.url, cacheDir.getAbsolutePath() + "/" + getKey(task.getCacheKey()), order, callback);
                } else {
                    //如果磁盘缓存关闭，那么不设置文件保存位置
                    cacheDownloader.download(task.url, null, com.tencent.download.Downloader.Order.FIFO, callback);
                }
            }
        }

        private String getKey(String o) {
            // A null key throws NullPointerException here.
            return String.valueOf(o.hashCode());
        }

        private File getCacheDir(final long maxAge) {
            // Compared with ≥, so any expiry time at least as long as PERMANENT uses the permanent
            // directory.
            if (maxAge >= DPNetworkImageView.CacheType.PERMANENT.duration) {
                return permanentDir;
            }

            if (maxAge > 0) {
                return cacheDir;
            }

            return null;
        }

        private boolean validateCacheExpiry(final long modified, final long maxAge) {
            boolean result = true;

            final long now = com.dianping.util.TimeUtils.currentTimeMillis();
            // PERMANENT files never expire here. DAILY files are valid only if modified in
            // [boundary − 86400000, boundary): with boundary B, B − 3600000 passes, while B itself
            // fails. Other ages pass while modified + maxAge > now: maxAge 60000 and modified 1000
            // stay valid until now reaches 61000.
            if (maxAge != DPNetworkImageView.CacheType.PERMANENT.duration) {
                if (maxAge == DPNetworkImageView.CacheType.DAILY.duration) {
                    // 按天缓存：只在边界前一天内有效
                    long boundary = com.dianping.util.TimeUtils.dailyBoundary();
                    if (boundary - 86400000L > modified || modified >= boundary) {
                        result = false;
                    }
                } else if (modified + maxAge <= now) {
                    result = false;
                }
            }
            return result;
        }
    }

    private final class DownloadCallback implements TaskCallback, com.tencent.download.Downloader.Listener {
        private DownloadTask task;

        public DownloadCallback(DownloadTask task) {
            this.task = task;
        }

        @Override
        public final void onDownloadCanceled(String url) {
            // Marking the task FINISHED makes the state checks in the other callbacks ignore any
            // later events for it.
            task.state = TaskState.FINISHED;
        }

        @Override
        public final void onDownloadFailed(String url, com.tencent.download.core.DownloadResult response) {
            if (task != null && task.state == TaskState.HTTP_REQUIRING) {
                long startTime = task.requestTime;
                // A negative requestTime is a start mark, so the current elapsedRealtime is added
                // to it; a non-negative value is used as the duration itself.
                long elapsed = startTime < 0L ? startTime + SystemClock.elapsedRealtime() : startTime;
                Iterator<Subscriber> i = task.subscribers();
                // Download codes are moved away from zero by 30000 so they stay apart from local
                // errors: 404 becomes 30404 and -2 becomes -30002.
                int status = response.resultCode >= 0 ? response.resultCode + 30000 : response.resultCode - 30000;
                notifyError(status, task.url);
                // One failure result is shared by every subscriber and carries the raw result
                // code, not the offset status.
                DownloadResult result = new DownloadResult(response.resultCode);
                while (i.hasNext()) {
                    Subscriber subscriber = i.next();
                    String command;
                    // The monitor command names the media type, and filePath2 is appended after a
                    // dot when present, as in "downloadphotobyqcloud.x".
                    if (task.type == 2) {
                        command = "downloadvideobyqcloud";
                    } else {
                        command = "downloadphotobyqcloud";
                    }
                    if (!TextUtils.isEmpty(((FileRequest) subscriber.request).filePath2)) {
                        command = command + "." + ((FileRequest) subscriber.request).filePath2;
                    }
                    subscriber.result = result;
                    monitor(command, response.resultCode, 0, 0, (int) elapsed);
                    notifyAnswer(4, subscriber);
                    task.removeSubscriber(i);
                }
            }
        }

        @Override
        public final void onDownloadSucceed(String url, com.tencent.download.core.DownloadResult response) {
            if (task != null && task.state == TaskState.HTTP_REQUIRING) {
                File file = new File(response.filePath);
                // A missing file reports size 0; the size and elapsed time are truncated to int
                // for monitoring.
                long size = file.exists() && file.isFile() ? file.length() : 0L;
                long startTime = task.requestTime;
                long elapsed = startTime < 0L ? startTime + SystemClock.elapsedRealtime() : startTime;
                task.data = response;
                Iterator<Subscriber> i = task.subscribers();
                while (i.hasNext()) {
                    Subscriber subscriber = i.next();
                    String command;
                    if (task.type == 2) {
                        command = "downloadvideobyqcloud";
                    } else {
                        command = "downloadphotobyqcloud";
                    }
                    String fullCommand = !TextUtils.isEmpty(((FileRequest) subscriber.request).filePath2)
                            ? command + "." + ((FileRequest) subscriber.request).filePath2
                            : command;
                    // Success is reported per subscriber with code 200, but subscribers stay on
                    // the task until DecodeTask answers them.
                    monitor(fullCommand, 200, 0, (int) size, (int) elapsed);
                }
                // DECODING must be set before submitting, or DecodeTask's state check would
                // discard the result.
                task.state = TaskState.DECODING;
                submit(new DecodeTask(task));
            }
        }

        @Override
        public final void onDownloadProgress(String url, long total, float progress) {
            if (task != null && task.state == TaskState.HTTP_REQUIRING) {
                Bundle bundle = new Bundle();
                // Bytes so far are total × progress truncated, so total 2000 and progress 0.25
                // give 500; one Bundle goes to all subscribers with code 2, and none are removed.
                bundle.putInt("count", (int) (total * progress));
                bundle.putInt("total", (int) total);
                Iterator<Subscriber> i = task.subscribers();
                while (i.hasNext()) {
                    Subscriber subscriber = i.next();
                    notifyAnswer(2, bundle, subscriber);
                }
            }
        }
    }
}

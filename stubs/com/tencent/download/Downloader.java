/*
 * Stand-in for the closed Tencent (QCloud) file downloader SDK: only the members the app calls.
 * It downloads a URL to a file with HttpURLConnection on its own small pool (the URL first goes
 * through the app's debug forward rules) and reports progress, success, failure or cancellation
 * to the listener. The SDK's IP-dispatch strategies are not part of it.
 */
package com.tencent.download;

import android.content.Context;

import com.meituan.android.common.utils.ForwardRules;
import com.tencent.download.core.DownloadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Downloader {

    /** Which waiting download runs next. */
    public enum Order {
        FIFO,
        LIFO
    }

    public interface Listener {
        void onDownloadCanceled(String url);

        void onDownloadFailed(String url, DownloadResult result);

        void onDownloadSucceed(String url, DownloadResult result);

        void onDownloadProgress(String url, long total, float progress);
    }

    private final Context context;
    private final File tmpDir;
    private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, queue);
    private final Map<String, Listener> canceled = new ConcurrentHashMap<>();

    public Downloader(Context context, String appId, String name) {
        this.context = context;
        this.tmpDir = new File(context.getCacheDir(), "download/" + name);
        this.executor.allowCoreThreadTimeOut(true);
    }

    public void setMaxConcurrent(int count) {
        int n = Math.max(1, count);
        if (n >= executor.getCorePoolSize()) {
            executor.setMaximumPoolSize(n);
            executor.setCorePoolSize(n);
        } else {
            executor.setCorePoolSize(n);
            executor.setMaximumPoolSize(n);
        }
    }

    /** Downloads {@code url} to {@code path} (a file of its own when null). */
    public boolean download(final String url, final String path, Order order, final Listener listener) {
        if (url == null || listener == null) {
            return false;
        }
        canceled.remove(url);
        Runnable job = new Runnable() {
            @Override
            public void run() {
                if (canceled.remove(url) == listener) {
                    listener.onDownloadCanceled(url);
                    return;
                }
                fetch(url, path, listener);
            }
        };
        if (order == Order.LIFO) {
            queue.offerFirst(job);
            executor.prestartCoreThread();
        } else {
            executor.execute(job);
        }
        return true;
    }

    public void cancel(String url, Listener listener) {
        if (url != null && listener != null) {
            canceled.put(url, listener);
        }
    }

    private void fetch(String url, String path, Listener listener) {
        DownloadResult result = new DownloadResult(url);
        File target = path != null ? new File(path) : new File(tmpDir, String.valueOf(url.hashCode()));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ForwardRules.apply(context, url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                result.resultCode = code;
                listener.onDownloadFailed(url, result);
                return;
            }
            long total = connection.getContentLength();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long received = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled.remove(url) == listener) {
                        out.close();
                        target.delete();
                        listener.onDownloadCanceled(url);
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    if (total > 0) {
                        listener.onDownloadProgress(url, total, (float) received / total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            result.resultCode = 0;
            result.filePath = target.getAbsolutePath();
            listener.onDownloadSucceed(url, result);
        } catch (IOException e) {
            result.resultCode = -1;
            result.errorMessage = e.toString();
            target.delete();
            listener.onDownloadFailed(url, result);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

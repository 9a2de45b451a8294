/*
 * Joins downloads that share a cache key and answers their listeners on the main thread. download
 * finds or creates the DownloadTask for the key in the shared tasks map, subscribes the caller and
 * posts its start. It calls the subclass's dispatch only for a newly created task, and the
 * subclass then runs the task's steps through submit. When DownloadTask.removeSubscriber empties a
 * task it calls finished, which drops the map entry so the next request for that key starts a new
 * task. resolveSourceType, decode and shouldLoadRawData turn a local file into the DownloadResult
 * that notifyAnswer hands out.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dianping.util.FileUtil;
import com.dianping.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base of the image and video download back ends. Requests with the same cache key share one
 * {@link DownloadTask}; a subclass says which requests it takes ({@link #accepts}), runs the steps
 * of a task on the pool ({@link #submit}) and answers each subscriber through {@link #notifyAnswer}
 * (1 started, 2 progress, 3 succeeded, 4 failed), which calls its listener on the main thread.
 */
public abstract class DownloadDispatcher {
    private static final String TAG = "DownloadDispatcher";
    /**
     * Idle threads, core ones included, exit after 30 seconds (allowCoreThreadTimeOut), so an
     * unused dispatcher holds no threads.
     */
    private final ThreadPoolExecutor executor;
    /**
     * Bound to the main looper, so every listener call runs on the main thread whatever thread
     * posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a cache key to its running task; download, prefetch and finished each read or write it
     * only under a lock on this map.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    protected DownloadDispatcher(int corePoolSize, int maxPoolSize) {
        // Math.max keeps the maximum from falling below the core size, which ThreadPoolExecutor
        // rejects with IllegalArgumentException; for example (4, 2) becomes (4, 4).
        this.executor = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maxPoolSize), 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        this.executor.allowCoreThreadTimeOut(true);
    }

    protected abstract boolean accepts(DownloadRequest request);

    protected abstract void dispatch(DownloadTask task);

    protected abstract void cancel(DownloadTask task);

    public final void download(DownloadRequest request, DownloadListener2 listener) {
        // A rejected request never reaches the task map: it gets a Subscriber with no task and
        // failure code 10000, and only onFailed is called, with no onStarted.
        if (!accepts(request)) {
            Logger.error(TAG, getClass().getSimpleName() + " does not take " + request.getClass().getSimpleName());
            Subscriber rejected = new Subscriber(request, null, listener);
            rejected.result = new DownloadResult(10000);
            notifyAnswer(4, rejected);
            return;
        }
        DownloadTask task;
        Subscriber subscriber;
        boolean created = false;
        synchronized (this.tasks) {
            String key = request.getCacheKey();
            task = this.tasks.get(key);
            // A task already FINISHED but not yet dropped by finished is replaced, not joined, so
            // a late caller is never added to a task whose subscribers have all been answered.
            if (task == null || task.state == TaskState.FINISHED) {
                task = new DownloadTask(this, request);
                this.tasks.put(key, task);
                created = true;
            }
            subscriber = task.subscribe(request, listener);
        }
        // For a new task this post is made before dispatch, so onStarted is queued ahead of
        // anything the task's steps post.
        notifyAnswer(1, subscriber);
        if (created) {
            dispatch(task);
        }
    }

    /**
     * The listener stops hearing about the request, while its download goes on and fills the
     * cache. When nobody listens to a task any more, a transfer that has not started is cancelled.
     */
    public final void prefetch(DownloadRequest request, DownloadListener2 listener) {
        DownloadTask task;
        synchronized (this.tasks) {
            task = this.tasks.get(request.getCacheKey());
        }
        if (task == null) {
            return;
        }
        // Matches the request and the listener by identity; the Subscriber stays in the task, so
        // the download still counts it and answers it without calling anyone.
        Subscriber subscriber = task.find(request, listener);
        if (subscriber != null) {
            subscriber.listener = null;
        }
    }

    final void finished(DownloadTask task) {
        synchronized (this.tasks) {
            // Removes only this very instance: if download already replaced a finished task for
            // the same key, the old task's call leaves the new entry in place.
            if (this.tasks.get(task.getCacheKey()) == task) {
                this.tasks.remove(task.getCacheKey());
            }
        }
    }

    protected final void submit(TaskBase step) {
        this.executor.execute(step);
    }

    protected final void notifyAnswer(final int what, final Subscriber subscriber) {
        notifyAnswer(what, null, subscriber);
    }

    protected final void notifyAnswer(final int what, final Bundle data, final Subscriber subscriber) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted, so a
                // listener cleared by prefetch in between is not called.
                DownloadListener2 listener = subscriber.listener;
                if (listener == null) {
                    return;
                }
                switch (what) {
                    case 1:
                        listener.onStarted(subscriber.request);
                        break;
                    case 2:
                        // Progress expects a Bundle with the int entries "count" and "total";
                        // without a Bundle, or with a key missing, the value is 0.
                        listener.onProgress(subscriber.request, data == null ? 0 : data.getInt("count"),
                                data == null ? 0 : data.getInt("total"));
                        break;
                    case 3:
                        // Cases 3 and 4 read subscriber.result, so it must be set before the post.
                        listener.onSucceeded(subscriber.request, subscriber.result);
                        break;
                    case 4:
                        listener.onFailed(subscriber.request, subscriber.result);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    protected final void notifyError(int errorCode, String url) {
        Logger.d(TAG, "download error " + errorCode + ": " + url);
    }

    /** A transfer's figures for the monitor: command, status, bytes sent and received, time taken. */
    protected final void monitor(String command, int code, int requestBytes, int responseBytes, int timeMillis) {
        Logger.d(TAG, command + " code=" + code + " up=" + requestBytes + " down=" + responseBytes + " ms=" + timeMillis);
    }

    /**
     * What a cached or downloaded file is for the requester: for type 0 (image) the bitmap decoded
     * to about width x height, for type 1 (raw) the bytes, for type 2 (video) the path itself.
     * Null when there is no file.
     */
    protected final DownloadResult resolveSourceType(String localPath, int type, String url, int width, int height,
            int options) {
        if (localPath == null) {
            return null;
        }
        // A video is neither read nor decoded: the caller gets the path with type 2.
        if (type == 2) {
            return new DownloadResult(localPath, 2);
        }
        // A GIF goes out as bytes even when an image (type 0) was asked for; the result keeps the
        // file path as well.
        if (type == 1 || shouldLoadRawData(localPath)) {
            DownloadResult result = new DownloadResult(FileUtil.readFile(new File(localPath)), 1);
            result.setFilePath(localPath);
            return result;
        }
        return decode(localPath, url, width, height, 0);
    }

    /**
     * Decodes the image file at {@code path}, subsampled by {@code sampleSize}, or when that is 0 by
     * the largest power of two that keeps it at least width x height (no subsampling without a size).
     */
    protected final DownloadResult decode(String path, String url, int width, int height, int sampleSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeFile(path, bounds);
        int sample = sampleSize;
        if (sample <= 0) {
            sample = 1;
            if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
                // The sample keeps doubling while a further halving still covers the target: a
                // 4000x3000 file for 1000x700 goes to 2, then to 4 (1000x750), and stops before 8
                // because 500 < 1000.
                while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Logger.d(TAG, "cannot decode " + path + " for " + url);
            return new DownloadResult(10001);
        }
        DownloadResult result = new DownloadResult(bitmap, 0);
        result.setFilePath(path);
        // This size is worked out from the bounds and the sample, not read from the bitmap.
        result.sampleWidth = bounds.outWidth / sample;
        result.sampleHeight = bounds.outHeight / sample;
        return result;
    }

    /** True for a GIF file, which is handed over as bytes so that it can be animated. */
    protected final boolean shouldLoadRawData(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            // Tests for the "GIF8" signature that starts GIF87a and GIF89a files; a file shorter
            // than four bytes, or one that cannot be opened, gives false.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

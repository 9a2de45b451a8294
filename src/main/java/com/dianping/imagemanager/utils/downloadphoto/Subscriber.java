/*
 * Shared between pool and main threads: result is written before notifyAnswer posts, listener is
 * cleared by prefetch, and task is null for a rejected request.
 */
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * One caller waiting for a {@link DownloadTask}: its request, its listener (null once it stopped
 * listening) and, when the task ends, its result.
 */
public final class Subscriber {
    public final DownloadRequest request;
    public final DownloadTask task;
    DownloadListener2 listener;
    public DownloadResult result;

    Subscriber(DownloadRequest request, DownloadTask task, DownloadListener2 listener) {
        this.request = request;
        this.task = task;
        this.listener = listener;
    }
}

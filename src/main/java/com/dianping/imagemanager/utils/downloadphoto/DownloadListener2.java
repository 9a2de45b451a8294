/*
 * DownloadDispatcher.notifyAnswer calls these for codes 1 to 4; a rejected request gets only
 * onFailed, without onStarted.
 */
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * Receives the progress of one {@link DownloadRequest}, on the main thread.
 */
public interface DownloadListener2 {
    void onStarted(DownloadRequest request);

    void onProgress(DownloadRequest request, int downloadedSize, int totalSize);

    void onSucceeded(DownloadRequest request, DownloadResult downloadResult);

    void onFailed(DownloadRequest request, DownloadResult downloadResult);
}

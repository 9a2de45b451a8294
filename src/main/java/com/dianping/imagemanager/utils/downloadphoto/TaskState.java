/*
 * DownloadTask.removeSubscriber sets FINISHED, and download never joins a task in that state.
 */
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * The steps of a {@link DownloadTask}. A step that finds the state changed under it (the task was
 * cancelled or finished) stops without reporting.
 */
public enum TaskState {
    WAITING,
    CACHE_CHECKING,
    HTTP_REQUIRING,
    DECODING,
    FINISHED
}

/*
 * Lowers the running pool thread to background priority; a subclass that overrides run keeps this
 * only by calling super.run().
 */
package com.dianping.imagemanager.utils.downloadphoto;

/**
 * One step of a {@link DownloadTask}, run on the dispatcher's pool.
 */
public abstract class TaskBase implements Runnable {
    protected final DownloadTask task;

    public TaskBase(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }
}

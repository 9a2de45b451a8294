package com.dianping.imagemanager.utils.downloadphoto;

/**
 * What a task's transfer reports back through; kept in {@link DownloadTask#callback} so that a
 * dispatcher can find the transfer again to cancel it.
 */
public interface TaskCallback {
}

package com.dianping.imagemanager.utils.downloadphoto;

/**
 * The {@link TaskCallback} of a network transfer.
 */
public interface DownloadCallback extends TaskCallback {
}

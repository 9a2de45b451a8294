/*
 * DPNetworkImageView calls start when a download starts, and finish once on success or failure.
 */
package com.dianping.imagemanager.utils;

/**
 * Told when a {@code DPNetworkImageView} starts loading its image and when loading ends, either way.
 */
public interface LoadingListener {
    void onLoadingStart();

    void onLoadingFinish();
}

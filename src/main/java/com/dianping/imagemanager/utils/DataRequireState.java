/*
 * DPNetworkImageView sets REQUESTING, then SUCCEED or FAILED; NULL means no image.
 */
package com.dianping.imagemanager.utils;

/**
 * Where the image data of a view stands.
 */
public enum DataRequireState {
    NULL,
    REQUESTING,
    SUCCEED,
    FAILED
}

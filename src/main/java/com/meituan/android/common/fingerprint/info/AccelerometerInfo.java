/*
 * Mutable holder with three public float fields, one per axis, and no validation.
 */
package com.meituan.android.common.fingerprint.info;

/** One accelerometer sample. */
public class AccelerometerInfo {
    public float x;
    public float y;
    public float z;
}

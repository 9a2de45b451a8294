/*
 * The enum's toString gives the "nm" value of an event, "MPT" or "MGE".
 */
package com.meituan.android.common.statistics.entity;

/**
 * Event kinds: MPT is a page track, MGE a business event.
 */
public enum EventName {
    MPT,
    MGE
}

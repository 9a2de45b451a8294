/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: only the members the SDK pieces in the
 * tree call.
 */
package com.tencent.download.core.common;

/** One IP address of a download host. */
public class HostAddress {
    public String ip;
}

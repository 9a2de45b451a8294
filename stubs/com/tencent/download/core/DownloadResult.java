/*
 * Stand-in for the closed Tencent (QCloud) downloader SDK: the result of one download, with only
 * the members the app reads.
 */
package com.tencent.download.core;

public class DownloadResult {
    public final String url;
    /** 0 on success, the HTTP status for an error answer, -1 when the transfer failed. */
    public int resultCode;
    public String errorMessage;
    /** The downloaded file. */
    public String filePath;

    public DownloadResult(String url) {
        this.url = url;
    }
}

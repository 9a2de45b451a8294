/*
 * Downloads a URL into a file through OkHttpUtils.simpleDownload, packaged as an operation for
 * ProcessSafeOperateAbstract, which gets the lock path from getLockPath and the Boolean results
 * from operate, lockFailure and failure. Every outcome other than a download returning true yields
 * false, including a lock failure.
 */
package com.meituan.robust.assistant.ProcessSafe;

import com.meituan.robust.assistant.OkHttpUtils;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class ProcessSafeDownloadFile extends ProcessSafeOperateAbstract<Boolean> {

    private OkHttpClient client;
    private String url;
    private File file;
    private String lockFilePath;

    public ProcessSafeDownloadFile(OkHttpClient client, String url, File file, String lockFilePath) {
        this.client = client;
        this.url = url;
        this.file = file;
        this.lockFilePath = lockFilePath;
    }

    @Override
    protected Boolean operate() {
        boolean success = false;
        // Any Throwable from the download is swallowed, so the result stays false instead of the
        // exception propagating.
        try {
            success = OkHttpUtils.simpleDownload(client, url, file, true);
        } catch (Throwable e) {
        }
        return success;
    }

    @Override
    protected Boolean lockFailure() {
        return false;
    }

    @Override
    protected Boolean failure() {
        return false;
    }

    @Override
    protected String getLockPath() {
        return lockFilePath;
    }
}

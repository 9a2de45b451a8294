/*
 * Builds one DownloadManager request from the URL and title, queues it with the system service and
 * returns the id that identifies that download afterwards.
 */
package com.meituan.topstar.library.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Hands the download of the new package to the system DownloadManager, titled with the app name.
 */
final class DownloadLauncher {

    private DownloadLauncher() {
    }

    static long launch(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}

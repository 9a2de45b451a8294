/*
 * Copies an HTTP response into two sinks at once: a pipe, for a reader waiting now, and a file,
 * for later use. Failures throw IOException, and closing both output streams is left to the
 * caller.
 */
package com.dianping.titans.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ResourceDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void download(String url, PipedOutputStream pos, FileOutputStream fos) throws IOException {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{url, pos, fos}, null, changeQuickRedirect, true, 6352)) {
            URL toDownload = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) toDownload.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            // Each chunk goes to the pipe before the file. A pipe write blocks once the pipe's
            // buffer is full until the reader takes data, so the download moves at the reader's
            // pace. The loop ends when read returns -1.
            do {
                length = is.read(buffer);
                if (length > 0) {
                    pos.write(buffer, 0, length);
                    fos.write(buffer, 0, length);
                }
            } while (length > 0);
            fos.flush();
            conn.disconnect();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{url, pos, fos}, null, changeQuickRedirect, true, 6352);
        }
    }
}

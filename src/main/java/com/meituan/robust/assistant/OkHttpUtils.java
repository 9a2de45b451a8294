/*
 * Two blocking OkHttp helpers that PatchUtils runs off the main thread: simpleGet reads a whole
 * body as text, and simpleDownload streams a body into a file.
 */
package com.meituan.robust.assistant;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OkHttpUtils {

    /**
     * On a non-2xx answer it closes the body and throws an IOException naming the code and the
     * URL; otherwise the whole body is read into memory as one string.
     */
    public static String simpleGet(OkHttpClient client, String url) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response.body().string();
    }

    /** Saves url's body to file; true on success. A failed download leaves no file when deleteOnFailure. */
    public static boolean simpleDownload(OkHttpClient client, String url, File file, boolean deleteOnFailure) throws IOException {
        // A non-2xx answer writes nothing and returns false. An exception while copying leaves
        // success false, so the finally still deletes the partial file when asked, and the
        // exception then propagates to the caller.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        boolean success = false;
        InputStream in = response.body().byteStream();
        try {
            if (response.isSuccessful()) {
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    success = true;
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
            if (!success && deleteOnFailure) {
                file.delete();
            }
        }
        return success;
    }
}

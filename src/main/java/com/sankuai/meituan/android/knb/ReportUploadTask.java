/*
 * Sends one performance report as a JSON POST on whatever thread runs it.
 * TitansWebFragment.loadUrl(String, boolean, int) builds the body and starts this on a new Thread,
 * because execute() blocks until the server answers.
 */
package com.sankuai.meituan.android.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

public final class ReportUploadTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    final HttpUrl request;

    /**
     * The finished JSON array text; it is read once, through toString(), when the request is
     * built.
     */
    final StringBuilder body;

    ReportUploadTask(TitansWebFragment fragment, HttpUrl request, StringBuilder body) {
        this.fragment = fragment;
        this.request = request;
        this.body = body;
    }

    @Override
    public final void run() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8721)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8721);
            return;
        }
        // A new client per report, so no connection pool or settings are shared between uploads.
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.body.toString());
            Request request = new Request.Builder().url(this.request).method("POST", requestBody).build();
            // The response is never read; an IOException from the call is swallowed, so a failed
            // upload is simply lost and nothing retries it.
            client.newCall(request).execute();
        } catch (IOException e) {
        }
    }

}

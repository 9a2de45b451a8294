/*
 * Uploads a log body in one POST as gzip-compressed UTF-8 bytes and reports success only when both
 * the HTTP code and the status field of the JSON reply are 200. Retry count and pause length come
 * from the strategy given to setStrategy, or from this class's own NetStrategy methods (3 tries,
 * 200 ms) when none is set. Only non-200 HTTP codes are retried; a null reply, null body, bad
 * status or exception ends the call after one pause.
 */
package com.meituan.android.common.babel.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.utils.ForwardRules;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class LogUploader implements NetStrategy {

    /**
     * When set and PatchProxy supports a method's index, that method returns what
     * PatchProxy.accessDispatch gives instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BASEURL = "http://upload.example/";
    private final LogUploadService retrofitService;
    /**
     * Null by default, in which case obtainRetryTimes and sleepForNext use this class's own
     * values.
     */
    private NetStrategy strategy;

    public void setStrategy(NetStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * status starts at -1, so a reply without that field counts as a failure.
     */
    static class ReportResponse {
        @SerializedName("status")
        int status = -1;
    }

    public LogUploader(Context context) {
        UrlConnectionCallFactory callFactory = UrlConnectionCallFactory.create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ForwardRules.apply(context, BASEURL))
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofitService = retrofit.create(LogUploadService.class);
    }

    public boolean triggerNetOpt(String body) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, 8291)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, 8291);
        }
        // A null or empty body returns false before any request.
        if (TextUtils.isEmpty(body)) return false;
        byte[] gzipBytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzipos = null;
        try {
            gzipos = new GZIPOutputStream(bos);
            gzipos.write(body.getBytes("UTF-8"));
            gzipos.flush();
            // Closing the gzip stream writes its trailer, so toByteArray must come after close.
            gzipos.close();
            bos.close();
            gzipBytes = bos.toByteArray();
        } catch (Throwable ignore) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    //ignore
                }
            }
            if (gzipos != null) {
                try {
                    gzipos.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        // Any failure while compressing leaves gzipBytes null.
        if (gzipBytes == null) return false;
        RequestBody requestbody = RequestBodyBuilder.build(gzipBytes, "application/octet-stream");
        Call<ReportResponse> call = retrofitService.postLogData(requestbody);
        if (call == null) return false;
        int times = obtainRetryTimes();
        int responseCode = -1; //response code from server
        int status = -1;//state code explain the result of api

        do {
            try {
                // A Retrofit Call runs once, so each attempt executes a fresh clone.
                Call<ReportResponse> clone = call.clone();
                Response<ReportResponse> response = clone.execute();

                if (response == null) {
                    sleepForNext();
                    return false;
                }
                responseCode = response.code();
                if (responseCode != 200) {//非正常响应，重试
                    // Uses up one try and pauses; the loop condition decides whether another
                    // attempt follows.
                    times--;
                    sleepForNext();
                } else {
                    if (response.body() == null) {
                        sleepForNext();
                        return false;
                    }
                    status = response.body().status;
                    // E.g. HTTP 200 with status 500 pauses once and returns false without
                    // retrying.
                    if (status != 200) {
                        sleepForNext();
                    }
                    return status == 200 && responseCode == 200;
                }
            } catch (Throwable e) {
                sleepForNext();
                return false;
            }
        } while (times > 0);
        // Reached only after every try got a non-200 code, so status is still -1 and this is
        // false; with a retry count of 0 the do loop still makes one attempt.
        return status == 200 && responseCode == 200;
    }

    private int obtainRetryTimes() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8292)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8292)).intValue();
        }
        return strategy != null ? strategy.retryTimes() : retryTimes();
    }


    private void sleepForNext() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8293)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8293);
            return;
        }
        try {
            // The pause is the strategy's retryDuration, or 200 ms without one; an interrupt
            // prints its trace and ends the pause early.
            Thread.sleep(strategy != null ? strategy.retryDuration() : retryDuration());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int retryTimes() {
        return 3;
    }

    @Override
    public long retryDuration() {
        return 200;
    }
}

/*
 * Package-private Retrofit interface that posts a request body to api/log/upload and reads the
 * reply as LogUploader.ReportResponse.
 */
package com.meituan.android.common.babel.network;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

interface LogUploadService {
    @POST("api/log/upload")
    Call<LogUploader.ReportResponse> postLogData(@Body RequestBody body);
}

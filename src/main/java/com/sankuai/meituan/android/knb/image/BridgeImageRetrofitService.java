package com.sankuai.meituan.android.knb.image;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * Retrofit service for the image bridge. Each method returns a Call that the caller runs;
 * ImageUploadTask runs it synchronously with execute().
 */
public interface BridgeImageRetrofitService {

    /**
     * 图片上传
     *
     * @param bucket 桶名称
     * @param token  token
     * @param clientId 客户端 id
     * @param part   图片
     * @return 上传结果信息
     */
    @Multipart
    @POST("extrastorage/new/{bucket}")
    Call<ImageUploadResponse> upload(@Path("bucket") String bucket, @Header("token") String token, @Header("client-id") String clientId, @Part MultipartBody.Part part);

    /**
     * 图片下载
     *
     * @param url 图片地址
     * @return 图片二进制结果
     */
    @GET
    Call<ResponseBody> download(@Url String url);
}

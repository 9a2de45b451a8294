/*
 * Declares, in Retrofit style, one form-encoded POST whose fields come from the given map and
 * whose answer is parsed into an AuthResponse.
 */
package com.meituan.android.mtnb.basicBusiness.core.service;

import com.meituan.android.mtnb.basicBusiness.core.CheckAuthority;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

/**
 * Asks the bridge server whether a page may use the bridge (noncestr, ts, url, sign).
 */
public interface CheckAuthorityService {
    /**
     * The relative path is resolved against the base URL of the Retrofit instance that creates
     * this service.
     */
    @FormUrlEncoded
    @POST("mtnb/checkAuthority")
    Call<CheckAuthority.AuthResponse> getCheckAuthority(@FieldMap Map<String, String> params);
}

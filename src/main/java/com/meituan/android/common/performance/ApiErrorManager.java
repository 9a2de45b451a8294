/*
 * Deprecated entry points for reporting API errors, each guarded by a PatchProxy check that can
 * take the call before the body runs. The shorter overloads of post and postBusiness forward to
 * their longer forms with null extras. Any Throwable raised while forwarding goes to
 * PerformanceManager.storeCrash with tag "perf" and false, and does not reach the caller.
 */
package com.meituan.android.common.performance;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Deprecated
public class ApiErrorManager {
    private final String LOG_TAG = "MTPerformance.ApiErrorManager";


    /**
     * When set and PatchProxy.isSupport accepts a call, the call goes to
     * PatchProxy.accessDispatchVoid and the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * API 错误接口
     *
     * @param url           请求的URL
     * @param errorCode     错误码
     * @param errorMsg      错误信息
     */
    public void post(String url, int errorCode, String errorMsg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 8169)){
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 8169);
            return;
        }
        try {
            // Passing null extras sends every three-argument call through the four-argument
            // overload, so both forms share one path.
            post(url, errorCode, errorMsg, null);
        }catch (Throwable e){
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * API 错误接口
     *
     * @param url           请求的URL
     * @param errorCode     错误码
     * @param errorMsg      错误信息
     * @param extras        扩展数据
     */
    public void post(String url, int errorCode, String errorMsg, Map<String, Object> extras) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(errorCode), errorMsg, extras}, this, changeQuickRedirect, false, 8170)){
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(errorCode), errorMsg, extras}, this, changeQuickRedirect, false, 8170);
            return;
        }


    }

    /**
     * API 错误接口
     *
     * @param url           请求的URL
     * @param errorCode     错误码
     * @param errorMsg      错误信息
     * @param business      业务类型
     */
    public void postBusiness(String url, int errorCode, String errorMsg, String business) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(errorCode), errorMsg, business}, this, changeQuickRedirect, false, 8171)){
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(errorCode), errorMsg, business}, this, changeQuickRedirect, false, 8171);
            return;
        }
        try {
            // Forwards with null extras. The catch records failures as perf crashes, so reporting
            // errors never propagate into the caller's code.
            postBusiness(url, errorCode, errorMsg, business, null);
        }catch (Throwable e){
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * API 错误接口
     *
     * @param url           请求的URL
     * @param errorCode     错误码
     * @param errorMsg      错误信息
     * @param business      业务类型
     * @param extras        扩展数据
     */
    public void postBusiness(String url, int errorCode, String errorMsg, String business, String extras) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(errorCode), errorMsg, business, extras}, this, changeQuickRedirect, false, 8172)){
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(errorCode), errorMsg, business, extras}, this, changeQuickRedirect, false, 8172);
            return;
        }

    }
}

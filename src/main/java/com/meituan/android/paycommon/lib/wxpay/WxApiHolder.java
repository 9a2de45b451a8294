/*
 * Lazily creates one process-wide WeChat API handle from the application context and the
 * configured app id, registers it with that id, and returns the same instance on later calls.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.content.Context;

import com.meituan.android.paycommon.lib.config.PayConfigHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxApiHolder {
    /**
    * patch code : do not delete !
    */
    static public ChangeQuickRedirect changeQuickRedirect;
	private static IWXAPI api = null;

	private WxApiHolder() {

	}

	/**
	 * 获取微信PAY的IWXAPI对象
	 *
	 * @param context 应用程序的上下文
	 * @return 返回微信PAY的IWXAPI对象
	 */
	public static IWXAPI getApi(Context context) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {context},null,changeQuickRedirect,true,1865)){
            return (IWXAPI)PatchProxy.accessDispatch(new Object[] {context},null,changeQuickRedirect,true,1865);
        }else{
            String APP_ID = PayConfigHolder.getProvider().getWxAppId();

            // The handle is built only once; later calls return the cached one whatever context
            // they pass, though the app id is still read on every call.
            if (api == null) {
                // With no context and nothing cached yet, null is returned.
                if(context == null) {
                    return api;
                }
                // Using the application context keeps the static handle from referencing the
                // caller's activity.
                api = WXAPIFactory
                        .createWXAPI(context.getApplicationContext(), APP_ID);
                api.registerApp(APP_ID);
            }
            return api;
        }
		
	}
}

/*
 * Reads one string from the private "jsbridge_storage" shared preferences, using the request's
 * "key" parameter, and responds with it as a "value" field; the response carries JSON null when
 * nothing is stored.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 获取本地缓存
 * 
 */
public class GetStorageHandler extends BaseJsHandler {
	public static ChangeQuickRedirect patchRedirect;
	
	@Override
	public final void onCreate() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6424)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6424);
		} else {
			String key = getRequest().params.optString("key");
			String valueStr = getHost().getContext()
					.getSharedPreferences("jsbridge_storage",
							Context.MODE_PRIVATE).getString(key, null);
			JSONObject jsonObject = new JSONObject();
			try {
				// A missing entry becomes JSONObject.NULL, so the page receives an explicit null
				// value instead of a response with no "value" field.
				if (valueStr == null) {
					jsonObject.put("value", JSONObject.NULL);
				} else {
					jsonObject.put("value", valueStr);
				}
			} catch (Exception e) {
			}
			respond(jsonObject);
		}
	}
}

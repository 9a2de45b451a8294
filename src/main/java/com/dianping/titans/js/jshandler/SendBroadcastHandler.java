/*
 * Turns a bridge request into an Android broadcast. The "action" parameter becomes the intent
 * action, and "data" is attached as a string extra. Delivery is limited to the host app's own
 * package. After sending, the request parameters are passed to JsBridgeUtils.onBroadcastSent.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;

import com.dianping.titans.js.JsBridgeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class SendBroadcastHandler extends BaseJsHandler {
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * 传空间之间传递参数，发广播
	 * 
	 */
	@Override
	public final void onCreate() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6447)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6447);
		} else {
			String action = getRequest().params.optString("action");
			String data = getRequest().params.optString("data");
			JSONObject json = new JSONObject();
			try {
				// send broadcast
				Intent intent = new Intent(action);
				intent.putExtra("data", data);
				// setPackage restricts delivery to receivers inside this application's package.
				intent.setPackage(getHost().getContext().getPackageName());
				getHost().getContext().sendBroadcast(intent);
				JsBridgeUtils.onBroadcastSent(getRequest().params);
			} catch (Exception e) {
				try {
					// Failure is reported only through this "status" field; on success the
					// response is an empty JSON object.
					json.put("status", "fail");
				} catch (Exception err) {
				}
			}
			respond(json);
		}
	}
}

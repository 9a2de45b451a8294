/*
 * Deletes the entry named by the request's "key" parameter from the private "jsbridge_storage"
 * shared preferences that GetStorageHandler reads, then completes the bridge call without a
 * payload.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 清除本地缓存
 */
public class RemoveStorageHandler extends BaseJsHandler {
	public static ChangeQuickRedirect patchRedirect;

	@Override
	public final void onCreate() {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6459)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6459);
		} else {
			String key = getRequest().params.optString("key");
			// commit() writes synchronously, so the removal is stored before complete() reports
			// back.
			getHost().getContext()
					.getSharedPreferences("jsbridge_storage",
							Context.MODE_PRIVATE).edit().remove(key).commit();
			complete();
		}
	}
}

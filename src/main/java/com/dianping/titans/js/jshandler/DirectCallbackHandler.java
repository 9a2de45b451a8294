/*
 * Ends a JavaScript bridge call at once: onCreate calls complete() without reading any request
 * parameters.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DirectCallbackHandler extends BaseJsHandler {
	public static ChangeQuickRedirect patchRedirect;
	
	/**
	 * js直接callback
	 * 
	 */
	@Override
	public final void onCreate() {
		// When patchRedirect is set and PatchProxy accepts this call, the dispatched replacement
		// runs instead of complete().
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[0], this,
						patchRedirect, false, 6470)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6470);
		} else {
			complete();
		}
	}
}

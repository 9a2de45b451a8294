/*
 * Handles a web-page call by showing a HotelTopstarAdDialog over the host's activity, then
 * completes the call with no payload.
 */
package com.meituan.topstar.library.web.js;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.widget.HotelTopstarAdDialog;

public class HotelWidgetJsHandler extends BaseJsHandler
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onCreate()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12992)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12992);
        } else {
            // The cast requires the host context to be an Activity; any other Context type throws
            // ClassCastException.
            new HotelTopstarAdDialog((Activity)getHost().getContext()).show();
            complete();
        }
    }
}

package com.meituan.topstar.library.web.js;

import android.app.Activity;

import com.dianping.titans.js.jshandler.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.widget.HotelTopstarAdDialog;

/**
 * Shows the hotel ad dialog when the page calls this handler.
 */
public class HotelWidgetJsHandler extends d
{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void a()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12992)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12992);
        } else {
            // The cast throws ClassCastException unless the object passed in is an Activity, which
            // the dialog is built from.
            new HotelTopstarAdDialog((Activity)e().b()).show();
            h();
        }
    }
}

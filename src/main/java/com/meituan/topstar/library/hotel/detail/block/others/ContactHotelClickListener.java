/*
 * Places a call to the hotel when the contact link is tapped, or shows a toast when the device
 * cannot do so. OthersBlock2.onUpdate creates one only for a non-empty phone number. onClick logs
 * the click, casts the block's context to an Activity and checks for telephony. It then tries a
 * tel: view intent and falls back to the toast if telephony is absent or no app resolves the
 * intent.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.tools.PhoneUtils;
import com.meituan.topstar.library.tools.ToastUtils;

public final class ContactHotelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final OthersBlock2 block;
    /**
     * The number is placed unchanged after the tel: scheme when the intent is built.
     */
    private final String phone;

    @Override
    public final void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12191)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 12191);
            return;
        }
        // A second patch hook, keyed on the block's redirect and given the phone and view, can
        // replace the whole click.
        if (OthersBlock2.quickRedirect != null && PatchProxy.isSupport(new Object[]{phone, v}, block, OthersBlock2.quickRedirect, false, 12181)) {
            PatchProxy.accessDispatchVoid(new Object[]{phone, v}, block, OthersBlock2.quickRedirect, false, 12181);
            return;
        }
        Analytics.logClick("b_5cKYZ",
                "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                "\u70b9\u51fb\u8054\u7cfb\u9152\u5e97");
        // The block's context must be an Activity; any other Context throws ClassCastException
        // here, before either the dial or the toast.
        Activity activity = (Activity) block.context;
        // Patch hook for the dial helper; when it accepts, no dialing and no toast happen.
        if (PhoneUtils.quickRedirect != null && PatchProxy.isSupport(new Object[]{activity, phone}, null, PhoneUtils.quickRedirect, true, 13078)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, phone}, null, PhoneUtils.quickRedirect, true, 13078);
            return;
        }
        // dial only when the device has telephony and something can handle the tel: intent
        boolean canCall;
        if (PhoneUtils.quickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, PhoneUtils.quickRedirect, true, 13079)) {
            canCall = ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, PhoneUtils.quickRedirect, true, 13079)).booleanValue();
        } else {
            // The "phone" name is Context.TELEPHONY_SERVICE, and type 0 is PHONE_TYPE_NONE, so a
            // device with no phone radio goes to the toast.
            canCall = ((TelephonyManager) activity.getSystemService("phone")).getPhoneType() != 0;
        }
        if (canCall) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phone));
            // resolveActivity returns null when no installed app handles the tel: intent, which
            // avoids ActivityNotFoundException from startActivity.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        // Reached when there is no telephony or no handler resolved; the text comes from a string
        // resource.
        String message = activity.getString(R.string.hotel_topstar_system_phone_none);
        if (ToastUtils.quickRedirect != null && PatchProxy.isSupport(new Object[]{activity, message}, null, ToastUtils.quickRedirect, true, 13072)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, message}, null, ToastUtils.quickRedirect, true, 13072);
        } else if (activity != null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, message, 0).show();
        }
    }

    private ContactHotelClickListener(OthersBlock2 block, String phone) {
        this.block = block;
        this.phone = phone;
    }

    public static View.OnClickListener create(OthersBlock2 block, String phone) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{block, phone}, null, quickRedirect, true, 12192)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{block, phone}, null, quickRedirect, true, 12192);
        }
        return new ContactHotelClickListener(block, phone);
    }
}

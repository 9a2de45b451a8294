/*
 * Builds a DeviceInfo from the telephony device id and Build.MODEL on the first request and
 * returns that same object afterwards; without a telephony service it returns null.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager telManager;
    private DeviceInfo deviceInfo;

    public SystemInfoProvider(Context context) {
        telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceInfo = null;
    }

    public DeviceInfo getDeviceInfo() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5577)){
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5577);
        }
        if (telManager == null) {
            return null;
        }
        // Once built, the cached object is returned unchanged, so the device id is read at most
        // once per instance.
        if (deviceInfo != null) {
            return deviceInfo;
        }
        deviceInfo = new DeviceInfo();
        deviceInfo.device_id = telManager.getDeviceId();
        deviceInfo.device_model = Build.MODEL;
        return deviceInfo;
    }
}

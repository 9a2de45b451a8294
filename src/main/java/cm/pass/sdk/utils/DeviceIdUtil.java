/*
 * Returns a device id cached in PrefsStore under "UMC_DEVICEID", reading it from NetworkUtils2 and
 * storing it whenever the cached value is empty.
 */
package cm.pass.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class DeviceIdUtil {
  public static String getDeviceId(Context context) {
    PrefsStore.getInstance();
    String UMC_DEVICEID = PrefsStore.getString(context, "UMC_DEVICEID");
    
    if ("".equals(UMC_DEVICEID)) {
      try {
        // If the lookup throws, a toast asks for the phone-state permission and "" is stored and
        // returned, so the next call tries again.
        UMC_DEVICEID = NetworkUtils2.getDeviceId(context);
      } catch (Exception ex) {
          Toast.makeText(context, "没有读取用户电话状态权限，请到设置里开启", 0).show();
      }
      
      PrefsStore.putString(context, "UMC_DEVICEID", UMC_DEVICEID);
    }
    return UMC_DEVICEID;
  }
}

/*
 * Plain record of one network request's timing, route, result code, byte counts and server ip,
 * with public fields filled by callers and read back through toString.
 */
package com.sankuai.topstar.app.cat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RequestLog {

    public long requestStartTime;

    public long timestamp;

    public String command;

    public int network;

    public int tunnel;

    public int code;

    public int requestByte;

    public int responseByte;

    public int responseTime;

    public String ip;

    /**
     * When changeQuickRedirect is set and PatchProxy supports id 13175, the dispatched string is
     * returned; otherwise fields are joined as comma-separated key:value pairs, with requestbyte,
     * responsebyte and responsetime written in lowercase.
     */
    @Override
    public final String toString() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13175)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13175);
        } else {
            return "" + "requestStartTime:" + requestStartTime + ",timestamp:" + timestamp + ",command:" + command + ",network:" + network + ",tunnel:" + tunnel
                    + ",code:" + code + ",requestbyte:" + requestByte + ",responsebyte:" + responseByte + ",responsetime:" + responseTime + ",ip:" + ip;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

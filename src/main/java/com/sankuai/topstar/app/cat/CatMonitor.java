/*
 * Configures the base monitor service with the fixed value 61 and reports the device uuid from
 * DeviceInfo as its union id.
 */
package com.sankuai.topstar.app.cat;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.topstar.library.base.DeviceInfo;

public final class CatMonitor extends BaseMonitorService {

    public CatMonitor(final Context context) {
        super(context, 61);
    }

    @Override
    public final String fetchUnionId() {
        return DeviceInfo.uuid;
    }
}

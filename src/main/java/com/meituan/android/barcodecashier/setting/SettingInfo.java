/*
 * Response body of the setting request, wrapping one switch configuration.
 */
package com.meituan.android.barcodecashier.setting;

import java.io.Serializable;

public final class SettingInfo implements Serializable {

    public SwitchSetting config;
}

/*
 * One named switch from the settings response: its name, its value text and whether it is enabled.
 */
package com.meituan.android.barcodecashier.setting;

import java.io.Serializable;

public final class SwitchSetting implements Serializable {

    public boolean enabled;
    public String switchValue;
    public String switchName;
}

/*
 * Single-method contract reporting whether a control flag is on.
 */
package com.sankuai.meituan.android.knb.listener;

public interface FlagProvider {

    /**
     * Get control flag.
     *
     * @return control flag enabled or not.
     */
    boolean isEnabled();

}

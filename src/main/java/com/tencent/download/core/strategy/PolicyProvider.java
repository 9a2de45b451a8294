/*
 * Supplies one tri-state policy: enable, disable, or ignore.
 */
package com.tencent.download.core.strategy;

public interface PolicyProvider {
    public enum Policy {
        ENABLE, DISABLE, IGNORE
    }

    Policy getPolicy();
}

/*
 * Supplies the default environment values as one map of strings.
 */
package com.meituan.android.common.unionid;

import java.util.Map;

/** The device identifiers that a union id is asked for with. */
public interface IEnvironment {
    Map<String, String> getDefaultEnvironment();
}

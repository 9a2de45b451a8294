/*
 * Carries an overload flag together with its description and a time value, as part of PayResult.
 */
package com.meituan.android.cashier.model.bean;

import java.io.Serializable;

public final class OverloadInfo implements Serializable {
    public String overloadDesc;
    public boolean isOverload;
    public long overloadTime;
}

/*
 * Pairs a primary text with a secondary text; it has no behavior.
 */
package com.meituan.android.cashier.model.bean;

import java.io.Serializable;

public final class PayTextPair implements Serializable {
    public String primaryText;
    public String secondaryText;
}

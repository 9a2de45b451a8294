/*
 * A label attached to a PayChannel, holding a name and an int type.
 */
package com.meituan.android.cashier.model.bean;

import java.io.Serializable;

public final class PayLabel implements Serializable {
    public String labelName;
    public int labelType;
}

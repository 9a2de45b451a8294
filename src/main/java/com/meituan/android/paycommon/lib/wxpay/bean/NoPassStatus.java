/*
 * Reply type of QueryWxNoPassRequest: an enabled flag and a message.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import java.io.Serializable;

public final class NoPassStatus implements Serializable {
    public boolean enabled;
    public String message;
}

/*
 * Result type of PreModifyPayHashRequest, holding one token string.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword.bean;

import java.io.Serializable;

public final class PreModifyResult implements Serializable {

    public String token;
}

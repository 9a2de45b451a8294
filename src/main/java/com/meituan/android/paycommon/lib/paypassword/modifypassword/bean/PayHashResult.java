/*
 * Result type of VerifyPayHashRequest, carrying a session token and a pay hash.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword.bean;

import java.io.Serializable;

public final class PayHashResult implements Serializable {

    public String sessionToken;

    public String payHash;
}

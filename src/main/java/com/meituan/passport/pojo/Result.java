/*
 * Holds a status, a token and a success code; success() is true when the code is 0, and status()
 * is true when status is 1.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;

public class Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status;
    private String token;
    private int success;

    public boolean success() {
        return success == 0;
    }

    public boolean status() {
        return status == 1;
    }

    public String getToken() {
        return token;
    }
}

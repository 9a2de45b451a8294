/*
 * Stand-in for the closed QQ wallet OpenPay SDK: a response from QQ (c = result code, d = message).
 */
package com.tencent.mobileqq.openpay.data.base;

public class b {
    public int c;
    public String d;
}

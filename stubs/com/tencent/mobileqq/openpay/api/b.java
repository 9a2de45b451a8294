/*
 * Stand-in for the closed QQ wallet OpenPay SDK: the listener QQ's answer goes to (a(BaseResponse)).
 */
package com.tencent.mobileqq.openpay.api;


public interface b {
    void a(com.tencent.mobileqq.openpay.data.base.b response);
}

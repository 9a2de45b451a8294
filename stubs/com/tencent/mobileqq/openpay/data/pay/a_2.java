/*
 * Stand-in for the closed QQ wallet OpenPay SDK: a pay request (a = app id, e = extra data,
 * f = callback scheme, g/h = public account and its type, i = token id, j = bargainor id,
 * k = time stamp, l = nonce, m = sign, n = package value); b() checks that the required fields
 * are there.
 */
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

public class a_2 {
    public String a;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public long k;
    public String l;
    public String m;
    public String n;

    public boolean b() {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(i) && !TextUtils.isEmpty(j) && !TextUtils.isEmpty(l)
                && !TextUtils.isEmpty(m) && k > 0;
    }
}

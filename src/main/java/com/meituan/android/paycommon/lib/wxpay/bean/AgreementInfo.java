/*
 * Serializable holder for an agreement's title, url and content strings.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import java.io.Serializable;

public final class AgreementInfo implements Serializable {
    public String title;
    public String url;
    public String content;
}

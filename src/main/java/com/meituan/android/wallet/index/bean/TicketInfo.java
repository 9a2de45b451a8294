/*
 * Serializable ticket record of public string fields, all null until set; no keys are renamed.
 */
package com.meituan.android.wallet.index.bean;

import java.io.Serializable;

public final class TicketInfo implements Serializable {

    public String name;
    public String description;
    public String code;

    public String title;
    public String url;
    public String iconUrl;
}

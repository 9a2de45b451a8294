/*
 * Serializable card record; no keys are renamed, and the int fields are 0 when never set.
 */
package com.meituan.android.wallet.index.bean;

import java.io.Serializable;

public final class CardInfo implements Serializable {

    public int type;
    public String name;
    public String number;

    public String title;
    public int count;
    public String iconUrl;
}

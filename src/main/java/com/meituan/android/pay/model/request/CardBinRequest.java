/*
 * Sends the leading digits of a card number as cardbin to a path the caller supplies, and parses
 * the reply as NameIconInfo.
 */
package com.meituan.android.pay.model.request;

import com.meituan.android.pay.model.bean.NameIconInfo;

public final class CardBinRequest extends BasePayRequest<NameIconInfo> {

    private String path;

    public CardBinRequest(String path, String cardbin) {
        this.path = path;
        this.params.put("cardbin", cardbin);
    }

    @Override
    public final String getPath() {
        return path;
    }
}

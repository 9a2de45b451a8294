/*
 * Describes the wallet home request: it targets the walletmain API path, parses the response into
 * HomeInfo and does not send a fingerprint.
 */
package com.meituan.android.wallet.index.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.index.bean.HomeInfo;

public final class WalletMainRequest extends ParamsRequest<HomeInfo> {

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/wallet/walletmain";
    }
}

/*
 * Stand-in for the China Mobile UMC SDK (closed SDK, no registry serves it): the accounts the SDK keeps on the device: none here, as no carrier login ever stored one.
 */
package cm.pass.sdk.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mail139.umcsdk.account.AccountEntry;

public final class AccountManager {
    private static AccountManager instance;

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public List<AccountEntry> getAccounts() {
        return new ArrayList<>();
    }

    public static AccountInfo toAccountInfo(AccountEntry entry) {
        if (entry == null) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.authId = entry.authId;
        info.accountName = entry.accountName;
        info.defaultFlag = entry.defaultFlag;
        return info;
    }
}

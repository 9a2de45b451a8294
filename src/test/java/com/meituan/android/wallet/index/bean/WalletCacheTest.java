/*
 * Checks that the home data cache holds one entry per user key, that a replacement overwrites the
 * entry rather than adding one, and that the entries can be read back through a second load from
 * the same file. Entries are found by key with indexOfKey, which the test relies on to return −1
 * for an unknown user.
 */
package com.meituan.android.wallet.index.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletCacheTest {

    /**
     * Builds a HomeInfo that holds only a nickname; the user key is assigned afterward, because
     * entries are matched by key.
     */
    private static HomeInfo home(String user, String nickName) {
        HomeInfo info = new Gson().fromJson("{\"userInfo\":{\"nickName\":\"" + nickName + "\"}}", HomeInfo.class);
        info.key = user;
        return info;
    }

    /** The wallet home is cached per user id in one file: one entry per user, replaced on refresh, read back after a restart. */
    @Test
    public void keepsOneEntryPerUserAcrossRestarts() {
        // The cache file sits in the app's cache directory, so each test run starts with its own
        // file.
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/Wallet_Info";
        // instance is cleared before each load, so the values checked after the second load must
        // have been written to path by the first cache.
        WalletCache.instance = null;
        WalletCache cache = WalletCache.load(path);
        cache.cacheKey = path;
        cache.addInfo(home("1", "first"));
        cache.addInfo(home("2", "second"));
        // Replaces user 1's entry at its index, so the size stays 2 rather than 3.
        cache.replaceInfos(cache.indexOfKey("1"), home("1", "first again"));

        WalletCache.instance = null;
        WalletCache reloaded = WalletCache.load(path);
        assertEquals(2, reloaded.getInfos().size());
        assertEquals("first again", reloaded.getInfos().get(reloaded.indexOfKey("1")).userInfo.nickName);
        assertEquals("second", reloaded.getInfos().get(reloaded.indexOfKey("2")).userInfo.nickName);
        // A key that was never added gives −1.
        assertEquals(-1, reloaded.indexOfKey("3"));
    }
}

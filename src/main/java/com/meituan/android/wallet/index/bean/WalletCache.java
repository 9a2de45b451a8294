/*
 * Keeps one process-wide cache of HomeInfo entries stored through ObjectFileStore. load reads or
 * creates the stored object and keeps it as the static instance; indexOfKey finds an entry by its
 * key, and addInfo or replaceInfos change the list and save the whole object.
 */
package com.meituan.android.wallet.index.bean;

import android.text.TextUtils;

import com.meituan.android.wallet.utils.ObjectFileStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

public final class WalletCache implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Once load has set it, every later load returns it, whatever key is passed.
     */
    public static WalletCache instance;
    public String cacheKey;
    public String cacheValue;
    /**
     * May be null, for example in a newly created cache, so read it through getInfos.
     */
    public ArrayList<HomeInfo> infos;

    private WalletCache() {
    }

    public static WalletCache load(String cacheKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cacheKey}, null, changeQuickRedirect, true, 6057)) {
            return (WalletCache) PatchProxy.accessDispatch(new Object[]{cacheKey}, null, changeQuickRedirect, true, 6057);
        } else if (instance != null) {
            return instance;
        } else {
            Object object = ObjectFileStore.loadObject(cacheKey);
            if (object == null) {
                object = new WalletCache();
                ObjectFileStore.saveObject(cacheKey, object);
            }
            instance = (WalletCache) object;
            return instance;
        }
    }

    public final ArrayList<HomeInfo> getInfos() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6058)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6058);
        } else if (this.infos != null) {
            return this.infos;
        } else {
            // Created once and kept, so callers get the live list; direct edits to it stay in
            // memory until the next save.
            this.infos = new ArrayList();
            return this.infos;
        }
    }

    public final int indexOfKey(String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 6061)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 6061)).intValue();
        }
        ArrayList<HomeInfo> infos = getInfos();
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            // TextUtils.equals treats two nulls as equal, so a null key matches the first entry
            // whose key is null; with keys ["a","b"], indexOfKey("b") is 1 and indexOfKey("c") is
            // -1.
            if (TextUtils.equals(key, infos.get(i).key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends the entry and writes the whole cache back to cacheKey.
     */
    public final void addInfo(HomeInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 6059)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 6059);
            return;
        }
        // No duplicate check here: adding a key that indexOfKey already finds leaves two entries,
        // and indexOfKey returns the first.
        getInfos().add(info);
        ObjectFileStore.saveObject(this.cacheKey, this);
    }

    /**
     * Replaces the entry at index and writes the whole cache back to cacheKey.
     */
    public final void replaceInfos(int index, HomeInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(index), info}, this, changeQuickRedirect, false, 6060)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(index), info}, this, changeQuickRedirect, false, 6060);
            return;
        }
        // index must lie in 0..size-1, so passing the -1 from indexOfKey throws
        // IndexOutOfBoundsException.
        getInfos().set(index, info);
        ObjectFileStore.saveObject(this.cacheKey, this);
    }
}

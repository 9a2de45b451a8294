/*
 * Keeps one process-wide memory cache of bitmaps keyed by strings, created lazily through a holder
 * class whose static initializer builds the single instance. initCache builds the cache with a
 * size budget, and getCache builds it with a default budget if initCache was never called. Each
 * method first hands the call to PatchProxy when a redirect is installed and supports it.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.graphics.Bitmap;

import com.dianping.cache.MemoryCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BitmapMemoryCache {
    public static ChangeQuickRedirect quickRedirect;
    public boolean cacheCreated;
    private MemoryCache<String, Bitmap> bitmapCache;

    public static final class SingletonHolder {
        public static final BitmapMemoryCache instance;

        private SingletonHolder() {
        }

        static {
            instance = new BitmapMemoryCache();
        }
    }

    private BitmapMemoryCache() {
        this.cacheCreated = false;
    }

    /**
     * Calling this again replaces the cache object, so entries in the previous cache can no longer
     * be reached through this class.
     */
    public void initCache(int maxSize) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(maxSize)}, this, quickRedirect, false, 7042)) {
            this.bitmapCache = new MemoryCache<String, Bitmap>(maxSize) {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                protected final int sizeOf(String key, Bitmap bitmap) {
                    // Entries are weighed by their byte count, so maxSize is a budget in bytes,
                    // and a null bitmap weighs zero.
                    return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{key, bitmap}, this, quickRedirect, false, 7040)) ? bitmap == null ? 0 : bitmap.getByteCount() : ((int) PatchProxy.accessDispatch(new Object[]{key, bitmap}, this, quickRedirect, false, 7040));
                }
            };
            this.cacheCreated = true;
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(maxSize)}, this, quickRedirect, false, 7042);
    }

    MemoryCache<String, Bitmap> getCache() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7043)) {
            return (MemoryCache) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7043);
        }
        if (!this.cacheCreated || this.bitmapCache == null) {
            // 10485760 is 10 × 1024 × 1024, so the default budget is 10 MiB of bitmap bytes under
            // the sizing above.
            initCache(10485760);
        }
        return this.bitmapCache;
    }
}

/*
 * Supplies GIF decoding with plain allocations: each method returns a new Bitmap, byte array or
 * int array of exactly the requested size, with no pooling or reuse. Before allocating, each
 * method checks the static redirect, and if PatchProxy reports support for that call, it returns
 * the patched result instead. Because the redirect is static, one assignment switches every
 * instance at once.
 */
package com.dianping.imagemanager.gif;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultBitmapProvider implements GifDecoder.BitmapProvider {
    // Set when a hotfix patch is loaded; calls are then dispatched to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances can be created only within the gif package.
     */
    DefaultBitmapProvider() {
    }

    @Override
    public final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), config}, this, changeQuickRedirect, false, 6959)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), config}, this, changeQuickRedirect, false, 6959);
        }
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final byte[] createByteArray(int size) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6961)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6961);
        }
        // The size is not checked here; a negative size makes the allocation throw
        // NegativeArraySizeException.
        return new byte[size];
    }

    @Override
    public final int[] createIntArray(int size) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6962)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6962);
        }
        return new int[size];
    }
}

package com.dianping.imagemanager.gif;

import android.graphics.Bitmap;

/**
 * Gif decoding contracts.
 */
public interface GifDecoder {

    /**
     * Supplies the bitmaps and buffers the decoder writes into. Returned arrays may be longer than
     * requested, so callers must not rely on length equalling size.
     */
    public interface BitmapProvider {
        /**
         * Returns an {@link android.graphics.Bitmap} with exactly the given dimensions and config.
         *
         * @param width  The width in pixels of the desired {@link android.graphics.Bitmap}.
         * @param height The height in pixels of the desired {@link android.graphics.Bitmap}.
         * @param config The {@link android.graphics.Bitmap.Config} of the desired {@link android.graphics.Bitmap}.
         */
        public Bitmap createBitmap(int width, int height, Bitmap.Config config);

        /**
         * Returns a byte array with size at least as large as the given size.
         *
         * @param size The minimum size of the desired array.
         */
        public byte[] createByteArray(int size);

        /**
         * Returns an int array with size at least as large as the given size.
         *
         * @param size The minimum size of the desired array.
         */
        public int[] createIntArray(int size);
    }
}

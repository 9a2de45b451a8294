package com.meituan.android.wallet.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Banner image loader that fetches each image synchronously through the given Picasso instance.
 */
public final class BannerCallbacks$1 implements BannerView.BannerImageLoader {

    public static ChangeQuickRedirect quickRedirect;
    final Picasso picasso;
        @Override
        public final Bitmap loadBitmap(String imageUrl) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{imageUrl}, this, quickRedirect, false, 5798)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{imageUrl}, this, quickRedirect, false, 5798);
            }
            // A null or empty URL yields null without calling Picasso.
            if (TextUtils.isEmpty(imageUrl)) {
                return null;
            }
            try {
                imageUrl = ImageUrlUtils.getImageUrl(imageUrl);
                // get() blocks until the image is loaded, so this must not run on the main thread.
                // An I/O failure returns null.
                return picasso.load(imageUrl).get();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

    public BannerCallbacks$1(final Picasso picasso) {
        this.picasso = picasso;
    }
    }

/*
 * Downloads the two images a TransGuideDialog shows, on a background thread, and hands them to the
 * dialog's handler. The second URL is fetched first as the logo, then the first URL as the logo
 * background. A failed download leaves that slot null, and the message with what 0 carries the
 * pair ordered background, then logo.
 */
package com.meituan.android.cashier.dialog;

import android.graphics.Bitmap;
import android.os.Message;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public final class ImageLoadThread extends Thread {

    final TransGuideDialog dialog;
    final String[] urls;

    public ImageLoadThread(TransGuideDialog dialog, String[] urls) {
        this.dialog = dialog;
        this.urls = urls;
    }

    @Override
    public void run() {
        Bitmap logoBg = null;
        Bitmap logo = null;
        try {
            // urls must hold at least two entries, and Picasso's get() blocks until the image is
            // loaded, which is why this runs off the main thread.
            logo = Picasso.with(dialog.getContext()).load(urls[1])
                    .config(Bitmap.Config.ARGB_8888)
                    .get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            logoBg = Picasso.with(dialog.getContext()).load(urls[0]).config(Bitmap.Config.ARGB_8888).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The slot order here must match TransGuideDialog.bitmaps, where index 0 is the background
        // and index 1 is the logo.
        Bitmap[] results = new Bitmap[2];
        results[0] = logoBg;
        results[1] = logo;

        Message message = new Message();
        message.obj = results;
        message.what = 0;
        dialog.handler.sendMessage(message);
    }
}

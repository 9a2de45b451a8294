/*
 * Turns the args of a title-bar button call into text, color, size and an optional icon, then lets
 * the subclass's attach place the button. Without an icon, attach runs at once on the calling
 * thread. With one, the image loads on a new thread and attach runs later through the host's post.
 * The host is checked before and after each step, so a page destroyed in between skips the rest.
 */
package com.dianping.titans.js.jshandler;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dianping.titans.ui.ComplexButton;

import org.json.JSONObject;

/**
 * Base of the title-bar button calls: reads text, color, size and icon (an image URL) from the
 * args, then attach() puts the button on the host's title bar; its clicks answer the page.
 */
public abstract class ButtonJsHandler extends BaseJsHandler {
    public Bitmap icon;
    public String text;
    public int textColor = Color.BLACK;
    public int textSize;
    /**
     * The default click acts like the Back key by calling onBackPressed on the host's activity,
     * and does nothing once the host or its activity is gone.
     */
    public View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getHost() != null && getHost().getActivity() != null) {
                getHost().getActivity().onBackPressed();
            }
        }
    };

    public abstract void attach();

    @Override
    public void onCreate() {
        JSONObject params = getRequest().params;
        text = params.optString("text");
        // A missing size gives 0.
        textSize = params.optInt("size");
        String color = params.optString("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; any other text
                // keeps textColor, which starts as black.
                textColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // the default color stays
            }
        }
        final String iconUrl = params.optString("icon");
        if (TextUtils.isEmpty(iconUrl)) {
            attach();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getHost() == null) {
                    return;
                }
                // The image is loaded off the main thread; icon and attach are then set and run on
                // the host's thread through post, so the view is touched only there.
                final Bitmap bitmap = ComplexButton.loadBitmap(getHost().getContext(), iconUrl);
                if (getHost() == null) {
                    return;
                }
                getHost().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getHost() == null) {
                            return;
                        }
                        icon = bitmap;
                        attach();
                    }
                });
            }
        }).start();
    }

    /**
     * Puts the button on the title bar again, e.g. after the host changed its title bar.
     */
    public void refreshButtons() {
        attach();
    }
}

/*
 * Always answers with code 10 and a TransitionArgs whose type is never empty, which
 * TransitionSender forwards. Gson errors are swallowed, so malformed JSON is treated like an
 * absent payload.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;

/**
 * Parses the close transition; without one, the reverse of the default transition is used.
 */
public class TransitionHandler extends BaseJsHandler {
    /**
     * Package-visible and not assigned in this class; when it is null or empty, reverseDirection
     * yields "slideRight".
     */
    String defaultTransition;

    @Override
    protected final Object buildData(final JsResponse response) {
        TransitionArgs data = null;
        try {
            Gson gson = new Gson();
            data = gson.fromJson(request.payload, TransitionArgs.class);
        } catch (Exception e) {
        }

        if (data == null) {
            data = new TransitionArgs();
        }
        if (TextUtils.isEmpty(data.type)) {
            data.type = reverseDirection(defaultTransition);
        }
        response.code = 10;
        return data;
    }

    /**
     * Maps a direction to its opposite, ignoring case and treating swipe and slide alike.
     * "swipeLeft" gives "slideRight" and "SlideUp" gives "slideDown", while fadeIn and fadeOut
     * swap. An empty or unknown value gives "slideRight", so the result is always a slide or fade
     * name.
     */
    private String reverseDirection(String defaultTransition) {
        if (TextUtils.isEmpty(defaultTransition)) {
            defaultTransition="slideRight";
        } else if (defaultTransition.equalsIgnoreCase("swipeLeft") || defaultTransition.equalsIgnoreCase("slideLeft")){
            defaultTransition="slideRight";
        } else if (defaultTransition.equalsIgnoreCase("swipeRight") || defaultTransition.equalsIgnoreCase("slideRight")){
            defaultTransition="slideLeft";
        } else if (defaultTransition.equalsIgnoreCase("swipeUp") || defaultTransition.equalsIgnoreCase("slideUp")){
            defaultTransition="slideDown";
        } else if (defaultTransition.equalsIgnoreCase("swipeDown") || defaultTransition.equalsIgnoreCase("slideDown")){
            defaultTransition="slideUp";
        } else if (defaultTransition.equalsIgnoreCase("fadeIn")){
            defaultTransition="fadeOut";
        } else if (defaultTransition.equalsIgnoreCase("fadeOut")) {
            defaultTransition="fadeIn";
        } else {
            defaultTransition="slideRight";
        }
        return defaultTransition;
    }

    public static class TransitionArgs {
        String type;
    }
}

/*
 * Takes a color from the payload, checks that it is exactly six hex digits and applies it as a
 * background color. The color goes to the activity when it implements ColorSetter, else to the
 * bridge's web view handler. Invalid input gives the message "invalid color value.", and in every
 * case response.code is 10 and resultData.code is 0.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.WebJsHandler;

import java.util.regex.Pattern;

/**
 * Sets the background color of the activity or of the bridge's color setter.
 *
 */
public class SetBackgroundColorHandler extends WebJsHandler {

    /**
     * Exactly six hex digits with no leading '#', such as "ff8800"; an eight-digit form with alpha
     * is rejected.
     */
    public final String colorPattern = "^[0-9a-fA-F]{6}$";

    @Override
    protected final Object buildData(JsResponse response) {
        ResultData resultData = new ResultData();

        Gson gson = new Gson();
        ColorArgs label = gson.fromJson(request.payload, ColorArgs.class);
        if (label == null || TextUtils.isEmpty(label.color)) {
            resultData.message = "invalid color value.";
        } else if (validString(label.color)) {
            resultData.message = "success";
            int colorValue = -1;
            boolean parsed = false;

            try {
                // parseColor needs the '#': "ff8800" becomes "#ff8800", which parses to the opaque
                // 0xFFFF8800.
                colorValue = Color.parseColor("#" + label.color);
                parsed = true;
            } catch (Exception e) {
            }

            MtnbBridge bridge = getBridge();
            // When parsing fails or there is no bridge, no color is applied, yet the message stays
            // "success".
            if (parsed && bridge != null) {
                Activity activity = bridge.getActivity();
                if (activity != null && activity instanceof ColorSetter) {
                    ((ColorSetter) activity).setBackgroundColor(colorValue);
                } else {
                    ColorSetter colorSetter = bridge.getWebViewHandler();
                    if (colorSetter != null) {
                        colorSetter.setBackgroundColor(colorValue);
                    }
                }
            }
        } else {
            resultData.message = "invalid color value.";
        }
        response.code = 10;
        resultData.code = 0;
        return resultData;
    }

    /**
     * True only for a non-empty string that fully matches colorPattern: "#ff8800" fails on the '#'
     * and "FF880" fails on length.
     */
    private boolean validString(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        Pattern pa = Pattern.compile(colorPattern);
        if (pa == null || !pa.matcher(input).matches()) {
            return false;
        }
        return true;
    }

    class ColorArgs {
        String color;
    }
}

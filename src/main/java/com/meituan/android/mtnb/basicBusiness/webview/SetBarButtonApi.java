/*
 * Configures a navigation bar button from a JS call and gives the host a BarButtonResult it can
 * use to notify the page later. buildData parses the payload into ButtonArgs and finds a
 * ButtonActionListener, trying the activity first and then the bridge's listener. It then picks
 * one of three kinds: a base64 image, the H5_Back marker or a titled button. Base64 images are
 * decoded and shrunk by processBitmap before being handed over. When the listener calls
 * BarButtonResult.send, the stored callbackId goes back to JS as {"text": ...}.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.ResultData;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.android.mtnb.util.PatchRedirectHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * set a bar button.
 */
public class SetBarButtonApi extends WebJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills these from the payload; type selects the base64 path, image may hold the H5_Back
     * marker, and callbackId is echoed back by BarButtonResult.send.
     */
    class ButtonArgs {
        String type;
        String title;
        String image;
        String callbackId;
        int callbackType;
    }

    @Override
    protected final Object buildData(final JsResponse jsResponse) {
        // When a redirect is installed and PatchProxy supports this method, its result is returned
        // instead of running the body.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11356)){
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11356);
        }
        ResultData resultData = new ResultData();
        ButtonArgs params = null;
        try {
            params = new Gson().fromJson(request.payload, ButtonArgs.class);
        } catch (Exception e) {
            // leave params null on malformed input
        }
        // A missing or unparseable payload returns at once with result code 0 and an error
        // message, and no listener is called.
        if (params == null){
            resultData.code = 0;
            resultData.message = "the LLButton value is null.";
            return resultData;
        }
        // The activity is the listener when it implements ButtonActionListener; otherwise the
        // bridge's listener is tried. If both are absent no button is set, but the call still
        // reports success.
        Activity context = getBridge().getActivity();
        ButtonActionListener listener = null;
        if (context instanceof ButtonActionListener){
            listener = (ButtonActionListener) context;
        }else{
            MtnbBridge bridge = getBridge();
            if (bridge != null) {
                ButtonActionListener target = bridge.getButtonActionListener();
                if (target != null){
                    listener = target;
                }
            }
        }
        // The result keeps the original response and the bridge as its JsContext so send can reply
        // later; callbackId becomes its text.
        BarButtonResult barButtonResult = new BarButtonResult(jsResponse, getBridge());
        barButtonResult.text = params.callbackId;
        if (TextUtils.equals("base64", params.type)) {
            final Bitmap[] bitmap = {null};
            try {
                // Strips a PNG data-URL prefix so only base64 remains. A null image, bad base64 or
                // undecodable bytes leave the bitmap null, since decodeByteArray returns null and
                // exceptions are swallowed.
                params.image = params.image.replace("data:image/png;base64,", "");
                byte[] b = Base64.decode(params.image, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                bitmap[0] = bmp;
            } catch (Exception e) {
            }
            Bitmap bmpToSend = null;
            if (listener != null){
                // Scaling needs a Context for the dp conversion, so without an activity the
                // decoded bitmap is passed as is; either way it may be null.
                bmpToSend = context != null ? processBitmap(bitmap[0], context.getApplicationContext()) : bitmap[0];
                barButtonResult.actionType = BarButtonResult.TYPE_BITMAP;
                listener.onBitmapButton(bmpToSend, barButtonResult);
            }
        } else if (TextUtils.equals("H5_Back", params.image)) {
            if(listener != null) {
                barButtonResult.actionType = BarButtonResult.TYPE_BACK;
                listener.onBackButton(barButtonResult);
            }
        } else {
            if (listener != null){
                barButtonResult.actionType = BarButtonResult.TYPE_TITLE;
                listener.onTitledButton(params.title, params.image, params.callbackType, barButtonResult);
            }
        }
        // Success is reported once the payload parsed, whether or not a listener was found.
        resultData.code = 0;
        resultData.message = "success";
        return resultData;
    }

    /**
     * A handle passed to the listener: actionType records which callback was used, and send
     * returns text to JS through the stored JsContext.
     */
    public static final class BarButtonResult {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int TYPE_BACK = 1;
        public static final int TYPE_BITMAP = 0;
        public static final int TYPE_TITLE = 2;

        public String text;
        /**
         * Starts as TYPE_BACK and is overwritten before each listener call in buildData.
         */
        int actionType = TYPE_BACK;
        private final JsContext callback;
        private final JsResponse request;

        public BarButtonResult(JsResponse jsResponse, JsContext context) {
            this.request = jsResponse;
            this.callback = context;
        }

        public final void send() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11348)){
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11348);
                return;
            }
            // The payload is an object with a single text field; e.g. callbackId "cb1" gives
            // {"text":"cb1"}, and a null text is left out by Gson's default settings.
            ResultPayload resultPayload = new ResultPayload();
            resultPayload.text = text;
            callback.sendToJs(new Gson().toJson(resultPayload));
        }
    }

    // scales the bitmap down so that neither side exceeds 44dp
    private Bitmap processBitmap(Bitmap bitmap, Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmap, context}, this, changeQuickRedirect, false, 11357)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, context}, this, changeQuickRedirect, false, 11357);
        }
        // A null bitmap from a failed decode is passed straight through.
        if (null == bitmap) {
            return null;
        }
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        // Both sides are capped by the same 44dp limit converted to pixels for the current
        // display.
        int widthOfConstraint = com.dianping.titans.utils.DisplayUtils.dip2px(context, 44);
        // Each step keeps the aspect ratio. At 88px, a 200x100 image becomes 88x44. A 50x300 image
        // skips this step and becomes 14x88 in the next, with the cast truncating 14.67.
        if (width > widthOfConstraint) {
            height = height * widthOfConstraint / width;
            width = widthOfConstraint;
        }
        if (height > widthOfConstraint) {
            width = width * widthOfConstraint / height;
            height = widthOfConstraint;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    /**
     * Serialized by send; its only field becomes the JSON key text.
     */
    private static final class ResultPayload {
        public String text;

        private ResultPayload() {
        }
    }
}

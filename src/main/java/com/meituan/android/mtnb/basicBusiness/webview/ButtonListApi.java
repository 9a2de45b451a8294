/*
 * Parses the JS payload of a setButtons call into a ButtonList and marks the response code for
 * ButtonListAction, which reads the result. buildData expects the payload to be a bare JSON array
 * of button objects and wraps it so Gson can map it onto ButtonList.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * set the buttons.
 */
public class ButtonListApi extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected final Object buildData(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11349)){
            return PatchProxy.accessDispatch(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11349);
        }
        ButtonList buttonList = null;
        try {
            // The payload is a bare array, so it is wrapped as {"data": [...]} to match the
            // ButtonList field; e.g. [{"key":"share","index":"3"}] becomes one ButtonItem. A
            // non-array payload throws here and ends in the catch.
            JsonArray source = new JsonParser().parse(request.payload).getAsJsonArray();
            JsonObject sourceJson = new JsonObject();
            sourceJson.add("data", source);
            buttonList = new Gson().fromJson(sourceJson, ButtonList.class);
        } catch (Exception e) {
            // leave buttonList null on malformed input
        }
        // 10 when parsing produced a list, 11 otherwise; ButtonListAction acts only on 10.
        jsResponse.code = buttonList != null ? 10 : 11;
        return buttonList;
    }

    public static class ButtonList {
        public List<ButtonItem> data;
    }

    public static final class ButtonItem {
        public String value;
        public String key;
        public String label;
        public String index;
        public String image;
    }

    /**
     * Implemented by an activity or supplied by the handler provider to receive the parsed list.
     */
    public interface ButtonsCallback {
        void onButtons(ButtonList buttonList);
    }
}

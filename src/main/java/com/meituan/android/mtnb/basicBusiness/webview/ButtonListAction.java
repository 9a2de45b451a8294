/*
 * Takes the button list that ButtonListApi parsed from a setButtons call and hands it to whatever
 * can display it. Delivery is tried in a fixed order. First comes the current activity if it
 * implements ButtonListApi.ButtonsCallback, then the callback supplied by the handler provider.
 * Only when neither exists does it turn each button into a key/value pair and register the pairs
 * with the JS bridge.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.interfaces.KeyValue;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 将 setButtons 方法的参数传递给 Activity 去处理
 */
public final class ButtonListAction extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ButtonListAction(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        // When a redirect is installed and PatchProxy reports support for this method, the call is
        // forwarded to it and the body below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11337)){
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11337);
            return;
        }
        // Code 10 is what ButtonListApi.buildData sets after a successful parse; any other code,
        // such as 11 for a malformed payload, is ignored and nothing is shown.
        if (jsResponse.code == 10) {
            ButtonListApi.ButtonList buttonList = castIfAssignable(jsResponse.data, ButtonListApi.ButtonList.class);
            if (buttonList != null) {
                if (handlerProvider.getActivity() instanceof ButtonListApi.ButtonsCallback) {
                    ((ButtonListApi.ButtonsCallback) handlerProvider.getActivity()).onButtons(buttonList);
                } else {
                    // Reached only when the activity is not a ButtonsCallback; if the provider has
                    // no callback either, the bridge fallback below is used.
                    ButtonListApi.ButtonsCallback target = handlerProvider.getButtonsCallback();
                    if (target != null) {
                        target.onButtons(buttonList);
                    } else {
                        // Fallback: each button becomes a KeyValue keyed by its key whose value is
                        // the JSON of a new JsResponse; e.g. key "share" with index "3" gives
                        // handlerId "3" and data "click share".
                        List<KeyValue> buttons = new ArrayList<>();
                        for (int i = 0, size = buttonList.data.size(); i < size; ++i) {
                            ButtonListApi.ButtonItem item = buttonList.data.get(i);
                            KeyValue keyValue = new KeyValue();
                            JsResponse response = new JsResponse();
                            response.handlerId = item.index;
                            response.data = "click " + item.key;
                            keyValue.value = buildJson(response);
                            keyValue.key = item.key;
                            buttons.add(keyValue);
                        }
                        handlerProvider.getJsBridge().onRegister(buttons);
                    }
                }
            }
        }
    }
}

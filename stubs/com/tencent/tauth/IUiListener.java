// Stand-in for the closed Tencent QQ open SDK (not served by any registry): only the members the share code calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

/*
 * Answers the bridge's "playVoice" request by converting the params into PlayVoiceParams and
 * calling TitansApi.playVoice, with itself as the callback for a JsRequestModel.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.JsRequestModel;
import com.dianping.titansmodel.apimodel.PlayVoiceParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 播放语音
 */

public class PlayVoiceHandler extends AbstractJsHandler<PlayVoiceParams, JsRequestModel> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10257)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10257);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Runs only after init has stored a TitansApi; otherwise onCreate returns without
            // replying.
            TitansAdapter.getApiHandler().playVoice(createParams(), this);
        }
    }
}

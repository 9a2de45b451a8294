/*
 * Parses the previewImage payload into PreviewImageParams, a current entry plus a list of urls. It
 * also declares the delegate interface that PreviewImageHandler calls.
 */
package com.meituan.android.mtnb.media;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PreviewImageParser extends BaseJsHandler {
    public static ChangeQuickRedirect changeRedirect;

    public PreviewImageParser() {
    }

    @Override
    protected final Object buildData(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11377)) {
            return PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, 11377);
        }

        // params is typed Object but only ever holds null or the parsed PreviewImageParams. Gson
        // exceptions are swallowed, so a malformed payload returns null with code 10, which
        // PreviewImageHandler turns into an error reply.
        Object params = null;

        try {
            params = (PreviewImageParser.PreviewImageParams) (new Gson()).fromJson(this.request.payload, PreviewImageParser.PreviewImageParams.class);
        } catch (Exception e) {
        }

        response.code = 10;
        response.handlerId = this.request.handlerId;
        return params;
    }

    public interface PreviewImageDelegate {
        void preview(PreviewImageParser.PreviewImageParams params);
    }

    public static class PreviewImageParams {
        public String current;
        public List<String> urls;

        public PreviewImageParams() {
        }
    }
}

/*
 * Parses the downloadImage command's JSON payload into DownloadImageParams for
 * DownloadImageHandler. It also declares the delegate, listener and result types passed between
 * that handler and delegate implementations.
 */
package com.meituan.android.mtnb.media;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadImageParser extends BaseJsHandler {
    public static ChangeQuickRedirect changeRedirect;

    public DownloadImageParser() {
    }

    @Override
    protected final Object buildData(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11375)) {
            return PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, 11375);
        }
        // Parse failures are swallowed and leave params null, yet the code always ends at 10. The
        // handler's null check is what stops a bad payload.
        response.code = 11;
        DownloadImageParser.DownloadImageParams params = null;

        try {
            params = (DownloadImageParser.DownloadImageParams) (new Gson()).fromJson(this.request.payload, DownloadImageParser.DownloadImageParams.class);
        } catch (Exception e) {
        }

        response.code = 10;
        response.handlerId = this.request.handlerId;
        return params;
    }

    /**
     * Gson maps payload keys onto these fields by name. Absent keys leave 0 and null.
     */
    public static class DownloadImageParams {
        public int retryCount;
        public String fileName;

        public DownloadImageParams() {
        }
    }

    public interface DownloadImageListener {
        void onResult(DownloadImageParser.DownloadImageResult result);
    }

    public interface DownloadImageDelegate {
        void download(DownloadImageParser.DownloadImageParams params, DownloadImageParser.DownloadImageListener listener);
    }

    /**
     * Outcome from the delegate. The callback forwards it whole as the page response data when it
     * is non-null.
     */
    public static final class DownloadImageResult {
        public int code;
        public String message;
        public DownloadImageParser.DownloadImageSource data;

        public DownloadImageResult() {
        }
    }

    public static final class DownloadImageSource {
        public String url;

        public DownloadImageSource() {
        }
    }
}

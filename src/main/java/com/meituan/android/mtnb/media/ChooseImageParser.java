/*
 * Parses the chooseImage command's JSON payload into ChooseImageOptions, and declares the
 * delegate, listener and result types that ChooseImageHandler and delegate implementations
 * exchange. buildData returns the options for the handler, tagged with the request's handlerId.
 */
package com.meituan.android.mtnb.media;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ChooseImageParser extends BaseJsHandler {
    public static ChangeQuickRedirect changeRedirect;

    public ChooseImageParser() {
    }

    @Override
    protected final Object buildData(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11378)) {
            return PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, 11378);
        }
        // Gson fills fields by name, and missing ones keep their defaults (0, false, null). A null
        // payload yields null, and any parse exception is swallowed, leaving options null. The
        // code still ends at 10 either way, so the handler must null-check the data.
        response.code = 11;
        ChooseImageParser.ChooseImageOptions options = null;

        try {
            options = (ChooseImageParser.ChooseImageOptions) (new Gson()).fromJson(this.request.payload, ChooseImageParser.ChooseImageOptions.class);
        } catch (Exception e) {
        }

        response.code = 10;
        response.handlerId = this.request.handlerId;
        return options;
    }

    /**
     * Options passed to the delegate. Every field may be absent from the payload, and values are
     * taken as sent, without range checks here.
     */
    public static class ChooseImageOptions {
        public String sourceType;
        public int maxSize;
        public boolean compressed;
        public String sizeType;
        public int timeout;
        public int count;
        public int maxWidth;
        public int maxHeight;
        public int quality;

        public ChooseImageOptions() {
        }
    }

    public interface ChooseImageDelegate {
        void chooseImage(ChooseImageParser.ChooseImageOptions options, ChooseImageParser.ChooseImageListener listener);
    }

    public interface ChooseImageListener {
        void onResult(ChooseImageParser.ChooseImageResponse result);
    }

    /**
     * Result the delegate reports back. The whole object becomes the data of the page response.
     */
    public static final class ChooseImageResponse {
        public int code;
        public String message;
        public ChooseImageParser.ImageFileList data;

        public ChooseImageResponse() {
        }
    }

    public static final class ImageFile {
        public String path;
        public int width;
        public int height;
        public String mimeType;

        public ImageFile() {
        }
    }

    public static final class ImageFileList {
        public List<ChooseImageParser.ImageFile> files;

        public ImageFileList() {
        }
    }
}

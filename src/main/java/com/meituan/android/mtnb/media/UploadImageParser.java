/*
 * Parses the uploadImage payload into UploadImageParams, and declares the delegate, listener and
 * result types exchanged between UploadImageHandler and delegate implementations. buildData
 * returns the params tagged with the request's handlerId.
 */
package com.meituan.android.mtnb.media;

import com.google.gson.Gson;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class UploadImageParser extends BaseJsHandler {
    public static ChangeQuickRedirect changeRedirect;

    public UploadImageParser() {
    }

    @Override
    protected final Object buildData(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11374)) {
            return PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, 11374);
        }

        // Gson exceptions are swallowed, so a malformed payload returns null. The response code
        // still ends at 10, leaving UploadImageHandler's null check to stop the request.
        response.code = 11;
        UploadImageParser.UploadImageParams params = null;

        try {
            params = (UploadImageParser.UploadImageParams) (new Gson()).fromJson(this.request.payload, UploadImageParser.UploadImageParams.class);
        } catch (Exception e) {
        }

        response.code = 10;
        response.handlerId = this.request.handlerId;
        return params;
    }

    /**
     * filePaths comes straight from the payload. A missing key leaves it null, and no path is
     * checked here.
     */
    public static class UploadImageParams {
        public List<String> filePaths;

        public UploadImageParams() {
        }
    }

    public interface UploadImageListener {
        void onResult(UploadImageParser.UploadImageResult result);
    }

    public interface UploadImageDelegate {
        void upload(UploadImageParser.UploadImageParams params, UploadImageParser.UploadImageListener listener);
    }

    /**
     * What the delegate reports; the callback forwards the whole object as data when it is
     * non-null. Each UploadImageFile carries path, width, height and MIME type for one file.
     */
    public static final class UploadImageResult {
        public int code;
        public String message;
        public UploadImageParser.UploadImageFileList data;

        public UploadImageResult() {
        }
    }

    public static final class UploadImageFileList {
        public List<UploadImageParser.UploadImageFile> files;

        public UploadImageFileList() {
        }
    }

    public static final class UploadImageFile {
        public String path;
        public int width;
        public int height;
        public String mimeType;

        public UploadImageFile() {
        }
    }
}

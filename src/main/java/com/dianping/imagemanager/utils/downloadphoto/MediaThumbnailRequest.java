/*
 * Describes a request for a local media image at a given width, identified by its url and an
 * optional media store image id. The builder sets cache type 0 and flags 207. The resolve
 * overrides build the local path and cache key from the url and width, and leave the file path
 * null.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MediaThumbnailRequest extends DownloadRequest {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * When greater than zero, ImageLoadExecutor looks this id up in the media store thumbnail
     * table before decoding the original.
     */
    public int imageId;

    public static final class MediaThumbnailRequestBuilder {
        public static ChangeQuickRedirect quickRedirect;
        public final MediaThumbnailRequest request;

        public MediaThumbnailRequestBuilder(String str) {
            this.request = new MediaThumbnailRequest(str);
            this.request.setCacheType(0);
            this.request.flags = 207;
        }
    }

    private MediaThumbnailRequest(String url) {
        super(url);
    }

    @Override
    protected final void resolveLocalPath() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7054)) {
            this.localPath = this.url + "_" + this.width;
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7054);
        }
    }

    @Override
    protected final void resolveCacheKey() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7053)) {
            // The width is always part of the key, as in "u_200". The image height is added once
            // an image is set, as in "u_200_150".
            this.cacheKey = this.image == null ? this.url + "_" + this.width : this.url + "_" + this.width + "_" + this.image.getHeight();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7053);
        }
    }

    @Override
    protected final void resolveFilePath() {
        this.filePath = null;
    }
}

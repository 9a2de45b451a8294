/*
 * Describes a request for an image named by a url, with a builder that presets caching defaults.
 * The builder creates the request, sets its max-age value, cache type 0 and flag bits, and its
 * setters return the builder so calls can be chained. The request derives its local path, cache
 * key and file path from the url through the resolve overrides. It answers cache-policy questions
 * by testing single flag bits. Each method first defers to PatchProxy when a redirect is installed
 * and supports it.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import com.dianping.imagemanager.utils.PathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FileRequest extends DownloadRequest {
    public static ChangeQuickRedirect quickRedirect;
    public String filePath2;

    public static final class FileRequestBuilder {
        public static ChangeQuickRedirect quickRedirect;
        public final FileRequest request;

        public FileRequestBuilder(String str) {
            this.request = new FileRequest(str);
            this.request.setMaxAge(1296000000L);
            this.request.setCacheType(0);
            // 207 is 11001111 in binary, so it contains the 4 and 8 bits checked by
            // isMemoryCacheEnabled and isDiskCacheEnabled, but not the 16 and 32 bits checked by
            // isCacheFallbackEnabled and isStaleCacheEnabled.
            this.request.flags = 207;
        }

        public final FileRequestBuilder setCacheMode(int i) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 7061)) {
                return (FileRequestBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, 7061);
            }
            this.request.setCacheType(i);
            return this;
        }

        public final FileRequestBuilder setMaxAge(long j) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(j)}, this, quickRedirect, false, 7062)) {
                return (FileRequestBuilder) PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, quickRedirect, false, 7062);
            }
            this.request.setMaxAge(j);
            return this;
        }
    }

    private FileRequest(String url) {
        super(url);
    }

    @Override
    protected final void resolveLocalPath() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7069)) {
            // Appends getContentLength() to the url as text with no separator, so url "u" and a
            // length of 1000 give "u1000".
            this.localPath = this.url + getContentLength();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7069);
        }
    }

    @Override
    protected final void resolveCacheKey() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7067)) {
            // With no image attached, the key is the url alone. Once an image is attached, its
            // height is added, so url "u" with a 300-pixel-high image gives "u_300" and the two
            // states use different keys.
            this.cacheKey = this.image == null ? this.url : this.url + "_" + this.image.getHeight();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7067);
        }
    }

    @Override
    protected final void resolveFilePath() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7068)) {
            // A null url leaves filePath null instead of being passed to urlToPath.
            this.filePath = this.url == null ? null : PathUtils.urlToPath(this.url);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7068);
        }
    }

    public final void setMaxAge(long j) {
        // Stores the max-age value in contentLength. Both the builder's constructor and its
        // setMaxAge come through here.
        this.contentLength = j;
    }

    public final boolean isMemoryCacheEnabled() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7070)) ? hasFlag(4) : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7070)).booleanValue();
    }

    public final boolean isDiskCacheEnabled() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7071)) ? hasFlag(8) : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7071)).booleanValue();
    }

    public final boolean isCacheFallbackEnabled() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7072)) ? hasFlag(16) : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7072)).booleanValue();
    }

    public final boolean isStaleCacheEnabled() {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7073)) ? hasFlag(32) : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7073)).booleanValue();
    }
}

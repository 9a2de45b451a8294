/*
 * Chooses a dispatcher for each request and hands download or prefetch calls to it. Both entry
 * points return false for a null request or listener, or before AppContext is initialized, and
 * true once the request has been handed off, not when it completes.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import com.dianping.imagemanager.utils.AppContext;

public final class ImageDownloader {
    
    private ImageDownloader() {
    }
    
    /**
     * Type 1 tries NetworkImageLoader. If getInstance throws anything, the case falls through to
     * default, and every other type goes to HttpDispatcher.
     */
    private DownloadDispatcher pickDispatcherByType(int type) {
        switch (type) {
            case 1:
                try {
                    return NetworkImageLoader.getInstance();
                } catch (Throwable e) {
                    // fall back to the HTTP dispatcher
                }
            default:
                return HttpDispatcher.getInstance();
        }
    }

    private DownloadDispatcher pickDispatcher(DownloadRequest request) {
        if (request instanceof FileRequest) {
            if (!request.url.startsWith("https") && !((FileRequest) request).isCacheFallbackEnabled()) {
                if (((FileRequest) request).isStaleCacheEnabled()) {
                    return pickDispatcherByType(1);
                } else {
                    return pickDispatcherByType(AppContext.downloadType);
                }
            }

            return pickDispatcherByType(0);
            
        } else {
            return ImageLoadExecutor.getInstance();
        }
    }
    
    public final boolean download(DownloadRequest request, DownloadListener2 listener) {
        if (request == null || listener == null) {
            return false;
        }
        
        if (!AppContext.inited) {
            com.dianping.util.Logger.error("DPImageDownloader",
                    "Download environment is not inited yet. Please init download environment with ImageManagerInitHelper first.");
            return false;
        }
        
        pickDispatcher(request).download(request, listener);
        return true;
    }
    
    public final boolean prefetch(DownloadRequest request, DownloadListener2 listener) {
        if (request == null || listener == null) {
            return false;
        }
        
        if (!AppContext.inited) {
            com.dianping.util.Logger.error("DPImageDownloader",
                    "Download environment is not inited yet. Please init download environment with ImageManagerInitHelper first.");
            return false;
        }
        
        pickDispatcher(request).prefetch(request, listener);
        return true;
    }
    
    /**
     * The holder is public while ImageDownloader's own constructor is private, so INSTANCE is the
     * way callers get the downloader.
     */
    public static final class ImageDownloaderHolder {
        public static final ImageDownloader INSTANCE = new ImageDownloader();

        private ImageDownloaderHolder() {
        }
    }

}

/*
 * Loads one image per URL and tracks progress through LoadState. setImage either requests at once
 * or, when the view is not attached and requireBeforeAttach is off, waits in WAIT_FOR_DOWNLOAD
 * until attachment. requireImage builds a FileRequest for remote URLs or a MediaThumbnailRequest
 * for local paths, keeps it as currentRequest and passes it to the shared ImageDownloader.
 * Callbacks for any other request are ignored, so a result for a replaced URL is never shown.
 * Detaching during a load hands the request to prefetch and moves to DETACHED_FROM_WINDOW, and the
 * next attach requests again.
 */
package com.dianping.imagemanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;

import com.dianping.imagemanager.utils.AppContext;
import com.dianping.imagemanager.utils.DataRequireState;
import com.dianping.imagemanager.utils.LoadingListener;
import com.dianping.imagemanager.utils.UrlUtils;
import com.dianping.imagemanager.utils.downloadphoto.DownloadRequest;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.FileRequest;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloader;
import com.dianping.imagemanager.utils.downloadphoto.MediaThumbnailRequest;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * An ImageView that shows the image at a URL (downloaded and cached) or a local path: the empty
 * placeholder without one, the loading placeholder while it comes, the error placeholder when it
 * fails (a click on it, handed to {@link #onClick}, tries again).
 */
public class DPNetworkImageView extends PlaceholderImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** How long a downloaded image may be served from the cache. */
    public enum CacheType {
        DAILY(86400000L),
        /**
         * Fifteen days: 15 × 86400000 ms = 1296000000.
         */
        HALF_MONTH(1296000000L),
        /**
         * Same value as DiskCache.PERMANENT.
         */
        PERMANENT(1471228928L);

        public static ChangeQuickRedirect changeQuickRedirect;
        public final long duration;

        CacheType(long duration) {
            this.duration = duration;
        }
    }

    protected String url;
    /**
     * The only request whose callbacks are acted on; null when no load of the current URL is
     * pending.
     */
    protected DownloadRequest currentRequest;
    private CacheType cacheType = CacheType.HALF_MONTH;
    /**
     * Read from the requireBeforeAttach attribute.
     */
    private boolean requireBeforeAttach;
    /**
     * When false, a click on the error placeholder does not retry.
     */
    private boolean needReload = true;
    private boolean fadeIn;
    /**
     * Tracked here because setImage must decide between loading now and waiting for attachment.
     */
    private boolean attached;
    private float cornerRadius;
    private boolean isCircle;
    private LoadingListener loadingListener;

    public DPNetworkImageView(Context context) {
        this(context, null);
    }

    public DPNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DPNetworkImageView);
        this.requireBeforeAttach = a.getBoolean(R.styleable.DPNetworkImageView_requireBeforeAttach, false);
        this.needReload = a.getBoolean(R.styleable.DPNetworkImageView_needReload, true);
        this.isCircle = a.getBoolean(R.styleable.DPNetworkImageView_isCircle, false);
        // With enableCorner set, the rounded outline is installed. The provider still checks
        // isCircle first, so isCircle wins when both are set.
        if (a.getBoolean(R.styleable.DPNetworkImageView_enableCorner, false)) {
            setCornerRadius(a.getDimension(R.styleable.DPNetworkImageView_cornerRadius, 0));
        } else if (this.isCircle) {
            applyOutline();
        }
        a.recycle();
        // A fresh view shows the empty placeholder and reports status 1.
        setLoadState(LoadState.EMPTY);
    }

    /** Shows the image at {@code url}; null or "" shows the empty placeholder. */
    public void setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        }
        // Setting the same URL while it is shown, loading or waiting does nothing. After FAILED,
        // EMPTY or DETACHED_FROM_WINDOW, it loads again. For example, setImage("u") twice during
        // LOADING starts one download.
        if (url != null && url.equals(this.url) && (loadState == LoadState.SUCCEED || loadState == LoadState.LOADING
                || loadState == LoadState.WAIT_FOR_DOWNLOAD)) {
            return;
        }
        this.url = url;
        // Dropping the old request first makes any late callback for it fail the currentRequest
        // check.
        this.currentRequest = null;
        if (url == null) {
            setLoadState(LoadState.EMPTY);
            return;
        }
        if (this.attached || this.requireBeforeAttach) {
            requireImage();
        } else {
            setLoadState(LoadState.WAIT_FOR_DOWNLOAD);
        }
    }

    protected void requireImage() {
        if (this.url == null) {
            return;
        }
        // Before ImageUtils.init, every load fails at once; a click can retry once init has run.
        if (!AppContext.inited) {
            setLoadState(LoadState.FAILED);
            return;
        }
        DownloadRequest request;
        if (UrlUtils.isRemoteUrl(this.url)) {
            FileRequest.FileRequestBuilder builder = new FileRequest.FileRequestBuilder(this.url);
            builder.setMaxAge(this.cacheType.duration);
            request = builder.request;
        } else {
            request = new MediaThumbnailRequest.MediaThumbnailRequestBuilder(this.url).request;
        }
        // Uses the view's size as the decode target; before layout both values are 0.
        request.setWidth(getWidth());
        request.setHeight(getHeight());
        this.currentRequest = request;
        // currentRequest and LOADING are set before download, so a callback delivered inside
        // download() already matches and is not overwritten by LOADING.
        this.dataRequireState = DataRequireState.REQUESTING;
        setLoadState(LoadState.LOADING);
        ImageDownloader.ImageDownloaderHolder.INSTANCE.download(request, getImageDownloadListener());
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public void setPlaceholders(int empty, int loading, int error) {
        setBasePlaceholders(empty, loading, error);
        // Re-applies the current state so the new drawables are shown at once.
        setLoadState(this.loadState);
    }

    /** One drawable for the empty, loading and error placeholders. */
    public void setPlaceholderDrawable(Drawable drawable) {
        // Indexes match setLoadState: 0 empty, 1 loading, 2 error.
        this.placeholders[0] = drawable;
        this.placeholders[1] = drawable;
        this.placeholders[2] = drawable;
        setLoadState(this.loadState);
    }

    /** With true, the image is requested as soon as it is set, before the view is attached. */
    public void setRequireBeforeAttach(boolean requireBeforeAttach) {
        this.requireBeforeAttach = requireBeforeAttach;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /** Rounds the corners by {@code radius} in the given {@link TypedValue} unit (e.g. DIP). */
    public void setCornerRadius(int unit, float radius) {
        // Converts to pixels with the display metrics; for example, 8 DIP at density 2.0 gives 16
        // px.
        setCornerRadius(TypedValue.applyDimension(unit, radius, getResources().getDisplayMetrics()));
    }

    public void setCornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        applyOutline();
    }

    private void applyOutline() {
        // The provider reads isCircle and cornerRadius each time the outline is computed, so it
        // tracks later size changes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (isCircle) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                }
            }
        });
        setClipToOutline(true);
    }

    public String getUrl() {
        return this.url;
    }

    public LoadState getLoadState() {
        return this.loadState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Resumes a load that waited for attachment or was handed off on detach.
        if (this.loadState == LoadState.WAIT_FOR_DOWNLOAD || this.loadState == LoadState.DETACHED_FROM_WINDOW) {
            requireImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        if (this.loadState == LoadState.LOADING && this.currentRequest != null) {
            // The download is passed to prefetch rather than dropped, and currentRequest is
            // cleared so its result cannot set a bitmap on the detached view.
            ImageDownloader.ImageDownloaderHolder.INSTANCE.prefetch(this.currentRequest, getImageDownloadListener());
            this.currentRequest = null;
            setLoadState(LoadState.DETACHED_FROM_WINDOW);
        }
    }

    @Override
    protected final void onDownloadStart(DownloadRequest request) {
        if (request == this.currentRequest) {
            onLoadStart(request);
        }
    }

    @Override
    protected final void onDownloadProgress(DownloadRequest request, int downloadedSize, int totalSize) {
    }

    @Override
    protected final void onDownloadSucceed(DownloadRequest request, DownloadResult downloadResult) {
        if (request != this.currentRequest) {
            return;
        }
        // A reported success without a Bitmap result is handled as a failure.
        if (downloadResult != null && downloadResult.success && downloadResult.result instanceof Bitmap) {
            onLoadSuccess(request, downloadResult);
        } else {
            onLoadFailed(request, downloadResult);
        }
    }

    @Override
    protected final void onDownloadFailed(DownloadRequest request, DownloadResult downloadResult) {
        if (request == this.currentRequest) {
            onLoadFailed(request, downloadResult);
        }
    }

    protected void onLoadStart(DownloadRequest request) {
        if (this.loadingListener != null) {
            this.loadingListener.onLoadingStart();
        }
    }

    protected void onLoadSuccess(DownloadRequest request, DownloadResult result) {
        // Clearing the request makes any further callback for it a no-op.
        this.currentRequest = null;
        this.dataRequireState = DataRequireState.SUCCEED;
        this.placeholderShown = false;
        clearAnimation();
        // Restores the scale type kept in currentScaleType before the bitmap is set.
        if (this.currentScaleType != null) {
            setScaleType(this.currentScaleType);
        }
        setImageBitmap((Bitmap) result.result);
        setLoadState(LoadState.SUCCEED);
        // Fades the image in from transparent over 300 ms.
        if (this.fadeIn) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            startAnimation(animation);
        }
        if (this.loadingListener != null) {
            this.loadingListener.onLoadingFinish();
        }
    }

    protected void onLoadFailed(DownloadRequest request, DownloadResult result) {
        this.currentRequest = null;
        this.dataRequireState = DataRequireState.FAILED;
        setLoadState(LoadState.FAILED);
        if (this.loadingListener != null) {
            this.loadingListener.onLoadingFinish();
        }
    }

    /** 1: empty placeholder shown, 2: image shown, 3: loading placeholder shown, 4: error placeholder shown. */
    protected void onStatusChanged(int status) {
    }

    /**
     * Stores the state, then shows the matching placeholder index and reports the onStatusChanged
     * code. SUCCEED leaves the drawable to the bitmap already set, and the other states, such as
     * DETACHED_FROM_WINDOW, only store the state.
     */
    @Override
    protected void setLoadState(LoadState state) {
        this.loadState = state;
        switch (state) {
            case EMPTY:
            case NOT_URL:
                this.dataRequireState = DataRequireState.NULL;
                showPlaceholder(0);
                onStatusChanged(1);
                break;
            case WAIT_FOR_DOWNLOAD:
            case REQUESTING:
            case LOADING:
                showPlaceholder(1);
                onStatusChanged(3);
                break;
            case FAILED:
                showPlaceholder(2);
                onStatusChanged(4);
                break;
            case SUCCEED:
                onStatusChanged(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void drawForeground(Canvas canvas) {
    }

    /** A click on the error placeholder loads the image again. */
    @Override
    public void onClick(View view) {
        // Retries only after a failure, with reload enabled and a URL present; clicks in other
        // states do nothing.
        if (this.loadState == LoadState.FAILED && this.needReload && this.url != null) {
            requireImage();
        }
    }
}

/*
 * A FrameLayout-based view that plays one video from a local path or a remote URL, with an
 * optional thumbnail, stacking a VideoPlayerView and a VideoOverlayView. setVideo starts a cache
 * lookup for remote video. If the lookup fails, the DownloadStrategy decides whether the real
 * download starts at once or waits for a click. Then playIfAllowed decides between autoplay and
 * waiting for a tap. All download callbacks arrive through downloadListener and are matched to
 * cacheRequest, loadingRequest or thumbRequest by reference. setLoadState is the single place that
 * moves loadState and sets clickMode, and onClick routes each tap by clickMode.
 */
package com.dianping.imagemanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.dianping.imagemanager.utils.AppContext;
import com.dianping.imagemanager.utils.UrlUtils;
import com.dianping.imagemanager.utils.downloadphoto.DownloadListener2;
import com.dianping.imagemanager.utils.downloadphoto.DownloadRequest;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.FileRequest;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloader;
import com.dianping.imagemanager.utils.downloadphoto.MediaThumbnailRequest;
import com.dianping.imagemanager.video.ScaleType;
import com.dianping.imagemanager.video.VideoOverlayView;
import com.dianping.imagemanager.video.VideoPlayerView;
import com.dianping.widget.view.BaseFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Almost every method first asks PatchProxy whether patchRedirect supports that method's numeric
 * id. If it does, the call is forwarded with the same arguments and the local body is skipped;
 * otherwise the body below runs.
 */
public final class NetworkVideoView extends BaseFrameLayout implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "DPNetworkVideoView";
    /**
     * The full video download started by resumeLoading. Callbacks compare against this field by
     * reference, so nulling it makes late callbacks for the old request fall through unmatched.
     */
    DownloadRequest loadingRequest;
    private String videoUrl = null;
    private String thumbUrl = null;
    private DownloadStrategy strategy = DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_AUTOPLAY;
    protected LoadState loadState = LoadState.IDLE;
    /**
     * Selects what onClick does: 0 forwards to loadingClickListener, 1 retries the download, 2
     * starts playback, 3 forwards to clickListener. setLoadState rewrites it on most state
     * changes.
     */
    private int clickMode = 0;
    private View.OnClickListener loadingClickListener = null;
    private View.OnClickListener clickListener = null;
    private VideoPlayerView videoView = null;
    private VideoOverlayView overlayView = null;
    private ScaleType videoScaleType = ScaleType.CENTER_CROP;
    /**
     * Stays -1 only when no styled attributes were obtained; otherwise the constructor overwrites
     * it with the attribute value, defaulting to 0.
     */
    private int watermarkResId = -1;

    /**
     * The first, cache-oriented request for a remote video; its failure is what triggers the
     * strategy decision in onDownloadFailed.
     */
    private DownloadRequest cacheRequest;
    private DownloadRequest thumbRequest;
    /**
     * Set only by start() after a user tap, and cleared by stopAndDiscard. It lets the NOT_PLAY
     * strategy proceed in playIfAllowed once the user has asked to play.
     */
    private boolean started = false;

    public NetworkVideoView(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes are stored as enum ordinals. For example, a stratege value of 2 maps
     * through DownloadStrategy.values()[2] to DOWNLOAD_IMEDIATELY_AND_PLAY_WHEN_CLICK, so the enum
     * declaration order must match the attribute values.
     */
    public NetworkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.DPNetworkVideoView, 0, 0);
        if (attributes != null) {
            int i = attributes.getInt(R.styleable.DPNetworkVideoView_videoScaleType,
                    ScaleType.CENTER_CROP.ordinal());
            this.videoScaleType = ScaleType.values()[i];
            i = attributes.getInt(R.styleable.DPNetworkVideoView_stratege,
                    DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_AUTOPLAY.ordinal());
            this.strategy = DownloadStrategy.values()[i];
            // Reads the resource id with a default of 0, replacing the field's -1 before the
            // overlay receives it below.
            this.watermarkResId = attributes.getResourceId(R.styleable.DPNetworkVideoView_watermark, 0);
            attributes.recycle();
        }
        // Instance field initializers run after super() returns and before this body, so
        // surfaceListener and downloadListener already exist when they are handed out below.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6867)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6867);
        } else {
            videoView = new VideoPlayerView(getContext());
            videoView.setVideoScaleType(this.videoScaleType);
            videoView.externalSurfaceListener = this.surfaceListener;
            overlayView = new VideoOverlayView(getContext());
            overlayView.setWatermark(watermarkResId);
            // Both children use MATCH_PARENT (-1) in each dimension. videoView is added after
            // overlayView, so FrameLayout draws it above the overlay.
            addView(overlayView, new FrameLayout.LayoutParams(-1, -1));
            addView(videoView, new FrameLayout.LayoutParams(-1, -1));
            // The override of setOnClickListener in this class only stores an external listener,
            // so the view registers itself through super; every tap then goes through onClick and
            // its clickMode switch.
            super.setOnClickListener(this);
        }
    }

    /**
     * Loads a new video source, resetting any previous one first. A remote URL starts a cache
     * request and leaves the state at REQUEST_CACHE. A non-remote path is handed to the player at
     * once and then goes through playIfAllowed. The thumbnail is requested separately, and its
     * result only updates the overlay.
     */
    public final void setVideo(String url, String thumbUrl) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{url, thumbUrl}, this,
                patchRedirect, false, 6868)) {
            // An empty string is normalised to null, so "" and null behave the same in the check
            // below.
            if ((url != null) && (url.length() == 0)) {
                url = null;
            }
            // When both the new and the previous URL are null, nothing is done, and the thumbnail
            // is not loaded either. Calling again with the same non-null URL still tears down and
            // reloads.
            if ((url != null) || (this.videoUrl != null)) {
                com.dianping.util.DebugLog.log(TAG,
                        "view:" + hashCode() + " setVideo:" + url);

                // Stopping and discarding before the URL fields are overwritten lets the discard
                // logging and the loading check still see the old videoUrl.
                stopAndDiscard();
                setLoadState(LoadState.IDLE);

                this.thumbUrl = thumbUrl;
                this.videoUrl = url;

                // The thumbnail path runs independently of the video path. A remote thumbnail uses
                // a FileRequest with cache mode 0 and a half-month max age. Any other value is
                // treated as a local media path and built as a MediaThumbnailRequest.
                if (this.thumbUrl != null) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this,
                            patchRedirect, false, 6870)) {
                        if (UrlUtils.isRemoteUrl(this.thumbUrl)) {
                            final FileRequest.FileRequestBuilder builder = new FileRequest.FileRequestBuilder(this.thumbUrl);
                            builder.setMaxAge(CacheExpiry.HALF_MONTH.durationMillis);
                            builder.setCacheMode(0);
                            this.thumbRequest = builder.request;
                        } else {
                            this.thumbRequest = new MediaThumbnailRequest.MediaThumbnailRequestBuilder(this.thumbUrl).request;
                        }
                        ImageDownloader.ImageDownloaderHolder.INSTANCE.download(this.thumbRequest, this.downloadListener);
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6870);
                    }
                }
                if (UrlUtils.isRemoteUrl(url)) {
                    if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this,
                            patchRedirect, false, 6871)) {
                        final FileRequest.FileRequestBuilder builder = new FileRequest.FileRequestBuilder(this.videoUrl);
                        builder.setMaxAge(CacheExpiry.HALF_MONTH.durationMillis);
                        // The cache request uses cache mode 2 and clears bit 4 of the request
                        // flags. resumeLoading builds its request with the same mode but leaves
                        // the flags as the builder set them.
                        builder.setCacheMode(2);

                        if (FileRequest.FileRequestBuilder.quickRedirect == null || !PatchProxy.isSupport(
                                new Object[]{true}, builder, FileRequest.FileRequestBuilder.quickRedirect,
                                false, 7064)) {
                            builder.request.flags &= ~4;
                        } else {
                            PatchProxy.accessDispatch(new Object[]{true}, builder, FileRequest.FileRequestBuilder.quickRedirect,
                                    false, 7064);
                        }

                        this.cacheRequest = builder.request;
                        ImageDownloader.ImageDownloaderHolder.INSTANCE.download(this.cacheRequest, this.downloadListener);
                        // REQUEST_CACHE sets clickMode 0, so taps during the lookup go to
                        // loadingClickListener.
                        setLoadState(LoadState.REQUEST_CACHE);
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6871);
                    }
                } else {
                    // Non-remote sources skip downloading entirely and are treated as already
                    // loaded.
                    setLoadState(LoadState.SUCCEED);
                    this.videoView.setVideoPath(url);
                    playIfAllowed();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{url, thumbUrl}, this, patchRedirect, false, 6868);
        }
    }

    /**
     * Starts the real download, or plays a local path directly. It only acts from REQUEST_CACHE or
     * WAIT_FOR_DOWNLOAD, which is why onClick forces WAIT_FOR_DOWNLOAD before calling it on a
     * retry after FAILED.
     */
    private void resumeLoading() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, 6872)) {
            if ((this.loadState != LoadState.REQUEST_CACHE) && (this.loadState !=
                    LoadState.WAIT_FOR_DOWNLOAD)) {
                return;
            }
            // With no URL, the state becomes EMPTY, which changes neither the overlay nor
            // clickMode.
            if (this.videoUrl == null) {
                setLoadState(LoadState.EMPTY);
            } else {
                if (UrlUtils.isRemoteUrl(this.videoUrl)) {
                    final FileRequest.FileRequestBuilder builder = new FileRequest.FileRequestBuilder(this.videoUrl);
                    builder.setMaxAge(CacheExpiry.HALF_MONTH.durationMillis);
                    builder.setCacheMode(2);
                    // The state is not changed here. It moves to LOADING only when the listener
                    // reports onStarted for this exact request object.
                    this.loadingRequest = builder.request;
                    ImageDownloader.ImageDownloaderHolder.INSTANCE.download(this.loadingRequest, this.downloadListener);
                } else {
                    setLoadState(LoadState.SUCCEED);
                    this.videoView.setVideoPath(this.videoUrl);
                    playIfAllowed();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6872);
        }
    }

    /**
     * Maps a started request to a state by identity. Thumbnail requests and requests already
     * discarded match neither field and are ignored.
     */
    protected final void onRequestStarted(DownloadRequest request) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request}, this,
                patchRedirect, false, 6873)) {
            if (request == this.cacheRequest) {
                setLoadState(LoadState.REQUEST_CACHE);
            } else if (request == this.loadingRequest) {
                setLoadState(LoadState.LOADING);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{request}, this, patchRedirect, false,
                    6873);
        }
    }

    /**
     * Only the full video download drives the overlay percentage. Cache and thumbnail progress is
     * ignored.
     */
    protected final void onRequestProgress(DownloadRequest request, int loaded, int total) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request, loaded, total}, this,
                patchRedirect, false, 6874)) {
            if (request == this.loadingRequest) {
                // Widening to long before multiplying keeps loaded*100 from overflowing int for
                // large files. For example, loaded 512 and total 2048 give 51200/2048 = 25.
                setProgress((int) ((long) loaded * 100 / total));
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{request, loaded, total}, this, patchRedirect,
                    false, 6874);
        }
    }

    /**
     * flag starts true, meaning the download may begin on its own, and the strategy checks below
     * can only turn it off.
     */
    protected final void onDownloadFailed(DownloadRequest request, DownloadResult result) {
        boolean flag = true;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request, result}, this,
                patchRedirect, false, 6875)) {
            if (request == this.cacheRequest) {
                // not cached yet: decide whether the download may start without a click
                if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this,
                        patchRedirect, false, 6869)) {
                    flag = (Boolean) PatchProxy.accessDispatch(
                            new Object[0], this, patchRedirect, false, 6869);
                } else if (this.strategy == DownloadStrategy.DOWNLOAD_WHEN_CLICK_AND_AUTOPLAY) {
                    flag = false;
                } else if (this.strategy != DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_AUTOPLAY
                        && this.strategy != DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_PLAY_WHEN_CLICK) {
                    if (this.strategy == DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_AUTOPLAY
                            || this.strategy == DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_PLAY_WHEN_CLICK
                            || this.strategy == DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_NOT_PLAY) {
                        if (AppContext.NetworkType.current() != 1) {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                }
                // resumeLoading passes its guard here because setVideo left the state at
                // REQUEST_CACHE. Otherwise, WAIT_FOR_DOWNLOAD shows the download overlay and sets
                // clickMode 1 so a tap starts the load.
                if (flag) {
                    resumeLoading();
                } else {
                    setLoadState(LoadState.WAIT_FOR_DOWNLOAD);
                }
                // Clearing cacheRequest after resumeLoading means any later callback for the cache
                // request is ignored.
                this.cacheRequest = null;
            } else if (request == this.loadingRequest) {
                // A failed full download sets clickMode 1, so the next tap retries through
                // onClick.
                setLoadState(LoadState.FAILED);
                this.loadingRequest = null;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{request, result}, this, patchRedirect,
                    false, 6875);
        }
    }

    /**
     * Unsuccessful or null results are ignored here. For a video request, result.result is
     * expected to be the local file path; for the thumbnail request, it is expected to be a
     * Bitmap.
     */
    protected final void onDownloadSucceeded(DownloadRequest request, DownloadResult result) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request, result}, this,
                patchRedirect, false, 6876)) {
            if ((result != null) && (result.success)) {
                if ((request == this.cacheRequest) || (request == this.loadingRequest)) {
                    String path = (String) result.result;
                    setLoadState(LoadState.SUCCEED);
                    this.videoView.setVideoPath(path);
                    playIfAllowed();
                    // Both video request fields are cleared together because either one may have
                    // produced the file, and no further callbacks for them should change the
                    // state.
                    this.loadingRequest = null;
                    this.cacheRequest = null;
                } else {
                    if (request == this.thumbRequest) {
                        final Bitmap thumb = (Bitmap) result.result;
                        this.overlayView.setThumb(thumb);
                        this.thumbRequest = null;
                    }
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{request, result}, this, patchRedirect,
                    false, 6876);
        }
    }

    /**
     * Sets mode 3 immediately, but the next setLoadState that assigns clickMode replaces it. The
     * listener therefore only receives taps while the view is PLAYING, or until the state next
     * changes.
     */
    public final void setOnClickListener(final View.OnClickListener clickListener) {
        this.clickMode = 3;
        this.clickListener = clickListener;
    }

    public final void onClick(View view) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this,
                patchRedirect, false, 6877)) {
            switch (this.clickMode) {
                case 0:
                    if (loadingClickListener != null) {
                        loadingClickListener.onClick(view);
                    }
                    break;
                case 1:
                    // Assigned directly rather than through setLoadState, so only the
                    // resumeLoading guard is satisfied; the overlay is not touched before the load
                    // begins.
                    this.loadState = LoadState.WAIT_FOR_DOWNLOAD;
                    resumeLoading();
                    break;
                case 2:
                    start();
                    break;
                case 3:
                    if (clickListener != null)
                        clickListener.onClick(view);
                    break;
                default:
                    break;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 6877);
        }
    }

    /**
     * Forwards a 0–100 percentage to the overlay, as computed in onRequestProgress.
     */
    void setProgress(int progress) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{progress}, this,
                patchRedirect, false, 6879)) {
            overlayView.setProgress(progress);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{progress}, this, patchRedirect, false,
                    6879);
        }
    }

    /**
     * Stored only. The current state is not re-evaluated, so the new strategy applies from the
     * next cache failure or playIfAllowed call.
     */
    public final void setStrategy(final DownloadStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Stores the state and updates the overlay state and clickMode to match. EMPTY, and the states
     * without a case (SUCCEED and DETACHED_FROM_WINDOW), leave both unchanged. IDLE hides the
     * overlay but keeps the previous clickMode.
     */
    protected final void setLoadState(final LoadState loadState) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{loadState}, this,
                patchRedirect, false, 6880)) {
            this.loadState = loadState;
            switch (this.loadState) {
                case IDLE:
                    this.overlayView.setState(-1); //no overlay
                    break;
                case EMPTY:
                    break;
                case WAIT_FOR_DOWNLOAD:
                    this.clickMode = 1;
                    this.overlayView.setState(0); //wait_for_download overlay
                    break;
                case REQUEST_CACHE:
                    this.clickMode = 0;
                    break;
                case LOADING:
                    // Progress is set to 1 before switching to the loading overlay, so the
                    // indicator starts just above zero rather than showing a stale value.
                    this.overlayView.setProgress(1);
                    this.clickMode = 0;
                    this.overlayView.setState(1); // loading overlay
                    break;
                case FAILED:
                    this.clickMode = 1;
                    this.overlayView.setState(4);
                    break;
                case WAIT_FOR_PLAY:
                    this.clickMode = 2;
                    this.overlayView.setState(2);
                    break;
                case PLAYING:
                    this.clickMode = 3;
                    this.overlayView.setState(3);

                    break;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{loadState}, this, patchRedirect, false,
                    6880);
        }
    }

    public final void setLooping(boolean looping) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{looping}, this,
                patchRedirect, false, 6881)) {
            if (this.videoView != null) {
                this.videoView.setLooping(looping);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{looping}, this, patchRedirect, false,
                    6881);
        }
    }

    public final void setMute(boolean mute) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{mute}, this,
                patchRedirect, false, 6882)) {
            if (videoView != null) {
                videoView.setMute(mute);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{mute}, this, patchRedirect, false, 6882);
        }
    }

    public final void setVideoScaleType(ScaleType videoScaleType) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{videoScaleType}, this,
                patchRedirect, false, 6883)) {
            if (videoView != null) {
                videoView.setVideoScaleType(videoScaleType);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{videoScaleType}, this, patchRedirect,
                    false, 6883);
        }
    }

    public final void setWatermark(int id) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{id}, this, patchRedirect,
                false, 6884)) {
            overlayView.setWatermark(id);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{id}, this, patchRedirect, false, 6884);
        }
    }

    /**
     * Called once a playable path is set. With DOWNLOAD_IMEDIATELY_IN_WIFI_AND_NOT_PLAY and no
     * prior tap, it does nothing and the state stays SUCCEED. Autoplay strategies start playback;
     * the rest wait for a tap. For example, DOWNLOAD_IMEDIATELY_AND_PLAY_WHEN_CLICK ends in
     * WAIT_FOR_PLAY with clickMode 2.
     */
    private void playIfAllowed() {
        int allow = 0;
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, 6885)) {
            boolean flag;
            if (!started && strategy == DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_NOT_PLAY) {
                flag = false;
            } else {
                flag = true;
            }

            if (flag) {
                if (strategy == DownloadStrategy.DOWNLOAD_IMEDIATELY_AND_AUTOPLAY
                        || strategy == DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_AUTOPLAY
                        || strategy == DownloadStrategy.DOWNLOAD_WHEN_CLICK_AND_AUTOPLAY) {
                    allow = 1;
                }
                if (allow != 0) {
                    this.videoView.start();
                    setLoadState(LoadState.PLAYING);
                } else {
                    this.setLoadState(LoadState.WAIT_FOR_PLAY);
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6885);
        }
    }

    /**
     * Runs from a tap in WAIT_FOR_PLAY. The state is set to PLAYING before videoView.start(), so a
     * surface that becomes available afterwards also restarts playback through surfaceListener.
     */
    private void start() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, 6886)) {
            com.dianping.util.DebugLog.log(TAG,
                    "start. view:" + hashCode() + " url:" + this.videoUrl);

            // Recording the tap lets a later playIfAllowed call, such as after reattaching, play
            // even under the NOT_PLAY strategy.
            started = true;
            if (loadState != LoadState.PLAYING) {
                videoView.openVideo();
                setLoadState(LoadState.PLAYING);
                videoView.start();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6886);
        }
    }

    /**
     * Resets the view to IDLE for the current URL. The video request fields are cleared only when a
     * pending load is discarded.
     */
    private void stopAndDiscard() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, 6888)) {
            // Resetting started means the NOT_PLAY strategy again needs a fresh tap for the next
            // source.
            started = false;
            if (loadState == LoadState.PLAYING) {
                videoView.stopPlayback();
                setLoadState(LoadState.IDLE);
            }
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this,
                    patchRedirect, false, 6878)) {
                com.dianping.util.DebugLog.log(TAG,
                        "view:" + hashCode() + " discard url=" + videoUrl);

                // Only an in-flight video load is discarded. Its requests are handed to prefetch
                // with the same listener, and the fields are nulled so that any callbacks still
                // arriving match nothing in onRequestStarted, onDownloadFailed or
                // onDownloadSucceeded.
                if (videoUrl != null && (loadState == LoadState.LOADING || loadState ==
                        LoadState.REQUEST_CACHE)) {
                    com.dianping.util.DebugLog.log(TAG, "discard loading, url=" + videoUrl);
                    ImageDownloader.ImageDownloaderHolder.INSTANCE.prefetch(loadingRequest, downloadListener);
                    ImageDownloader.ImageDownloaderHolder.INSTANCE.prefetch(cacheRequest, downloadListener);
                    loadingRequest = null;
                    cacheRequest = null;
                    setLoadState(LoadState.IDLE);
                }

                // thumbRequest is handed to prefetch but not nulled, so a thumbnail that completes
                // later still reaches the overlay.
                if (thumbRequest != null) {
                    ImageDownloader.ImageDownloaderHolder.INSTANCE.prefetch(thumbRequest, downloadListener);
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6878);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6888);
        }
    }

    /**
     * Restores the view only if it was detached while it had content. A player that is still in a
     * playback state resumes through playIfAllowed; otherwise the stored URLs are loaded again
     * from the start through setVideo.
     */
    protected final void onAttachedToWindow() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, 6889)) {
            super.onAttachedToWindow();
            if (loadState == LoadState.DETACHED_FROM_WINDOW) {
                if (videoView.isInPlaybackState()) {
                    playIfAllowed();
                } else {
                    setVideo(videoUrl, thumbUrl);
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6889);
        }
    }

    protected final void onDetachedFromWindow() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, 6890)) {
            super.onDetachedFromWindow();
            stopAndDiscard();
            // DETACHED_FROM_WINDOW overwrites the IDLE that stopAndDiscard may have set. It acts
            // as the marker onAttachedToWindow checks, and it leaves the overlay and clickMode as
            // they were.
            setLoadState(LoadState.DETACHED_FROM_WINDOW);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6890);
        }
    }

    public final LoadState getLoadState() {
        return this.loadState;
    }

    /**
     * Given to videoView in the constructor. It ties playback to the surface lifetime: a new
     * surface resumes playback, and a destroyed one pauses it, but only while the state is
     * PLAYING.
     */
    TextureView.SurfaceTextureListener surfaceListener
            = new TextureView.SurfaceTextureListener() {
        public static ChangeQuickRedirect patchRedirect;

        public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
        }

        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{surface, width, height},
                    this, patchRedirect, false, 6859)) {
                if (loadState == LoadState.PLAYING) {
                    videoView.start();
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{surface, width, height}, this,
                        patchRedirect, false, 6859);
            }
        }

        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{surface}, this,
                    patchRedirect, false, 6860)) {
                if (loadState == LoadState.PLAYING) {
                    videoView.pause();
                }
                // Returning false tells TextureView not to release the SurfaceTexture itself after
                // this callback.
                return false;
            } else {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{surface}, this,
                        patchRedirect, false, 6860);
            }
        }

        public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * The single listener passed with every download and prefetch request. Each callback forwards
     * to the matching outer method, which identifies the request by reference.
     */
    DownloadListener2 downloadListener = new DownloadListener2() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onStarted(DownloadRequest request) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request}, this,
                    patchRedirect, false, 6854)) {
                onRequestStarted(request);
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{request}, this, patchRedirect, false,
                        6854);
            }
        }

        @Override
        public final void onProgress(DownloadRequest request, int loaded, int total) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request, loaded, total},
                    this, patchRedirect, false, 6856)) {
                NetworkVideoView.this.onRequestProgress(request, loaded, total);
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{request, loaded, total}, this,
                        patchRedirect, false, 6856);
            }
        }

        @Override
        public final void onFailed(DownloadRequest request, DownloadResult error) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request, error}, this,
                    patchRedirect, false, 6857)) {
                NetworkVideoView.this.onDownloadFailed(request, error);
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{request, error}, this, patchRedirect,
                        false, 6857);
            }
        }

        @Override
        public final void onSucceeded(DownloadRequest request, DownloadResult result) {
            if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{request, result}, this,
                    patchRedirect, false, 6858)) {
                NetworkVideoView.this.onDownloadSucceeded(request, result);
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{request, result}, this, patchRedirect,
                        false, 6858);
            }
        }
    };

    /**
     * Both listener setters pass straight through to videoView and are not stored here.
     */
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{l}, this,
                patchRedirect, false, 6891)) {
            videoView.setOnCompletionListener(l);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{l}, this, patchRedirect, false, 6891);
        }
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{l}, this,
                patchRedirect, false, 6892)) {
            videoView.setOnErrorListener(l);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{l}, this, patchRedirect, false, 6892);
        }
    }

    private OnPlayStartListener playStartListener;

    public interface OnPlayStartListener {
    }

    public final void setOnPlayStartListener(final OnPlayStartListener l) {
        this.playStartListener = l;
    }

    /**
     * Receives taps while clickMode is 0, which is the REQUEST_CACHE and LOADING states.
     */
    public final void setOnClickWhenLoadingListener(final View.OnClickListener l) {
        this.loadingClickListener = l;
    }

    /**
     * The value field repeats each constant's position, but the constructor maps XML integers
     * through ordinal(). Reordering the constants therefore changes what each attribute value
     * selects.
     */
    public enum DownloadStrategy {
        DOWNLOAD_IMEDIATELY_AND_AUTOPLAY(0),
        DOWNLOAD_WHEN_CLICK_AND_AUTOPLAY(1),
        DOWNLOAD_IMEDIATELY_AND_PLAY_WHEN_CLICK(2),
        DOWNLOAD_IMEDIATELY_IN_WIFI_AND_AUTOPLAY(3),
        DOWNLOAD_IMEDIATELY_IN_WIFI_AND_PLAY_WHEN_CLICK(4),
        DOWNLOAD_IMEDIATELY_IN_WIFI_AND_NOT_PLAY(5);

        public static ChangeQuickRedirect patchRedirect;

        int value;

        DownloadStrategy(int value) {
            this.value = value;
        }
    }

    /**
     * Max-age values in milliseconds: DAILY is 86,400,000 (24 hours) and HALF_MONTH is
     * 1,296,000,000 (15 days). setVideo and resumeLoading use HALF_MONTH.
     */
    public enum CacheExpiry {
        DAILY(86400000L),
        HALF_MONTH(1296000000L),
        PERMANENT(1471228928L);

        public static ChangeQuickRedirect patchRedirect;

        long durationMillis;

        CacheExpiry(long durationMillis) {
            this.durationMillis = durationMillis;
        }
    }

    /**
     * A typical remote flow is IDLE, REQUEST_CACHE, then either WAIT_FOR_DOWNLOAD or LOADING, then
     * SUCCEED, and finally PLAYING or WAIT_FOR_PLAY. FAILED appears only after a failed full
     * download. DETACHED_FROM_WINDOW is set only by onDetachedFromWindow.
     */
    public enum LoadState {
        IDLE,
        EMPTY,
        WAIT_FOR_DOWNLOAD,
        REQUEST_CACHE,
        LOADING,
        SUCCEED,
        FAILED,
        WAIT_FOR_PLAY,
        PLAYING,
        DETACHED_FROM_WINDOW;

        public static ChangeQuickRedirect patchRedirect;
    }
}

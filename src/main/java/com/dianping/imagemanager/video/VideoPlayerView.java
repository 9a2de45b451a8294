/*
 * Plays one video from a URI onto this TextureView's surface through an Android MediaPlayer, and
 * transforms the picture to the chosen scale type. A player is opened only once both a URI and a
 * surface exist, so setVideoURI and the surface-available callback each call openVideo, and
 * whichever comes second does the work. currentState tracks what the player has reached, while
 * targetState records what callers asked for: start, pause and seekTo only record their request
 * when the player is not ready, and the prepared and surface-size callbacks act on it later.
 * Player callbacks update this shared state and then forward to the optional external listeners;
 * surface destruction releases both the surface and the player. Most methods and every callback
 * first check a Robust redirect hook and, when PatchProxy reports support, delegate the whole call
 * and skip their own body.
 */
package com.dianping.imagemanager.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

// 基于TextureView的视频播放视图
public final class VideoPlayerView extends TextureView {
    /**
     * Redirect hook checked by the guarded methods of this view; while it is null, every guard
     * falls through to the normal body.
     */
    public static ChangeQuickRedirect redirector;

    private static final String LOG_TAG = "VideoPlayer";
    /**
     * Tag used by every Log call in this class; it starts as LOG_TAG.
     */
    private String logTag = LOG_TAG;

    // 常量Start
    // 播放状态
    private static final int STATE_ERROR              = -1;
    private static final int STATE_IDLE               = 0;    // 初始空闲状态
    /**
     * Set right after prepareAsync returns; player calls made in this state are deferred until
     * onPrepared moves the state on.
     */
    private static final int STATE_PREPARING          = 1;
    private static final int STATE_PREPARED           = 2;
    private static final int STATE_PLAYING            = 3;
    private static final int STATE_PAUSED             = 4;
    /**
     * Set by the completion callback; it still counts as a playback state, so start() reuses the
     * existing player.
     */
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    // 常量End

    // Global数据Start
    public int currentState = STATE_IDLE;
    /**
     * State the caller asked for. onPrepared and the surface-size callback start playback only
     * when this is STATE_PLAYING, and releasePlayer keeps it unless asked to clear it.
     */
    public int targetState = STATE_IDLE;

    // Video的url
    private Uri videoUri;
    
    // 用于播放视频的SurfaceTexture的surface
    private Surface surface = null;

    /**
     * Null until openVideo creates a player and again after releasePlayer; methods that touch the
     * player check it, or check isInPlaybackState, first.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Zero means no session has been recorded yet; once set, each newly opened player is given
     * this same session id.
     */
    private int audioSessionId;

    private boolean autoStart = true;
    private boolean useAudioFocus = true;

    // Control数据Start
    // 是否循环播放
    private boolean looping = true;
    // 是否静音
    private boolean muted = true;
    // Control数据End

    // 外部view与播放相关的listener
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * These listeners, like preparedListener above, are optional; each internal callback skips its
     * listener when it is null.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;

    /**
     * Position in milliseconds queued by seekTo while no playback state exists; zero also means
     * that no seek is pending.
     */
    private int seekWhenPrepared;

    /**
     * Last dimensions read from the player and used to build the transform; they stay zero until
     * the player reports a size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Mapping from video to view; it is applied only when transVideo runs, which happens from the
     * video-size callback.
     */
    private ScaleType scaleType = ScaleType.NONE;
    // Global数据End

    // surface变化时的回调，用来通知外部view
    public SurfaceTextureListener externalSurfaceListener;

    // 播放器尺寸参数回调
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        // Each anonymous callback has its own redirect hook, separate from the view's redirector.
        public static ChangeQuickRedirect changeQuickRedirect;

        // Reads the new dimensions from the player and, when both are non-zero, rebuilds the view
        // transform and sizes the SurfaceTexture buffer to match the video.
        @Override
        public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mp, width, height}, this, changeQuickRedirect, false, 7177)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp, width, height}, this, changeQuickRedirect, false, 7177);
                return;
            }

            Log.d(logTag, "onVideoSizeChanged " + String.format("mVideoWidth=%d,mVideoHeight=%d", videoWidth, videoHeight));

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // A zero dimension means the size is not known yet; both the transform and the buffer
            // resize wait for a later call.
            if (videoWidth != 0 && videoHeight != 0) {
                transVideo(videoWidth, videoHeight);
                getSurfaceTexture().setDefaultBufferSize(videoWidth, videoHeight);
            }
        }
    };

    // 播放准备
    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Moves to PREPARED, notifies the caller, applies any queued seek, then starts playback if
        // start() was requested earlier.
        @Override
        public final void onPrepared(MediaPlayer mp) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 7178)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp}, this, changeQuickRedirect, false, 7178);
                return;
            }

            // Must come before the seekTo and start calls below, which both require
            // isInPlaybackState to be true.
            currentState = STATE_PREPARED;
            Log.d(logTag, "onPrepared");

            // The caller is notified before the queued seek or start is applied, so at this point
            // the player is prepared but not yet playing.
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // The value is copied first because a successful seekTo clears seekWhenPrepared.
            // Example: seekTo(5000) during PREPARING stored 5000; here seekTo(5000) passes the
            // state check, seeks, and resets the field to 0.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }

            if (videoWidth != 0 && videoHeight != 0) {
                // targetState is STATE_PLAYING when start() was called during preparation, where
                // it only recorded the request.
                if (targetState == STATE_PLAYING) {
                    start();
                } else {
                    // 未在播放且无待跳转位置时读取当前位置，结果未使用
                    if (!isPlaying()) {
                        if (seekToPosition == 0 && getCurrentPosition() > 0) {
                        }
                    }
                }
            } else {
                // When the video size is unknown, playback still starts if requested; the
                // transform waits for the size callback.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        }

    };

    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Sets both states to PLAYBACK_COMPLETED, so a later surface-size change does not restart
        // playback, because that callback needs targetState to be PLAYING. With looping on, which
        // is the default, MediaPlayer does not call this listener.
        @Override
        public final void onCompletion(MediaPlayer mp) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 7179)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp}, this, changeQuickRedirect, false, 7179);
                return;
            }

            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Forwards info events to the caller's listener, ignores its result, and always reports
        // the event as handled.
        @Override
        public final boolean onInfo(MediaPlayer player, int arg1, int arg2) {
            // For callbacks that return a value, the delegated result is returned in place of the
            // body's result.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{player, arg1, arg2}, this, changeQuickRedirect, false, 7180)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{player, arg1, arg2}, this, changeQuickRedirect, false, 7180);
            }

            if (infoListener != null) {
                infoListener.onInfo(player, arg1, arg2);
            }
            return true;
        }
    };

    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Marks both states as ERROR, which makes isInPlaybackState false, so start, seekTo and
        // the getters leave the player alone. targetState stays ERROR across a reopen, so playback
        // resumes only after another start(). Returning true on every path keeps MediaPlayer from
        // calling the completion listener after the error. openVideo also calls this directly when
        // opening fails.
        @Override
        public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mp, framework_err, impl_err}, this, changeQuickRedirect, false, 7181)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{mp, framework_err, impl_err}, this, changeQuickRedirect, false, 7181);
            }

            Log.d(logTag, "Error: " + framework_err + "," + impl_err);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            // 回调通知外部view播放错误
            if (errorListener != null) {
                if ((errorListener.onError(mediaPlayer, framework_err, impl_err))) {
                    return true;
                }
            }

            return true;
        }
    };

    /**
     * Last percentage reported by the buffering callback; it is reset to 0 each time openVideo
     * creates a player.
     */
    private int bufferPercentage;

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mp, percent}, this, changeQuickRedirect, false, 7182)) {
                PatchProxy.accessDispatchVoid(new Object[]{mp, percent}, this, changeQuickRedirect, false, 7182);
                return;
            }

            bufferPercentage = percent;
        }
    };

    /**
     * Creates no player; the view waits for the surface-available callback before openVideo can
     * succeed.
     */
    public VideoPlayerView(Context context) {
        super(context);
        if (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7187)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirector, false, 7187);
            return;
        }

        videoWidth = 0;
        videoHeight = 0;
        // Without this registration, surface is never set and openVideo always returns early.
        setSurfaceTextureListener(surfaceListener);
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    // 根据缩放类型计算视频画面的变换矩阵
    private void transVideo(int width, int height) {
        // Builds a ScaleManager from the view's current size and the video size, then picks a
        // matrix for scaleType. The outer and nested PatchProxy checks use ScaleManager's hook, so
        // each selection step can be delegated on its own.
        if (redirector != null && PatchProxy.isSupport(new Object[]{width, height}, this, redirector, false, 7192)) {
            PatchProxy.accessDispatchVoid(new Object[]{width, height}, this, redirector, false, 7192);
            return;
        }

        if (width == 0 || height == 0) {
            return;
        }

        // Uses the view's laid-out size, which is 0x0 if the view has not been measured yet.
        Size viewSize = new Size(getWidth(), getHeight());
        Size videoSize = new Size(width, height);
        ScaleManager scaleManager = new ScaleManager(viewSize, videoSize);
        ScaleType type = scaleType;
        Matrix matrix;
        if (ScaleManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, scaleManager, ScaleManager.changeQuickRedirect, false, 7205)) {
            matrix = (Matrix) PatchProxy.accessDispatch(new Object[]{type}, scaleManager, ScaleManager.changeQuickRedirect, false, 7205);
        } else {
            switch (type) {
                case NONE:
                    if (ScaleManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7208)) {
                        matrix = (Matrix) PatchProxy.accessDispatch(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7208);
                    } else {
                        // NONE passes the video-to-view ratios; for example, a 640x360 video in a
                        // 1280x720 view gives 0.5 and 0.5, pivoted at the top-left.
                        matrix = scaleManager.getMatrix((float) scaleManager.videoSize.width / scaleManager.viewSize.width,
                                (float) scaleManager.videoSize.height / scaleManager.viewSize.height, PivotPoint.LEFT_TOP);
                    }
                    break;
                case FIT_XY:
                    if (ScaleManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7210)) {
                        matrix = (Matrix) PatchProxy.accessDispatch(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7210);
                    } else {
                        // FIT_XY passes a scale of 1 on both axes, pivoted at the top-left.
                        matrix = scaleManager.getMatrix(1.0f, 1.0f, PivotPoint.LEFT_TOP);
                    }
                    break;
                case FIT_CENTER:
                    matrix = scaleManager.fitCenter();
                    break;
                case FIT_START:
                    matrix = scaleManager.fitStart();
                    break;
                case FIT_END:
                    matrix = scaleManager.fitEnd();
                    break;
                case LEFT_TOP:
                    matrix = scaleManager.getNoScale(PivotPoint.LEFT_TOP);
                    break;
                case LEFT_CENTER:
                    matrix = scaleManager.getNoScale(PivotPoint.LEFT_CENTER);
                    break;
                case LEFT_BOTTOM:
                    matrix = scaleManager.getNoScale(PivotPoint.LEFT_BOTTOM);
                    break;
                case CENTER_TOP:
                    matrix = scaleManager.getNoScale(PivotPoint.CENTER_TOP);
                    break;
                case CENTER:
                    matrix = scaleManager.getNoScale(PivotPoint.CENTER);
                    break;
                case CENTER_BOTTOM:
                    matrix = scaleManager.getNoScale(PivotPoint.CENTER_BOTTOM);
                    break;
                case RIGHT_TOP:
                    matrix = scaleManager.getNoScale(PivotPoint.RIGHT_TOP);
                    break;
                case RIGHT_CENTER:
                    matrix = scaleManager.getNoScale(PivotPoint.RIGHT_CENTER);
                    break;
                case RIGHT_BOTTOM:
                    matrix = scaleManager.getNoScale(PivotPoint.RIGHT_BOTTOM);
                    break;
                case LEFT_TOP_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.LEFT_TOP);
                    break;
                case LEFT_CENTER_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.LEFT_CENTER);
                    break;
                case LEFT_BOTTOM_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.LEFT_BOTTOM);
                    break;
                case CENTER_TOP_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.CENTER_TOP);
                    break;
                case CENTER_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.CENTER);
                    break;
                case CENTER_BOTTOM_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.CENTER_BOTTOM);
                    break;
                case RIGHT_TOP_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.RIGHT_TOP);
                    break;
                case RIGHT_CENTER_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.RIGHT_CENTER);
                    break;
                case RIGHT_BOTTOM_CROP:
                    matrix = scaleManager.getCropScale(PivotPoint.RIGHT_BOTTOM);
                    break;
                case START_INSIDE:
                    if (ScaleManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7216)) {
                        matrix = (Matrix) PatchProxy.accessDispatch(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7216);
                    } else if (scaleManager.videoSize.width <= scaleManager.viewSize.width && scaleManager.videoSize.height <= scaleManager.viewSize.height) {
                        matrix = scaleManager.getNoScale(PivotPoint.LEFT_TOP);
                    } else {
                        matrix = scaleManager.fitStart();
                    }
                    break;
                case CENTER_INSIDE:
                    if (ScaleManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7217)) {
                        matrix = (Matrix) PatchProxy.accessDispatch(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7217);
                    } else if (scaleManager.videoSize.width <= scaleManager.viewSize.width && scaleManager.videoSize.height <= scaleManager.viewSize.height) {
                        matrix = scaleManager.getNoScale(PivotPoint.CENTER);
                    } else {
                        matrix = scaleManager.fitCenter();
                    }
                    break;
                case END_INSIDE:
                    if (ScaleManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7218)) {
                        matrix = (Matrix) PatchProxy.accessDispatch(new Object[0], scaleManager, ScaleManager.changeQuickRedirect, false, 7218);
                    } else if (scaleManager.videoSize.width <= scaleManager.viewSize.width && scaleManager.videoSize.height <= scaleManager.viewSize.height) {
                        matrix = scaleManager.getNoScale(PivotPoint.RIGHT_BOTTOM);
                    } else {
                        matrix = scaleManager.fitEnd();
                    }
                    break;
                default:
                    // Reached only for a type without a case; a null matrix leaves the view's
                    // current transform in place.
                    matrix = null;
                    break;
            }
        }

        if (matrix != null) {
            setTransform(matrix);
        }
    }

    /**
     * Stores the type only; the transform is recomputed the next time the player reports a video
     * size, not right away.
     */
    public final void setVideoScaleType(ScaleType  scaleType) {
        this.scaleType = scaleType;
    }

    public final void setVideoPath(String path) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{path}, this, redirector, false, 7188)) {
            PatchProxy.accessDispatchVoid(new Object[]{path}, this, redirector, false, 7188);
            return;
        }

        setVideoURI(Uri.parse(path));
    }

    public final void setVideoURI(Uri uri) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{uri}, this, redirector, false, 7189)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri}, this, redirector, false, 7189);
            return;
        }

        // Clears any queued seek, so a seekTo made before choosing the URI is dropped. If the
        // surface is not available yet, openVideo returns without effect.
        videoUri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Replaces any existing player with a new one built from the current flags and prepares it
     * asynchronously. It returns without effect until both a URI and a surface are present.
     */
    public void openVideo() {
        if (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7191)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirector, false, 7191);
            return;
        }

        if (videoUri == null || surface == null) {
            return;
        }

        // 释放之前的播放器
        releasePlayer(false);

        // 申请AudioFocus
        AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for the music stream with no change listener; releasePlayer abandons
        // it.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer = new MediaPlayer();
            // 复用已有的audioSessionId，否则记录新播放器的audioSessionId
            if (audioSessionId != 0) {
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                audioSessionId = mediaPlayer.getAudioSessionId();
            }

            // muted and looping live in fields, so each new player picks up the current settings;
            // setMute and setLooping also push changes to a live player.
            if (muted) {
                mediaPlayer.setVolume(0, 0);
            }

            mediaPlayer.setLooping(looping);
            // Internal listeners are installed before prepareAsync, so the prepared and error
            // callbacks cannot be missed.
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext().getApplicationContext(), videoUri);
            // The Surface wrapping the TextureView's SurfaceTexture receives the decoded frames.
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns immediately; onPrepared or onError later moves the state on.
            mediaPlayer.prepareAsync();

            // Reached only when every call above returned without throwing.
            currentState = STATE_PREPARING;
        } catch (IOException ex) {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            // IOException and IllegalArgumentException from setup go through the same error path
            // as player errors, so the caller's error listener sees them. The player stays
            // assigned until the next open or until the surface is destroyed.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
    {
        preparedListener = l;
    }

    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
    {
        completionListener = l;
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener l)
    {
        errorListener = l;
    }

    public final void setOnInfoListener(MediaPlayer.OnInfoListener l)
    {
        infoListener = l;
    }

    /**
     * Resets and releases the player, returns to IDLE and abandons audio focus. With
     * clearTargetState false, as openVideo passes, a pending start request survives, so the new
     * player still starts once prepared. Nothing happens when no player exists.
     */
    private void releasePlayer(boolean clearTargetState) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{clearTargetState}, this, redirector, false, 7193)) {
            PatchProxy.accessDispatchVoid(new Object[]{clearTargetState}, this, redirector, false, 7193);
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager)getContext().getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Pauses only a player that is actually playing, but always records PAUSED as the target, so a
     * player that is still preparing will not start on its own.
     */
    public final void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Stops the player, then releases it with the target cleared to IDLE; nothing happens when no
     * player exists.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            releasePlayer(true);
        }
    }

    /**
     * Starts right away in any playback state, including PAUSED and PLAYBACK_COMPLETED; otherwise
     * it only records the request, which onPrepared or the surface-size callback carries out.
     */
    public final void start() {
        if (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7194)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirector, false, 7194);
            return;
        }

        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * False outside a playback state, so the player's own isPlaying is never queried before
     * preparation.
     */
    private boolean isPlaying() {
        return (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7201)) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 7201) : isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public final int getDuration() {
        if (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7198)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 7198);
        }

        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }

        // -1 means no duration is available, either because there is no player or because it is
        // not prepared yet.
        return -1;
    }

    public final int getCurrentPosition() {
        if (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7199)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 7199);
        }

        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        // Outside a playback state the position is reported as 0.
        return 0;
    }

    /**
     * In a playback state this seeks now and clears any queued position; otherwise it queues msec
     * for onPrepared or the surface-size callback. A later call made before preparation replaces
     * an earlier one.
     */
    public final void seekTo(int msec) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{msec}, this, redirector, false, 7200)) {
            PatchProxy.accessDispatchVoid(new Object[]{msec}, this, redirector, false, 7200);
            return;
        }

        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    /**
     * Returns 0 when there is no player, even if the field still holds an older value.
     */
    public final int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, and only while a player exists.
     */
    public final boolean isInPlaybackState() {
        return mediaPlayer != null &&
                currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING;
    }

    /**
     * If no session is recorded yet, creates a throwaway MediaPlayer just to get a session id,
     * then releases it; openVideo later hands that id to each new player.
     */
    public final int getAudioSessionId() {
        if (redirector != null && PatchProxy.isSupport(new Object[0], this, redirector, false, 7202)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, redirector, false, 7202);
        }

        if (audioSessionId == 0 ) {
            MediaPlayer foo = new MediaPlayer();
            audioSessionId = foo.getAudioSessionId();
            foo.release();
        }
        return audioSessionId;
    }

    /**
     * Stores the flag for future players and applies it to a live player at once.
     */
    public final void setLooping(boolean isLooping) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{isLooping}, this, redirector, false, 7203)) {
            PatchProxy.accessDispatchVoid(new Object[]{isLooping}, this, redirector, false, 7203);
            return;
        }

        looping = isLooping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(isLooping);
        }
    }

    /**
     * Mute sets the volume to 0 and unmute sets it to 1 on both channels. With no player, only the
     * flag changes, and openVideo applies it later.
     */
    public final void setMute(boolean isMuted) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{isMuted}, this, redirector, false, 7204)) {
            PatchProxy.accessDispatchVoid(new Object[]{isMuted}, this, redirector, false, 7204);
            return;
        }

        muted = isMuted;
        if (mediaPlayer != null) {
            if (isMuted) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(1, 1);
            }
        }
    }

    /**
     * Handles each surface event, then forwards it to externalSurfaceListener. The player's
     * lifecycle follows the surface: it is opened when the surface becomes available and released
     * when the surface is destroyed.
     */
    SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onSurfaceTextureSizeChanged(final SurfaceTexture texture, final int width, final int height) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{texture, width, height}, this, changeQuickRedirect, false, 7183)) {
                PatchProxy.accessDispatchVoid(new Object[]{texture, width, height}, this, changeQuickRedirect, false, 7183);
                return;
            }

            Log.d(logTag, "onSurfaceTextureSizeChanged width=" + width + " height=" + height);
            // Resumes playback after a size change only if start() was requested and the new size
            // is positive. A queued seek is applied first, though both seekTo and start leave the
            // player alone unless it is already in a playback state.
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasVlidSize = (width > 0 && height > 0);
            if (mediaPlayer != null && isValidState && hasVlidSize) {
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            }

            if (externalSurfaceListener != null) {
                externalSurfaceListener.onSurfaceTextureSizeChanged(texture, width, height);
            }
        }

        // Wraps the new SurfaceTexture in a Surface and tries to open the video; if no URI is set
        // yet, openVideo returns and setVideoURI opens it later.
        @Override
        public final void onSurfaceTextureAvailable(final SurfaceTexture texture, final int width, final int height) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{texture, width, height}, this, changeQuickRedirect, false, 7184)) {
                PatchProxy.accessDispatchVoid(new Object[]{texture, width, height}, this, changeQuickRedirect, false, 7184);
                return;
            }

            Log.d(logTag, "onSurfaceTextureAvailable width=" + width + " height=" + height);
            surface = new Surface(texture);
            openVideo();

            if (externalSurfaceListener != null) {
                externalSurfaceListener.onSurfaceTextureAvailable(texture, width, height);
            }
        }

        // Releases the surface and the player with the target cleared, so when a new surface
        // arrives, openVideo reopens the current URI but start() must be called again.
        @Override
        public final boolean onSurfaceTextureDestroyed(final SurfaceTexture texture) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{texture}, this, changeQuickRedirect, false, 7185)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{texture}, this, changeQuickRedirect, false, 7185);
            }

            Log.d(logTag, "onSurfaceTextureDestroyed");
            if (surface != null) {
                surface.release();
                surface = null;
            }
            releasePlayer(true);

            if (externalSurfaceListener != null) {
                externalSurfaceListener.onSurfaceTextureDestroyed(texture);
            }
            // Returning true tells TextureView that the SurfaceTexture may be released, so nothing
            // should render into it afterward.
            return true;
        }

        // Only forwards frame updates to the external listener.
        @Override
        public final void onSurfaceTextureUpdated(final SurfaceTexture texture) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{texture}, this, changeQuickRedirect, false, 7186)) {
                PatchProxy.accessDispatchVoid(new Object[]{texture}, this, changeQuickRedirect, false, 7186);
                return;
            }

            if (externalSurfaceListener != null) {
                externalSurfaceListener.onSurfaceTextureUpdated(texture);
            }
        }
    };
}

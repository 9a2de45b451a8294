/*
 * Base image view that shows per-state placeholder drawables, optional placeholder animations and
 * a background fill while a placeholder is up, and leaves the actual download handling to
 * subclasses. The constructor reads styled attributes into the placeholders array, the loading
 * animation, the background color and the overlay settings. A single download listener per view
 * forwards each callback to the abstract onDownload hooks; setLoadState and drawForeground are
 * also left abstract. showPlaceholder swaps the drawable and scale type and raises
 * placeholderShown, which onDraw checks to paint the background fill before the drawable, with the
 * foreground drawn after it. computeOverlayRect turns overlayPercent and overlayGravity into a
 * destination rectangle for an overlay bitmap.
 */
package com.dianping.imagemanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView.ScaleType;

import com.dianping.imagemanager.utils.DataRequireState;
import com.dianping.imagemanager.utils.downloadphoto.DownloadListener2;
import com.dianping.imagemanager.utils.downloadphoto.DownloadRequest;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.util.Logger;
import com.dianping.widget.view.BaseImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 支持placeholder、placeholder动画和overlay的ImageView基类.
 */
public abstract class PlaceholderImageView extends BaseImageView implements OnClickListener {

    protected static Paint sharedPaint;

    /**
     * Every method below that checks this field asks PatchProxy.isSupport with its arguments and,
     * when that returns true, returns whatever PatchProxy.accessDispatch or accessDispatchVoid
     * yields instead of running its own body. While the field is null the bodies always run; the
     * listener and the enum have their own fields of the same kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * States a subclass moves through via setLoadState; this class itself only gives loadState and
     * pendingLoadState their initial IDLE value.
     */
    public enum LoadState {
        IDLE,
        EMPTY, NOT_URL,
        WAIT_FOR_SIZE, READY_FOR_REQUESTING,
        WAIT_FOR_DOWNLOAD, REQUESTING, LOADING,
        SUCCEED, FAILED, WAIT_FOR_ANIMATION, ANIMATING,
        DETACHED_FROM_WINDOW;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
    // 与placeholderScaleType属性的取值一一对应
    private static final ScaleType[] scaleTypes = new ScaleType[] {
                    ScaleType.MATRIX,
                    ScaleType.FIT_XY,
                    ScaleType.FIT_START,
                    ScaleType.FIT_CENTER,
                    ScaleType.FIT_END,
                    ScaleType.CENTER,
                    ScaleType.CENTER_CROP,
                    ScaleType.CENTER_INSIDE
            };

    /* XXX: 目前没有做placeholder的状态机，使用一个标志表明当前是否绘制placeholder。
     */
    protected boolean placeholderShown;
    /**
     * Despite its name, this paints the placeholder background fill; it is created lazily on the
     * first draw with a placeholder shown, taking placeholderBackgroundColor at that moment.
     */
    protected Paint overlayPaint;
    /* 索引: 0 empty, 1 loading, 2 error, 3 click, 4 reload */
    protected Drawable[] placeholders = new Drawable[5];
    /**
     * Parallel to placeholders: slot i holds the view animation started when placeholder i is
     * shown, or null for none. The constructor only fills slot 1, the loading placeholder.
     */
    protected Animation[] placeholderAnimations = new Animation[5];
    /**
     * Scale type used while a placeholder is shown, separate from the scale type of the loaded
     * image.
     */
    protected ScaleType placeholderScaleType = ScaleType.CENTER_INSIDE;
    /**
     * Last value passed to setScaleType; placeholder switches go through setScaleTypeWithoutSave
     * so they do not overwrite it.
     */
    protected ScaleType currentScaleType = null;

    /**
     * Starts as NULL and is only exposed through getDataRequireState in this class.
     */
    protected DataRequireState dataRequireState = DataRequireState.NULL;

    protected LoadState loadState = LoadState.IDLE;
    protected LoadState pendingLoadState = LoadState.IDLE;

    /**
     * ARGB fill painted under placeholders; 0xfff0f0f0 is used when the attribute is absent.
     */
    private int placeholderBackgroundColor;

    protected int overlayResId = 0;
    /**
     * Fraction in (0, 1] of the canvas's shorter side that the overlay is scaled to, kept in that
     * range by setOverlayPercent.
     */
    protected float overlayPercent = 1;
    // overlay放置建议, 但是会根据图片调整
    protected int overlayGravity;
    protected boolean progressPrintEnabled;

    public PlaceholderImageView(Context context) {
        this(context, null);
    }

    public PlaceholderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // Routes the inherited scale type through the overriding setScaleType so currentScaleType
        // starts out matching the view instead of null.
        setScaleType(super.getScaleType());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DPBaseImageView);
        int resId;

        // Click and reload fall back to library drawables when not set in XML, while empty,
        // loading and error default to 0, which loadDrawable turns into null, meaning no
        // placeholder for that state.
        int clickPlaceholderId = a.getResourceId(R.styleable.DPBaseImageView_placeholderClick, R.drawable.placeholder_click);
        int reloadPlaceholderId = a.getResourceId(R.styleable.DPBaseImageView_placeholderReload, R.drawable.placeholder_reload);
        this.setAllPlaceholders(a.getResourceId(R.styleable.DPBaseImageView_placeholderEmpty, 0),
                a.getResourceId(R.styleable.DPBaseImageView_placeholderLoading, 0),
                a.getResourceId(R.styleable.DPBaseImageView_placeholderError, 0),
                clickPlaceholderId,
                reloadPlaceholderId
                );
        // The attribute value is an index into scaleTypes, e.g. 6 selects CENTER_CROP; -1 means
        // unset and keeps the CENTER_INSIDE default.
        int index = a.getInt(R.styleable.DPBaseImageView_placeholderScaleType, -1);
        if (index >= 0) {
            setPlaceholderScaleType(scaleTypes[index]);
        }

        resId = a.getResourceId(R.styleable.DPBaseImageView_placeholderLoadingAnima, 0);
        // Slot 1 is the loading placeholder; a resId of 0 stores null, so no animation runs.
        setPlaceholderAnimation(1, resId);
        placeholderBackgroundColor = a.getColor(R.styleable.DPBaseImageView_placeholderBackgroundColor, 0xfff0f0f0);
        progressPrintEnabled = a.getBoolean(R.styleable.DPBaseImageView_enableProgressPrint, false);
        overlayResId = a.getResourceId(R.styleable.DPBaseImageView_overlay, 0);
        // The attribute is a whole percent converted to a fraction, e.g. 60 becomes 0.6; the
        // default 100 becomes 1.0.
        setOverlayPercent(a.getInteger(R.styleable.DPBaseImageView_overlayPercent, 100));
        overlayGravity = a.getInt(R.styleable.DPBaseImageView_overlayGravity, 0);
        // The TypedArray must not be read after recycle, so every attribute read happens above
        // this line.
        a.recycle();
    }

    
    /**
     * One listener object per view, so getImageDownloadListener always returns the same instance;
     * each callback is final and only forwards its arguments to the matching abstract hook.
     */
    private DownloadListener2 imageDownloadListener = new DownloadListener2() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onStarted(DownloadRequest request) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 6710)) {
                PatchProxy.accessDispatchVoid(new Object[]{request}, this, changeQuickRedirect, false, 6710);
                return;
            }
            onDownloadStart(request);
        }

        @Override
        public final void onProgress(DownloadRequest request, int downloadedSize, int totalSize) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, new Integer(downloadedSize), new Integer(totalSize)}, this, changeQuickRedirect, false, 6712)) {
                PatchProxy.accessDispatchVoid(new Object[]{request, new Integer(downloadedSize), new Integer(totalSize)}, this, changeQuickRedirect, false, 6712);
                return;
            }
            onDownloadProgress(request, downloadedSize, totalSize);
        }

        @Override
        public final void onSucceeded(DownloadRequest request, DownloadResult downloadResult) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, downloadResult}, this, changeQuickRedirect, false, 6713)) {
                PatchProxy.accessDispatchVoid(new Object[]{request, downloadResult}, this, changeQuickRedirect, false, 6713);
                return;
            }
            onDownloadSucceed(request, downloadResult);
        }

        @Override
        public final void onFailed(DownloadRequest request, DownloadResult downloadResult) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{request, downloadResult}, this, changeQuickRedirect, false, 6714)) {
                PatchProxy.accessDispatchVoid(new Object[]{request, downloadResult}, this, changeQuickRedirect, false, 6714);
                return;
            }
            onDownloadFailed(request, downloadResult);
        }
    };

    /**
     * Receive the download callbacks forwarded by imageDownloadListener with unchanged arguments.
     */
    protected abstract void onDownloadStart(DownloadRequest request);

    protected abstract void onDownloadProgress(DownloadRequest request, int downloadedSize, int totalSize);

    protected abstract void onDownloadSucceed(DownloadRequest request, DownloadResult downloadResult);

    protected abstract void onDownloadFailed(DownloadRequest request, DownloadResult downloadResult);

    /**
     * Passing this listener to a download request is what routes start, progress, success and
     * failure into this view's hooks.
     */
    protected DownloadListener2 getImageDownloadListener() {
        return imageDownloadListener;
    }

    /**
     * @return resId 的drawable, 如果resId本身无效,则返回null
     */
    private Drawable loadDrawable(int resId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6717)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6717);
        }
        // Only positive ids are looked up; 0 or a negative id yields null, which callers treat as
        // an unset placeholder.
        return resId > 0 ? getResources().getDrawable(resId) : null;
    }

    /**
     * @category placehodler相关
     */
    public PlaceholderImageView setBasePlaceholders(int empty, int loading, int error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(empty), new Integer(loading), new Integer(error)}, this, changeQuickRedirect, false, 6719)) {
            return (PlaceholderImageView) PatchProxy.accessDispatch(new Object[]{new Integer(empty), new Integer(loading), new Integer(error)}, this, changeQuickRedirect, false, 6719);
        }
        // Only slots 0 to 2 are replaced; the click and reload placeholders keep their current
        // drawables.
        placeholders[0] = loadDrawable(empty);
        placeholders[1] = loadDrawable(loading);
        placeholders[2] = loadDrawable(error);
        return this;
    }
    public PlaceholderImageView setAllPlaceholders(int empty, int loading, int error, int click, int reload) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(empty), new Integer(loading), new Integer(error),
                new Integer(click), new Integer(reload)}, this, changeQuickRedirect, false, 6720)) {
            return (PlaceholderImageView) PatchProxy.accessDispatch(new Object[]{new Integer(empty), new Integer(loading), new Integer(error),
                    new Integer(click), new Integer(reload)}, this, changeQuickRedirect, false, 6720);
        }
        // Slot order follows the index comment on placeholders: empty, loading, error, click,
        // reload.
        placeholders[0] = loadDrawable(empty);
        placeholders[1] = loadDrawable(loading);
        placeholders[2] = loadDrawable(error);
        placeholders[3] = loadDrawable(click);
        placeholders[4] = loadDrawable(reload);
        return this;
    }
    /**
     * 设置placeholder的跳动动画。<br/>
     * resId为0表示不使用动画。
     */
    public PlaceholderImageView setPlaceholderAnimation(int placeholderType, int resId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(placeholderType), new Integer(resId)}, this, changeQuickRedirect, false, 6722)) {
            return (PlaceholderImageView) PatchProxy.accessDispatch(new Object[]{new Integer(placeholderType), new Integer(resId)}, this, changeQuickRedirect, false, 6722);
        }
        // An out-of-range type is only logged; the method still returns this so call chains
        // continue.
        if (placeholderType >= 0 && placeholderType < 5) {
            Animation anim = null;

            if (resId != 0) {
                // Loaded once here and reused each time that placeholder is shown.
                anim = AnimationUtils.loadAnimation(getContext(), resId);
            }
            placeholderAnimations[placeholderType] = anim;
        } else {
            Logger.d("DPBaseImageView", "placeholderType should be 0~4");
        }

        return this;
    }

    /**
     * 设置placeholder的scaletype。<br/>
     * 用来修改placeholder自身的scaletype而不会影响ImageView所载图的scaletype
     */
    public PlaceholderImageView setPlaceholderScaleType(ScaleType scaletype) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{scaletype}, this, changeQuickRedirect, false, 6724)) {
            return (PlaceholderImageView) PatchProxy.accessDispatch(new Object[]{scaletype}, this, changeQuickRedirect, false, 6724);
        }
        placeholderScaleType = scaletype;
        // Applied at once only while a placeholder is on screen, otherwise it takes effect at the
        // next showPlaceholder. This path goes through setScaleType, so the value is also recorded
        // in currentScaleType.
        if (placeholderShown) {
            setScaleType(scaletype);
        }
        return this;
    }

    /**
     * 获取placeholderType对应的placehodler. placeholder图可能为null
     *
     * @param placeholderType 0~4
     * @return placeholderType对应的placehodler
     */
    protected final Drawable getPlaceholder(int placeholderType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(placeholderType)}, this, changeQuickRedirect, false, 6726)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(placeholderType)}, this, changeQuickRedirect, false, 6726);
        }
        // Callers get null both for an unset slot and for a type outside 0 to 4.
        if (placeholderType >= 0 && placeholderType < 5) {
            return placeholders[placeholderType];
        } else {
            Logger.d("DPBaseImageView", "placeholderType should be 0~4");
            return null;
        }
    }

    /**
     * When the requested placeholder is null nothing changes: the current drawable, scale type and
     * placeholderShown stay as they were.
     */
    protected void showPlaceholder(int placeholderType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(placeholderType)}, this, changeQuickRedirect, false, 6727)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(placeholderType)}, this, changeQuickRedirect, false, 6727);
            return;
        }
        Drawable placeholder = getPlaceholder(placeholderType);
        if (placeholder != null) {
            // Stops a view animation left from an earlier placeholder before this one's animation
            // may start.
            clearAnimation();
            // Keeps currentScaleType holding the image's scale type while the placeholder uses its
            // own.
            setScaleTypeWithoutSave(placeholderScaleType);
            placeholderShown = true;
            // Calls the inherited setter directly, so a setImageDrawable override in a subclass is
            // not run for placeholders.
            super.setImageDrawable(placeholder);
            // A frame-animation placeholder is started explicitly here so its frames play.
            final Drawable drawable = getDrawable();
            if(drawable instanceof AnimationDrawable){
                ((AnimationDrawable)drawable).start();
            }
            // Reached only for a type getPlaceholder accepted, so this index is within 0 to 4.
            if (placeholderAnimations[placeholderType] != null) {
                startAnimation(placeholderAnimations[placeholderType]);
            }
        }
    }

    public DataRequireState getDataRequireState() {
        return dataRequireState;
    }
    
    /**
     * @category state变化相关
     */
    protected abstract void setLoadState(LoadState state);

    @Override
    protected void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 6728)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 6728);
            return;
        }

        // The background fill is drawn before super.onDraw so the placeholder sits on top of it;
        // drawForeground runs last on every draw, over either a placeholder or the image.
        if (placeholderShown) {
            if (overlayPaint == null) {
                overlayPaint = new Paint();
                overlayPaint.setColor(placeholderBackgroundColor);
                overlayPaint.setAntiAlias(true);
            }
            drawOverlay(canvas);
        }

        super.onDraw(canvas);
        drawForeground(canvas);
    }

    /**
     * Called after the drawable on every draw, so whatever it paints lies above both placeholders
     * and loaded images.
     */
    protected abstract void drawForeground(Canvas canvas);

    protected void drawOverlay(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 6729)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 6729);
            return;
        }
        // Fills the whole view; overlayPaint exists by now because onDraw creates it just before
        // calling here.
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{scaleType}, this, changeQuickRedirect, false, 6730)) {
            PatchProxy.accessDispatchVoid(new Object[]{scaleType}, this, changeQuickRedirect, false, 6730);
            return;
        }
        // Recorded before applying, so currentScaleType reflects the latest call, including calls
        // made by setPlaceholderScaleType.
        currentScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    /**
     * Changes the scale type without touching currentScaleType, for temporary switches such as
     * showing a placeholder.
     */
    protected void setScaleTypeWithoutSave(ScaleType scaleType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{scaleType}, this, changeQuickRedirect, false, 6731)) {
            PatchProxy.accessDispatchVoid(new Object[]{scaleType}, this, changeQuickRedirect, false, 6731);
            return;
        }
        super.setScaleType(scaleType);
    }

    /**
     * Only stores the id; nothing in this class loads or draws it.
     */
    public void setOverlay(int overlayResId) {
        this.overlayResId = overlayResId;
    }

    /**
     * Values outside 1 to 100 fall back to 100: 0 or 150 give 1.0, while 25 gives 0.25.
     */
    public void setOverlayPercent(int percent) {
        if (percent <= 0 || percent > 100) {
            percent = 100;
        }
        this.overlayPercent = percent / 100f;
    }

    public void setOverlayGravity(int overlayGravity) {
        this.overlayGravity = overlayGravity;
    }

    /**
     * use this as dst rect <br>
     * 默认0, 居中缩放
     */
    protected final RectF computeOverlayRect(Canvas canvas, Bitmap overlay) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, overlay}, this, changeQuickRedirect, false, 6732)) {
            return (RectF) PatchProxy.accessDispatch(new Object[]{canvas, overlay}, this, changeQuickRedirect, false, 6732);
        }
        // Integer halves, so on an odd canvas size the centre falls half a pixel toward the
        // top-left.
        final int cx = canvas.getWidth() / 2;
        final int cy = canvas.getHeight() / 2;
        float widthRatio = 0f;
        // One factor scales both overlay sides, keeping its aspect ratio, fitted to overlayPercent
        // of the canvas height when the canvas is wider, else of its width. Example: canvas
        // 200x100, overlay 50x50, percent 0.5 gives 0.5 * 100 / 50 = 1.0.
        if (canvas.getWidth() > canvas.getHeight()) {
            widthRatio = overlayPercent * canvas.getHeight() / overlay.getHeight();
        } else {
            widthRatio = overlayPercent * canvas.getWidth() / overlay.getWidth();
        }
        RectF dstRect = new RectF();
        // Gravity 0 centers, 1 is top-left, 2 bottom-left, 3 top-right and 4 bottom-right; any
        // other value returns the all-zero rect. With the example above, gravity 0 yields left 75,
        // top 25, right 125, bottom 75, and gravity 4 yields 150, 50, 200, 100.
        switch (overlayGravity) {
            case 0:
                dstRect.left = cx - widthRatio * overlay.getWidth() / 2;
                dstRect.top = cy - widthRatio * overlay.getHeight() / 2;
                dstRect.right = cx + widthRatio * overlay.getWidth() / 2;
                dstRect.bottom = cy + widthRatio * overlay.getHeight() / 2;
                break;
            case 1:
                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = widthRatio * overlay.getWidth();
                dstRect.bottom = widthRatio * overlay.getHeight();
                break;
            case 2:
                dstRect.left = 0;
                dstRect.top = canvas.getHeight() - widthRatio * overlay.getHeight();
                dstRect.right = widthRatio * overlay.getWidth();
                dstRect.bottom = canvas.getHeight();
                break;
            case 3:
                dstRect.left = canvas.getWidth() - widthRatio * overlay.getWidth();
                dstRect.top = 0;
                dstRect.right = canvas.getWidth();
                dstRect.bottom = widthRatio * overlay.getHeight();
                break;
            case 4:
                dstRect.left = canvas.getWidth() - widthRatio * overlay.getWidth();
                dstRect.top = canvas.getHeight() - widthRatio * overlay.getHeight();
                dstRect.right = canvas.getWidth();
                dstRect.bottom = canvas.getHeight();
                break;
        }
        return dstRect;
    }
}

/*
 * Draws an overlay on a video area: a cover image, or a light grey fill with a waiting icon when
 * there is none, plus an icon picked by an integer state from setState. onDraw dispatches on that
 * state. -1 and 3 draw the cover only, 0 and 2 add a play icon, 1 adds a white pie wedge that
 * setProgress animates, and 4 draws a grey fill with a retry icon. Icons are static bitmaps shared
 * by every instance, placed by computeIconRect at the canvas centre. Each setter calls invalidate,
 * so a change shows on the next draw.
 */
package com.dianping.imagemanager.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.imagemanager.ImageManagerIds;
import com.dianping.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoOverlayView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Decoded only while still null, so the first constructed instance loads them and all later
     * instances reuse the same bitmaps.
     */
    private static Bitmap playBitmap;
    private static Bitmap retryBitmap;
    private static Bitmap waitingBitmap;
    /**
     * Opaque light grey fill behind the waiting and retry icons; static, and replaced with a new
     * Paint by every constructor call.
     */
    private static Paint dimPaint;
    private Bitmap thumb;
    /**
     * Cached rect for the play icon, shared by drawPlayButton and drawPercent so the progress
     * wedge lands exactly on the icon area.
     */
    private RectF iconBounds;
    private ValueAnimator progressAnimator;
    private int progress = 0;
    /**
     * Sweep in degrees currently drawn by drawPercent; the animator moves it toward 360 * progress
     * / 100.
     */
    private float progressAngle = 0.f;
    private int watermark = -1;//缓存未使用
    private int state = -1;//当前状态
    private Context context;

    public VideoOverlayView(Context context) {
        this(context, null);
    }

    /**
     * When a patch redirect is installed and claims this method's index (7165 here), the
     * dispatched call replaces the whole body; every method below opens with the same guard under
     * its own index.
     */
    private VideoOverlayView(Context context, AttributeSet attrs) {
        super(context, null);
        this.context = context;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7165)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7165);
        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off density scaling keeps each decoded icon at the resource's raw pixel
            // size, which computeIconRect then scales itself.
            options.inScaled = false;
            if (playBitmap == null) {
                playBitmap = BitmapFactory.decodeResource(context.getResources(), ImageManagerIds.DrawableIds.video_play, options);
            }
            if (retryBitmap == null) {
                retryBitmap = BitmapFactory.decodeResource(context.getResources(), ImageManagerIds.DrawableIds.video_retry, options);
            }
            if (waitingBitmap == null) {
                waitingBitmap = BitmapFactory.decodeResource(context.getResources(), ImageManagerIds.DrawableIds.video_waiting, options);
            }

            dimPaint = new Paint();
            dimPaint.setColor(0xfff0f0f0);
            // Requests a first draw, which with state -1 shows only the cover or its grey
            // fallback.
            invalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 7166)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 7166);
        } else {
            LogUtils.log("VideoOverlayView", "VideoOverlayView" + this.hashCode() + " onDraw currentState:" + state);
            // -1 is the value before any setState call.
            if (state == -1) {
                drawThumb(canvas);
            } else if (state == 0 || state == 2) {
                drawThumb(canvas);
                drawPlayButton(canvas);
            } else if (state == 1) {
                drawThumb(canvas);
                drawPercent(canvas);
            } else if (state == 3) {
                drawThumb(canvas);
            } else if (state == 4) {
                drawRetryButton(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cached rect forces drawPlayButton or drawPercent to recompute it for the
        // new size on their next call.
        iconBounds = null;
    }

    private void drawThumb(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 7168)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 7168);
        } else {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (thumb != null) {
                LogUtils.log("VideoOverlayView", "VideoOverlayView" + this.hashCode() + " draw thumb");
                // The whole cover bitmap is mapped onto the full canvas, so it is stretched to
                // fill without keeping its aspect ratio.
                RectF bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                // Drawing goes into an offscreen layer limited to the bounds, and restoreToCount
                // composites it back and pops the layer.
                final int saveLevel = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(thumb, new Rect(0, 0, thumb.getWidth(), thumb.getHeight()), bounds, paint);
                canvas.restoreToCount(saveLevel);
            } else {
                LogUtils.log("VideoOverlayView", "VideoOverlayView" + this.hashCode() + " draw default thumb");
                // Without a cover, the view is filled grey and the waiting icon is centred on it;
                // this rect is recomputed on every draw rather than cached.
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), dimPaint);
                final RectF bounds = computeIconRect(canvas, waitingBitmap, 0, 0.5f);
                final int saveLevel = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null, Canvas.ALL_SAVE_FLAG);
                canvas.drawBitmap(waitingBitmap, new Rect(0, 0, waitingBitmap.getWidth(), waitingBitmap.getHeight()), bounds, paint);
                canvas.restoreToCount(saveLevel);
            }
        }
    }

    private void drawPlayButton(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 7170)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 7170);
        } else {
            LogUtils.log("VideoOverlayView", "VideoOverlayView" + this.hashCode() + " draw PlayButton");
            // Computed on the first draw and then reused until the view size changes. drawPercent
            // shares this rect, so the wedge covers exactly the play icon's area.
            if (iconBounds == null) {
                iconBounds = computeIconRect(canvas, playBitmap, 0, 0.5f);
            }
            // Same layer pattern as drawThumb, limited to the icon rect.
            final int saveLevel = canvas.saveLayer(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom, null, Canvas.ALL_SAVE_FLAG);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(playBitmap, new Rect(0, 0, playBitmap.getWidth(), playBitmap.getHeight()), iconBounds, paint);
            canvas.restoreToCount(saveLevel);
        }
    }

    /**
     * 绘制进度
     */
    private void drawPercent(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 7167)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 7167);
        } else {
            if (iconBounds == null) {
                iconBounds = computeIconRect(canvas, playBitmap, 0, 0.5f);
            }
            final int saveLevel = canvas.saveLayer(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom, null, Canvas.ALL_SAVE_FLAG);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(android.R.color.white));
            // In Android angles 270 is twelve o'clock and the sweep runs clockwise; useCenter true
            // makes a pie slice. Example: progressAngle 90 fills the quarter from top to the
            // right.
            canvas.drawArc(iconBounds, 270, progressAngle, true, paint);
            canvas.restoreToCount(saveLevel);
        }
    }

    private void drawRetryButton(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 7171)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 7171);
        } else {
            // Grey fills the whole view, then the retry icon is centred over it.
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), dimPaint);
            RectF bounds = computeIconRect(canvas, retryBitmap, 0, 0.5f);
            final int saveLevel = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null, Canvas.ALL_SAVE_FLAG);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(retryBitmap, new Rect(0, 0, retryBitmap.getWidth(), retryBitmap.getHeight()), bounds, paint);
            canvas.restoreToCount(saveLevel);
        }
    }

    /**
     * 更新进度
     */
    public final void setProgress(int progress) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 7172)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 7172);
        } else {
            // Values above 100 are stored as 100; smaller values, negatives included, are stored
            // as given.
            this.progress = progress <= 100 ? progress : 100;
            // Example: progress 50 gives 360 * 50 / 100 = 180 degrees, half the circle.
            final float angle = 360.0f * progress / 100.0f;
            // Cancelling first keeps two animators from writing progressAngle at once.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            // The new animation starts from the angle drawn right now, even mid-animation, so the
            // wedge moves on smoothly instead of jumping back.
            progressAnimator = ValueAnimator.ofFloat(progressAngle, angle);
            progressAnimator.setDuration(200);
            progressAnimator.setTarget(progressAngle);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 7164)) {
                        PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 7164);
                    } else {
                        // Each frame stores the animated angle and redraws, and onDraw passes it
                        // to drawPercent while state is 1.
                        progressAngle = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                }
            });
            progressAnimator.start();
        }
    }

    /**
     * 设置水印
     */
    public final void setWatermark(int watermark) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(watermark)}, this, changeQuickRedirect, false, 7173)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(watermark)}, this, changeQuickRedirect, false, 7173);
        } else {
            this.watermark = watermark;
            invalidate();
        }
    }

    /**
     * 设置封面
     */
    public final void setThumb(Bitmap thumb) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{thumb}, this, changeQuickRedirect, false, 7174)) {
            PatchProxy.accessDispatchVoid(new Object[]{thumb}, this, changeQuickRedirect, false, 7174);
        } else {
            // Passing null brings back the grey fill and waiting icon on the next draw.
            this.thumb = thumb;
            invalidate();
        }
    }

    /**
     * 获取Icon的放置位置
     */
    private RectF computeIconRect(Canvas canvas, Bitmap iconBmp, int horMargin, float dimens) {
        RectF bounds;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, iconBmp, new Integer(horMargin), new Float(dimens)}, this, changeQuickRedirect, false, 7175)) {
            bounds = (RectF) PatchProxy.accessDispatch(new Object[]{canvas, iconBmp, new Integer(horMargin), new Float(dimens)}, this, changeQuickRedirect, false, 7175);
        } else {
            bounds = new RectF();
            // The icon is centred on the canvas midpoint, computed with integer division.
            int cX = canvas.getWidth() / 2;
            int cY = canvas.getHeight() / 2;
            float scale = 1.0f;
            // Scale sets the icon's height (landscape canvas) or width (otherwise) to dimens times
            // the canvas's shorter side. Example: canvas 400x300, 200x200 icon, dimens 0.5 gives
            // 0.5 * 300 / 200 = 0.75, a 150x150 rect from (125, 75) to (275, 225).
            if (canvas.getWidth() > canvas.getHeight()) {
                scale = (dimens * canvas.getHeight()) / iconBmp.getHeight();
            } else {
                scale = (dimens * canvas.getWidth()) / iconBmp.getWidth();
            }
            // Capped at 1 so an icon is never drawn larger than its decoded size; a 800x400 canvas
            // with the same icon gives 1.0 and a 200x200 rect.
            if (scale > 1.0f) {
                scale = 1.0f;
            }
            // Both sides use the same scale, so a non-square icon keeps its aspect ratio.
            bounds.left = cX - iconBmp.getWidth() * scale / 2;
            bounds.top = cY - iconBmp.getHeight() * scale / 2;
            bounds.right = cX + iconBmp.getWidth() * scale / 2;
            bounds.bottom = cY + iconBmp.getHeight() * scale / 2;
        }
        return bounds;
    }

    /**
     * 更新状态
     */
    public final void setState(int newState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 7176)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 7176);
        } else {
            // Any integer is accepted and logged as old -> new; values onDraw does not match leave
            // the view blank.
            LogUtils.log("VideoOverlayView", "VideoOverlayView" + this.hashCode() + " state change: " + state + " -> " + newState);
            this.state = newState;
            invalidate();
        }
    }
}

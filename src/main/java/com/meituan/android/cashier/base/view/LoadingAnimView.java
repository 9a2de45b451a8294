/*
 * Draws a loading spinner and then a success mark as runs of points sampled from paths and painted
 * into an offscreen bitmap. The constructor builds the bounds, two animators and two paints, and
 * each layout sizes the square bitmap and samples the arc and success paths. Animator frames only
 * invalidate; onDraw decides what to paint from which animator is running. On every spin repeat
 * the arc's start angle moves on and the arc is resampled, setting completed switches to the
 * success animation at the next repeat, and stopAnimation ends both.
 */
package com.meituan.android.cashier.base.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meituan.android.cashier.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingAnimView extends View {

    /**
     * When non-null, each method below first offers its call to this object and skips its own body
     * if the object takes it.
     */
    public static ChangeQuickRedirect quickRedirect;

    // 加载旋转动画
    public ValueAnimator spinAnimator;
    // 结束动画
    public ValueAnimator successAnimator;
    // 成功动画开始时回调
    public OnStartListener startListener;

    // 动画边长
    private float sideLength;

    // 置为true后旋转动画转入成功动画
    public boolean completed;

    /**
     * Fills the buffer with the point runs; its stroke width is the size of each drawn point.
     */
    private Paint strokePaint;
    /**
     * Erases the buffer before every frame, so earlier frames never pile up.
     */
    private Paint clearPaint;

    /**
     * Has no bitmap until updateGeometry attaches buffer, so it can only be drawn on after the
     * first layout.
     */
    private Canvas bitmapCanvas;

    /**
     * The sideLength square the arc is inscribed in; bitmapBounds is the whole buffer, larger by
     * one strokeWidth.
     */
    private RectF arcBounds;
    private RectF bitmapBounds;
    private Bitmap buffer;

    // 动画状态
    private boolean keepAnimating = true;
    // 当前起点角度
    private float currentAngle = 0;
    // 当前扫过角度
    private float sweepAngle = 315;
    // 成功动画顶点(归一)
    private float[] successVertexA = {0.4387755f, 0.6632653f};
    /**
     * Both vertices are scaled by sideLength in getSuccessPath: with sideLength 96, A lands near
     * (42.1, 63.7) and B near (25.5, 47.0).
     */
    private float[] successVertexB = {0.26530612f, 0.48979592f};

    /**
     * Flat x,y arrays: entry 2i is the x and entry 2i+1 is the y of sample i.
     */
    private float[] successPoints;
    private float[] arcPoints;

    private float strokeWidth = 4f;
    /**
     * Counts floats, not points: 600 floats hold 300 sampled points.
     */
    private int pointCount = 600;

    /**
     * strokeWidth must be read before initPaints uses it, and initView must create the bounds
     * before the first layout calls updateGeometry.
     */
    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = context.getResources().getDimension(R.dimen.cashier__flash_pay_loading_width);
        initView();
        initAnimator();
        initPaints();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The redirect guard; every method here opens with one like it, each with its own index.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 472)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 472);
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(getResources().getColor(R.color.cashier__transparent));
        arcBounds = new RectF();
        bitmapBounds = new RectF();
    }

    private void initAnimator() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 476)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 476);
            return;
        }
        // 旋转动画
        spinAnimator = new ValueAnimator();
        // One pass from 0 to 1 per second, repeating forever; each repeat is one turn of the arc.
        spinAnimator.setFloatValues(0f, 1f);
        spinAnimator.setDuration(1000);
        spinAnimator.addUpdateListener(animation -> {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 490)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, quickRedirect, false, 490);
                return;
            }
            // A cancelled animator requests no more frames.
            if (animation.isRunning()) {
                postInvalidate();
            }
        });
        // Decelerates the fraction that updateBuffer turns into the slice of arc points.
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Its repeat callback advances the arc and performs the switch to the success animation.
        spinAnimator.addListener(spinListener);
        // 成功动画
        successAnimator = new ValueAnimator();
        // Runs once: the success path is revealed from start to end over one second.
        successAnimator.setFloatValues(0f, 1f);
        successAnimator.setDuration(1000);
        successAnimator.addUpdateListener(animation -> {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 489)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, quickRedirect, false, 489);
                return;
            }
            if (animation.isRunning()) {
                postInvalidate();
            }
        });
        successAnimator.addListener(successListener);
        successAnimator.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 475)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 475);
            return;
        }
        bitmapCanvas = new Canvas();

        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.cashier__flash_pay_yellow));
        strokePaint.setStyle(Paint.Style.FILL);
        // With a FILL style, drawPoints still uses this width as the point size.
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setStrokeWidth(strokeWidth);
        clearPaint.setColor(getResources().getColor(R.color.cashier__transparent));
        // CLEAR sets every covered pixel to transparent whatever the paint colour is.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 更新参数
     */
    private void updateGeometry() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 473)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 473);
            return;
        }

        // Uses the shorter side less one stroke: width 100, height 120 and strokeWidth 4 give
        // sideLength 96 and a 100-pixel square buffer.
        sideLength = getWidth() < getHeight() ? getWidth() - strokeWidth : getHeight() - strokeWidth;
        int size = (int) (sideLength + strokeWidth);

        arcBounds.set(0, 0, sideLength, sideLength);
        bitmapBounds.set(0, 0, size, size);

        // Must follow arcBounds.set, since both sampled paths are built from those bounds and from
        // sideLength.
        initPoints();

        // A new buffer is made for each layout, sized to the current square.
        buffer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmapCanvas.setBitmap(buffer);
    }

    /**
     * 初始化点数据
     */
    private void initPoints() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 474)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 474);
            return;
        }
        successPoints = samplePath(getSuccessPath(), 1.f);
        // The arc starts at currentAngle, so a layout during the spin keeps its position in the
        // turn.
        arcPoints = samplePath(arcPath(currentAngle, sweepAngle), 1.f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 477)) {
            PatchProxy.accessDispatchVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, quickRedirect, false, 477);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{changed, left, top, right, bottom}, this, quickRedirect, false, 478)) {
            PatchProxy.accessDispatchVoid(new Object[]{changed, left, top, right, bottom}, this, quickRedirect, false, 478);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Geometry depends on the final size, so it is rebuilt after every layout pass.
        updateGeometry();
    }


    /**
     * 停止动画
     */
    public final void stopAnimation() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 480)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 480);
            return;
        }
        // keepAnimating is also read by the spin repeat callback, which cancels the spin there if
        // it is false.
        if (spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
        if (successAnimator.isRunning()) {
            successAnimator.cancel();
        }
        keepAnimating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 481)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, quickRedirect, false, 481);
            return;
        }
        super.onDraw(canvas);
        // Spin comes first, then the success reveal; when neither runs but completed is set, the
        // full success path is drawn, otherwise nothing is.
        if (spinAnimator.isRunning()) {
            float fraction = spinAnimator.getAnimatedFraction();
            canvas = updateBuffer(canvas, fraction);
        } else if (successAnimator.isRunning()) {
            float fraction = successAnimator.getAnimatedFraction();
            drawSuccessPath(canvas, fraction);
        } else if (completed) {
            drawSuccessPath(canvas, 1.0f);
        }
    }

    /**
     * 更新buffer
     *
     * @param canvas
     * @param fraction
     * @return
     */
    private Canvas updateBuffer(Canvas canvas, float fraction) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, fraction}, this, quickRedirect, false, 482)) {
            return (Canvas) PatchProxy.accessDispatch(new Object[]{canvas, fraction}, this, quickRedirect, false, 482);
        }

        // Clears the old frame out of the shared buffer before drawing the new slice.
        bitmapCanvas.drawRect(bitmapBounds, clearPaint);

        int pointLength = arcPoints.length;
        // The offset grows with fraction to the fifth power and the count with fraction, so the
        // tail catches up late. With 600 floats and fraction 0.5, offset = 9*2-10 = 8 and count =
        // 148*2+2 = 298, which draws 149 points.
        int offset = ((int) (pointLength * fraction * fraction * fraction * fraction * fraction / 2)) * 2 - 10;
        int count = ((int) ((pointLength - offset) * fraction / 2)) * 2 + 2;
        // At fraction 0 the offset is -10, which becomes 0 here, and the count is 2, so a single
        // point is drawn.
        if (offset < 0) {
            offset = 0;
        }
        if (count < 0) {
            count = 0;
        }
        // At fraction 1 the offset is 590 and the count of 12 is cut to the 10 floats that are
        // left.
        count = count > pointLength - offset ? pointLength - offset : count;
        // Both the offset and the count are in floats; keeping them even keeps the x,y pairs
        // aligned.
        bitmapCanvas.drawPoints(arcPoints, offset, count, strokePaint);
        canvas.drawBitmap(buffer, 0f, 0f, strokePaint);
        return canvas;
    }

    private Canvas drawSuccessPath(Canvas canvas, float fraction) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{canvas, fraction}, this, quickRedirect, false, 483)) {
            return (Canvas) PatchProxy.accessDispatch(new Object[]{canvas, fraction}, this, quickRedirect, false, 483);
        }

        int pointLength = successPoints.length;

        int offset = 0;
        // The reveal always starts at the first point: fraction 0.5 of 600 floats gives a count of
        // 300, that is 150 points.
        int count = ((int) ((pointLength - offset) * fraction / 2)) * 2;
        count = count > pointLength - offset ? pointLength - offset : count;
        if (count < 0) {
            count = 0;
        }

        bitmapCanvas.drawRect(bitmapBounds, clearPaint);
        bitmapCanvas.drawPoints(successPoints, offset, count, strokePaint);
        canvas.drawBitmap(buffer, 0f, 0f, strokePaint);

        return canvas;
    }

    private Path getSuccessPath() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 484)) {
            return (Path) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 484);
        }
        Path path = new Path();
        // The arc matches the spinner's first turn, and each lineTo continues from the arc's end
        // point, adding two straight segments after it.
        path.addPath(arcPath(0f, 315f));
        path.lineTo(sideLength * successVertexA[0], sideLength * successVertexA[1]);
        path.lineTo(sideLength * successVertexB[0], sideLength * successVertexB[1]);
        return path;
    }

    /**
     * 采样点
     *
     * @param path
     * @param percent
     * @return
     */
    private float[] samplePath(Path path, float percent) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{path, percent}, this, quickRedirect, false, 485)) {
            return (float[]) PatchProxy.accessDispatch(new Object[]{path, percent}, this, quickRedirect, false, 485);
        }
        // A percent above 1 would ask for more of the path than exists.
        if (percent > 1.f) {
            percent = 1.f;
        }
        final int count = (int) (pointCount * percent);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] vertex = new float[count];
        // The length covers only the requested share of the path, measured as an open contour.
        final float length = pathMeasure.getLength() * percent;
        float distance = 0;
        // With 600 floats the path is split into 300 equal steps; a path of zero length runs the
        // loop zero times and leaves every entry 0.
        final float step = length / ((int) (count / 2));
        final float[] tempPoint = new float[2];
        for (int i = 0, l = (int) (count / 2); distance < length && i < l; i++, distance += step) {
            pathMeasure.getPosTan(distance, tempPoint, null);
            // Shifts by half a stroke so that points centred on the arc edge at 0 or sideLength
            // stay inside the buffer.
            vertex[2 * i] = tempPoint[0] + strokeWidth / 2;
            vertex[2 * i + 1] = tempPoint[1] + strokeWidth / 2;
        }

        return vertex;
    }

    private Path arcPath(float startAngle, float sweepAngle) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{startAngle, sweepAngle}, this, quickRedirect, false, 486)) {
            return (Path) PatchProxy.accessDispatch(new Object[]{startAngle, sweepAngle}, this, quickRedirect, false, 486);
        }
        Path path = new Path();
        // Android angles start at 3 o'clock and increase clockwise.
        path.addArc(arcBounds, startAngle, sweepAngle);
        return path;
    }

    /**
     * Called from successListener when the success animation starts.
     */
    public interface OnStartListener {
        void onStart();
    }

    private Animator.AnimatorListener spinListener = new Animator.AnimatorListener() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        /**
         * once repeat, one loop.
         *
         * @param animation
         */
        @Override
        public void onAnimationRepeat(Animator animation) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 587)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, quickRedirect, false, 587);
                return;
            }
            // Checked only here, so a completed flag set mid-turn takes effect when the current
            // second ends.
            if (completed) {
                animation.cancel();
                successAnimator.start();
            }
            // Runs after the completed check, so a stopped view does not keep spinning.
            if (!keepAnimating) {
                animation.cancel();
            }
            // The start moves by 313 degrees, two less than the sweep, so each turn begins just
            // before the last one ended: 0 becomes 313, then 626 wraps to 266.
            currentAngle = currentAngle + sweepAngle - 2;
            if (currentAngle > 360) {
                currentAngle -= 360;
            }
            // The next turn's frames read this newly sampled array.
            arcPoints = samplePath(arcPath(currentAngle, sweepAngle), 1.f);
        }
    };

    private Animator.AnimatorListener successListener = new Animator.AnimatorListener() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onAnimationStart(Animator animation) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 543)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, quickRedirect, false, 543);
                return;
            }
            // Fires as the success animation begins, not when it ends.
            if (startListener != null) {
                startListener.onStart();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, 544)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, quickRedirect, false, 544);
                return;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 487)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 487);
            return;
        }
        // Animators are cancelled first so that no queued frame draws into the buffer once it is
        // recycled.
        stopAnimation();
        if (buffer != null) {
            buffer.recycle();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void invalidate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 488)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 488);
            return;
        }
        super.invalidate();
    }
}

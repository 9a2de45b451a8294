/*
 * Draws a source bitmap with four separately rounded corners by compositing it into an offscreen
 * bitmap. onLayout sizes an ARGB bitmap to the view and binds it to maskCanvas. onDraw first lets
 * ImageView draw, then clears the offscreen bitmap and clips it to a rounded-rectangle path built
 * from the four radii. It draws the source bitmap stretched to the view bounds inside that clip
 * and copies the result onto the view's canvas. Nothing extra is drawn until the view has a
 * non-zero size and a non-recycled source bitmap has been set.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RadiuImageView extends ImageView {

    /**
     * When a patch redirect is set and reports support for a method, a method that starts with
     * this check forwards the call to it and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Corner radius in pixels, 0 meaning a square corner; each value is used as both the x and y
     * radius of its corner.
     */
    private float radiuTopLeft = 0;
    private float radiuTopRight = 0;
    private float radiuBottomLeft = 0;
    private float radiuBottomRight = 0;

    private Path clipPath;
    private RectF bounds;
    private RectF fullRect;

    /**
     * Set only through setSrcBitmap; it is drawn stretched to the whole view and does not follow
     * the ImageView drawable or its scale type.
     */
    private Bitmap srcBitmap;
    /**
     * Has no bitmap until onLayout binds outputBitmap to it, which is why onDraw goes through
     * canDraw first.
     */
    private Canvas maskCanvas;
    private Paint bitmapPaint;
    /**
     * With CLEAR transfer mode, anything drawn with this paint erases the covered pixels to fully
     * transparent.
     */
    private Paint maskPaint;
    private Bitmap outputBitmap;

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1814)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 1814);
            return;
        }
        clipPath = new Path();
        bounds = new RectF();
        maskCanvas = new Canvas();
        fullRect = new RectF();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setStrokeWidth(1.0f);
        bitmapPaint.setColor(Color.WHITE);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setStrokeWidth(1.0f);
        maskPaint.setColor(getResources().getColor(R.color.paycommon__translucent));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRadiuTopLeft(float radiuTopLeft) {
        this.radiuTopLeft = radiuTopLeft;
    }

    public void setRadiuTopRight(float radiuTopRight) {
        this.radiuTopRight = radiuTopRight;
    }

    public void setRadiuBottomLeft(float radiuBottomLeft) {
        this.radiuBottomLeft = radiuBottomLeft;
    }

    public void setRadiuBottomRight(float radiuBottomRight) {
        this.radiuBottomRight = radiuBottomRight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{changed, left, top, right, bottom}, this, patchRedirect, false, 1815)) {
            PatchProxy.accessDispatchVoid(new Object[]{changed, left, top, right, bottom}, this, patchRedirect, false, 1815);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // The offscreen bitmap is made at the first layout with a non-zero size, and made again
        // whenever the view size changes.
        if (getWidth() > 0 && getHeight() > 0 && (outputBitmap == null
                || outputBitmap.getWidth() != getWidth() || outputBitmap.getHeight() != getHeight())) {
            // ARGB_8888 keeps an alpha channel, so pixels outside the rounded path stay
            // transparent when the bitmap is copied to the view.
            outputBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas.setBitmap(outputBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 1816)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 1816);
            return;
        }
        super.onDraw(canvas);
        if (canDraw()) {
            bounds.set(0, 0, getWidth(), getHeight());
            fullRect.set(0, 0, getWidth(), getHeight());
            // addRoundRect order: top-left, top-right, bottom-right, bottom-left
            float[] radius = new float[]{
                    radiuTopLeft, radiuTopLeft,
                    radiuTopRight, radiuTopRight,
                    radiuBottomRight, radiuBottomRight,
                    radiuBottomLeft, radiuBottomLeft};
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, Path.Direction.CCW);
            // Erases the previous frame so pixels from an earlier image or smaller radii do not
            // remain outside the new clip.
            maskCanvas.drawRect(fullRect, maskPaint);
            maskCanvas.save();
            // REPLACE uses only the rounded path and ignores any earlier clip; the surrounding
            // save and restore drop the clip before the next frame.
            maskCanvas.clipPath(clipPath, Region.Op.REPLACE);
            // A null source rect means the whole bitmap is scaled into bounds, e.g. a 100x50
            // bitmap in a 200x200 view is stretched 2x across and 4x down.
            maskCanvas.drawBitmap(srcBitmap, null, bounds, bitmapPaint);
            maskCanvas.restore();
            // Drawn after super.onDraw, so the rounded image covers whatever ImageView itself
            // drew.
            canvas.drawBitmap(outputBitmap, 0.0f, 0.0f, bitmapPaint);
        }
    }

    private boolean canDraw() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1817)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1817);
        }
        // Both bitmaps must exist and not be recycled, since drawing a recycled bitmap throws;
        // outputBitmap stays null until a layout with a non-zero size.
        return outputBitmap != null && !outputBitmap.isRecycled() && srcBitmap != null && !srcBitmap.isRecycled();
    }

    /**
     * Only stores the reference and does not invalidate, so a redraw must be requested for the new
     * bitmap to appear.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }
}

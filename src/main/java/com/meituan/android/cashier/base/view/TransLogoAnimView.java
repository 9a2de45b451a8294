/*
 * Renders the LogoItem frames of a TransGuideAnimator at one shared progress value. Each draw
 * clears an offscreen ARGB bitmap, has every frame paint itself into it at process, and then
 * copies the bitmap onto the view's canvas. The buffer is created at the first layout. At that
 * point the loader is also given the view size if it has not been sized yet. setProcess stores the
 * progress and requests a redraw.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TransLogoAnimView extends View {
    private TransGuideAnimator loader;
    private RectF bounds;
    private Paint clearPaint, fillPaint;
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private float process;

    public TransLogoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        fillPaint.setAlpha(100);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Style.FILL);
        // CLEAR mode erases every pixel the rectangle covers, so the buffer starts each frame
        // fully transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bufferCanvas = new Canvas();
        bounds = new RectF();
    }

    public void setLoader(TransGuideAnimator loader) {
        this.loader = loader;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, getWidth(), getHeight());
        if (buffer == null) {
            // Created once, at the size of the first layout, and reused for later draws.
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas.setBitmap(buffer);
        }
        if (loader != null && !loader.sized) {
            loader.setSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas over) {
        super.onDraw(over);
        bufferCanvas.drawRect(bounds, clearPaint);
        if (loader != null) {
            for (LogoItem frame : loader.frames) {
                // Every frame gets the same process value, so all logos advance along one
                // timeline.
                frame.draw(bufferCanvas, fillPaint, process);
            }
        }
        over.drawBitmap(buffer, 0, 0, fillPaint);
    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
        // postInvalidate may be called from a non-UI thread, so the progress can be set from any
        // thread.
        postInvalidate();
    }
}

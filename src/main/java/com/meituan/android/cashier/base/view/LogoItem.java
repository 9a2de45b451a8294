/*
 * Draws one bitmap of a keyframed logo animation at a given progress ratio. The TransitionSpec in
 * params supplies optional keyframe curves for translation, scale, alpha and rotation. interpolate
 * turns the ratio into a value on each curve, computeBounds places the scaled bitmap, and draw
 * applies alpha and rotation before painting. A missing curve falls back to a neutral value, and
 * nothing is drawn while the bitmap is null or recycled.
 */
package com.meituan.android.cashier.base.view;

import com.meituan.robust.ChangeQuickRedirect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class LogoItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * scale multiplies only the translation curve values. offsetX and offsetY shift the whole
     * rectangle left and up.
     */
    float scale = 1, offsetY = 0, offsetX = 0;
    int originY, originX;
    Bitmap bitmap;
    RectF bounds;
    TransitionSpec params;
    /**
     * Length in milliseconds of the timeline that keyframe times are measured on. A ratio of 1
     * maps to 3000.
     */
    private int durationMs;

    public LogoItem(Bitmap bitmap, TransitionSpec params,int parentWidth) {
        this.bitmap = bitmap;
        this.params = params;
        this.durationMs = 3000;
    }

    public final RectF computeBounds(float ratio) {
        // The scale terms centre the scaled bitmap on the origin before translation. For a 100 px
        // wide bitmap at scaleX 0.5 with no translation, x = 25 - 50 = -25 and right = 25.
        float x = (params.translateXCurve == null ? 0 : interpolate(params.translateXCurve, 0, ratio) * scale) + (getBitmapWidth() * (1 - scaleXAt(ratio)) / 2) - (getBitmapWidth() / 2);
        float y = (params.translateYCurve == null ? 0 : interpolate(params.translateYCurve, 0, ratio) * scale) + (getBitmapHeight() * (1 - scaleYAt(ratio)) / 2) - (getBitmapHeight() / 2);
        float left = x - offsetX;
        float top = y - offsetY;
        float right = left + getBitmapWidth() * scaleXAt(ratio);
        float bottom = top + getBitmapHeight() * scaleYAt(ratio);
        bounds.set(left, top, right, bottom);
        return bounds;
    }

    public final void draw(Canvas canvas, Paint paint, float ratio) {
        if (!ifDraw()) return;
        // Alpha curve values are fractions of full opacity. A value below 1/255 truncates to 0,
        // and the item is skipped.
        int alpha = (int) (255 * (params.alphaCurve == null ? 1 : interpolate(params.alphaCurve, 0, ratio)));
        if (alpha == 0) {
            return;
        }
        RectF dst = computeBounds(ratio);
        int rotation = (int) (params.rotationCurve == null ? 0 : interpolate(params.rotationCurve, 0, ratio));
        float cx = (dst.right + dst.left) / 2;
        float cy = (dst.top + dst.bottom) / 2;
        paint.setAlpha(alpha);
        // save and restore keep the rotation about this item's centre from affecting items drawn
        // later on the same canvas.
        canvas.save();
        canvas.rotate(rotation, cx, cy);                    //选转效果
        canvas.drawBitmap(bitmap, null, computeBounds(ratio), paint);
        canvas.restore();
    }

    private float scaleXAt(float ratio) {
        return params.scaleXCurve == null ? 1 : interpolate(params.scaleXCurve, 0, ratio);
    }

    private float scaleYAt(float ratio) {
        return params.scaleYCurve == null ? 1 : interpolate(params.scaleYCurve, 0, ratio);
    }

    // linear interpolation between the keyframes around durationMs * ratio
    public final float interpolate(TransitionSpec.Keyframes keyframes, int start, float ratio) {
        float[] times = keyframes.times;
        float[] values = keyframes.values;
        float target = durationMs * ratio;

        // The scan needs ascending times. Example: times {0, 1000, 3000}, values {0, 1, 0.5} and
        // ratio 0.5 give a target of 1500. The scan stops at start 2, so k = 500 / 2000 = 0.25 and
        // the result is 1 + (-0.5 × 0.25) = 0.875.
        while (start < times.length - 1) {
            if (times[start] >= target) {
                break;
            }
            ++start;
        }
        // A target at or before the first keyframe time returns the first value.
        if (start == 0) {
            return values[0];
        }
        // If values is shorter than the index the scan reached, the last value is held.
        if (start >= values.length) {
            return values[values.length - 1];
        }
        float k = (target - times[start - 1]) / (times[start] - times[start - 1]);
        float d = values[start] - values[start - 1];
        return values[start - 1] + d * k;
    }

    private boolean ifDraw() {
        return getBitmap() != null && params != null;
    }

    private int getBitmapWidth() {
        return getBitmap() == null ? 0 : getBitmap().getWidth();
    }

    private int getBitmapHeight() {
        return getBitmap() == null ? 0 : getBitmap().getHeight();
    }

    private Bitmap getBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else {
            return null;
        }
    }
}

/*
 * Picasso transformation that turns any bitmap into a square of side 2·radius + 2·margin. A white
 * circle fills the square, and the source is scaled onto it and clipped to a rounded square inset
 * by margin. The constructor fixes both sizes, and key() folds them into Picasso's cache key so
 * that different sizes are cached separately.
 */
package com.meituan.android.wallet.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Transformation;

public final class RoundedMarginTransform implements Transformation {

    public static ChangeQuickRedirect quickRedirect;

    private int margin;
    private int radius;

    public RoundedMarginTransform(int radius, int margin) {
        this.margin = margin;
        this.radius = radius;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, quickRedirect, false, 5807)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, quickRedirect, false, 5807);
        } else {
            // Example: radius 10 and margin 4 give sampleSize 28. The source is scaled to 28x28
            // and the clip rect is (4,4)-(24,24), a 20-px square whose 10-px corners make it a
            // circle, leaving a 4-px white ring around it.
            int sampleSize = radius * 2 + margin * 2;
            float scaleWidth = ((float) sampleSize) / source.getWidth();
            float scaleHeight = ((float) sampleSize) / source.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap scaledSource = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            Bitmap bitmap = Bitmap.createBitmap(sampleSize, sampleSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            Rect rect = new Rect(0, 0, sampleSize, sampleSize);
            Rect rectF = new Rect(margin, margin, sampleSize - margin, sampleSize - margin);
            // A full white circle, with corner radius half the side, is drawn on the base bitmap
            // before the layer, so it shows wherever the clipped image does not cover.
            canvas.drawRoundRect(new RectF(rect), ((float) sampleSize) / 2, ((float) sampleSize) / 2, paint);
            // The offscreen layer makes SRC_IN combine only with the inner rounded square drawn
            // next, not with the white circle underneath.
            canvas.saveLayer(0, 0, sampleSize, sampleSize, paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(new RectF(rectF), radius, radius, paint);
            // 取两层绘图交集. 显示上层.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Source and destination share the inset rect, so the already scaled image is cropped
            // to that area rather than scaled again.
            canvas.drawBitmap(scaledSource, rectF, rectF, paint);
            canvas.restore();
            // Picasso's Transformation contract requires recycling the input when a different
            // bitmap is returned.
            source.recycle();
            return bitmap;
        }
    }

    @Override
    public final String key() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5808)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5808);
        } else {
            // Example: margin 4 and radius 10 give the key
            // "RoundedMarginTransformmargin4radius10".
            return getClass().getSimpleName() + "margin" + margin + "radius" + radius;
        }
    }
}

/*
 * Draws a source bitmap into a same-sized ARGB_8888 bitmap, clipped to a rounded rectangle, and
 * leaves the area outside the rectangle transparent.
 */
package com.meituan.android.cashier.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageRounder {
    /**
     * width and height act as horizontal and vertical insets, not as the output size. A 100x80
     * source with width 10 and height 5 gives the rect (10,5)-(90,75), and each corner is rounded
     * by roundRadius.
     */
    public static Bitmap roundCorners(Bitmap source, int roundRadius, int width, int height) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source, new Integer(roundRadius), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 620)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source, new Integer(roundRadius), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 620);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Filling with a shader of the source paints the source's own pixels at matching positions
        // inside the rectangle.
        paint.setShader(new BitmapShader(source, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF((float) width, (float) height, (float) (source.getWidth() - width), (float) (source.getHeight() - height));
        canvas.drawRoundRect(rect, (float) roundRadius, (float) roundRadius, paint);
        return output;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Builds android.graphics.Matrix scale transforms that relate a source size to a target size in
 * three ways. Fit scales by the smaller source-to-target ratio, fill scales by the larger, and
 * stretch uses the raw target-to-source ratios. Each mode computes per-axis factors and passes
 * them to buildPivotMatrix, which picks a fixed point in source coordinates and hands both to
 * createPivotMatrix. Every call builds a fresh Matrix from the current sizes. Every method first
 * asks PatchProxy about the static patchRedirect and returns the dispatched result instead when it
 * reports support.
 */
package com.dianping.imagemanager.video;

import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoMatrixCalculator {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Both sizes are read at call time rather than at construction, so replacing either field
     * changes every later matrix.
     */
    Size sourceSize;
    Size targetSize;

    public VideoMatrixCalculator(Size sourceSize, Size targetSize) {
        this.sourceSize = sourceSize;
        this.targetSize = targetSize;
    }

    /**
     * Scaling about (pivotX, pivotY) keeps that point fixed; for example, sx 0.5 about pivot (200,
     * 0) keeps x 200 in place and maps x 0 to 100.
     */
    private Matrix createPivotMatrix(float sx, float sy, float pivotX, float pivotY) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(sx), new Float(sy), new Float(pivotX), new Float(pivotY)}, this, patchRedirect, false, 7206)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[]{new Float(sx), new Float(sy), new Float(pivotX), new Float(pivotY)}, this, patchRedirect, false, 7206);
        } else {
            Matrix matrix = new Matrix();
            matrix.setScale(sx, sy, pivotX, pivotY);
            return matrix;
        }
    }

    Matrix buildPivotMatrix(float sx, float sy, OverlayPosition pivot) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(sx), new Float(sy), pivot}, this, patchRedirect, false, 7207)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[]{new Float(sx), new Float(sy), pivot}, this, patchRedirect, false, 7207);
        } else {
            // Pivot coordinates come from sourceSize, not targetSize; a 200x100 source gives (100,
            // 50) for CENTER and (200, 100) for RIGHT_BOTTOM. Halving uses float division, so odd
            // sizes keep the .5. A null pivot makes the switch throw NullPointerException.
            switch(pivot) {
                case LEFT_TOP:
                    return createPivotMatrix(sx, sy, 0, 0);
                case LEFT_CENTER:
                    return createPivotMatrix(sx, sy, 0, sourceSize.height / 2f);
                case LEFT_BOTTOM:
                    return createPivotMatrix(sx, sy, 0, sourceSize.height);
                case CENTER_TOP:
                    return createPivotMatrix(sx, sy, sourceSize.width / 2f, 0);
                case CENTER:
                    return createPivotMatrix(sx, sy, sourceSize.width / 2f, sourceSize.height / 2f);
                case CENTER_BOTTOM:
                    return createPivotMatrix(sx, sy, sourceSize.width / 2f, sourceSize.height);
                case RIGHT_TOP:
                    return createPivotMatrix(sx, sy, sourceSize.width, 0);
                case RIGHT_CENTER:
                    return createPivotMatrix(sx, sy, sourceSize.width, sourceSize.height / 2f);
                case RIGHT_BOTTOM:
                    return createPivotMatrix(sx, sy, sourceSize.width, sourceSize.height);
                // Reached only by an OverlayPosition constant not listed above.
                default:
                    throw new IllegalArgumentException("Illegal PivotPoint");
            }
        }
    }

    private Matrix createFitMatrix(OverlayPosition pivot) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pivot}, this, patchRedirect, false, 7209)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[]{pivot}, this, patchRedirect, false, 7209);
        } else {
            // Example: source 200x100 and target 100x100 give xr 2 and yr 1, so s is 1 and the
            // factors are (0.5, 1); the axis with the smaller ratio stays at 1. A zero target
            // dimension makes its ratio infinite.
            float xr = (float) sourceSize.width / targetSize.width;
            float yr = (float) sourceSize.height / targetSize.height;
            float s = Math.min(xr, yr);
            return buildPivotMatrix(s / xr, s / yr, pivot);
        }
    }

    Matrix getFitLeftTopMatrix() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7211)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7211);
        } else {
            return createFitMatrix(OverlayPosition.LEFT_TOP);
        }
    }

    Matrix getFitCenterMatrix() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7212)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7212);
        } else {
            return createFitMatrix(OverlayPosition.CENTER);
        }
    }

    Matrix getFitRightBottomMatrix() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7213)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7213);
        } else {
            return createFitMatrix(OverlayPosition.RIGHT_BOTTOM);
        }
    }

    /**
     * Unlike fit and fill, the factors are target over source directly; a 200x100 source and
     * 100x100 target give (0.5, 1).
     */
    Matrix getStretchMatrix(OverlayPosition pivot) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pivot}, this, patchRedirect, false, 7214)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[]{pivot}, this, patchRedirect, false, 7214);
        } else {
            return buildPivotMatrix((float) targetSize.width / sourceSize.width, (float) targetSize.height / sourceSize.height, pivot);
        }
    }

    /**
     * Same ratios as fit, but s is the larger one, so both factors are at least 1; the 200x100 to
     * 100x100 example gives s 2 and factors (1, 2).
     */
    Matrix createFillMatrix(OverlayPosition pivot) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pivot}, this, patchRedirect, false, 7215)) {
            return (Matrix) PatchProxy.accessDispatch(new Object[]{pivot}, this, patchRedirect, false, 7215);
        } else {
            float xr = (float) sourceSize.width / targetSize.width;
            float yr = (float) sourceSize.height / targetSize.height;
            float s = Math.max(xr, yr);
            return buildPivotMatrix(s / xr, s / yr, pivot);
        }
    }
}

/*
 * Turns a view size and a video size into scale matrices for a video view. getNoScale,
 * getCropScale and getFitScale each work out an x factor and a y factor relative to the stretched
 * picture. They pass the factors to getMatrix, which keeps the chosen pivot of the view fixed.
 * fitStart, fitCenter and fitEnd are getFitScale at three pivots. Both sizes are read on every
 * call and must be non-zero.
 */
package com.dianping.imagemanager.video;

import android.graphics.Matrix;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Builds the transform of a TextureView that shows a video. A TextureView stretches its content
 * to the view, so each matrix scales relative to the view: (1, 1) is the stretched picture, and
 * (video width / view width, video height / view height) is the video at its own size.
 */
public final class ScaleManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Size viewSize;
    final Size videoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    /**
     * Maps the pivot to view coordinates; for example RIGHT_CENTER on a 1000x500 view is (1000,
     * 250), and CENTER or any unlisted value gives the middle.
     */
    public Matrix getMatrix(float sx, float sy, PivotPoint pivotPoint) {
        Matrix matrix = new Matrix();
        float w = viewSize.width;
        float h = viewSize.height;
        float px;
        float py;
        switch (pivotPoint) {
            case LEFT_TOP:
                px = 0;
                py = 0;
                break;
            case LEFT_CENTER:
                px = 0;
                py = h / 2f;
                break;
            case LEFT_BOTTOM:
                px = 0;
                py = h;
                break;
            case CENTER_TOP:
                px = w / 2f;
                py = 0;
                break;
            case CENTER_BOTTOM:
                px = w / 2f;
                py = h;
                break;
            case RIGHT_TOP:
                px = w;
                py = 0;
                break;
            case RIGHT_CENTER:
                px = w;
                py = h / 2f;
                break;
            case RIGHT_BOTTOM:
                px = w;
                py = h;
                break;
            case CENTER:
            default:
                px = w / 2f;
                py = h / 2f;
                break;
        }
        matrix.setScale(sx, sy, px, py);
        return matrix;
    }

    /** The video at its own size, pinned at the pivot. */
    public Matrix getNoScale(PivotPoint pivotPoint) {
        // For a 1000x500 view and a 400x400 video the factors are 0.4 and 0.8, which gives a
        // 400x400 picture.
        return getMatrix(videoSize.width / (float) viewSize.width, videoSize.height / (float) viewSize.height, pivotPoint);
    }

    /** The video scaled to cover the whole view, cut at the edges away from the pivot. */
    public Matrix getCropScale(PivotPoint pivotPoint) {
        // Takes the larger ratio: for the same sizes, max(2.5, 1.25) = 2.5 gives factors 1.0 and
        // 2.0, a 1000x1000 picture whose height overflows the 500-pixel view.
        float scale = Math.max(viewSize.width / (float) videoSize.width, viewSize.height / (float) videoSize.height);
        return getMatrix(scale * videoSize.width / viewSize.width, scale * videoSize.height / viewSize.height, pivotPoint);
    }

    private Matrix getFitScale(PivotPoint pivotPoint) {
        // Takes the smaller ratio so both sides fit: for the same sizes, 1.25 gives factors 0.5
        // and 1.0, a 500x500 picture with empty space at the sides.
        float scale = Math.min(viewSize.width / (float) videoSize.width, viewSize.height / (float) videoSize.height);
        return getMatrix(scale * videoSize.width / viewSize.width, scale * videoSize.height / viewSize.height, pivotPoint);
    }

    /** The whole video, as large as fits, at the left or top. */
    public Matrix fitStart() {
        return getFitScale(PivotPoint.LEFT_TOP);
    }

    public Matrix fitCenter() {
        return getFitScale(PivotPoint.CENTER);
    }

    public Matrix fitEnd() {
        return getFitScale(PivotPoint.RIGHT_BOTTOM);
    }
}

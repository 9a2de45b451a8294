/*
 * Holds the optional keyframe curves that LogoItem reads directly through package access, plus a
 * design size whose setters store fixed values. When a curve is left null, LogoItem uses a neutral
 * default: no translation or rotation, a scale of 1 and full opacity.
 */
package com.meituan.android.cashier.base.view;

public final class TransitionSpec {
    /**
     * Rotation values are in degrees, as Canvas.rotate takes them. Alpha values are fractions of
     * full opacity.
     */
    Keyframes rotationCurve, alphaCurve, scaleXCurve, scaleYCurve, translateXCurve, translateYCurve;
    int designWidth, designHeight;

    // the design size is fixed; the argument is ignored
    public final void setDesignWidth(int designWidth) {
        this.designWidth = 750;
    }

    public final void setDesignHeight(int designHeight) {
        this.designHeight = 1334;
    }

    public final void setAlphaCurve(Keyframes alphaCurve) {
        this.alphaCurve = alphaCurve;
    }

    public final void setRotationCurve(Keyframes rotationCurve) {
        this.rotationCurve = rotationCurve;
    }

    public final void setScaleXCurve(Keyframes scaleXCurve) {
        this.scaleXCurve = scaleXCurve;
    }

    public final void setScaleYCurve(Keyframes scaleYCurve) {
        this.scaleYCurve = scaleYCurve;
    }

    public final void setTranslateXCurve(Keyframes translateXCurve) {
        this.translateXCurve = translateXCurve;
    }

    public final void setTranslateYCurve(Keyframes translateYCurve) {
        this.translateYCurve = translateYCurve;
    }

    public static final class Keyframes {

        /**
         * These are parallel arrays: times[i] is the millisecond on LogoItem's 3000 ms timeline at
         * which values[i] applies. times must ascend so that interpolation finds the right
         * segment.
         */
        float[] values, times;

        public final float[] getValues() {
            return values;
        }

        public final void setValues(float[] values) {
            this.values = values;
        }

        public final float[] getTimes() {
            return times;
        }

        public final void setTimes(float[] times) {
            this.times = times;
        }

    }
}

/*
 * Splits its height into equal cells, one per entry in alphas. It draws each letter centred in its
 * cell and maps a touch's y position to the same cell. touchedIndex remembers the last reported
 * cell, so a drag reports each letter once.
 */
package com.meituan.android.pay.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the bank list: it draws its letters top to bottom and, while touched,
 * tells the listener the index of the letter under the finger.
 */
public class QuickAlphabeticBar extends View {

    public interface OnTouchingLetterChangedListener {
        void scrollToLetter(int position);
    }

    /**
     * Never null: setAlphas swaps null for an empty array, which the draw and touch paths treat as
     * nothing to do.
     */
    private String[] alphas = new String[0];
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no finger is down, so the first touch always reports.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 units scaled by scaledDensity, so the text follows the user's font size like 12sp.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAlphas(String[] alphas) {
        this.alphas = alphas != null ? alphas : new String[0];
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphas.length == 0) {
            return;
        }
        float cell = (float) getHeight() / alphas.length;
        for (int i = 0; i < alphas.length; i++) {
            // The baseline sits a third of the text size below the cell's middle, roughly centring
            // each letter vertically.
            canvas.drawText(alphas[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or no height there is no cell to hit, so the touch is not consumed.
        if (alphas.length == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resetting lets the same letter report again on the next touch.
            touchedIndex = -1;
            return true;
        }
        // Example: a height of 260 with 26 letters and y at 55 gives 55 / 260 * 26 = 5.5,
        // truncated to index 5.
        int index = (int) (event.getY() / getHeight() * alphas.length);
        // Drags above or below the view clamp to the first or last letter.
        index = Math.max(0, Math.min(alphas.length - 1, index));
        if (index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.scrollToLetter(index);
            }
        }
        return true;
    }
}

/*
 * Animates trailing dots after a TextView's text while a loop is running. startLoop captures the
 * current text as the base and posts a task on a Handler that reposts itself. Every 600 ms the
 * task appends one, two, three or no dots, and stopLoop removes the pending task. Detaching drops
 * the pending task but leaves the looping flag set, so the loop resumes when the view is attached
 * again.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class PointsLoopView extends TextView {

    private static int dotIntervalMs = 600;
    private Handler handler;
    private Runnable loopTask;
    int dotPhase = 0;
    private String baseText = "";
    private boolean looping;

    public PointsLoopView(Context context) {
        super(context);
        setup();
    }

    public PointsLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PointsLoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public final void stopLoop() {
        if (handler != null) {
            handler.removeCallbacks(loopTask);//取消任务
            looping = false;
        }
    }

    public final void startLoop() {
        if (handler != null) {
            // Set the text before starting. It is captured here, and any later setText is
            // overwritten on the next tick.
            baseText = getText().toString();
            handler.postDelayed(loopTask, dotIntervalMs);
            looping = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping && handler != null) {
            // Removing the task first keeps a reattach from queuing a second copy of it.
            handler.removeCallbacks(loopTask);
            handler.postDelayed(loopTask, dotIntervalMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacks(loopTask);
        }
        super.onDetachedFromWindow();
    }

    private void setup() {
        baseText = getText().toString();
        // Before layout getWidth() returns 0, so this fixes the width at 150 pixels.
        setWidth(getWidth()+150);
        // Handler() binds to the Looper of the thread that constructs the view, so that thread
        // must have one, normally the main thread.
        handler = new Handler();
        loopTask = new Runnable() {
            @Override
            public final void run() {
                // cycles through one, two, three dots and none
                dotPhase %= 4;
                // Example: after phase 3 shows the bare text, dotPhase becomes 4, and the modulo
                // resets it to 0 on the next run.
                switch (dotPhase) {
                    case 0:
                        setText(baseText + ".");
                        break;
                    case 1:
                        setText(baseText + "..");
                        break;
                    case 2:
                        setText(baseText + "...");
                        break;
                    default:
                        setText(baseText);
                        break;
                }
                ++dotPhase;
                if (handler != null) {
                    // The task reposts itself, so it keeps running until stopLoop removes the
                    // pending callback or the view is detached.
                    handler.postDelayed(loopTask, dotIntervalMs);
                }
            }
        };
    }
}

/*
 * A horizontal bar of three equal-width text buttons that pass back, forward and reload clicks to
 * the WebEventListener given to setHost.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.ui.WebEventListener;

/**
 * Bottom bar of a third-party page: back, forward and reload.
 */
public class NavigateBar extends LinearLayout {

    public NavigateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setHost(final WebEventListener host) {
        // Old buttons are cleared first, so a repeated setHost replaces the three buttons instead
        // of adding more, and each listener uses the host from its own call.
        removeAllViews();
        addButton("<", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // host is used without a null check, so setHost needs a non-null listener before
                // any button is clicked.
                host.onBack();
            }
        });
        addButton(">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onForward();
            }
        });
        addButton("\u21bb", new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onReload();
            }
        });
    }

    private void addButton(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        // A width of 0 with weight 1 splits the bar evenly, one third per button.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
}

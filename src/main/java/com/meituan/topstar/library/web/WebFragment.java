/*
 * Customises the Knb web fragment: after the base fragment is created it sets back, back-text and
 * error resources on a title bar style. That style is handed to the presenter's page state as its
 * progress listener. Once the base view exists, it binds a white title bar and paints the
 * container white, and it forwards back presses to the presenter.
 */
package com.meituan.topstar.library.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.topstar.library.R;
import com.dianping.titans.ui.TitleBarStyle;
import com.sankuai.meituan.android.knb.KnbFragment;

public class WebFragment extends KnbFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is built after super.onCreate, because the presenter's page state is used
        // right after.
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setBackIconRes(R.drawable.hotel_topstar_back_arrow);
        titleBarStyle.setBackTextIconRes(R.drawable.hotel_topstar_back_arrow);
        titleBarStyle.setErrorItemRes(R.layout.hotel_topstar_loading_failure);
        titleBarStyle.setCloseIconRes(0);
        presenter.getPageState().setProgressListener(titleBarStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar is bound after the base view is created, replacing the presenter's toolbar
        // with a white one.
        presenter.getToolbar().bindToolbar(new WhiteWebView(getContext()));
        containerView.setBackgroundColor(Color.WHITE);

        return containerView;
    }

    /**
     * Public, so a hosting activity can pass its back press to the presenter.
     */
    public final void onBackPressed() {
        presenter.onBackPressed();
    }
}

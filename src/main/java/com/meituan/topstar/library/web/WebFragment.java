package com.meituan.topstar.library.web;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.topstar.library.R;
import com.sankuai.meituan.android.knb.j;

public class WebFragment extends j {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This style is built after super.onCreate returns; both drawables use the same back-arrow
        // resource.
        com.dianping.titans.ui.c titleBarStyle = new com.dianping.titans.ui.c();
        titleBarStyle.a(R.drawable.hotel_topstar_back_arrow);
        titleBarStyle.b(R.drawable.hotel_topstar_back_arrow);
        titleBarStyle.d(R.layout.hotel_topstar_loading_failure);
        titleBarStyle.c(0);
        c.g().a(titleBarStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container comes from super.onCreateView, and only then are the white web view and
        // the white background applied.
        View containerView = super.onCreateView(inflater, container, savedInstanceState);
        c.h().a(new WhiteWebView(getContext()));
        containerView.setBackgroundColor(Color.WHITE);

        return containerView;
    }

    public final void resetTitleBar() {
        c.f();
    }
}

/*
 * Frame that inflates the home-page search header layout into itself; each constructor does only
 * that, and the layout's own views do the rest.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

/**
 * 首页搜索的外壳视图，只加载搜索布局
 */
public class SearchWrapperWidget extends FrameLayout {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    public SearchWrapperWidget(Context context) {
        super(context);
        init();
    }

    public SearchWrapperWidget(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public SearchWrapperWidget(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        init();
    }

    private void init() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12491)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12491);
        } else {
            // Passing this as the root adds the inflated views as children of this frame.
            inflate(getContext(), AppResources.LayoutRes.hotel_topstar_main_page_head_search, this);
        }
    }
}

/*
 * Vertical header layout for the best-hotel block. It inflates its layout into itself, sizes the
 * photo from the screen width, and hides the photo, the reason text, the reason header and the
 * divider until data arrives. BestHotelView.onUpdate fills and shows these package-private child
 * views directly.
 */
package com.meituan.topstar.library.homepage.block.best;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.homepage.view.PhotoWidget;

public final class BestHotelHeaderView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    PhotoWidget photoWidget;
    TextView reasonView;
    View reasonHeaderView;

    public BestHotelHeaderView(Context context) {
        super(context);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12324)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12324);
            return;
        }
        // 1 is LinearLayout.VERTICAL, so the inflated children stack top to bottom.
        setOrientation(1);
        inflate(getContext(), R.layout.hotel_topstar_main_page_head_best, this);
        this.photoWidget = (PhotoWidget) findViewById(R.id.best_one);
        // The photo height is set from the screen width only when its params are
        // LinearLayout.LayoutParams; with any other params the inflated height stays.
        // requestLayout makes the new height take effect.
        if (this.photoWidget.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) this.photoWidget.getLayoutParams()).height = PhotoWidget.getImageHeight(DeviceInfo.screenWidth);
            this.photoWidget.requestLayout();
        }
        this.reasonView = (TextView) findViewById(R.id.reason);
        this.reasonHeaderView = findViewById(R.id.reason_header);
        // 8 is View.GONE: these four views take up no space until onUpdate shows the ones it has
        // data for.
        this.photoWidget.setVisibility(8);
        this.reasonView.setVisibility(8);
        this.reasonHeaderView.setVisibility(8);
        findViewById(R.id.best_item_divider).setVisibility(8);
    }
}

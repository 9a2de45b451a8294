/*
 * Shows a full-screen ad overlay without using a Dialog window. show() inflates the ad layout,
 * wires its root content to AdRootClickListener, nests a second dialog layout inside the content
 * frame with DialogCloseClickListener on its button, and adds the result to the activity window's
 * decor view. Both listeners close the overlay by removing adView from decorView, which is why
 * those two fields are package-private. Each show() call inflates and adds a new overlay.
 */
package com.meituan.topstar.library.hotel.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

public final class HotelTopstarAdDialog {
    public static ChangeQuickRedirect quickRedirect;
    View adView;
    ViewGroup decorView;
    private Activity activity;
    private RelativeLayout adRootContent;

    public HotelTopstarAdDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11875)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11875);
            return;
        }
        this.adView = LayoutInflater.from(this.activity).inflate(AppResources.LayoutRes.hotel_topstar_single_ad_dialog_layout, null);
        this.adRootContent = (RelativeLayout) this.adView.findViewById(AppResources.IdRes.advert_root_content);
        this.adRootContent.setOnClickListener(AdRootClickListener.create(this));
        FrameLayout zzhotelContent = (FrameLayout) this.adView.findViewById(AppResources.IdRes.zzhotel_content);
        View zzhotelDialogLayout = LayoutInflater.from(this.activity).inflate(AppResources.LayoutRes.hotel_topstar_zzhotel_dialog_layout, null);
        zzhotelDialogLayout.findViewById(AppResources.IdRes.zzhotel_dialog_btn).setOnClickListener(DialogCloseClickListener.create(this));
        zzhotelContent.addView(zzhotelDialogLayout);
        this.decorView = (ViewGroup) this.activity.getWindow().getDecorView();
        // The two -1 values are MATCH_PARENT, so the overlay fills the whole decor view and sits
        // above the existing content.
        this.decorView.addView(this.adView, new ViewGroup.LayoutParams(-1, -1));
        this.decorView.setVisibility(View.VISIBLE);
    }
}

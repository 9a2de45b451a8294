/*
 * Builds and updates the best-hotel header on screen. createView makes a BestHotelHeaderView,
 * wires its title to the weekly list, and wires its loading/error view to retry through the
 * presenter. onUpdate reads BestHotelState and either shows the error state or binds the hotel's
 * photo and reason and makes the header open the hotel detail page. The state is created lazily in
 * getViewModel, and the presenter arrives through setPresenter, which the click and retry handlers
 * rely on.
 */
package com.meituan.topstar.library.homepage.block.best;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.homepage.activity.WeeklyBestHotelListActivity;
import com.meituan.topstar.library.homepage.view.LoadingErrorView;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.tools.Analytics;

import java.util.HashMap;

public final class BestHotelView extends RipperView<BestHotelState> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on first use by getViewModel; the presenter writes bestHotel into this same object.
     */
    private BestHotelState state;
    /**
     * Set by setPresenter; the click and retry handlers dereference it, so it must be set before
     * they fire.
     */
    BestHotelPresenter presenter;
    private BestHotelHeaderView headerView;
    /**
     * Null until createView runs, which is why onReset and onUpdate check for it.
     */
    private LoadingErrorView loadingErrorView;

    public BestHotelView(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter ripperPresenter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ripperPresenter}, this, changeQuickRedirect, false, 12317)) {
            PatchProxy.accessDispatchVoid(new Object[]{ripperPresenter}, this, changeQuickRedirect, false, 12317);
            return;
        }
        // Any presenter other than a BestHotelPresenter fails this cast with a ClassCastException.
        this.presenter = (BestHotelPresenter) ripperPresenter;
    }

    @Override
    public final BestHotelState getViewModel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12318)) {
            return (BestHotelState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12318);
        }
        // Because the state is created on first use, callers on the normal path always get a
        // non-null state, including fetchBestHotel while bindBlock is running.
        if (this.state == null) {
            this.state = new BestHotelState();
        }
        return this.state;
    }

    @Override
    public final void onReset() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12319)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12319);
        } else if (this.loadingErrorView != null) {
            this.loadingErrorView.showLoading();
        }
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, changeQuickRedirect, false, 12321)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, changeQuickRedirect, false, 12321);
        }
        // A new header is created on each call and replaces the previous headerView reference.
        this.headerView = new BestHotelHeaderView(this.context);
        // Clicking the title logs a click event with fixed arguments and opens
        // WeeklyBestHotelListActivity from the presenter's context. The inner check lets the
        // presenter's own redirect replace this body.
        this.headerView.findViewById(R.id.block_title).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12323)) {
                    BestHotelPresenter bestHotelPresenter = BestHotelView.this.presenter;
                    if (BestHotelPresenter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], bestHotelPresenter, BestHotelPresenter.changeQuickRedirect, false, 12311)) {
                        Analytics.logClick("b_2ByhH",
                                "\u9752\u5c9a\u9152\u5e97\u9996\u9875TAB\u9875",
                                "\u70b9\u51fb\u672c\u5468\u6700\u4f73\u9152\u5e97\u66f4\u591a");
                        Intent intent = new Intent();
                        // The Intent names the activity class explicitly, so no intent resolution
                        // is involved.
                        intent.setClass(bestHotelPresenter.context, WeeklyBestHotelListActivity.class);
                        bestHotelPresenter.context.startActivity(intent);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[0], bestHotelPresenter, BestHotelPresenter.changeQuickRedirect, false, 12311);
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12323);
            }
        });
        this.loadingErrorView = (LoadingErrorView) this.headerView.findViewById(R.id.loading_error);
        // Retry calls fetchBestHotel, which fetches only while bestHotel is null. After an error
        // that is the case, so a new request starts and the loading state shows again.
        this.loadingErrorView.setListener(new LoadingErrorView.RetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onRetry() {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12322)) {
                    BestHotelPresenter bestHotelPresenter = BestHotelView.this.presenter;
                    if (BestHotelPresenter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], bestHotelPresenter, BestHotelPresenter.changeQuickRedirect, false, 12313)) {
                        bestHotelPresenter.fetchBestHotel();
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[0], bestHotelPresenter, BestHotelPresenter.changeQuickRedirect, false, 12313);
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12322);
            }
        });
        // The framework receives this header, and onUpdate later works on the same instance
        // through headerView.
        return this.headerView;
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, changeQuickRedirect, false, 12320)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, changeQuickRedirect, false, 12320);
            return;
        }
        // There is nothing to update before createView has built the header.
        if (this.headerView != null) {
            // On the normal path getViewModel never returns null, so this branch depends on
            // bestHotel. When bestHotel is null the error view is shown, and the early return
            // leaves the header's earlier content and any earlier click listener in place. That
            // listener checks bestHotel, so clicking then does nothing.
            if (getViewModel() == null || getViewModel().bestHotel == null) {
                this.loadingErrorView.setVisibility(0);
                this.loadingErrorView.showError();
                return;
            }
            // Converts the hotel into photo data sized for the screen width; a null result is
            // handled just below.
            PhotoWidget.PhotoData photoInfo = PhotoWidgetFactory.toPhotoInfo(getViewModel().bestHotel, DeviceInfo.screenWidth);
            BestHotelHeaderView bestHotelHeaderView = this.headerView;
            String reason = getViewModel().bestHotel.getReason();
            // Binds the header inline, and the header's own redirect can take over this part.
            if (BestHotelHeaderView.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{photoInfo, reason}, bestHotelHeaderView, BestHotelHeaderView.changeQuickRedirect, false, 12325)) {
                // The non-short-circuit | evaluates all three checks. If any child view is
                // missing, binding is skipped, but the listener and visibility code after this
                // block still runs.
                if (!((bestHotelHeaderView.photoWidget == null) | (bestHotelHeaderView.reasonView == null) | (bestHotelHeaderView.reasonHeaderView == null))) {
                    if (photoInfo == null) {
                        // Without photo data, the whole header is set to View.GONE at this point.
                        bestHotelHeaderView.setVisibility(8);
                    } else {
                        bestHotelHeaderView.photoWidget.setVisibility(0);
                        bestHotelHeaderView.photoWidget.setData(photoInfo);
                        bestHotelHeaderView.setVisibility(0);
                        // A null or empty reason hides both the reason text and its header, so the
                        // label never appears without text.
                        if (!TextUtils.isEmpty(reason)) {
                            bestHotelHeaderView.reasonView.setText(reason);
                            bestHotelHeaderView.reasonView.setVisibility(0);
                            bestHotelHeaderView.reasonHeaderView.setVisibility(0);
                        } else {
                            bestHotelHeaderView.reasonView.setVisibility(8);
                            bestHotelHeaderView.reasonHeaderView.setVisibility(8);
                        }
                        // The divider stays hidden whether or not there is a reason.
                        bestHotelHeaderView.findViewById(R.id.best_item_divider).setVisibility(8);
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{photoInfo, reason}, bestHotelHeaderView, BestHotelHeaderView.changeQuickRedirect, false, 12325);
            }
            // Set again on every successful update; setOnClickListener replaces the previous
            // listener, so the header keeps exactly one.
            this.headerView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View view) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12303)) {
                        BestHotelView bestHotelView = BestHotelView.this;
                        // The view model is read at click time rather than when the listener was
                        // set, so the click opens whichever hotel is current. It does nothing if
                        // bestHotel has since become null.
                        if (bestHotelView.getViewModel().bestHotel != null) {
                            BestHotelPresenter bestHotelPresenter = bestHotelView.presenter;
                            long hotelId = bestHotelView.getViewModel().bestHotel.getHotelId();
                            // The presenter's redirect receives the hotel id boxed as a Long.
                            if (BestHotelPresenter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Long.valueOf(hotelId)}, bestHotelPresenter, BestHotelPresenter.changeQuickRedirect, false, 12312)) {
                                BusinessInfo businessInfo = new BusinessInfo();
                                // custom is a fresh map that holds only poi_id, the hotel id, and
                                // it is sent with the click event.
                                businessInfo.custom = new HashMap<>();
                                businessInfo.custom.put("poi_id", Long.valueOf(hotelId));
                                Analytics.logClickWithInfo("b_URSLs",
                                        "\u9752\u5c9a\u9152\u5e97\u9996\u9875TAB\u9875",
                                        "\u70b9\u51fb\u672c\u5468\u6700\u4f73\u9152\u5e97", businessInfo);
                                // Opens the hotel detail page for the same id that was just
                                // logged.
                                HotelDetailActivity.navigateToHotelDetail(bestHotelPresenter.context, hotelId);
                                return;
                            }
                            PatchProxy.accessDispatchVoid(new Object[]{Long.valueOf(hotelId)}, bestHotelPresenter, BestHotelPresenter.changeQuickRedirect, false, 12312);
                        }
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12303);
                    }
                }
            });
            // The success path ends with the header shown and the loading/error view removed from
            // layout (0 is View.VISIBLE, 8 is View.GONE).
            this.headerView.setVisibility(0);
            this.loadingErrorView.setVisibility(8);
        }
    }
}

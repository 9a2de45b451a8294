/*
 * Handles the five category button taps. Each handler logs a click event through Analytics with
 * its own event id and labels. It then opens HotelCategoryListActivity in the matching mode, using
 * the inherited context. CategoryView calls these handlers from its per-button relays. Each
 * handler first lets an installed patch redirect replace it.
 */
package com.meituan.topstar.library.homepage.block.category;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotellist.activity.HotelCategoryListActivity;
import com.meituan.topstar.library.tools.Analytics;

public final class CategoryPresenter extends RipperPresenter<RipperViewModel> {
    /**
     * Patch hook read by every handler below; while it is null, each handler runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect55;
    /**
     * Presenter会与对应的View形成双向引用
     *
     * @param context Context对象
     * @param view    View对象
     */
    public CategoryPresenter(Context context, CategoryView view) {
        // The handlers below read the inherited context field when they open the list screen.
        super(context, view);
    }

    /**
     * Reached from CategoryView.onVerifiedBtnClick, which drops the clicked view, so this handler
     * takes no arguments.
     */
    public final void onVerifiedBtnClick() {
        if(changeQuickRedirect55 != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect55,false,12352)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect55,false,12352);
        }else {
            // Logging comes before navigation, so the click is recorded even if opening the screen
            // throws.
            Analytics.logClick("b_ORxA1", "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875",
                    "\u70b9\u51fb\u699b\u4f4f\u8ba4\u8bc1");
            HotelCategoryListActivity.openVerified(context);
        }
    }

    public final void onThemeParkBtnClick() {
        if(changeQuickRedirect55 != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect55,false,12354)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect55,false,12354);
        }else {
            Analytics.logClick("b_qXoXn", "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875",
                    "\u70b9\u51fb\u4e3b\u9898\u9152\u5e97");
            HotelCategoryListActivity.openThemePark(context);
        }
    }

    public final void onVacationBtnClick() {
        if(changeQuickRedirect55 != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect55,false,12356)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect55,false,12356);
        }else {
            Analytics.logClick("b_Rn4n3", "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875",
                    "\u70b9\u51fb\u5ea6\u5047\u9152\u5e97");
            HotelCategoryListActivity.openVacation(context);
        }
    }

    /**
     * All five handlers pass the same first label. They differ only in the event id, the second
     * label and the open method they call.
     */
    public final void onAroundBtnClick() {
        if(changeQuickRedirect55 != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect55,false,12353)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect55,false,12353);
        }else {
            Analytics.logClick("b_Ugxrk", "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875",
                    "\u70b9\u51fb\u5468\u8fb9\u9152\u5e97");
            HotelCategoryListActivity.openAround(context);
        }
    }

    public final void onAllBtnClick() {
        if(changeQuickRedirect55 != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect55,false,12355)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect55,false,12355);
        }else {
            Analytics.logClick("b_qES2H", "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875",
                    "\u70b9\u51fb\u5168\u90e8\u9152\u5e97");
            HotelCategoryListActivity.openAllHotels(context);
        }
    }
}

/*
 * Loads the supported-city list and routes taps on a city. On binding, a SearchSupportCityModel is
 * registered under the PAGE_SUPPORT_CITY_FETCH key and its results are observed. Each result is
 * copied into the view's SupportCityModel along with a change flag. The fetch is started only when
 * no result is held yet, and toCityCategory is the action that the view's city cells call.
 */
package com.meituan.topstar.library.search.block.supportcity;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotellist.activity.HotelCategoryListActivity;
import com.meituan.topstar.library.search.bean.SearchCityInfo;
import com.meituan.topstar.library.search.bean.SearchSupportCityModel;
import com.meituan.topstar.library.search.bean.SearchSupportCityResult;

import rx.Observable;
import rx.functions.Action1;

public final class SupportCityPresenter extends RipperPresenter<SupportCityModel> {
    public static ChangeQuickRedirect quickRedirect;
    public SupportCityPresenter(final Context context, SupportCityView supportCityView) {
        super(context, supportCityView);
    }

    @Override
    public final void bindBlock(Component blockManager) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{blockManager}, this, quickRedirect, false, 12915)) {
            PatchProxy.accessDispatchVoid(new Object[]{blockManager}, this, quickRedirect, false, 12915);
            return;
        }
        super.bindBlock(blockManager);
        // The same key is used to register, observe and trigger, so changing it in one place alone
        // would disconnect the fetch from its subscriber.
        SearchSupportCityModel searchCityModel = new SearchSupportCityModel(this.context, "PAGE_SUPPORT_CITY_FETCH",blockManager);
        getModel().registerModel(searchCityModel);
        Observable<SearchSupportCityResult> supportCityResultC = getModel().observe("PAGE_SUPPORT_CITY_FETCH", SearchSupportCityResult.class);
        // The subscriber is attached before triggerModel runs, so it is already in place when the
        // fetch starts.
        supportCityResultC.subscribe(new Action1<SearchSupportCityResult>() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void call(SearchSupportCityResult supportCityResult) {
                if (quickRedirect != null && PatchProxy.isSupport(new Object[]{supportCityResult}, this, quickRedirect, false, 12911)) {
                    PatchProxy.accessDispatchVoid(new Object[]{supportCityResult}, this, quickRedirect, false, 12911);
                    return;
                }
                view.getViewModel().result = supportCityResult;
                // notify the view that the result changed
                view.getViewModel().setChangedFlag(16777216);
            }
        });
        // A view model that already holds a result, for example after the block is bound again, is
        // reused without a new request.
        if (view.getViewModel().result == null) {
            getModel().triggerModel("PAGE_SUPPORT_CITY_FETCH");
        }
    }

    public final void toCityCategory(SearchCityInfo cityInfo) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{cityInfo}, this, quickRedirect, false, 12916)) {
            PatchProxy.accessDispatchVoid(new Object[]{cityInfo}, this, quickRedirect, false, 12916);
            return;
        }
        // Opens the hotel category list scoped to the tapped city, passing its display name and
        // city id.
        HotelCategoryListActivity.openByCity(this.context, cityInfo.getName(), cityInfo.getCityId());
    }

}

/*
 * Shows a list of cities, each drawn as a full-width photo card, and publishes the city the user
 * taps. createLoader supplies an RxLoader around the city-list request from HotelListService, and
 * convertData turns its CityListResult into the list that cityAdapter renders. Every card stores
 * its CityBean as the view tag and shares one cityClickListener, so a tap reaches doOnCityClicked,
 * which notifies CitySelectionNotifier and finishes the hosting activity. Empty, failure and
 * loading views all come from one StatusViewFactory, and the failure view retries when tapped.
 */
package com.meituan.topstar.library.hotellist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.android.hplus.template.base.ItemListAdapter;
import com.meituan.android.hplus.template.base.Loader;
import com.meituan.android.hplus.template.base.PullToRefreshListFragment;
import com.meituan.android.hplus.template.rx.RxLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CitySelectionNotifier;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.hotellist.bean.CityBean;
import com.meituan.topstar.library.hotellist.bean.CityListResult;
import com.meituan.topstar.library.hotellist.common.StatusViewFactory;
import com.meituan.topstar.library.hotellist.retrofit.FscRetrofitProvider;
import com.meituan.topstar.library.hotellist.retrofit.HotelListService;

import java.util.List;

import rx.Observable;

public final class CityListFragment extends PullToRefreshListFragment {
    public static ChangeQuickRedirect patchRedirect = null;
    /**
     * The adapter is an anonymous inner class so that getView can reach the fragment's context and
     * cityClickListener through CityListFragment.this.
     */
    private ItemListAdapter<CityBean> cityAdapter = new ItemListAdapter<CityBean>() {
        public static ChangeQuickRedirect patchRedirect = null;

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 12620)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 12620);
            }
            // A recycled row is reused, and the photo layout is inflated only when the list passes
            // no old view.
            if (convertView == null) {
                view = LayoutInflater.from(CityListFragment.this.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_photo_with_wh, parent, false);
            } else {
                view = convertView;
            }
            // Binding runs only when the row is a PhotoWidget and the item is a CityBean. Any
            // other row is returned unbound but still gets the click listener.
            if ((view instanceof PhotoWidget) && (getItem(position) instanceof CityBean)) {
                PhotoWidget.PhotoData model = ((PhotoWidget) view).getModel();
                // A reused widget keeps its earlier PhotoData, and the fields below overwrite it.
                // A new model is attached only when the widget has none yet.
                if (model == null) {
                    model = new PhotoWidget.PhotoData();
                    ((PhotoWidget) view).setModel(model);
                }
                // doOnCityClicked reads this tag to find the tapped city, so it has to be reset on
                // every bind, recycled rows included.
                view.setTag(getItem(position));
                model.title = ((CityBean) getItem(position)).getCityName();
                // The city's hotel count is passed as the format argument of the count string
                // resource. For example, a count of 12 is formatted into that string.
                model.subTitle = CityListFragment.this.getContext().getResources().getString(AppResources.StringRes.hotel_topstar_city_hotel_count, Integer.valueOf(((CityBean) getItem(position)).getCount()));
                model.imageUrl = ((CityBean) getItem(position)).getHeadImage();
                // Cards use the full screen width, and the height comes from
                // PhotoWidget.getImageHeight for that width.
                model.imageWidth = DeviceInfo.screenWidth;
                ((PhotoWidget) view).setData(model);
                // The size is forced only when the view already has layout params.
                if (view.getLayoutParams() != null) {
                    view.getLayoutParams().width = model.imageWidth;
                    view.getLayoutParams().height = PhotoWidget.getImageHeight(model.imageWidth);
                }
            }
            // All rows share this one listener instance rather than each creating its own.
            view.setOnClickListener(CityListFragment.this.cityClickListener);
            return view;
        }
    };
    /**
     * cityAdapter is declared above this field but reads it only inside getView, which runs after
     * construction, when this field is already set.
     */
    private View.OnClickListener cityClickListener = CityClickListener.create(this);
    private StatusViewFactory stateViewFactory = new StatusViewFactory();

    public CityListFragment() {
    }

    public final void onCreate(Bundle bundle) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 12629)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, patchRedirect, false, 12629);
        } else {
            super.onCreate(bundle);
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 12631) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 12631) : super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 12632)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 12632);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Pull gestures are disabled, so the list reloads only through retry.
        getPullToRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);
        view.setBackgroundColor(getResources().getColor(AppResources.ColorRes.hotel_topstar_light_grey));
        ListView listView = getListView();
        // getListView may return null, so the divider setup is guarded.
        if (listView != null) {
            listView.setFooterDividersEnabled(false);
            listView.setHeaderDividersEnabled(false);
            listView.setDivider(getContext().getResources().getDrawable(AppResources.DrawableRes.hotel_topstar_divider_black_3dp));
        }
    }

    public final ItemListAdapter<CityBean> createAdapter() {
        // The same adapter instance is returned on every call.
        return this.cityAdapter;
    }

    public final Loader<CityListResult> createLoader() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12633)) {
            return (Loader) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12633);
        }
        RxLoader<CityListResult> loader = new RxLoader<CityListResult>(this){};
        FscRetrofitProvider provider = FscRetrofitProvider.getInstance(getContext());
        // If FscRetrofitProvider's own redirect accepts the call, the Observable PatchProxy
        // returns is used. Otherwise the city-list request is created from the provider's Retrofit
        // instance through HotelListService.
        loader.setCallback(FscRetrofitProvider.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], provider, FscRetrofitProvider.changeQuickRedirect, false, 12607)
                ? (Observable) PatchProxy.accessDispatch(new Object[0], provider, FscRetrofitProvider.changeQuickRedirect, false, 12607)
                : provider.retrofit.create(HotelListService.class).getHotelCityListRequest());
        return loader;
    }

    public final List convertData(Object data) {
        CityListResult result = (CityListResult) data;
        // Yields the result's data list, or null when the loader delivered no result.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 12630)) ? result != null ? result.getData() : null : (List) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 12630);
    }

    public final void onRetry() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12634)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12634);
        } else if (getLoader() != null) {
            getLoader().cancel();
        }
    }

    public final View createEmptyView() {
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12635)) ? this.stateViewFactory.createEmptyView(getContext()) : (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12635);
    }

    public final View createErrorView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12636)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12636);
        }
        View createFailureView = this.stateViewFactory.createFailureView(getContext());
        // Tapping the failure view calls the inherited retry() so the user can reload after an
        // error.
        createFailureView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            public final void onClick(View v) {
                if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12609)) {
                    CityListFragment.this.retry();
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 12609);
                }
            }
        });
        return createFailureView;
    }

    public final LinearLayout createProgressContainer(Context context) {
        // The loading container comes from the same StatusViewFactory as the empty and failure
        // views.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 12637)) ? this.stateViewFactory.createLoadingView(context) : (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 12637);
    }

    // Publishes the tapped city as the new selection and closes the picker.
    void doOnCityClicked(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12638)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12638);
        } else if (view.getTag() instanceof CityBean) {
            CityBean tag = (CityBean) view.getTag();
            if (tag != null) {
                // Listeners registered with CitySelectionNotifier, such as HotelListFragment,
                // receive a City built from the bean's name and id.
                CitySelectionNotifier.notifyCitySelected(new City(tag.getCityName(), tag.getCityId()));
                // The activity is finished only after the pick is published. The null check covers
                // a fragment that is no longer attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }
}

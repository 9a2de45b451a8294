/*
 * Lists the hotels of one category in one city, loading pages of ten from HotelListService and
 * letting the user switch city. onCreate reads HotelListParams from the arguments and resolves the
 * city. A negative cityId means the stored selection, falling back to the located city; any other
 * value means the params' own name and id. Tapping the title opens the city picker, whose choice
 * comes back through onCitySelected to update the title and restart the list. Paging runs from
 * HotelPageListener to updateHotelList, then through ResultAction or ErrorAction to showResult,
 * with each step carrying the request's offset.
 */
package com.meituan.topstar.library.hotellist.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.City;
import com.meituan.topstar.library.base.CitySelectionNotifier;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.hotel.widget.HotelTopstarAdDialog;
import com.meituan.topstar.library.hotellist.HotelListParams;
import com.meituan.topstar.library.hotellist.retrofit.FscRetrofitProvider;
import com.meituan.topstar.library.hotellist.retrofit.HotelListService;
import com.meituan.topstar.library.tools.DensityUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class HotelListFragment extends com.meituan.topstar.library.hotellist.common.HotelListFragment implements CitySelectionNotifier.CitySelectedListener {
    public static ChangeQuickRedirect patchRedirect = null;
    /**
     * Filled from the "param" argument in onCreate. While it is null, updateHotelList sends no
     * request.
     */
    HotelListParams listParam = null;
    /**
     * The city whose hotels are listed. It is set in onCreate and replaced by onCitySelected when
     * a different city is picked.
     */
    City city;
    /**
     * Built by PatchProxy when HotelPageListener's redirect accepts the call, otherwise directly.
     * getListSource exposes it, and each offset it receives becomes an updateHotelList call.
     */
    private MainPageHotelListView.OnLoadMoreListener pageListener = HotelPageListener.patchRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, HotelPageListener.patchRedirect, true, 12668)
            ? (MainPageHotelListView.OnLoadMoreListener) PatchProxy.accessDispatch(new Object[]{this}, null, HotelPageListener.patchRedirect, true, 12668)
            : new HotelPageListener(this);
    /**
     * Built the same way as pageListener, and routes hotel taps to toHotelDetail.
     */
    private MainPageHotelListView.OnHotelClickListener itemListener = HotelItemClickListener.patchRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, HotelItemClickListener.patchRedirect, true, 12659)
            ? (MainPageHotelListView.OnHotelClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, HotelItemClickListener.patchRedirect, true, 12659)
            : new HotelItemClickListener(this);

    public HotelListFragment() {
    }

    public final void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12621)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 12621);
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. A missing "param" entry leaves listParam null, and
        // city then stays unset.
        this.listParam = (HotelListParams) getArguments().getSerializable("param");
        if (this.listParam != null) {
            // A negative cityId means no fixed city. For example, cityId -1 takes the saved
            // selection, and if there is none or its id is negative, the located city.
            if (this.listParam.cityId < 0) {
                this.city = CityStore.getSelectedCityOrNull(getContext());
                if (this.city == null || this.city.id < 0) {
                    this.city = CityStore.getLocatedCity(getContext());
                }
            } else {
                this.city = new City(this.listParam.cityName, this.listParam.cityId);
            }
            // For typeId 1 the ad dialog shows only once. The flag in the "zzhotel" preferences
            // defaults to true and is cleared by apply() right after the first show.
            if (this.listParam.typeId == 1) {
                SharedPreferences spf = getActivity().getSharedPreferences("zzhotel", 0);
                if (Boolean.valueOf(spf.getBoolean("isCertificationDialogFirstOpen", true)).booleanValue()) {
                    new HotelTopstarAdDialog(getActivity()).show();
                    spf.edit().putBoolean("isCertificationDialogFirstOpen", false).apply();
                }
            }
        }
    }

    public final MainPageHotelListView.OnLoadMoreListener getListSource() {
        return this.pageListener;
    }

    public final void setupViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12622)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12622);
        } else if (this.titleView != null && this.city != null) {
            this.titleView.setText(this.city.name);
            this.titleView.setOnClickListener(CityPickerClickListener.create(this));
        }
    }

    public final void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12623)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12623);
            return;
        }
        super.onResume();
        // Registration happens on each resume, so the pick made in the city picker opened from the
        // title reaches onCitySelected.
        CitySelectionNotifier.addListener(this);
    }

    public final void setTotalCount(int total) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(total)}, this, patchRedirect, false, 12624)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(total)}, this, patchRedirect, false, 12624);
            return;
        }
        // The tip needs the city name, the category name and the total, so a total of 25 fills the
        // third format argument. It is skipped if tipsView, listParam or city is null.
        if (!(this.tipsView == null || this.listParam == null || this.city == null)) {
            this.tipsView.setText(getContext().getResources().getString(AppResources.StringRes.hotel_topstar_hotel_list_tip, this.city.name, this.listParam.typeName, Integer.valueOf(total)));
        }
        // Runs whether or not the tip text was updated.
        DensityUtils.adjustView(this.tipsView);
    }

    public final void onCitySelected(City selectedCity) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{selectedCity}, this, patchRedirect, false, 12625)) {
            PatchProxy.accessDispatchVoid(new Object[]{selectedCity}, this, patchRedirect, false, 12625);
        } else if (getActivity() != null) {
            // city must be non-null here. Only a different city id triggers a reload: the title is
            // rebuilt and onRetry restarts the list. Picking the same city again changes nothing
            // on screen.
            if (this.city.id != selectedCity.id) {
                this.city = selectedCity;
                setupViews();
                onRetry();
            }
            // The pick is stored as the selected city only when this list has no fixed city
            // (negative cityId). A list opened for a specific city therefore leaves the stored
            // choice alone.
            if (this.listParam.cityId < 0) {
                CityStore.setSelectedCity(getContext(), selectedCity);
            }
        }
    }

    // Requests one page (10 items) of hotels for the current city and category.
    void updateHotelList(int offset) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, patchRedirect, false, 12628)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(offset)}, this, patchRedirect, false, 12628);
            return;
        }
        if (this.listParam != null) {
            // The requested offset is recorded in the inherited offset field before the request
            // goes out.
            this.offset = offset;
            FscRetrofitProvider.CategoryListParams query = new FscRetrofitProvider.CategoryListParams();
            query.cityId = this.city.id;
            // The category is sent as fscType, taken from typeId, together with the inherited
            // latitude and longitude.
            query.fscType = this.listParam.typeId;
            query.latitude = this.latitude;
            query.longitude = this.longitude;
            FscRetrofitProvider provider = FscRetrofitProvider.getInstance(getContext());
            // The page size is fixed at 10. Offset 20, for instance, is sent with size 10 as the
            // last two request arguments. A supported FscRetrofitProvider redirect supplies the
            // Observable instead.
            Observable request = FscRetrofitProvider.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{query, new Integer(offset), new Integer(10)}, provider, FscRetrofitProvider.changeQuickRedirect, false, 12606)
                    ? (Observable) PatchProxy.accessDispatch(new Object[]{query, new Integer(offset), new Integer(10)}, provider, FscRetrofitProvider.changeQuickRedirect, false, 12606)
                    : provider.retrofit.create(HotelListService.class).getCategoryHotelListRequest(query.fscType, query.cityId, query.latitude, query.longitude, offset, 10);
            // Both callbacks run on the main thread and carry this call's offset, so showResult
            // knows which page succeeded or failed.
            request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultAction(this, offset), new ErrorAction(this, offset));
        }
    }

    void toHotelDetail(HotelListItemModel model) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 12627)) {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, patchRedirect, false, 12627);
            return;
        }
        // Opens the detail screen for the tapped model's id, using getActivity() as the starting
        // context.
        HotelDetailActivity.navigateToHotelDetail(getActivity(), model.getId());
    }

    void openCityPicker(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12626)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12626);
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("hotelapp").authority("hotelapp.example").appendEncodedPath("hotelapp/city/list");
        Intent intent = new Intent();
        intent.setData(builder.build());
        getActivity().startActivity(intent);
    }
}

/*
 * Fetches hotels near the device and handles taps on the nearby section. On binding it reads the
 * current location from an injected LocationCapture and registers a five-item request under the
 * PAGE_NEARBY_FETCH key. It subscribes so each result is stored in the view model and marked
 * changed, and it triggers the request only when no result is held yet. openNearbyList later uses
 * the same location provider and stored result to choose between a toast and opening the full
 * list.
 */
package com.meituan.topstar.library.search.block.nearby;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.LocationCapture;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.hotellist.activity.HotelNearbyListActivity;
import com.meituan.topstar.library.search.bean.SearchNearbyModel;
import com.meituan.topstar.library.search.bean.SearchNearbyResult;

import rx.functions.Action1;

public final class NearbyPresenter extends RipperPresenter<NearbyModel> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is assigned in bindBlock and read by openNearbyList, so a tap is only handled as
     * intended after binding has run.
     */
    LocationCapture locationProvider;
    public NearbyPresenter(Context context, NearbyView view) {
        super(context, view);
    }

    @Override
    public final void bindBlock(Component component) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{component}, this, patchRedirect, false, 12927)){
            PatchProxy.accessDispatchVoid(new Object[]{component}, this, patchRedirect, false, 12927);
        } else {
            super.bindBlock(component);
            // The provider is resolved through the RoboGuice injector of the application context.
            locationProvider = roboguice.RoboGuice.getInjector(context.getApplicationContext()).getInstance(LocationCapture.class);
            // Empty strings mean no location. If the provider or its location is null, both stay
            // empty and the whole fetch below is skipped, so the view never receives data.
            String lat = "";
            String lng = "";
            if (locationProvider != null && locationProvider.location != null) {
                lat = String.valueOf(locationProvider.location.getLatitude());
                lng = String.valueOf(locationProvider.location.getLongitude());
            }
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
                // The request model is registered, observed and triggered under the same
                // PAGE_NEARBY_FETCH key, so all three uses must match.
                SearchNearbyModel nearbyModel = new SearchNearbyModel(context, "PAGE_NEARBY_FETCH", component);
                // The latitude text goes into keyword and the longitude text into location on the
                // request model.
                nearbyModel.keyword = lat;
                nearbyModel.location = lng;
                // Asks for at most five hotels, although NearbyView shows only the first three.
                nearbyModel.pageSize = 5;
                getModel().registerModel(nearbyModel);
                // Each emitted result replaces the stored one and raises a change flag on the view
                // model, so the view can redraw from the new data.
                getModel().observe("PAGE_NEARBY_FETCH", SearchNearbyResult.class).subscribe(new Action1() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void call(Object obj) {
                        SearchNearbyResult searchNearbyResult = (SearchNearbyResult) obj;
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{searchNearbyResult}, this, patchRedirect, false, 12930)){
                            PatchProxy.accessDispatchVoid(new Object[]{searchNearbyResult}, this, patchRedirect, false, 12930);
                        } else {
                            NearbyPresenter.this.view.getViewModel().result = searchNearbyResult;
                            NearbyPresenter.this.view.getViewModel().setChangedFlag(16777216);
                        }
                    }
                });
                // A result already present in the view model is reused, so the request fires only
                // while result is null.
                if (this.view.getViewModel().result == null) {
                    getModel().triggerModel("PAGE_NEARBY_FETCH");
                }
            }
        }
    }

    /**
     * Called from the view's click handler, with three outcomes. With no location it shows one
     * toast. With a stored non-empty result it opens the nearby list screen. With a null or empty
     * result it shows a different toast.
     */
    public final void openNearbyList() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12928)){
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12928);
        } else if (locationProvider.location == null) {
            Toast.makeText(context, "\u8bf7\u5f00\u542f\u624b\u673a\u5b9a\u4f4d\u8bd5\u8bd5\uff1f", 0).show();
        } else if (this.view.getViewModel().result != null && this.view.getViewModel().result.getData().size() != 0) {
            HotelNearbyListActivity.openNearbyList(context);
        } else {
            Toast.makeText(context, "\u9644\u8fd1\u65e0\u4eb2\u5b50\u9152\u5e97\u6536\u5f55", 0).show();
        }
    }

}

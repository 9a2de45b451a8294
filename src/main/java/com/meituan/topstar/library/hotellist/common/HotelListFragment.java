/*
 * Abstract base for hotel list screens that builds a title bar and a paged MainPageHotelListView,
 * then turns each page result into a page state and appended rows. getEmptyView inflates the list
 * and title and then calls setupViews. onViewCreated runs onRetry, which binds the adapter to the
 * subclass's getListSource and the click handler and starts the first load. Subclasses pass each
 * page and its offset to showResult, which picks the state, advances the offset and reports the
 * total through setTotalCount on the first page. During onCreate, initLocation fills latitude and
 * longitude from LocationCapture.
 */
package com.meituan.topstar.library.hotellist.common;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.CollectionUtils;
import com.meituan.android.hplus.template.base.PageStateFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.LocationCapture;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.hotellist.bean.HotelListItemBean;
import com.meituan.topstar.library.hotellist.bean.HotelListResult;

import roboguice.RoboGuice;

public abstract class HotelListFragment extends PageStateFragment {
    public static ChangeQuickRedirect quickRedirect;
    public int offset = 0;
    /**
     * Stays an empty string when no activity or location fix is available, so readers must handle
     * the empty case.
     */
    public String latitude = "";
    public String longitude = "";
    public TextView titleView;
    public TextView tipsView;
    /**
     * Created during construction with this; the handler only stores the reference, so using the
     * fragment this early is harmless.
     */
    protected MainPageHotelListView.OnHotelClickListener itemClickListener = HotelItemClickHandler.create(this);
    private MainPageHotelListView listView;
    private StatusViewFactory viewFactory = new StatusViewFactory();

    /**
     * Called by showResult only for the page at offset 0, with the paging count.
     */
    public abstract void setTotalCount(int totalCount);

    /**
     * Fetched anew on every onRetry, so a subclass can return a fresh source each time the list is
     * rebuilt.
     */
    public abstract MainPageHotelListView.OnLoadMoreListener getListSource();

    /**
     * Called at the end of getEmptyView, after titleView and tipsView are assigned, so subclasses
     * can fill them in here.
     */
    public abstract void setupViews();

    @Override
    public final View createLoadingView(Context context) {
        return (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12566)) ? (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12566) : viewFactory.createLoadingView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 12557)) {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate so that getActivity can supply the application context for
            // the injector.
            initLocation();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 12557);
    }

    @Override
    public final void onRetry() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12558)) {
            super.onRetry();
            // Relies on listView having already been assigned by getEmptyView. Rebinding the
            // adapter before loadMore makes a retry start again from the first page rather than
            // appending to an earlier list.
            this.listView.initAdapter(getListSource(), this.itemClickListener);
            this.listView.loadMore();
            showState(0);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12558);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 12559)) {
            super.onViewCreated(view, savedInstanceState);
            view.setBackgroundColor(view.getResources().getColor(AppResources.ColorRes.hotel_topstar_light_grey));
            // Starts the first load through the same path that the error view's retry tap uses.
            onRetry();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, quickRedirect, false, 12559);
    }

    @Override
    public final View getEmptyView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12560)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12560);
        }
        // Inflated with no parent, so the root's layout attributes are not applied here.
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.hotel_topstar_fragment_hotel_list_content, null);
        this.listView = (MainPageHotelListView) view.findViewById(AppResources.IdRes.list);
        this.listView.setDividerHeight(0);
        this.tipsView = (TextView) view.findViewById(AppResources.IdRes.tips);
        // If a patch claims this inner step, the title bar and setupViews are skipped, but the
        // list view is still returned.
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12561)) {
            View title = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.hotel_topstar_fragment_hotel_list_title, null);
            title.findViewById(AppResources.IdRes.back_button).setOnClickListener(BackClickListener.create(this));
            this.titleView = (TextView) title.findViewById(AppResources.IdRes.title_button);
            setContentView(title);
            setContentVisible(true);
            // Layout params exist only once setContentView has attached the title; the height then
            // comes from the dimension resource and the width of -1 is MATCH_PARENT.
            if (title.getLayoutParams() != null) {
                title.getLayoutParams().height = getResources().getDimensionPixelSize(AppResources.DimenRes.hotel_topstar_title_height);
                title.getLayoutParams().width = -1;
                title.requestLayout();
            }
            setupViews();
            return view;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12561);
        return view;
    }

    public void showResult(HotelListResult result, int offset) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{result, new Integer(offset)}, this, quickRedirect, false, 12562)) {
            boolean hasMore;
            // Chooses the page state. A null result on the first page gives state 3. A first page
            // with an empty or null data list gives 2. Everything else gives 1, including a null
            // result at a later offset.
            if (result == null && offset == 0) {
                showState(3);
            } else if (result == null || offset != 0 || CollectionUtils.isNotEmpty(result.getData())) {
                showState(1);
            } else {
                showState(2);
            }
            int newOffset;
            HotelListItemBean[] items = null;
            // items stays null when either the result or its data list is null.
            if (!(result == null || result.getData() == null)) {
                items = result.getData().toArray(new HotelListItemBean[0]);
            }
            // Example: offset 20 with 10 items gives newOffset 30; with no items the offset is
            // unchanged.
            if (items == null) {
                newOffset = offset;
            } else {
                newOffset = items.length + offset;
            }
            if (result == null || result.getPaging() == null) {
                hasMore = false;
            } else {
                boolean loadedAll;
                if (items == null || items.length + offset < result.getPaging().getCount()) {
                    loadedAll = false;
                } else {
                    loadedAll = true;
                }
                hasMore = loadedAll;
                // Only the first page reports the total, so later pages never overwrite it.
                if (offset == 0) {
                    setTotalCount(result.getPaging().getCount());
                }
            }
            // The models are appended together with the advanced offset, so the list knows where
            // the next load should start.
            this.listView.appendModels(MainPageHotelListView.toModels(getContext(), items), newOffset, hasMore);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{result, new Integer(offset)}, this, quickRedirect, false, 12562);
    }

    public final void initLocation() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12563)) {
            // Without an attached activity, the earlier coordinates are left unchanged.
            if (getActivity() != null) {
                LocationCapture locationCapture = RoboGuice.getInjector(getActivity().getApplicationContext()).getInstance(LocationCapture.class);
                // Reset before reading, so a missing LocationCapture or fix leaves empty strings
                // rather than old coordinates.
                this.latitude = "";
                this.longitude = "";
                if (locationCapture != null) {
                    Location l = locationCapture.location;
                    if (l != null) {
                        this.latitude = String.valueOf(l.getLatitude());
                        this.longitude = String.valueOf(l.getLongitude());
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12563);
    }

    @Override
    public final View createEmptyView() {
        return (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12564)) ? (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12564) : viewFactory.createEmptyView(getContext());
    }

    @Override
    public final View createErrorView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12565)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12565);
        }
        View failure = viewFactory.createFailureView(getContext());
        // A tap anywhere on the failure view reruns onRetry, which rebuilds the adapter and
        // reloads the first page.
        failure.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onClick(View v) {
                if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12582)) {
                    HotelListFragment.this.onRetry();
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 12582);
            }
        });
        return failure;
    }

    void openHotelDetail(HotelListItemModel model) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 12568)) {
            // Only the model's id is passed on to the detail screen.
            HotelDetailActivity.navigateToHotelDetail(getActivity(), model.getId());
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{model}, this, quickRedirect, false, 12568);
    }

    void onBackClick(View view) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 12567)) {
            // getActivity can be null once the fragment is detached, so finish is called only
            // while the fragment is added.
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 12567);
    }
}

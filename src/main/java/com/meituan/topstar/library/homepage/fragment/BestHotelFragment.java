/*
 * Shows a paged list of featured hotels and opens a hotel's detail page when its row is tapped.
 * Each row has a photo with an optional week tag, a reason text and a divider. PagedListFragment
 * drives the flow. The loader from createDataLoader fetches pages through
 * HomePageService.getBestHotelList and reports them through asCallback. getItemList unwraps each
 * BestHotelList, and the adapter binds BestHotelBean items to rows whose ItemHolder tag carries
 * the hotel id for onClick. Header, footer and empty views come from one StatusViewFactory, and
 * the footer's ReloadClickListener calls back into onFailureViewClick to retry.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.android.hplus.template.base.ItemListAdapter;
import com.meituan.android.hplus.template.base.PageResult;
import com.meituan.android.hplus.template.base.PagedListFragment;
import com.meituan.android.hplus.template.base.PagedLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;
import com.meituan.topstar.library.homepage.bean.BestHotelListResult;
import com.meituan.topstar.library.homepage.retrofit.HomePageRetrofit;
import com.meituan.topstar.library.homepage.retrofit.HomePageService;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.hotellist.common.StatusViewFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 精选酒店列表Fragment
 */
public final class BestHotelFragment extends PagedListFragment
        implements View.OnClickListener {

    /**
     * Shared by the header, footer and empty views, so all three status views are built by the
     * same factory instance.
     */
    private StatusViewFactory viewFactory = new StatusViewFactory();

    /**
     * Redirect slot read by most guards in this class; while it is null, or PatchProxy.isSupport
     * declines, each guarded method runs its local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local path only delegates to PagedListFragment; a different view can come only from
        // the PatchProxy redirect.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 12463) ? (View) PatchProxy.accessDispatch(new Object[]{inflater,
                container, savedInstanceState}, this, changeQuickRedirect, false, 12463) : super.onCreateView(inflater,
                container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this,
                changeQuickRedirect, false, 12464)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                    12464);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // 设置背景颜色为AppResources.ColorRes.hotel_topstar_light_grey
            view.setBackgroundColor(view.getResources().getColor(AppResources.ColorRes.hotel_topstar_light_grey));
        }
    }

    @Override
    protected View createListView() {
        View listView;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, 12465)) {
            listView = (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    12465);
        } else {
            // The base class builds the list view, and this method only adjusts it afterwards.
            listView = super.createListView();
            // When the base list is a PullToRefreshListView, its pull gesture is switched off with
            // Mode.DISABLED, so the user cannot pull this list to refresh it.
            if (listView instanceof PullToRefreshListView) {
                ((PullToRefreshListView) listView).setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }

        return listView;
    }

    @Override
    protected ItemListAdapter<BestHotelBean> createAdapter() {

        // Returns an anonymous adapter whose getView inflates or reuses a row and binds it through
        // an ItemHolder kept in the row's tag.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                12466) ? (ItemListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                12466) : new ItemListAdapter<BestHotelBean>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = null;
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{position, convertView, parent},
                        this, changeQuickRedirect, false, 12482)) {
                    // Rows are recycled, so inflation happens only for fresh rows; inflating with
                    // attachToRoot false leaves attaching the row to the ListView.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_best_list_item, parent, false);
                    }
                    itemView = convertView;
                    // position indexes getItems() directly, so it must be below the item count.
                    BestHotelBean item = getItems().get(position);
                    // The divider shows on every row except the last. With 3 items, positions 0
                    // and 1 give 3 > 1 and 3 > 2, so true; position 2 gives 3 <= 3, so false.
                    boolean hasDivider = getItems().size() <= position + 1 ? false : true;
                    // This second guard uses the outer fragment's redirect, so the binding step
                    // can be redirected separately from getView itself.
                    if (BestHotelFragment.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{itemView, item, hasDivider}, BestHotelFragment.this, BestHotelFragment.changeQuickRedirect, false, 12467)) {
                        // A recycled row keeps its holder in the tag, so each findViewById below
                        // runs once per row view and later binds reuse the cached views.
                        ItemHolder holder = itemView.getTag() instanceof ItemHolder ? (ItemHolder) itemView.getTag() : new ItemHolder();

                        if (holder.photo == null) {
                            holder.photo = (PhotoWidget) itemView.findViewById(AppResources.IdRes.best_one);
                        }
                        if (holder.reason == null) {
                            holder.reason = (TextView)itemView.findViewById(AppResources.IdRes.reason);
                        }
                        if (holder.reasonHeader == null) {
                            holder.reasonHeader = (TextView)itemView.findViewById(AppResources.IdRes.reason_header);
                        }
                        if (holder.divider == null) {
                            holder.divider = itemView.findViewById(AppResources.IdRes.best_item_divider);
                        }
                        // Photo height is recalculated from the screen width on every bind, but
                        // only when the photo sits in a LinearLayout; requestLayout makes the new
                        // height take effect.
                        if (holder.photo.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.photo.getLayoutParams();
                            layoutParams.height = PhotoWidget.getImageHeight(DeviceInfo.screenWidth);
                            holder.photo.requestLayout();
                        }
                        // photoData is built from the bean and the screen width; its tag is then
                        // overwritten with the week text below.
                        PhotoWidget.PhotoData photoData = PhotoWidgetFactory.toPhotoInfo(item, DeviceInfo.screenWidth);
                        String weekStr = "";
                        // A weekTime of 0 or less leaves the tag empty. Otherwise the millisecond
                        // timestamp is formatted in the simplified Chinese locale as a four-digit
                        // year, a middle dot, and the two-digit week of year between the literal
                        // week characters.
                        if (item.getWeekTime() > 0) {
                            Date date = new Date(item.getWeekTime());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            calendar.setTimeZone(TimeZone.getTimeZone("GMT-8"));
                            date = calendar.getTime();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy·第ww周", Locale.SIMPLIFIED_CHINESE);
                            String time = simpleDateFormat.format(date);
                            weekStr = time;
                        }
                        photoData.tag = weekStr;
                        // The week tag is drawn in normal weight, not bold.
                        photoData.boldTag = false;
                        String reason = item.getReason();
                        long hotelId = item.getHotelId();
                        // ItemHolder's own redirect may take over binding. Otherwise binding
                        // proceeds only if the photo, both text views and photoData are non-null;
                        // if it is skipped, the row keeps its previous content and hotelId.
                        if (ItemHolder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{photoData, reason, hasDivider, new Long(hotelId)}, holder, ItemHolder.changeQuickRedirect, false, 12483)) {
                            PatchProxy.accessDispatchVoid(new Object[]{photoData, reason, hasDivider, new Long(hotelId)}, holder, ItemHolder.changeQuickRedirect, false, 12483);
                        } else if (holder.photo != null && holder.reason != null && holder.reasonHeader != null && photoData != null) {
                            holder.photo.setData(photoData);

                            // The reason text and its header show or hide together, so a null or
                            // empty reason collapses both with GONE.
                            if (!TextUtils.isEmpty(reason)) {
                                holder.reason.setText(reason);
                                holder.reason.setVisibility(View.VISIBLE);
                                holder.reasonHeader.setVisibility(View.VISIBLE);
                            } else {
                                holder.reason.setVisibility(View.GONE);
                                holder.reasonHeader.setVisibility(View.GONE);
                            }
                            if (hasDivider) {
                                holder.divider.setVisibility(View.VISIBLE);
                            } else {
                                holder.divider.setVisibility(View.GONE);
                            }
                            // onClick later reads this hotelId from the row's tag to choose the
                            // detail page.
                            holder.hotelId = hotelId;
                        }
                        // The tag is set even for a new holder, so the next recycle and onClick
                        // can find it.
                        itemView.setTag(holder);
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{convertView, item, hasDivider}, BestHotelFragment.this, BestHotelFragment.changeQuickRedirect, false, 12467);
                    }
                    // Every row routes clicks to the fragment's onClick, whichever path bound it.
                    itemView.setOnClickListener(BestHotelFragment.this);
                    return itemView;
                }
                itemView = (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 12482);
                return itemView;
            }
        };
    }

    @Override
    protected PagedLoader<BestHotelList> createDataLoader() {

        // The loader starts with an empty BestHotelList and the constructor arguments 0 and 10.
        // requestPage fetches from the service, and reloadPage refreshes the fragment.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                12468) ? (PagedLoader) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                12468) : new PagedLoader(new BestHotelList(), 0, 10) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int countItems(PageResult items) {
                // totalCount comes from the paging count of the last successful response. While it
                // is negative this reports 10, and the PageResult argument is never consulted.
                return totalCount < 0 ? 10 : totalCount;
            }

            @Override
            public void requestPage(final int start, int count) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{start, count}, this,
                        changeQuickRedirect, false, 12435)) {
                    // Builds the service call for start and count; HomePageRetrofit's own redirect
                    // can supply the Observable instead. Results are observed on the Android main
                    // thread, so both callbacks run where the list can be updated.
                    HomePageRetrofit homePageRetrofit = HomePageRetrofit.getInstance(BestHotelFragment.this.getContext());
                    (HomePageRetrofit.patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(start),
                            new Integer(count)}, homePageRetrofit, HomePageRetrofit.patchRedirect, false, 12427)
                            ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{new Integer(start), new Integer(count)},
                            homePageRetrofit, HomePageRetrofit.patchRedirect, false, 12427)
                            : homePageRetrofit.retrofit.create(HomePageService.class).getBestHotelList(start, count))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object o) {
                            BestHotelListResult result = (BestHotelListResult) o;
                            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{result}, this,
                                    changeQuickRedirect, false, 12448)) {
                                // With no callback attached, the response is dropped.
                                if (asCallback() != null) {
                                    // A response missing data or paging is reported as a failure
                                    // with a bare Throwable, so the fragment sees an error instead
                                    // of an empty page.
                                    if (result != null && result.getData() != null && result.getPaging() != null) {
                                        // Each page is wrapped in a fresh BestHotelList.
                                        // totalCount is updated before onResult, so a countItems
                                        // call made during onResult already sees the new total.
                                        BestHotelList list = new BestHotelList();
                                        list.items.addAll(result.getData());
                                        totalCount = result.getPaging().getCount();
                                        asCallback().onResult(list, null);
                                    } else {
                                        asCallback().onResult(null, new Throwable());
                                    }
                                }
                            } else {
                                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false,
                                        12448);
                            }
                        }
                    }, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object o) {
                            // Errors from the Observable are passed on unchanged with a null
                            // result, again only when a callback is attached.
                            Throwable throwable = (Throwable) o;
                            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{throwable}, this,
                                    changeQuickRedirect, false, 12481)) {
                                if (asCallback() != null) {
                                    asCallback().onResult(null, throwable);
                                }
                            } else {
                                PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect,
                                        false, 12481);
                            }
                        }
                    });
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(start), new Integer(count)}, this,
                            changeQuickRedirect, false, 12435);
                }

            }

            @Override
            public void reloadPage(int start, int count) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{start, count}, this, changeQuickRedirect, false, 12436)) {
                    // start and count are ignored. A reload is a full refresh through
                    // refreshController, and nothing happens while that is null.
                    if (BestHotelFragment.this.refreshController != null) {
                        BestHotelFragment.this.refreshController.refresh();
                    }
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{start, count}, this, changeQuickRedirect, false, 12436);
                }
            }
        };
    }

    @Override
    protected List<BestHotelBean> getItemList(Object results) {
        // The cast runs before the redirect check, so results must be a BestHotelList on every
        // path. On the local path a null results value fails when items is read.
        BestHotelList bestHotelList = (BestHotelList) results;
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bestHotelList}, this, changeQuickRedirect, false, 12469) ? (List) PatchProxy.accessDispatch(new Object[]{bestHotelList}, this, changeQuickRedirect, false, 12469) : bestHotelList.items;
    }

    /**
     * Page container passed between the loader and the fragment; items is its only state, and
     * merge mutates the receiver.
     */
    public static final class BestHotelList implements PageResult<BestHotelBean> {

        final List<BestHotelBean> items = new ArrayList<>();

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void clear() {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12451)) {
                items.clear();
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12451);
            }
        }

        @Override
        public int size() {
            return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12452) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12452)).intValue() : items.size();
        }

        @Override
        public PageResult<BestHotelBean> merge(PageResult<BestHotelBean> others) {

            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{others}, this, changeQuickRedirect, false, 12453)) {
                // Only another BestHotelList is appended, in order and with duplicates kept; any
                // other PageResult or null is ignored. The same instance is returned, so merging a
                // 10-item page into a 10-item list leaves this list holding 20 items.
                if (others instanceof BestHotelList) {
                    items.addAll(((BestHotelList) others).items);
                }
                return this;
            }
            return (PageResult) PatchProxy.accessDispatch(new Object[]{others}, this, changeQuickRedirect, false, 12453);
        }
    }

    @Override
    protected LinearLayout createHeaderView(Context context) {
        // The header is the loading view from the shared factory.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12473) ? (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 12473) : viewFactory.createLoadingView(context);
    }

    @Override
    protected View createFooterView() {
        View footerView;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12471)) {
            // The failure view becomes the footer, and tapping it retries through
            // ReloadClickListener. Creating that listener can itself be taken over by a static
            // redirect on that class.
            footerView = viewFactory.createFailureView(getContext());
            footerView.setOnClickListener(ReloadClickListener.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, ReloadClickListener.changeQuickRedirect, true, 12490) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, ReloadClickListener.changeQuickRedirect, true, 12490) : new ReloadClickListener(this));
        } else {
            footerView = (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12471);
        }
        return footerView;
    }

    /**
     * @return 外部实现 空界面
     */
    @Override
    public View createEmptyView() {
        View createEmptyView;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12472)) {
            // A new empty view is requested from the shared factory on each call.
            createEmptyView = viewFactory.createEmptyView(getContext());
        } else {
            createEmptyView = (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12472);
        }
        return createEmptyView;
    }

    // 点击加载失败视图后重新加载
    void onFailureViewClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12474)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12474);
        } else {
            // setListShown(false) runs before refresh, so the list is switched out while the new
            // request is in flight.
            setListShown(false);
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12470)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12470);
        } else if (v != null && v.getTag() instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder)v.getTag();
            if (itemHolder.hotelId > 0) {
                HotelDetailActivity.navigateToHotelDetail(v.getContext(), itemHolder.hotelId);
            }
        }
    }

    /**
     * View cache stored as a row's tag. The view fields are filled lazily once per row view, while
     * hotelId is rewritten on each bind.
     */
    private static final class ItemHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        PhotoWidget photo;
        TextView reason;
        TextView reasonHeader;
        View divider;
        long hotelId;
    }
}

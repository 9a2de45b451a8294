/*
 * Hosts the home page hotel list and converts hotel list beans into the row models it shows.
 * initAdapter must run first: it builds the HotelListAdapter with the screen width as the photo
 * width, installs it, and forwards taps on model rows to an OnHotelClickListener. Before
 * initAdapter runs, appendModels and loadMore do nothing. A page request from the adapter goes to
 * the OnLoadMoreListener, and the caller hands the result back through appendModels, which updates
 * the adapter's shared fields and refreshes the list; toModels produces the array type that
 * appendModels takes.
 */
package com.meituan.topstar.library.homepage.block.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.hotellist.bean.HotelListItemBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainPageHotelListView extends ListView {
    /**
     * Same redirect guard as in HotelListAdapter, applied to this class's methods, including the
     * static toModels.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every toModels call; it keeps at most two decimals and drops trailing zeros, so
     * 200.0 becomes "200" and 199.5 becomes "199.5".
     */
    private static DecimalFormat priceFormat = new DecimalFormat("#.##");

    public interface OnHotelClickListener {
        /**
         * Receives the model of the tapped row, or null when the position lies outside the
         * adapter's models.
         */
        void onHotelClick(HotelListItemModel model);
    }

    public interface OnLoadMoreListener {
        /**
         * page is the last page number appended, or 0 before the first.
         */
        void onLoadMore(int page);
    }

    /**
     * Null until initAdapter runs.
     */
    private HotelListAdapter adapter;

    private OnHotelClickListener clickListener;

    public MainPageHotelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initAdapter(OnLoadMoreListener loadMoreListener, OnHotelClickListener onHotelClickListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loadMoreListener, onHotelClickListener}, this, changeQuickRedirect, false, 12395)) {
            PatchProxy.accessDispatchVoid(new Object[]{loadMoreListener, onHotelClickListener}, this, changeQuickRedirect, false, 12395);
            return;
        }
        clickListener = onHotelClickListener;
        // Photos are as wide as the screen.
        int width = DeviceInfo.screenWidth;
        adapter = new HotelListAdapter(loadMoreListener, width);
        setOnItemClickListener(new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 12394)) {
                    PatchProxy.accessDispatchVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 12394);
                } else if (!(adapter.getItem(position) instanceof HotelListItemModel)) {
                    return;
                } else {
                    if (clickListener != null) {
                        OnHotelClickListener listener = clickListener;
                        HotelListAdapter hotelAdapter = adapter;
                        HotelListItemModel hotelListItemModel = null;
                        // Looks the model up directly in the adapter's list and leaves it null
                        // when the position is beyond the list.
                        if (HotelListAdapter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, hotelAdapter, HotelListAdapter.changeQuickRedirect, false, 12415)) {
                            if (hotelAdapter.models != null && hotelAdapter.models.size() > position) {
                                hotelListItemModel = hotelAdapter.models.get(position);
                            }
                        } else {
                            hotelListItemModel = (HotelListItemModel) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, hotelAdapter, HotelListAdapter.changeQuickRedirect, false, 12415);
                        }
                        listener.onHotelClick(hotelListItemModel);
                    }
                }
            }
        });
        HotelListAdapter adapter2 = adapter;
        ListViewOnScrollerListener listViewOnScrollerListener = new ListViewOnScrollerListener();
        listViewOnScrollerListener.setOnScrollerListener(this);
        // With no models yet, the only row after layout is the loading footer, and drawing it
        // requests page 0.
        setAdapter(adapter2);
    }

    public final void appendModels(HotelListItemModel[] models, int page, boolean hasMore) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{models, Integer.valueOf(page), Boolean.valueOf(hasMore)}, this, changeQuickRedirect, false, 12396)) {
            PatchProxy.accessDispatchVoid(new Object[]{models, Integer.valueOf(page), Boolean.valueOf(hasMore)}, this, changeQuickRedirect, false, 12396);
        } else if (adapter != null) {
            HotelListAdapter adapter2 = adapter;
            if (HotelListAdapter.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{models, Integer.valueOf(page), Boolean.valueOf(hasMore)}, adapter2, HotelListAdapter.changeQuickRedirect, false, 12414)) {
                // Any reply ends the running request, so a later loading footer can ask again.
                adapter2.loading = false;
                // A null array means the request failed, and the footer becomes the error row with
                // a retry tap. hasMore still follows the argument, but a set hasError keeps the
                // footer off the end row.
                if (models == null) {
                    adapter2.hasError = true;
                    adapter2.setHasMore(hasMore);
                } else if (models.length == 0) {
                    adapter2.setHasMore(true);
                } else {
                    // Otherwise the rows are appended after the existing ones, and page records
                    // this page number for the next onLoadMore call.
                    adapter2.page = page;
                    adapter2.models.addAll(Arrays.asList(models));
                    adapter2.setHasMore(hasMore);
                }
                // The list is refreshed in every case, so the footer matches the new state.
                adapter2.notifyDataSetChanged();
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{models, Integer.valueOf(page), Boolean.valueOf(hasMore)}, adapter2, HotelListAdapter.changeQuickRedirect, false, 12414);
        }
    }

    /**
     * Requests the next page on demand. It is a no-op before initAdapter and whenever loadNextPage
     * refuses.
     */
    public final void loadMore() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12397)) {
            if (adapter != null) {
                adapter.loadNextPage();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12397);
    }

    public static HotelListItemModel[] toModels(Context context, HotelListItemBean[] beans) {
        HotelListItemModel[] models;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, beans}, null, changeQuickRedirect, true, 12399)) {
            // A null bean array maps to null, which appendModels treats as a failed load; an empty
            // one maps to an empty array, which ends the list.
            if (beans == null) {
                models = null;
            } else if (beans.length == 0) {
                models = new HotelListItemModel[0];
            } else {
                models = new HotelListItemModel[beans.length];
                for (int i = 0; i < beans.length; i++) {
                    HotelListItemBean bean = beans[i];
                    HotelListItemModel model = null;
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, bean}, null, changeQuickRedirect, true, 12398)) {
                        // A null bean leaves a null slot, and the adapter draws that row without
                        // binding it.
                        if (bean != null) {
                            model = new HotelListItemModel();
                            model.setHeadImgUrl(bean.getHeadImgUrl());
                            model.setTitle(bean.getName());
                            // The subtitle joins the non-empty getBareaName, getDistanceInfo and
                            // getStarName values with "·"; for "X", "" and "Y" it becomes "X·Y".
                            List<CharSequence> tmp = new ArrayList<>();
                            if (!TextUtils.isEmpty(bean.getBareaName())) {
                                tmp.add(bean.getBareaName());
                            }
                            if (!TextUtils.isEmpty(bean.getDistanceInfo())) {
                                tmp.add(bean.getDistanceInfo());
                            }
                            if (!TextUtils.isEmpty(bean.getStarName())) {
                                tmp.add(bean.getStarName());
                            }
                            model.setSubTitle(TextUtils.join("·", tmp));
                            model.setTag(priceFormat.format(bean.getPrice()));
                            // Names of non-null facilities are joined with "、"; when the list
                            // itself is null, description2 is left unset.
                            if (bean.getFacilityServices() != null) {
                                List<CharSequence> tmp2 = new ArrayList<>();
                                for (HotelListItemBean.Facility facility : bean.getFacilityServices()) {
                                    if (facility != null) {
                                        tmp2.add(facility.getName());
                                    }
                                }
                                model.setDescription2(TextUtils.join("、", tmp2));
                            }
                            model.setDescription(bean.getSellPoint());
                            model.setGrade(bean.getScore());
                            model.setId(bean.getId());
                            model.setPoiId(bean.getPoiId());
                            // The verify tag starts false and becomes true when any fscType entry
                            // equals 1; null entries are skipped.
                            model.setNeedVerifyTag(false);
                            if (bean.getFscType() != null) {
                                for (Integer type : bean.getFscType()) {
                                    if (type != null && type.intValue() == 1) {
                                        model.setNeedVerifyTag(true);
                                    }
                                }
                            }
                        }
                    } else {
                        model = (HotelListItemModel) PatchProxy.accessDispatch(new Object[]{context, bean}, null, changeQuickRedirect, true, 12398);
                    }
                    models[i] = model;
                }
            }
        } else {
            models = (HotelListItemModel[]) PatchProxy.accessDispatch(new Object[]{context, beans}, null, changeQuickRedirect, true, 12399);
        }
        return models;
    }
}

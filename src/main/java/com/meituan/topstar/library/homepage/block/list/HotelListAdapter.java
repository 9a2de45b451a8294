/*
 * Backs the home page hotel list: each entry of models becomes a photo row, and exactly one footer
 * row follows them, chosen from the loading, error and end states. It shares state with
 * MainPageHotelListView, whose appendModels adds pages and sets page, loading and hasError, and
 * with RetryClickListener, which restarts a load through retry. Drawing the loading footer calls
 * loadNextPage, which marks loading, clears hasError and asks the OnLoadMoreListener for more
 * rows. The reply comes back through appendModels, which clears loading and refreshes the list.
 * Tapping a photo row logs an analytics event and opens the hotel detail screen for that row's
 * hotel id.
 */
package com.meituan.topstar.library.homepage.block.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.FontApplier;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.homepage.view.PhotoWidget;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.tools.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

public final class HotelListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * A guarded method checks this first: when it is set and PatchProxy.isSupport accepts the
     * method's arguments and fixed number, the method returns PatchProxy.accessDispatch's result
     * and skips its own body. Otherwise the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sentinels that getItem returns for the footer row, so callers can tell the footer from a
     * HotelListItemModel by type or identity.
     */
    public static final Object LOADING_ITEM = new Object();
    public static final Object ERROR_ITEM = new Object();
    public static final Object END_ITEM = new Object();

    /**
     * Caches a photo row's child views and the ids that onClick needs; it is kept on the row view
     * as its tag.
     */
    private static final class ViewHolder {
        PhotoWidget photo;
        TextView grade;
        TextView description;
        TextView facility;
        View verifyIcon;
        View divider;
        /**
         * Copied from the bound model so a click can open details without looking the position up
         * again.
         */
        long hotelId;
        long poiId;

        private ViewHolder() {
        }
    }

    /**
     * Receives the page number when loadNextPage starts a request; if it is null, loadNextPage
     * never starts one.
     */
    private MainPageHotelListView.OnLoadMoreListener loadMoreListener;
    /**
     * When true, the footer is the end row and loadNextPage starts no request; it is written only
     * through setHasMore.
     */
    private boolean hasMore;
    /**
     * This field and the next three are package-private state written by
     * MainPageHotelListView.appendModels. models grows page by page, page holds the last page
     * number appended and is what onLoadMore receives next, hasError selects the error footer, and
     * loading blocks a second request while one is running.
     */
    ArrayList<HotelListItemModel> models = new ArrayList<>();
    int page = 0;
    boolean hasError = false;
    boolean loading = false;
    /**
     * Width given to each row's photo; the photo height is derived from it by
     * PhotoWidget.getImageHeight.
     */
    private int photoWidth;
    /**
     * Applies a font to the grade text of each newly inflated row.
     */
    private FontApplier textHelper = new FontApplier();

    public HotelListAdapter(MainPageHotelListView.OnLoadMoreListener onLoadMoreListener, int photoWidth) {
        this.loadMoreListener = onLoadMoreListener;
        this.photoWidth = photoWidth;
    }

    public int getItemViewType(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12405)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12405)).intValue();
        } else if (this.models == null || i >= this.models.size()) {
            return (this.models == null || !this.hasMore || i != this.models.size() || this.hasError) ? !this.hasError ? 2 : 1 : 3;
        } else {
            return 0;
        }
    }

    public int getCount() {
        int i;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12406)) {
            int size = this.models != null ? this.models.size() : 0;
            // Both branches add 1, so the count is always the model count plus exactly one footer
            // row, whatever hasMore is.
            if (this.hasMore) {
                i = size + 1;
            } else {
                i = size + 1;
            }
            return i;
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12406)).intValue();
    }

    public Object getItem(int i) {
        // Returns the model for positions inside models. For the footer it returns END_ITEM when
        // getItemViewType gives 3, otherwise ERROR_ITEM if hasError is set, else LOADING_ITEM.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12407)) ? (this.models == null || i >= this.models.size()) ? getItemViewType(i) == 3 ? END_ITEM : !this.hasError ? LOADING_ITEM : ERROR_ITEM : this.models.get(i) : PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12407);
    }

    public long getItemId(int i) {
        // The row id is just the position.
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, 12408)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, 12408);
        }
        Object item = getItem(i);
        // Model rows may reuse the convert view, while the error, end and loading footers ignore
        // it and inflate a fresh layout on every call.
        switch (getItemViewType(i)) {
            case 0:
                final HotelListItemModel hotelListItemModel = (HotelListItemModel) item;
                // getCount() - 2 equals models.size() - 1, so only the last model row hides its
                // divider; with 5 models, getCount() is 6 and the test holds only from position 4.
                boolean isLastItem = i >= getCount() + -2;
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{hotelListItemModel, view, viewGroup, Boolean.valueOf(isLastItem)}, this, changeQuickRedirect, false, 12412)) {
                    // Set only when a new row is inflated; a reused row looks up its grade view below
                    TextView gradeView;
                    // A convert view is reused only when its id matches the list-item id; any
                    // other view, such as a footer, is replaced by a newly inflated photo row.
                    if (view != null && view.getId() == AppResources.IdRes.hotel_top_star_main_page_hotel_list_item) {
                        gradeView = null;
                    } else {
                        view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_mainpage_big_photo_item, viewGroup, false);
                        gradeView = (TextView) view.findViewById(AppResources.IdRes.grade);
                        // The font is applied only at inflation, so a reused row keeps the font it
                        // received then.
                        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{gradeView}, this, changeQuickRedirect, false, 12410)) {
                            this.textHelper.applyFont(gradeView);
                        } else {
                            PatchProxy.accessDispatchVoid(new Object[]{gradeView}, this, changeQuickRedirect, false, 12410);
                        }
                    }
                    ViewHolder viewHolder;
                    // The holder travels with the view as its tag, so a reused row skips the
                    // findViewById lookups below.
                    if (view.getTag() instanceof ViewHolder) {
                        viewHolder = (ViewHolder) view.getTag();
                    } else {
                        viewHolder = new ViewHolder();
                        view.setTag(viewHolder);
                    }
                    if (viewHolder.photo == null) {
                        viewHolder.photo = (PhotoWidget) view.findViewById(AppResources.IdRes.hotel_top_star_main_page_hotel_list_photo);
                        viewHolder.description = (TextView) view.findViewById(AppResources.IdRes.description);
                        viewHolder.facility = (TextView) view.findViewById(AppResources.IdRes.facility);
                        // Uses the grade view found during inflation when there is one; for reused
                        // rows gradeView is null, so the view is looked up instead.
                        viewHolder.grade = gradeView != null ? gradeView : (TextView) view.findViewById(AppResources.IdRes.grade);
                        viewHolder.verifyIcon = view.findViewById(AppResources.IdRes.verify_icon);
                        viewHolder.divider = view.findViewById(AppResources.IdRes.list_divider);
                    }
                    view.setTag(viewHolder);
                    PhotoWidget photoWidget = viewHolder.photo;
                    // Binding is skipped when the row has no photo widget or the model is null, so
                    // a null element in models gives an unbound row.
                    if (!(photoWidget == null || hotelListItemModel == null)) {
                        // Width and height are set on every bind, so the photo always takes the
                        // size derived from photoWidth.
                        photoWidget.getLayoutParams().width = this.photoWidth;
                        photoWidget.getLayoutParams().height = PhotoWidget.getImageHeight(this.photoWidth);
                        Context viewContext = view.getContext();
                        int width = this.photoWidth;
                        PhotoWidget.PhotoData photoData;
                        // Unless the redirect supplies it, the photo data is built from the
                        // model's image, title, subtitle and tag. The tag is framed by prefix and
                        // suffix resource strings and drawn bold, and the image width is set to
                        // photoWidth.
                        if (PhotoWidgetFactory.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewContext, hotelListItemModel, Integer.valueOf(width)}, null, PhotoWidgetFactory.changeQuickRedirect, true, 12237)) {
                            photoData = (PhotoWidget.PhotoData) PatchProxy.accessDispatch(new Object[]{viewContext, hotelListItemModel, Integer.valueOf(width)}, null, PhotoWidgetFactory.changeQuickRedirect, true, 12237);
                        } else if (hotelListItemModel == null) {
                            photoData = null;
                        } else {
                            photoData = new PhotoWidget.PhotoData();
                            photoData.imageUrl = hotelListItemModel.getHeadImgUrl();
                            photoData.title = hotelListItemModel.getTitle();
                            photoData.subTitle = hotelListItemModel.getSubTitle();
                            photoData.tagPrefix = viewContext.getResources().getString(AppResources.StringRes.hotel_topstar_combined_price_prefix);
                            photoData.tag = hotelListItemModel.getTag();
                            photoData.tagSuffix = viewContext.getResources().getString(AppResources.StringRes.hotel_topstar_combined_price_suffix);
                            photoData.boldTag = true;
                            photoData.imageWidth = width;
                        }
                        // Sets the tag fields again, so data supplied by the redirect also carries
                        // the prefix, tag and suffix.
                        if (photoData != null) {
                            photoData.tagPrefix = view.getContext().getResources().getString(AppResources.StringRes.hotel_topstar_combined_price_prefix);
                            photoData.tag = hotelListItemModel.getTag();
                            photoData.tagSuffix = view.getContext().getResources().getString(AppResources.StringRes.hotel_topstar_combined_price_suffix);
                            photoData.boldTag = true;
                        }
                        photoWidget.setData(photoData);
                        viewHolder.grade.setText(String.valueOf(hotelListItemModel.getGrade()));
                        viewHolder.description.setText(hotelListItemModel.getDescription());
                        viewHolder.facility.setText(hotelListItemModel.getDescription2());
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE; the verify icon shows
                        // only when the model's verify tag is set.
                        if (hotelListItemModel.isNeedVerifyTag()) {
                            viewHolder.verifyIcon.setVisibility(0);
                        } else {
                            viewHolder.verifyIcon.setVisibility(8);
                        }
                        if (isLastItem) {
                            viewHolder.divider.setVisibility(8);
                        } else {
                            viewHolder.divider.setVisibility(0);
                        }
                        // The ids are stored on the holder so that onClick can read them back from
                        // the clicked view's tag.
                        viewHolder.hotelId = hotelListItemModel.getId();
                        viewHolder.poiId = hotelListItemModel.getPoiId();
                    }
                    // The adapter itself handles clicks on every bound photo row.
                    view.setOnClickListener(this);
                } else {
                    view = (View) PatchProxy.accessDispatch(new Object[]{hotelListItemModel, view, viewGroup, Boolean.valueOf(isLastItem)}, this, changeQuickRedirect, false, 12412);
                }
                return view;
            case 1:
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12419)) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_list_error, viewGroup, false);
                } else {
                    view = (View) PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12419);
                }
                View.OnClickListener retryListener;
                // Each error row gets a new RetryClickListener bound to this adapter; a tap
                // reaches retry, which calls loadNextPage.
                if (RetryClickListener.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{this}, null, RetryClickListener.changeQuickRedirect, true, 12404)) {
                    retryListener = new RetryClickListener(this);
                } else {
                    retryListener = (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, RetryClickListener.changeQuickRedirect, true, 12404);
                }
                view.setOnClickListener(retryListener);
                break;
            case 3:
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12420)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12420);
                }
                return LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_list_end, viewGroup, false);
            default:
                // Drawing the loading footer is what triggers the next page request; while loading
                // is set, repeated draws start nothing.
                loadNextPage();
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12418)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, 12418);
                }
                return LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_list_loading, viewGroup, false);
        }
        return view;
    }

    public boolean loadNextPage() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12409)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12409)).booleanValue();
        }
        // Starts nothing when there is no listener, when hasMore is set, or when a request is
        // already running. It returns true only when onLoadMore was called.
        if (this.loadMoreListener == null || this.hasMore || this.loading) {
            return false;
        }
        // loading is set before the listener runs, so a getView during the callback cannot start a
        // second request. Clearing hasError turns the footer from the error row into the loading
        // row.
        this.loading = true;
        this.hasError = false;
        // Passes the last appended page, which is 0 before any page arrives. loading is cleared
        // only by appendModels, so without a reply no further request starts.
        this.loadMoreListener.onLoadMore(this.page);
        // Redraws the list so the footer shows the new state.
        notifyDataSetChanged();
        return true;
    }

    public void onClick(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12411)) {
            // Only photo rows carry a ViewHolder tag, so clicks on any other view are ignored.
            if (view.getTag() instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                BusinessInfo businessInfo = new BusinessInfo();
                businessInfo.custom = new HashMap();
                // Logs the click with the POI id in the custom map, then opens the detail screen
                // by the hotel id.
                businessInfo.custom.put("poi_id", viewHolder.poiId);
                Analytics.trackEvent("b_wWNCS", "\u699b\u4f4f\u9152\u5e97\u9996\u9875TAB\u9875", "点击什么值得住酒店", businessInfo);
                HotelDetailActivity.navigateToHotelDetail(view.getContext(), viewHolder.hotelId);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12411);
    }

    /**
     * Delegates to the two-argument form, passing false.
     */
    void setHasMore(boolean hasMore) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Boolean.valueOf(hasMore)}, this, changeQuickRedirect, false, 12416)) {
            setHasMore(hasMore, false);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Boolean.valueOf(hasMore)}, this, changeQuickRedirect, false, 12416);
        }
    }

    /**
     * Only stores the value; callers such as appendModels refresh the list themselves.
     */
    void setHasMore(boolean hasMore, boolean flag) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Boolean.valueOf(hasMore), Boolean.valueOf(flag)}, this, changeQuickRedirect, false, 12417)) {
            this.hasMore = hasMore;
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Boolean.valueOf(hasMore), Boolean.valueOf(flag)}, this, changeQuickRedirect, false, 12417);
        }
    }

    /**
     * Static entry point used by RetryClickListener; the view is passed on only to the redirect.
     * loadNextPage clears hasError and calls notifyDataSetChanged, so the error footer is redrawn
     * as a loading footer, and that draw's own loadNextPage call is refused because loading is
     * already set.
     */
    static void retry(HotelListAdapter adapter, View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, adapter, changeQuickRedirect, false, 12421)) {
            adapter.loadNextPage();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, adapter, changeQuickRedirect, false, 12421);
        }
    }
}

/*
 * Backs the saved-hotels list. It sends a snapshot of hotel ids from the local favorite store to
 * the server in pages of ten, and appends the returned hotel records to favoriteHotels on the main
 * thread before notifying callback.onLoaded. The display getters, openItem and removeItem address
 * rows by their position in favoriteHotels. Unfavoriting through removeItem changes the store but
 * not the snapshot, which is what hasChanges compares against; reset takes a new snapshot, clears
 * the rows and rewinds paging.
 */
package com.meituan.topstar.library.mine.business;

import android.content.Context;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.hotel.detail.activity.HotelDetailActivity;
import com.meituan.topstar.library.mine.FavoriteStore;
import com.meituan.topstar.library.mine.bean.FavoriteHotelInfo;
import com.meituan.topstar.library.mine.bean.FavoriteHotelListResult;
import com.meituan.topstar.library.mine.retrofit.MineRetrofit;
import com.meituan.topstar.library.tools.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class FavoriteHotelBusiness extends BaseBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the loaded hotel rows in the order pages arrived; every positional argument in this
     * class indexes this list.
     */
    ArrayList<FavoriteHotelInfo> favoriteHotels;
    private FavoriteStore favoriteStore;
    /**
     * Holds the hotel ids read from the store at construction or at reset. loadPage slices it by
     * offset, and hasChanges compares it with the store.
     */
    private ArrayList<Integer> savedIds;
    /**
     * Position in savedIds where the next page begins; it grows by 10 on each loadPage.
     */
    private int offset = 0;
    /**
     * Flips to true when the request covering the last ids is sent, not when its response arrives.
     */
    private boolean loadedAll = false;

    @Override
    public final String getTitle() {
        return "收藏的酒店";
    }

    public FavoriteHotelBusiness(Context context, BusinessCallback businessCallback) {
        super(context, businessCallback);
        this.favoriteHotels = new ArrayList<>();
        // Hotel favorites live in the store under the "hotel" key, separate from the articles kept
        // under "article".
        this.favoriteStore = new FavoriteStore(context, "hotel");
        this.savedIds = this.favoriteStore.getFavoriteIds();
        this.favoriteHotels.clear();
    }

    @Override
    public final String getEmptyMessage() {
        return "没有收藏，去看看感兴趣的酒店吧";
    }

    @Override
    public final String getUnavailableMessage() {
        return "该酒店已暂停收录";
    }

    @Override
    public final void loadPage(MineRetrofit mineRetrofit) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mineRetrofit}, this, changeQuickRedirect, false, 12850)) {
            PatchProxy.accessDispatchVoid(new Object[]{mineRetrofit}, this, changeQuickRedirect, false, 12850);
            return;
        }
        // Comma-separated ids of the next page of up to 10 saved hotels
        StringBuilder poiidsForLoadStr = new StringBuilder("");
        for (int i = this.offset; i < this.offset + 10 && i < savedIds.size(); i++) {
            // A separator is added before every id but the page's first, so ids 4 and 9 give
            // "4,9".
            if (i != this.offset) {
                poiidsForLoadStr.append(",");
            }
            poiidsForLoadStr.append(savedIds.get(i));
        }
        // Example: with 15 saved ids the first call sends indices 0-9 and offset becomes 10; the
        // second sends 10-14, offset becomes 20, which is at least 15, and loadedAll is set. With
        // no saved ids an empty string is requested and loadedAll is set at once. These fields
        // advance before the response, so a failed page is not re-requested by the next call.
        this.offset += 10;
        if (this.offset >= savedIds.size()) {
            this.loadedAll = true;
        }

        // The network call is made on the IO scheduler and handled on the main thread, so
        // favoriteHotels is appended to and the callback is called only from the main thread.
        mineRetrofit.getFavoriteHotelList(poiidsForLoadStr.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteHotelListResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(FavoriteHotelListResult favoriteHotelListResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{favoriteHotelListResult}, this, changeQuickRedirect, false, 12848)) {
                            PatchProxy.accessDispatchVoid(new Object[]{favoriteHotelListResult}, this, changeQuickRedirect, false, 12848);
                        } else if (favoriteHotelListResult != null) {
                            // A null or empty data list still reaches onLoaded, with no rows
                            // added.
                            if (favoriteHotelListResult.getData() != null && favoriteHotelListResult.getData().size() > 0) {
                                for (FavoriteHotelInfo favoriteHotelInfo : favoriteHotelListResult.getData()) {
                                    // Null hotel entries are skipped, so the rows added can number
                                    // fewer than the ids requested.
                                    if (favoriteHotelInfo != null) {
                                        FavoriteHotelBusiness.this.favoriteHotels.add(favoriteHotelInfo);
                                    }
                                }
                            }
                            FavoriteHotelBusiness.this.callback.onLoaded();
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(Throwable th) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, 12834)) {
                            PatchProxy.accessDispatchVoid(new Object[]{th}, this, changeQuickRedirect, false, 12834);
                        } else {
                            // Only onError is reported; the rows and the already advanced paging
                            // state stay as they are.
                            FavoriteHotelBusiness.this.callback.onError();
                        }
                    }
                });
    }

    @Override
    public final String getImageUrl(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12851)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12851);
        }
        // Valid indexes run from 0 to getItemCount()-1; ArrayList.get throws
        // IndexOutOfBoundsException for anything else.
        return this.favoriteHotels.get(i).getHeadPic();
    }

    @Override
    public final String getItemTitle(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12852)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12852);
        }
        return this.favoriteHotels.get(i).getName();
    }

    @Override
    public final String getTag(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12853)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12853);
        }
        // The price is turned into a String and substituted into the
        // hotel_topstar_favorite_item_price string resource, so the format is set by that
        // resource.
        return this.context.getString(AppResources.StringRes.hotel_topstar_favorite_item_price, String.valueOf(this.favoriteHotels.get(i).getPrice()));
    }

    @Override
    public final String getSubtitle(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12854)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12854);
        }
        // The subtitle is the hotel's business-area name, passed through as is.
        return this.favoriteHotels.get(i).getBareaName();
    }

    @Override
    public final String getSavedAtText(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12855)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12855);
        }
        // The saved date is read from the store by hotel id, not by row position.
        return "收藏于 " + this.favoriteStore.getFavoriteDate(this.favoriteHotels.get(i).getId());
    }

    @Override
    public final int getStatus2(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12857)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12857)).intValue();
        }
        // Returns the raw status number; this class gives its values no meaning.
        return this.favoriteHotels.get(i).getStatus();
    }

    @Override
    public final int getItemCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12858)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12858)).intValue();
        }
        // Counts rows actually loaded, which can be fewer than the snapshot's ids.
        return this.favoriteHotels.size();
    }

    @Override
    public final int getSavedIdCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12859)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12859)).intValue();
        } else if (this.favoriteStore == null || this.favoriteStore.getFavoriteIds() == null) {
            return 0;
        } else {
            return this.favoriteStore.getFavoriteIds().size();
        }
    }

    @Override
    public final boolean isLoadedAll() {
        return this.loadedAll;
    }

    @Override
    public final void removeItem(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12860)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12860);
            return;
        }
        // Removes the loaded row and unfavorites that hotel id in one step. savedIds keeps the id,
        // so the later pages' offsets do not shift.
        this.favoriteStore.unfavorite(this.favoriteHotels.remove(i).getId());
        // Only loaded rows are counted when deciding the list has become empty.
        if (this.favoriteHotels.size() == 0) {
            this.callback.onEmpty();
        }
    }

    @Override
    public final void openItem(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12861)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12861);
            return;
        }
        // The click is logged with the hotel id as poiid, and that same id is used to open the
        // hotel detail screen.
        long id = this.favoriteHotels.get(i).getId();
        BusinessInfo businessInfo = new BusinessInfo();
        businessInfo.custom = new HashMap<>();
        businessInfo.custom.put("poiid", Long.valueOf(id));
        Analytics.trackClick("b_nl8Qb", "榛住酒店收藏的酒店页", "点击酒店", businessInfo);
        HotelDetailActivity.navigateToHotelDetail(this.context, id);
    }

    @Override
    public final boolean hasChanges() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12862)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12862)).booleanValue();
        }
        // Compares the snapshot with the store's current ids using List.equals, which needs the
        // same ids in the same order. Example: a snapshot of [12, 40] against a store that now
        // returns [40] gives true. A null snapshot counts as unchanged.
        return this.savedIds != null && !this.savedIds.equals(this.favoriteStore.getFavoriteIds());
    }

    @Override
    public final void reset() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12863)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12863);
            return;
        }
        // The new snapshot makes hasChanges false until the store changes again. Clearing the rows
        // and zeroing offset and loadedAll makes the next loadPage fetch from the first ten ids.
        this.savedIds = this.favoriteStore.getFavoriteIds();
        this.favoriteHotels.clear();
        this.offset = 0;
        this.loadedAll = false;
    }
}

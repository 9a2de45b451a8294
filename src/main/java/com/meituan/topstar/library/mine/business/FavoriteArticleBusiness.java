/*
 * Backs the saved-articles list. It pages a snapshot of article ids from the local favorite store
 * into server requests, ten ids at a time. The returned article records are appended to
 * favoriteArticles on the main thread before callback.onLoaded fires, and the row getters that
 * read data index into that list rather than into savedIds. removeItem unfavorites in the store
 * while the snapshot stays fixed; hasChanges compares against that snapshot, and reset takes a new
 * snapshot and restarts paging.
 */
package com.meituan.topstar.library.mine.business;

import android.content.Context;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.mine.FavoriteStore;
import com.meituan.topstar.library.mine.bean.FavoriteArticleInfo;
import com.meituan.topstar.library.mine.bean.FavoriteArticleListResult;
import com.meituan.topstar.library.mine.retrofit.MineRetrofit;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class FavoriteArticleBusiness extends BaseBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the loaded article rows in arrival order; the row positions given to the getters,
     * openItem and removeItem refer to this list.
     */
    ArrayList<FavoriteArticleInfo> favoriteArticles;
    private FavoriteStore favoriteStore;
    /**
     * Holds the favorite ids captured at construction or at reset. Paging reads from it, and
     * hasChanges compares it with the store's current ids.
     */
    private ArrayList<Integer> savedIds;
    /**
     * Index into savedIds of the first id of the next page; each loadPage call advances it by 10.
     */
    private int offset = 0;
    /**
     * Becomes true once offset reaches the end of savedIds, which happens when the last request is
     * sent rather than when its result arrives.
     */
    private boolean loadedAll = false;

    @Override
    public final String getTitle() {
        return "收藏的文章";
    }

    public FavoriteArticleBusiness(Context context, BusinessCallback businessCallback) {
        super(context, businessCallback);
        this.favoriteArticles = new ArrayList<>();
        // The store is opened under the "article" key, and the id snapshot is taken right after,
        // from that store.
        this.favoriteStore = new FavoriteStore(context, "article");
        this.favoriteArticles.clear();
        this.savedIds = this.favoriteStore.getFavoriteIds();
    }

    @Override
    public final String getEmptyMessage() {
        return "没有收藏，去看看感兴趣的文章吧";
    }

    @Override
    public final String getUnavailableMessage() {
        return "该文章已暂停收录";
    }

    @Override
    public final void loadPage(MineRetrofit mineRetrofit) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mineRetrofit}, this, changeQuickRedirect, false, 12835)) {
            PatchProxy.accessDispatchVoid(new Object[]{mineRetrofit}, this, changeQuickRedirect, false, 12835);
            return;
        }
        // Comma-separated ids of the next page of up to 10 saved articles
        StringBuilder articleidsForLoadStr = new StringBuilder("");
        for (int i = this.offset; i < this.offset + 10 && i < savedIds.size(); i++) {
            // The comma goes only between ids, so a page holding ids 5, 8 and 13 becomes "5,8,13"
            // with no trailing separator.
            if (i != this.offset) {
                articleidsForLoadStr.append(",");
            }
            articleidsForLoadStr.append(savedIds.get(i));
        }
        // Example: with 23 saved ids, successive calls send indices 0-9, 10-19 and 20-22; the
        // third call moves offset to 30, which is at least 23, so loadedAll becomes true. With
        // zero saved ids the loop adds nothing, an empty string is sent, and loadedAll is true at
        // once. These updates happen before the request, so an error leaves them advanced.
        this.offset += 10;
        if (this.offset >= this.savedIds.size()) {
            this.loadedAll = true;
        }

        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // favoriteArticles and the callback are only touched on the main thread.
        mineRetrofit
                .getFavoriteArticleList(articleidsForLoadStr.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FavoriteArticleListResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(FavoriteArticleListResult favoriteArticleListResult) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{favoriteArticleListResult}, this, changeQuickRedirect, false, 12864)) {
                            PatchProxy.accessDispatchVoid(new Object[]{favoriteArticleListResult}, this, changeQuickRedirect, false, 12864);
                        } else if (favoriteArticleListResult != null) {
                            // A null or empty data list still ends in onLoaded, with the rows
                            // unchanged.
                            if (favoriteArticleListResult.getData() != null && favoriteArticleListResult.getData().size() > 0) {
                                for (FavoriteArticleInfo favoriteArticleInfo : favoriteArticleListResult.getData()) {
                                    // Null entries are dropped, so a page can add fewer rows than
                                    // the ids it sent.
                                    if (favoriteArticleInfo != null) {
                                        FavoriteArticleBusiness.this.favoriteArticles.add(favoriteArticleInfo);
                                    }
                                }
                            }
                            FavoriteArticleBusiness.this.callback.onLoaded();
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void call(Throwable th) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, 12849)) {
                            PatchProxy.accessDispatchVoid(new Object[]{th}, this, changeQuickRedirect, false, 12849);
                        } else {
                            // A failure only reports onError; rows, offset and loadedAll are left
                            // as they are.
                            FavoriteArticleBusiness.this.callback.onError();
                        }
                    }
                });
    }

    @Override
    public final String getImageUrl(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12836)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12836);
        }
        // i must lie in 0 to getItemCount()-1; otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        return this.favoriteArticles.get(i).getHeadPicUrl();
    }

    @Override
    public final String getItemTitle(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12837)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12837);
        }
        return this.favoriteArticles.get(i).getMainTitle();
    }

    @Override
    public final String getTag(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12838)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12838);
        }
        // Tag ids 1, 2 and 3 map to fixed labels; any other id gives an empty string.
        switch (this.favoriteArticles.get(i).getArticleTagId()) {
            case 1:
                return "好想住";
            case 2:
                return "亲子酒店100问";
            case 3:
                return "体验报告";
            default:
                return "";
        }
    }

    @Override
    public final String getSubtitle(int i) {
        return "";
    }

    @Override
    public final String getSavedAtText(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12839)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12839);
        }
        // The saved date comes from the store, looked up by this row's article id, not by its
        // position in savedIds.
        return "收藏于 " + this.favoriteStore.getFavoriteDate(this.favoriteArticles.get(i).getArticleId());
    }

    @Override
    public final int getStatus2(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12841)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12841)).intValue();
        }
        return this.favoriteArticles.get(i).getStatus();
    }

    @Override
    public final int getItemCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12842)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12842)).intValue();
        }
        // Counts loaded rows only, which can be fewer than the ids in savedIds.
        return this.favoriteArticles.size();
    }

    @Override
    public final int getSavedIdCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12843)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12843)).intValue();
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
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12844)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12844);
            return;
        }
        // Removes the row and unfavorites its id in one step. The savedIds snapshot is untouched,
        // so the paging offsets into it stay valid.
        this.favoriteStore.unfavorite(this.favoriteArticles.remove(i).getArticleId());
        // Emptiness is judged on loaded rows only.
        if (this.favoriteArticles.size() == 0) {
            this.callback.onEmpty();
        }
    }

    @Override
    public final void openItem(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12845)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 12845);
            return;
        }
        // The click is logged with the article id before the detail URL opens in the web page
        // activity.
        long articleId = this.favoriteArticles.get(i).getArticleId();
        BusinessInfo businessInfo = new BusinessInfo();
        businessInfo.custom = new HashMap<>();
        businessInfo.custom.put("articleid", Long.valueOf(articleId));
        Analytics.trackClick("b_s8okz", "榛住酒店收藏的文章页", "点击文章", businessInfo);
        TopStarTitansActivity.openWebPage(this.context, this.favoriteArticles.get(i).getDetailUrl());
    }

    @Override
    public final boolean hasChanges() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12846)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12846)).booleanValue();
        }
        // List.equals needs the same ids in the same order. Example: a snapshot of [3, 7] against
        // a store that now returns [3] gives true. A null snapshot counts as no change.
        return this.savedIds != null && !this.savedIds.equals(this.favoriteStore.getFavoriteIds());
    }

    @Override
    public final void reset() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12847)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12847);
            return;
        }
        // Taking a new snapshot makes hasChanges false until the store's ids differ again. Zeroing
        // offset and loadedAll makes the next loadPage start from the first ten ids.
        this.savedIds = this.favoriteStore.getFavoriteIds();
        this.favoriteArticles.clear();
        this.offset = 0;
        this.loadedAll = false;
    }
}

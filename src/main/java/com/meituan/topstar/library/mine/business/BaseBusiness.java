/*
 * Declares the contract for a paged list of saved items. Subclasses load pages through
 * MineRetrofit, expose the loaded rows by position for display, and report load outcomes to the
 * BusinessCallback passed in at construction.
 */
package com.meituan.topstar.library.mine.business;

import android.content.Context;

import com.meituan.topstar.library.mine.retrofit.MineRetrofit;

public abstract class BaseBusiness {
    protected Context context;
    /**
     * The listener for every page load and removal made by one instance; subclasses call it from
     * their response handlers.
     */
    protected BusinessCallback callback;

    public abstract String getEmptyMessage();

    public abstract String getImageUrl(int i);

    public abstract String getItemTitle(int i);

    public abstract int getItemCount();

    public abstract String getSavedAtText(int i);

    public abstract int getSavedIdCount();

    public abstract int getStatus2(int i);

    public abstract String getSubtitle(int i);

    public abstract String getTag(int i);

    public abstract String getTitle();

    public abstract String getUnavailableMessage();

    public abstract boolean hasChanges();

    public abstract boolean isLoadedAll();

    public abstract void loadPage(MineRetrofit mineRetrofit);

    public abstract void openItem(int i);

    public abstract void removeItem(int i);

    public abstract void reset();

    /**
     * Stores the context and callback for subclasses; neither is checked for null here.
     */
    public BaseBusiness(Context context2, BusinessCallback businessCallback) {
        this.context = context2;
        this.callback = businessCallback;
    }
}

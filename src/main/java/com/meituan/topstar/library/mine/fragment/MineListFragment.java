/*
 * Shows a paged, swipe-to-delete list of saved items, either hotels or articles, chosen by the
 * "type" query parameter of the host activity's intent. The chosen BaseBusiness holds the data,
 * loads pages through MineRetrofit and reports back through onLoaded, onError and onEmpty, which
 * switch the screen state and refresh FavoriteAdapter. The adapter asks the business for every row
 * and adds a trailing loading row while more pages remain. Binding that row triggers the next page
 * load through its RetryCallback. Item taps open an item only when its status allows it, and a
 * deletion needs confirmation in a dialog before the business and adapter are updated.
 */
package com.meituan.topstar.library.mine.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.fragment.TitleBarFragment;
import com.meituan.topstar.library.homepage.view.LoadingView;
import com.meituan.topstar.library.mine.FavoriteViewHolder;
import com.meituan.topstar.library.mine.OnFavoriteActionListener;
import com.meituan.topstar.library.mine.SwipeDeleteRecyclerView;
import com.meituan.topstar.library.mine.business.BaseBusiness;
import com.meituan.topstar.library.mine.business.BusinessCallback;
import com.meituan.topstar.library.mine.business.FavoriteArticleBusiness;
import com.meituan.topstar.library.mine.business.FavoriteHotelBusiness;
import com.meituan.topstar.library.mine.retrofit.MineRetrofit;

public final class MineListFragment extends TitleBarFragment implements BusinessCallback, OnFavoriteActionListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in createContentView; reads all its rows from business, so it must not be bound
     * before business is set.
     */
    private FavoriteAdapter adapter;
    /**
     * Chosen in onCreate from the intent's type. It stays null for unknown types, in which case
     * the activity is finished and onActivityCreated and createEmptyView skip it.
     */
    private BaseBusiness business;
    private SwipeDeleteRecyclerView listView;
    private String type;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12818)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 12818);
            return;
        }
        super.onCreate(savedInstanceState);
        // The type is read from the data URI of the host activity's intent; only "hotel" and
        // "article" select a business.
        this.type = getActivity().getIntent().getData().getQueryParameter("type");
        if (this.type.equals("hotel")) {
            this.business = new FavoriteHotelBusiness(getContext(), this);
        } else if (this.type.equals("article")) {
            this.business = new FavoriteArticleBusiness(getContext(), this);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public final View createContentView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12819)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12819);
        }
        this.listView = new SwipeDeleteRecyclerView(getContext());
        this.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        this.listView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // This fragment, as OnFavoriteActionListener, receives both item taps and delete taps from
        // the swipe list.
        this.listView.setOnItemClickListener(this);
        this.adapter = new FavoriteAdapter();
        // The loading row calls this when it is bound, so reaching the end of the loaded items
        // fetches the next page.
        this.adapter.retryCallback = new RetryCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onRetry() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12804)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12804);
                } else {
                    MineListFragment.this.business.loadPage(MineRetrofit.getInstance(MineListFragment.this.getContext()));
                }
            }
        };
        this.listView.setAdapter(this.adapter);
        return this.listView;
    }

    @Override
    public final void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12820)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12820);
            return;
        }
        super.onResume();
        // The list is rebuilt only when the business reports changes. With saved ids left, reset
        // clears the paging and the first page loads again; with none, the screen goes straight to
        // the same state onEmpty uses.
        if (this.business != null && this.business.hasChanges()) {
            if (this.business.getSavedIdCount() > 0) {
                this.business.reset();
                this.business.loadPage(MineRetrofit.getInstance(getContext()));
                // State 0 is set whenever a load starts, here as in onRetry and onActivityCreated.
                showState(0);
                return;
            }
            showState(2);
        }
    }

    @Override
    public final void onRetry() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12821)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12821);
            return;
        }
        // Shows the same state as a fresh load, then asks the business for the next page again.
        showState(0);
        this.business.loadPage(MineRetrofit.getInstance(getContext()));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 12822)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 12822);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public final View createEmptyView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12823)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12823);
        }
        // Built when the base class needs an empty view. The message comes from the business, so
        // hotels and articles can differ, and stays blank when no business was chosen.
        TextView textView = new TextView(getContext());
        if (this.business != null) {
            textView.setText(this.business.getEmptyMessage());
        }
        // 17 is Gravity.CENTER, which centres the message both ways.
        textView.setGravity(17);
        textView.setTextColor(Color.parseColor("#A2A2A2"));
        textView.setTextSize(16.0f);
        return textView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12824)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 12824);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // No business means onCreate already finished the host activity.
        if (this.business == null) {
            return;
        }
        setTitle2(this.business.getTitle());
        setContentVisible(true);
        // With no saved ids there is nothing to fetch, so the empty state is shown without a
        // request.
        if (this.business.getSavedIdCount() > 0) {
            this.business.loadPage(MineRetrofit.getInstance(getContext()));
            showState(0);
            return;
        }
        showState(2);
    }

    @Override
    public final void onLoaded() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12825)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12825);
            return;
        }
        // State 1 shows the content; notifyDataSetChanged then rebinds every row, including the
        // loading row while more pages remain.
        showState(1);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12826)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12826);
        } else {
            showState(3);
        }
    }

    @Override
    public final void onEmpty() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12827)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12827);
        } else {
            showState(2);
        }
    }

    @Override
    public final void onItemClicked(View itemView, int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{itemView, new Integer(position)}, this, patchRedirect, false, 12828)) {
            PatchProxy.accessDispatchVoid(new Object[]{itemView, new Integer(position)}, this, patchRedirect, false, 12828);
            return;
        }
        FavoriteAdapter favoriteAdapter = this.adapter;
        // The patch check uses the adapter's redirect; when the patch supports it, the patch
        // handles the whole tap.
        if (FavoriteAdapter.patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position)}, favoriteAdapter, FavoriteAdapter.patchRedirect, false, 12813)) {
            // Status 1 marks an item that can be opened; any other status shows the business's
            // unavailable message as a short toast instead.
            if (this.business.getStatus2(position) != 1) {
                Toast.makeText(getContext(), this.business.getUnavailableMessage(), 0).show();
            } else {
                this.business.openItem(position);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, favoriteAdapter, FavoriteAdapter.patchRedirect, false, 12813);
        }
    }

    @Override
    public final void onDeleteClicked(final int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 12829)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, patchRedirect, false, 12829);
        } else {
            // The item is removed only after the user confirms with the positive button; the
            // negative button just dismisses the dialog.
            new AlertDialog.Builder(getContext()).setTitle("删除提示").setMessage("删除该条内容").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12807)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12807);
                        return;
                    }
                    FavoriteAdapter favoriteAdapter = MineListFragment.this.adapter;
                    int i = position;
                    if (FavoriteAdapter.patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i)}, favoriteAdapter, FavoriteAdapter.patchRedirect, false, 12812)) {
                        // The business is updated before the adapter is notified, so getItemCount
                        // below already counts one item fewer.
                        MineListFragment.this.business.removeItem(i);
                        favoriteAdapter.notifyItemRemoved(i);
                        // refresh the rows after the removed one
                        if (i != favoriteAdapter.getItemCount()) {
                            // Rebinding is needed because each row stores its position in its tag.
                            // Example: with five rows all loaded, deleting position 1 leaves four,
                            // so rows 1 to 3 are rebound (count 4 - 1 = 3). Deleting the last row
                            // makes i equal the count, so nothing is rebound.
                            favoriteAdapter.notifyItemRangeChanged(i, favoriteAdapter.getItemCount() - i);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, favoriteAdapter, FavoriteAdapter.patchRedirect, false, 12812);
                }
            }).setNegativeButton("取消", null).create().show();
        }
    }

    /**
     * Lets the adapter ask the fragment for the next page without calling BaseBusiness itself.
     */
    interface RetryCallback {
        void onRetry();
    }

    final class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Set by createContentView before the adapter is attached; onBindViewHolder calls it for
         * the loading row.
         */
        RetryCallback retryCallback;

        FavoriteAdapter() {
        }

        @Override
        public final int getItemCount() {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12811)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12811)).intValue();
            } else if (!MineListFragment.this.business.isLoadedAll()) {
                // While pages remain, one extra row is counted for the loading row; for example,
                // 10 loaded items give a count of 11.
                return MineListFragment.this.business.getItemCount() + 1;
            } else {
                return MineListFragment.this.business.getItemCount();
            }
        }

        @Override
        public final int getItemViewType(int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 12810)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 12810)).intValue();
            } else if (position != MineListFragment.this.business.getItemCount() || MineListFragment.this.business.isLoadedAll()) {
                return 0;
            } else {
                // trailing row that loads the next page
                return 1;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 12808)) {
                return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 12808);
            } else if (viewType == 1) {
                // Type 1 gets a bare LoadingView; every other type inflates the favourite item
                // layout.
                return new LoadingViewHolder(new LoadingView(MineListFragment.this.getContext()));
            } else {
                return new FavoriteViewHolder(LayoutInflater.from(MineListFragment.this.getContext()).inflate(AppResources.LayoutRes.hotel_topstar_favorite_item_layout, parent, false));
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 12809)) {
                PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 12809);
            } else if (holder instanceof FavoriteViewHolder) {
                FavoriteViewHolder h = (FavoriteViewHolder) holder;
                // Each field is read from the business by position, and the position is also kept
                // as the row's tag.
                h.pictureView.setImage(MineListFragment.this.business.getImageUrl(position));
                h.titleView.setText(MineListFragment.this.business.getItemTitle(position));
                h.subtitleView.setText(MineListFragment.this.business.getTag(position));
                h.secondSubtitleView.setText(MineListFragment.this.business.getSubtitle(position));
                h.timeView.setText(MineListFragment.this.business.getSavedAtText(position));
                h.itemView.setTag(Integer.valueOf(position));
            } else if (holder instanceof LoadingViewHolder) {
                // Binding the loading row starts a page load each time it is bound, which is how
                // the next page is requested once the user scrolls to the end.
                this.retryCallback.onRetry();
            }
        }

        /**
         * Holder for the loading row; it has no fields because that row is never filled with data.
         */
        final class LoadingViewHolder extends RecyclerView.ViewHolder {
            public LoadingViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}

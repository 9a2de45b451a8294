/*
 * Shows a hotel's album as a three-column grid of square photo cells and opens a large photo page
 * when a cell is tapped. The block reads its data only through getViewModel(), whose albumResult
 * the adapter counts and binds. onUpdate reacts to the model's changed flag by publishing a status
 * number to the presenter's model and refreshing the grid. createView must run before any cell is
 * built, because it sets the recycler view, the adapter with its click listener, and itemSize. A
 * tap goes from the cell's tag through PhotoAdapter.onClick to the listener, which starts a VIEW
 * intent carrying the position and the album result.
 */
package com.meituan.topstar.library.hotel.album.block.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.album.bean.HotelPicInfo;
import com.meituan.topstar.library.hotel.base.UrlFormatUtils;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.tools.DensityUtils;

public final class HotelAlbumContentBlock2 extends RipperView {
    /**
     * Patch hook read by the guards at the top of this class's methods; while it is null, the
     * method bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect61;
    /**
     * Set by setPresenter and kept at package access so the anonymous click listener can reach it.
     * Both the listener and updateStatus use it without a null check, so setPresenter must run
     * before any tap or status update.
     */
    HotelAlbumContentPresenter presenter;
    /**
     * Side length in pixels of each square cell. It stays zero until createView computes it, and
     * onCreateViewHolder uses it for each cell's width and height.
     */
    int itemSize;
    private HotelAlbumContentModel model;
    private RecyclerView recyclerView;
    private PhotoAdapter adapter;

    public HotelAlbumContentBlock2(Context context) {
        super(context);
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    public final void setPresenter(RipperPresenter presenter) {
        // When a patch is registered for this method, PatchProxy.isSupport is true and the call is
        // handed to the patch, so the body below is skipped. Most methods here open with the same
        // guard under their own number.
        if (changeQuickRedirect61 != null && PatchProxy.isSupport(new Object[]{presenter}, this, changeQuickRedirect61, false, 11969)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter}, this, changeQuickRedirect61, false, 11969);
            return;
        }
        // The cast throws ClassCastException for any presenter that is not a
        // HotelAlbumContentPresenter.
        this.presenter = (HotelAlbumContentPresenter) presenter;
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        if (changeQuickRedirect61 != null && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, changeQuickRedirect61, false, 11970)) {
            return (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this, changeQuickRedirect61, false, 11970);
        }
        // Inflated without attaching to viewGroup; the caller adds the returned view.
        View inflate = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.hotel_topstar_album_grid, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(AppResources.IdRes.hotel_album_grid);
        this.recyclerView.setBackgroundColor(Color.parseColor("#F6F6F6"));
        // Three spans, orientation 1 (vertical), not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3, 1, false));
        this.adapter = new PhotoAdapter();
        this.adapter.listener = new OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.topstar.library.hotel.album.block.content.HotelAlbumContentBlock2.OnItemClickListener
            public final void onItemClick(View view, int i) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11975)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11975);
                    return;
                }
                // The steps below repeat the presenter's click handling inline, with its own patch
                // guard under number 11966, so a patch on that presenter method still takes over.
                HotelAlbumContentPresenter presenter = HotelAlbumContentBlock2.this.presenter;
                if (HotelAlbumContentPresenter.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, presenter, HotelAlbumContentPresenter.changeQuickRedirect, false, 11966)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, presenter, HotelAlbumContentPresenter.changeQuickRedirect, false, 11966);
                    return;
                }
                // Logged before the activity starts, so the tap is tracked even if starting the
                // activity throws.
                Analytics.trackClick("b_JYL2x", "\u661f\u6e90\u9152\u5e97\u9152\u5e97\u76f8\u518c\u9875", "\u70b9\u51fb\u9152\u5e97\u56fe\u7247");
                // open the large photo page at the tapped position
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mtstar://mtstar.meituan.com/mtstar/album/display"));
                // The extra keys currentposition and photos are the ones LargePhotoPresenter reads
                // back from an Intent published under PAGE_ALBUM_UPDATE.
                intent.putExtra("currentposition", i);
                intent.putExtra("photos", presenter.view.getViewModel().albumResult);
                // Started from the presenter's context, not the block's own.
                presenter.context.startActivity(intent);
            }
        };
        this.recyclerView.setAdapter(this.adapter);
        // three columns with 3dp gaps around them
        this.itemSize = (int) ((DensityUtils.getScreenWidth(this.context) - (DensityUtils.dp2px(this.context, 3.0f) * 4)) / 3.0f);
        return inflate;
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (changeQuickRedirect61 != null && PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, changeQuickRedirect61, false, 11971)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this, changeQuickRedirect61, false, 11971);
        } else if (getViewModel().getChangedFlag() == 1) {
            updateStatus(3);
        } else if (getViewModel().getChangedFlag() == 16777216) {
            // An empty list gives status 2 and returns without refreshing the adapter.
            if (getViewModel().albumResult.getAlbumInfo().size() == 0) {
                updateStatus(2);
                return;
            }
            // The status is set before notifyDataSetChanged, so the grid is already visible when
            // the adapter rebinds.
            updateStatus(1);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override // com.meituan.topstar.library.base.ripperbase.RipperView
    public final HotelAlbumContentModel getViewModel() {
        if (changeQuickRedirect61 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect61, false, 11972)) {
            return (HotelAlbumContentModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect61, false, 11972);
        }
        // Created lazily, so getViewModel never returns null and every caller shares one instance.
        if (this.model == null) {
            this.model = new HotelAlbumContentModel();
        }
        return this.model;
    }

    /**
     * Status 1 is the only value that shows the grid; every other value hides it with GONE (8).
     */
    private void updateStatus(int i) {
        if (changeQuickRedirect61 != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect61, false, 11973)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, changeQuickRedirect61, false, 11973);
            return;
        }
        // Inlined copy of the presenter's status setter, guarded by its own patch number 11968.
        // Without a patch, the status is stored in the presenter's model under
        // PAGE_ALBUM_UPDATE_STATUS.
        HotelAlbumContentPresenter presenter = this.presenter;
        if (HotelAlbumContentPresenter.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, presenter, HotelAlbumContentPresenter.changeQuickRedirect, false, 11968)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, presenter, HotelAlbumContentPresenter.changeQuickRedirect, false, 11968);
        } else {
            presenter.getModel().putValue("PAGE_ALBUM_UPDATE_STATUS", Integer.valueOf(i));
        }
        // recyclerView is set only in createView, so this guard lets a status update arrive before
        // the view exists.
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(i == 1 ? 0 : 8);
        }
    }

    /**
     * Publishes status 0, which, like every status other than 1, hides the grid.
     */
    public final void resetStatus() {
        if (changeQuickRedirect61 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect61, false, 11974)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect61, false, 11974);
        } else {
            updateStatus(0);
        }
    }

    /**
     * Binds albumResult entries to square network image views and also acts as their click
     * listener, mapping a tapped view back to its position through the view's tag.
     */
    final class PhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set in createView; while it is null, taps do nothing.
         */
        OnItemClickListener listener = null;

        PhotoAdapter() {
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public final int getItemCount() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11961)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11961)).intValue();
            }
            // A null result or a null list counts as an empty grid rather than an error.
            if (HotelAlbumContentBlock2.this.getViewModel().albumResult == null || HotelAlbumContentBlock2.this.getViewModel().albumResult.getAlbumInfo() == null) {
                return 0;
            }
            return HotelAlbumContentBlock2.this.getViewModel().albumResult.getAlbumInfo().size();
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11960)) {
                PatchProxy.accessDispatchVoid(new Object[]{holder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11960);
                return;
            }
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // A null entry clears the image. Otherwise the photo URL goes through
            // UrlFormatUtils.decodeWithTotals with 240 by 240.
            photoViewHolder.imageView.setImage(HotelAlbumContentBlock2.this.getViewModel().albumResult.getAlbumInfo().get(i) != null ? UrlFormatUtils.decodeWithTotals(((HotelPicInfo) HotelAlbumContentBlock2.this.getViewModel().albumResult.getAlbumInfo().get(i)).getPicUrl(), 240, 240) : null);
            photoViewHolder.imageView.setOnClickListener(this);
            // The tag is reset on every bind because recycled views change position; onClick reads
            // it back.
            photoViewHolder.imageView.setTag(Integer.valueOf(i));
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11959)) {
                return (PhotoViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11959);
            }
            DPNetworkImageView dPNetworkImageView = new DPNetworkImageView(HotelAlbumContentBlock2.this.context);
            // The same drawable fills all three placeholder slots.
            dPNetworkImageView.setPlaceholders(AppResources.DrawableRes.hotel_topstar_placeholder_error, AppResources.DrawableRes.hotel_topstar_placeholder_error, AppResources.DrawableRes.hotel_topstar_placeholder_error);
            dPNetworkImageView.setFadeIn(true);
            // Each cell is itemSize square, with 3 dp top and right margins that match the gaps
            // reserved when itemSize was computed.
            GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(HotelAlbumContentBlock2.this.itemSize, HotelAlbumContentBlock2.this.itemSize);
            layoutParams.topMargin = DensityUtils.dp2px(HotelAlbumContentBlock2.this.context, 3.0f);
            layoutParams.rightMargin = DensityUtils.dp2px(HotelAlbumContentBlock2.this.context, 3.0f);
            dPNetworkImageView.setLayoutParams(layoutParams);
            dPNetworkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new PhotoViewHolder(dPNetworkImageView);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // The same patch guard as elsewhere, written inverted: the body runs when no patch
            // takes the call.
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11962)) {
                if (this.listener != null) {
                    // Relies on the Integer tag set in onBindViewHolder.
                    this.listener.onItemClick(view, ((Integer) view.getTag()).intValue());
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 11962);
            }
        }
    }

    final class PhotoViewHolder extends RecyclerView.ViewHolder {
        private DPNetworkImageView imageView;

        public PhotoViewHolder(View view) {
            super(view);
            // The constructor casts, so every cell view passed in must be a DPNetworkImageView.
            this.imageView = (DPNetworkImageView) view;
        }
    }

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}

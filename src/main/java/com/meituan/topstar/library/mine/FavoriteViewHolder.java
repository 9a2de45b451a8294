/*
 * Looks up the views of one favorite row once, when the holder is created, so binding code can set
 * the picture, title, two subtitle lines and time and reach the delete view without repeated
 * findViewById calls.
 */
package com.meituan.topstar.library.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.topstar.library.AppResources.IdRes;

/** ViewHolder for recycler view binding. */
public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

    public DPNetworkImageView pictureView;
    public TextView titleView;
    public TextView timeView;
    public TextView subtitleView;
    /** Second detail description line. */
    public TextView secondSubtitleView;
    public View deleteButton;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
        // The casts require the row layout to use these view types for these ids, otherwise a
        // ClassCastException is thrown here; an id missing from the layout leaves its field null.
        pictureView = (DPNetworkImageView) itemView.findViewById(IdRes.hotel_topstar_favorite_pic);
        titleView = (TextView) itemView.findViewById(IdRes.hotel_topstar_favorite_title);
        subtitleView = (TextView) itemView.findViewById(IdRes.hotel_topstar_favorite_subtitle);
        secondSubtitleView =
                (TextView) itemView.findViewById(IdRes.hotel_topstar_favorite_subtitle_second);
        timeView = (TextView) itemView.findViewById(IdRes.hotel_topstar_favorite_time);
        // Kept as a plain View; SwipeDeleteRecyclerView looks up the same id itself and sets its
        // click listener on each touch-down.
        deleteButton = itemView.findViewById(IdRes.hotel_topstar_favorite_item_delete);
    }
}

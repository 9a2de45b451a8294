package com.meituan.topstar.library.mine;

import android.view.View;

/** On Favorite item click listener. */
public interface OnFavoriteActionListener {

    /**
     * position is captured from the holder at press time.
     */
    void onItemClicked(View view, int position);

    /**
     * Called before the row scrolls back closed.
     */
    void onDeleteClicked(int position);
}

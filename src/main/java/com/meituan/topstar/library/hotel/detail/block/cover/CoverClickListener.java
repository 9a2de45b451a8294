/*
 * Sends a tap on the cover to the view's presenter to open the album; the null check skips taps
 * that come before setPresenter has run.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import android.view.View;

public final class CoverClickListener implements View.OnClickListener {

    private final CoverView view;

    private CoverClickListener(CoverView view) {
        this.view = view;
    }

    public static View.OnClickListener create(CoverView view) {
        return new CoverClickListener(view);
    }

    @Override
    public void onClick(View v) {
        if (this.view.presenter != null) {
            this.view.presenter.openAlbum();
        }
    }
}

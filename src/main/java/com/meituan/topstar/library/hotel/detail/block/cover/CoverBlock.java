/*
 * Builds the hotel cover block. The constructor creates a CoverView, puts a CoverPresenter over it
 * and keeps the DataCenter, then binds the presenter to this block so it subscribes to
 * cover-result and hotel-id events. The framework reads the view factory and data center back
 * through the overrides. getCoverHeight and handleImageStop go through view.albumPager, which
 * CoverView sets only in createView, so both need the view created first.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;

/**
 * 酒店详情页-图片区主Block
 */
public final class CoverBlock extends LifecycleBlock {
    private BlockPresenter presenter;
    private DataCenter model;
    public CoverView view;

    private BlockManager block;

    /**
     * 酒店的头图
     */
    public CoverBlock(Context context, DataCenter model, int width, int height,
                    PageScroller pageScroller) {
        this.view = new CoverView(context, width, height, pageScroller);
        this.presenter = new CoverPresenter(context, this.view);
        this.model = model;

        presenter.bindBlock(this);
    }

    @Override
    public BlockViewFactory getViewFactory() {
        return this.presenter.getView();
    }

    @Override
    public DataCenter getDataCenter() {
        return this.model;
    }

    @Override
    public void setBlockManager(BlockManager blockManager) {
        this.block = blockManager;
    }

    /**
     * The height of the cover, below which the page shows the hotel's blocks.
     */
    public int getCoverHeight() {
        return view.albumPager.getCoverHeight();
    }

    /**
     * A scroll that stops partway into the cover settles at the nearer edge of it.
     */
    public void handleImageStop(int scrollY) {
        // Example: with coverHeight 600, scrollY 250 settles at 0 and scrollY 400 settles at 600.
        // A scrollY of 0, of 600 or beyond is left alone, and so is any scroll when the pager has
        // no scroller.
        int coverHeight = getCoverHeight();
        if (view.albumPager.scroller != null && scrollY > 0 && scrollY < coverHeight) {
            view.albumPager.scroller.onPageChanged(scrollY < coverHeight / 2 ? 0 : coverHeight);
        }
    }
}

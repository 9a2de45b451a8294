/*
 * Block that ties the Q&A article section together. Its constructor builds a QAPresenter around a
 * new QAViewBlock and binds the presenter to itself. The block then serves the presenter's view as
 * its view factory and hands out the DataCenter it was given.
 */
package com.meituan.topstar.library.homepage.block.qa;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;

/**
 * 亲子酒店100问模块
 */
public final class QABlock extends LifecycleBlock {
    private BlockManager blockManager;
    private BlockPresenter presenter;
    private DataCenter dataCenter;

    public QABlock(Context context, DataCenter dataCenter) {
        presenter = new QAPresenter(context, new QAViewBlock(context));
        // The data center is stored before bindBlock runs, so a getDataCenter call made while the
        // presenter is binding returns this store rather than null.
        this.dataCenter = dataCenter;
        presenter.bindBlock(this);
    }

    @Override
    public final BlockViewFactory getViewFactory() {
        return presenter.getView();
    }

    @Override
    public final DataCenter getDataCenter() {
        return dataCenter;
    }

    @Override
    public final void setBlockManager(BlockManager blockManager) {
        this.blockManager = blockManager;
    }

}

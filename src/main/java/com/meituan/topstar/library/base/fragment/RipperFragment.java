/*
 * Sets up a page made of blocks. In onActivityCreated it builds a block manager, a layout, a data
 * center and a backup, hands the block list to the manager, and subscribes to "create_view" and
 * "update_view" events on the data center. The layout builds and refreshes views in response to
 * those events. Each later fragment lifecycle step is forwarded to the block manager. Subclasses
 * supply the manager, the layout, the block list, the root container and the content view.
 */
package com.meituan.topstar.library.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.hplus.ripper.backup.BlockBackup;
import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.layout.BlockLayout;
import com.meituan.android.hplus.ripper.model.DataCenter;

import java.util.List;

import rx.functions.Action1;

public abstract class RipperFragment<D> extends TitleBarFragment {

    protected BlockManager block;
    protected BlockLayout layout;
    protected DataCenter model;
    protected BlockBackup backup;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        block = createBlock();
        layout = createLayout();
        // getModel returns the current field, so a model already assigned is kept, and a new
        // DataCenter is used only when it is still null.
        model = getModel();
        backup = createBackup();
        if (model == null)
            model = new DataCenter();
        // Blocks are registered before dispatchCreate, and the observers are subscribed before
        // notifyCreateView is called, so the handlers exist when the model is notified.
        onCreateBlocks();
        block.dispatchCreate(savedInstanceState);
        onObserveChanges();

        model.notifyCreateView();
    }

    @Override
    public void onStart() {
        super.onStart();

        block.dispatchStart();

    }


    @Override
    public void onResume() {
        super.onResume();
        block.dispatchResume();
    }

    @Override
    public void onPause() {
        // Blocks are paused and stopped before the superclass call, the reverse of start and
        // resume, which dispatch after it.
        block.dispatchPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        block.dispatchStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // block is assigned only in onActivityCreated, so it may still be null if the fragment is
        // destroyed before that step ran.
        if (block != null) {
            block.dispatchDestroy();
        }

        super.onDestroy();
    }

    protected void onCreateBlocks() {
        List<Component> blocks = createBlocks();
        block.setBlocks(blocks);
    }

    protected void onObserveChanges() {
        // The root container is created once, on the first event that finds none. A null payload
        // also attaches all blocks; a non-null payload only makes sure the container exists.
        model.observe("create_view", Object.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (layout.getContainer() == null) {
                    layout.setContainer(createRootView());
                }

                if (o == null) {
                    layout.attachBlocks(block);
                }
            }
        });
        // A null payload refreshes every block, a Component payload refreshes only that block, and
        // any other payload is ignored.
        model.observe("update_view", Object.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o == null) {
                    layout.refreshBlocks(block);
                } else if (o instanceof Component) {
                    Component b = (Component) o;
                    layout.refreshBlock(block, b);
                }
            }
        });
    }

    public final DataCenter getModel() {
        return model;
    }

    protected BlockBackup createBackup() {
        return new BlockBackup();
    }

    @Override
    public abstract View createContentView();

    public abstract BlockManager createBlock();

    public abstract BlockLayout createLayout();

    public abstract List<Component> createBlocks();

    public abstract ViewGroup createRootView();
}

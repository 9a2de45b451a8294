package com.meituan.android.hplus.ripper.layout;

import android.view.ViewGroup;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;

/**
 * Places each block of a BlockManager as a view inside one container; each implementation decides
 * which ViewGroup types it accepts as that container.
 */
public interface BlockLayout {

    /**
     * once attach to container insert blocks
     */
    void attachBlocks(BlockManager manager);

    /**
     * refresh to update blocks
     */
    void refreshBlocks(BlockManager manager);

    /**
     * refresh to update a single block if it is active
     */
    void refreshBlock(BlockManager manager, Component c);

    /**
     * set container for layout
     */
    void setContainer(ViewGroup viewGroup);

    /**
     * @return view container
     */
    ViewGroup getContainer();
}

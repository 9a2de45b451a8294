/*
 * Contract for a presenter that binds itself to a Component and exposes a BlockViewFactory as its
 * view.
 */
package com.meituan.android.hplus.ripper.presenter;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;

public interface BlockPresenter {
    void bindBlock(Component component);

    BlockViewFactory getView();
}

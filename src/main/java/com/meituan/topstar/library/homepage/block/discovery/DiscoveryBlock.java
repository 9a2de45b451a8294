/*
 * Plugs the discovery section into the block framework. The constructor creates a
 * DiscoveryPresenter with a fresh DiscoveryView, keeps the given DataCenter and binds the
 * presenter to this block. That binding registers the article model and may start the first fetch.
 * The framework then reads the data center and the view factory through the overrides, and the
 * view factory is the same DiscoveryView the presenter drives.
 */
package com.meituan.topstar.library.homepage.block.discovery;

import android.content.Context;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.LifecycleBlock;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.presenter.BlockPresenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DiscoveryBlock extends LifecycleBlock {
  public static ChangeQuickRedirect patchRedirect;
  private BlockPresenter presenter;
  private DataCenter model;
  private BlockManager block;

  public DiscoveryBlock(final Context context, final DataCenter model) {
    this.presenter = new DiscoveryPresenter(context, new DiscoveryView(context));
    // Assigned before bindBlock runs, so getDataCenter already returns this data center while the
    // presenter registers its model and triggers the fetch.
    this.model = model;
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12374)) {
      this.presenter.bindBlock(this);
    } else {
      PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12374);
    }
  }

  @Override
  public final DataCenter getDataCenter() {
    return this.model;
  }

  @Override
  public final void setBlockManager(final BlockManager block) {
    this.block = block;
  }

  @Override
  public final BlockViewFactory getViewFactory() {
    if (patchRedirect == null
        || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12375)) {
      // The presenter's view is the DiscoveryView built in the constructor, which implements
      // BlockViewFactory.
      return presenter.getView();
    } else {
      return (BlockViewFactory) PatchProxy.accessDispatch(new Object[0], this,
          patchRedirect, false, 12375);
    }
  }
}

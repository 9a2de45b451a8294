/*
 * Hosts a set of Ripper blocks inside a vertical LinearLayout, without a fragment. The constructor
 * builds the BlockManager, block layout and DataCenter, gets the blocks from the subclass,
 * dispatches create, subscribes to the DataCenter's create_view and update_view keys and then
 * calls notifyCreateView. Values on those keys attach or refresh blocks inside this view. The
 * owner forwards start, resume, pause and stop through the matching *Blocks methods, and detaching
 * from the window dispatches destroy.
 */
package com.meituan.topstar.library.hotel.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.hplus.ripper.backup.BlockBackup;
import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.layout.BlockLayout;
import com.meituan.android.hplus.ripper.layout.LinearBlockLayout;
import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public abstract class BaseBlockView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    protected BlockManager blockManager;
    protected BlockLayout layoutManager;
    protected BlockBackup requestPool;
    /**
     * Public, so subclasses and outside code can reach the DataCenter, for example to post on
     * create_view or update_view.
     */
    public DataCenter whiteBoard;

    public BaseBlockView(Context context) {
        super(context);
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11938)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11938);
            return;
        }
        setOrientation(LinearLayout.VERTICAL);

        // Order matters: the managers exist before getBlockList and dispatchCreate use them, and
        // setModelAction subscribes before notifyCreateView is called.
        blockManager = getBlockManager();
        // getLayoutManager can be overridden, but it runs inside this constructor, before the
        // subclass's own field initializers have run.
        layoutManager = getLayoutManager();
        whiteBoard = getWhiteBoard();
        requestPool = getRequestPool();
        // getWhiteBoard only returns this same field, so this null check is what gives the view
        // its DataCenter.
        if (this.whiteBoard == null) {
            this.whiteBoard = new DataCenter();
        }
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11939)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11939);
        } else {
            // getBlockList is called from the superclass constructor, so an override must not rely
            // on fields of its own class that are set by initializers or by its constructor,
            // because they are not assigned yet.
            List<Component> blocks = getBlockList();
            blockManager.setBlocks(blocks);
        }
        // A null Bundle is dispatched, so no saved block state is passed in at construction.
        blockManager.dispatchCreate((Bundle) null);
        setModelAction();
        whiteBoard.notifyCreateView();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 11937)) {
            PatchProxy.accessDispatchVoid(new Object[]{state}, this, patchRedirect, false, 11937);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private DataCenter getWhiteBoard() {
        return whiteBoard;
    }

    private BlockManager getBlockManager() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11946)) {
            return (BlockManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11946);
        }
        return new BlockManager();
    }

    protected BlockLayout getLayoutManager() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11947)) {
            return (BlockLayout) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11947);
        }
        return new LinearBlockLayout();
    }

    public abstract List<Component> getBlockList();

    /**
     * Returns this view itself, so blocks are laid out directly inside this LinearLayout.
     */
    private ViewGroup getContainer() {
        return this;
    }

    private BlockBackup getRequestPool() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11948)) {
            return (BlockBackup) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11948);
        }
        return new BlockBackup();
    }

    private void setModelAction() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11945)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11945);
            return;
        }
        // 全部需要创建
        whiteBoard.observe("create_view", Object.class).subscribe(new Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object object) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 11951)) {
                    PatchProxy.accessDispatchVoid(new Object[]{object}, this, changeQuickRedirect, false, 11951);
                    return;
                }
                // The container is set only once; later create_view values keep the first one.
                if (layoutManager.getContainer() == null) {
                    layoutManager.setContainer(getContainer());
                }
                // A null value attaches every block in blockManager; a non-null value only makes
                // sure the container is set.
                if (object == null) {
                    layoutManager.attachBlocks(blockManager);
                }
            }
        });
        // 需要更新的部分
        whiteBoard.observe("update_view", Object.class).subscribe(new Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object object) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 11931)) {
                    PatchProxy.accessDispatchVoid(new Object[]{object}, this, changeQuickRedirect, false, 11931);
                    return;
                }
                // A null value refreshes all blocks, a Component refreshes only that block, and a
                // value of any other type is ignored.
                if (object == null) {
                    layoutManager.refreshBlocks(blockManager);
                } else if (object instanceof Component) {
                    Component component = (Component) object;
                    layoutManager.refreshBlock(blockManager, component);
                }
            }
        });
    }

    /**
     * This view does not drive these phases itself; the owning screen must call startBlocks,
     * resumeBlocks, pauseBlocks and stopBlocks at the matching points of its own lifecycle.
     */
    public final void startBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11940)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11940);
        } else {
            blockManager.dispatchStart();
        }
    }

    public final void resumeBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11941)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11941);
        } else {
            blockManager.dispatchResume();
        }
    }

    public final void pauseBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11942)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11942);
        } else {
            blockManager.dispatchPause();
        }
    }

    public final void stopBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11943)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11943);
        } else {
            blockManager.dispatchStop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11944)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11944);
            return;
        }
        super.onDetachedFromWindow();
        // Blocks receive destroy after the LinearLayout's own detach handling has run.
        blockManager.dispatchDestroy();
    }
}

/*
 * Lays out block views as children of one LinearLayout. setContainer must run first, because every
 * view is created in that container and added to it. attachBlocks then creates and binds a view
 * for each block of the manager, and the refresh methods rebind the views of active blocks,
 * creating any that are missing. viewsByItem, shared by all methods, maps each component to its
 * view so refreshes reuse it.
 */
package com.meituan.android.hplus.ripper.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinearBlockLayout implements BlockLayout {
    /**
     * When a patch redirect is set and supports a method's id, that method forwards its arguments
     * to the patch and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private LinearLayout container;
    /**
     * Keys are looked up by the component's equals and hashCode, while addItemView finds positions
     * by identity.
     */
    private Map<Component, View> viewsByItem = new HashMap<>();

    @Override
    public final void attachBlocks(BlockManager manager) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, this, quickRedirect, false, 10347)) {
            PatchProxy.accessDispatchVoid(new Object[]{manager}, this, quickRedirect, false, 10347);
            return;
        }
        // Uses the full block list, not only the active blocks, so inactive blocks also get a view
        // when attached.
        List<Component> list = manager.blocks;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            addItemView(list, list.get(i));
        }
    }

    @Override
    public final void refreshBlocks(BlockManager manager) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{manager}, this, quickRedirect, false, 10349)) {
            PatchProxy.accessDispatchVoid(new Object[]{manager}, this, quickRedirect, false, 10349);
            return;
        }
        List<Component> list = manager.getActiveBlocks();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            updateItemView(list, list.get(i));
        }
    }

    @Override
    public final void refreshBlock(BlockManager manager, Component c) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{manager, c}, this, quickRedirect, false, 10350)) {
            PatchProxy.accessDispatchVoid(new Object[]{manager, c}, this, quickRedirect, false, 10350);
            return;
        }
        // A component missing from the active list is skipped, so its view keeps whatever it last
        // showed.
        List<Component> list = manager.getActiveBlocks();
        if (list.contains(c)) {
            updateItemView(list, c);
        }
    }

    private void addItemView(List<Component> blocks, Component item) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{blocks, item}, this, quickRedirect, false, 10351)) {
            PatchProxy.accessDispatchVoid(new Object[]{blocks, item}, this, quickRedirect, false, 10351);
            return;
        }
        item.getViewFactory();
        View view = item.getViewFactory().createView(null, container);
        // insert at the position of the item among the blocks preceding it
        int i = 0;
        for (Component b : blocks) {
            if (b == item) {
                break;
            }
            b.getViewFactory();
            i++;
        }
        // The index is used only if that many children exist. With blocks [A, B, C] and one child
        // present, C gets i = 2 and is appended. An item absent from the list gets i =
        // blocks.size().
        if (i < container.getChildCount()) {
            container.addView(view, i);
        } else {
            container.addView(view);
        }

        item.getViewFactory().bindView(view, null, container);

        viewsByItem.put(item, view);
    }

    private void updateItemView(List<Component> blocks, Component item) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{blocks, item}, this, quickRedirect, false, 10352)) {
            PatchProxy.accessDispatchVoid(new Object[]{blocks, item}, this, quickRedirect, false, 10352);
            return;
        }
        // A component that became active after attach has no view yet, so it is created and
        // inserted here. addItemView binds it, and it is bound again on the next line.
        if (viewsByItem.get(item) == null) {
            addItemView(blocks, item);
            item.getViewFactory().bindView(viewsByItem.get(item), null, container);
        } else {
            View view = viewsByItem.get(item);
            item.getViewFactory();
            item.getViewFactory().bindView(view, null, container);
        }
    }

    @Override
    public final void setContainer(ViewGroup viewGroup) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup}, this, quickRedirect, false, 10353)) {
            PatchProxy.accessDispatchVoid(new Object[]{viewGroup}, this, quickRedirect, false, 10353);
            return;
        }
        // A null argument also fails instanceof and throws.
        if (!(viewGroup instanceof LinearLayout)) {
            throw new IllegalArgumentException("container need LinearLayout");
        }
        this.container = (LinearLayout) viewGroup;
    }

    @Override
    public final ViewGroup getContainer() {
        return container;
    }
}

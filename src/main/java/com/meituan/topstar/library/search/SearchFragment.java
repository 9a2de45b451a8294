/*
 * Builds the search screen as a vertical stack of SearchBarBlock, NearbyBlock and SupportCityBlock
 * on a white LinearLayout. The ripper framework calls the factory overrides here: createBlock
 * supplies the manager, createLayout a linear block layout, and createBlocks the components.
 * createContentView builds the container that createRootView returns, so createContentView must
 * run first or the root is null. Tapping empty space in that container hides the soft keyboard.
 */
package com.meituan.topstar.library.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.layout.BlockLayout;
import com.meituan.android.hplus.ripper.layout.LinearBlockLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.fragment.RipperFragment;
import com.meituan.topstar.library.search.block.nearby.NearbyBlock;
import com.meituan.topstar.library.search.block.searchbar.SearchBarBlock;
import com.meituan.topstar.library.search.block.supportcity.SupportCityBlock;

import java.util.LinkedList;
import java.util.List;

public final class SearchFragment extends RipperFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in createContentView; createRootView returns it without building anything.
     */
    private LinearLayout container;

    @Override
    public BlockManager createBlock() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12937)) {
            return (BlockManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12937);
        }
        return new BlockManager();
    }

    @Override
    public BlockLayout createLayout() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12938)) {
            return (BlockLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12938);
        }
        return new LinearBlockLayout();
    }

    @Override
    public List<Component> createBlocks() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12939)) {
            return (List<Component>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12939);
        }
        // The blocks are created fresh on each call, all with the fragment's current context and
        // model, and the list keeps them in the order they are added.
        List<Component> blocks = new LinkedList<Component>();
        blocks.add(new SearchBarBlock(getContext(), getModel()));
        blocks.add(new NearbyBlock(getContext(), getModel()));
        blocks.add(new SupportCityBlock(getContext(), getModel()));

        return blocks;
    }

    @Override
    public ViewGroup createRootView() {
        // Returns null until createContentView has run, since that is the only place container is
        // assigned.
        return container;
    }

    @Override
    public View createContentView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12936)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12936);
        }
        // A new layout replaces any earlier container on each call, so createRootView returns the
        // most recent one.
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        // Clickable lets the layout itself receive taps that no child consumes, which is what lets
        // the listener below run.
        container.setClickable(true);
        // tapping the background hides the soft keyboard
        container.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12898)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12898);
                    return;
                }
                // The tapped view's window token tells the input method which window to close the
                // keyboard for; flag 0 adds no extra conditions.
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        setContentVisible(false);
        return container;
    }
}

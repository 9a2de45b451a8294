/*
 * Home page container that gives BaseBlockView its list of blocks: search, category, discovery,
 * best hotel and Q&A. Each block is built with this view's context and the whiteBoard inherited
 * from BaseBlockView, and the page sits on a white background.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.graphics.Color;

import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.best.BestHotelBlock;
import com.meituan.topstar.library.homepage.block.category.CategoryBlock;
import com.meituan.topstar.library.homepage.block.discovery.DiscoveryBlock;
import com.meituan.topstar.library.homepage.block.qa.QABlock;
import com.meituan.topstar.library.homepage.block.search.SearchBlock;
import com.meituan.topstar.library.hotel.base.BaseBlockView;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页
 */
public final class HomeBlockListView extends BaseBlockView {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect21;

    public HomeBlockListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public final List<Component> getBlockList() {
        if (patchRedirect21 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect21, false, 12492)) {
            return (List<Component>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect21, false, 12492);
        } else {
            // A new list of new block instances is built on every call, so a caller never gets the
            // same block objects twice.
            List<Component> homeBlocks = new LinkedList<>();

            // Blocks are added in a fixed order, from search first to Q&A last; a caller that
            // renders in list order shows them that way.
            homeBlocks.add(new SearchBlock(getContext(), whiteBoard));
            homeBlocks.add(new CategoryBlock(getContext(), whiteBoard));
            homeBlocks.add(new DiscoveryBlock(getContext(), whiteBoard));
            homeBlocks.add(new BestHotelBlock(getContext(), whiteBoard));
            homeBlocks.add(new QABlock(getContext(), whiteBoard));

            return homeBlocks;
        }
    }
}

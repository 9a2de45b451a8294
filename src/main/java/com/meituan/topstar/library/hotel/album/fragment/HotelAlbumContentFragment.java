/*
 * Builds the hotel album content screen as a RipperFragment that hosts one HotelAlbumContentBlock
 * in a linear block layout. createContentView makes the LinearLayout that createRootView later
 * returns, sets the first title and shows the content. onStart reads the hotelid query parameter
 * from the activity's intent URI and writes it to the shared model. onActivityCreated subscribes
 * to that model, so fetched album results turn into a title with a photo count and status values
 * go to showState. The block gets the same model, so the fragment and the block share the keys
 * written and observed here.
 */
package com.meituan.topstar.library.hotel.album.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.layout.BlockLayout;
import com.meituan.android.hplus.ripper.layout.LinearBlockLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.fragment.RipperFragment;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;
import com.meituan.topstar.library.hotel.album.block.content.HotelAlbumContentBlock;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public final class HotelAlbumContentFragment extends RipperFragment {
    /**
     * Methods that start by checking patchRedirect send the call through PatchProxy.accessDispatch
     * when it is non-null and PatchProxy.isSupport accepts that method's id, and their own body
     * then does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Base text of the title; the fetch handler appends the album size in parentheses to it rather
     * than changing the field.
     */
    private String titlePrefix = ""; // 用于显示标题

    private ViewGroup container;

    // 创建模块和整理模块的关系
    @Override
    public final BlockManager createBlock() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12004)) {
            return (BlockManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12004);
        }
        return new BlockManager();
    }

    // 创建整理的布局模式
    @Override
    public final BlockLayout createLayout() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12005)) {
            return (BlockLayout) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12005);
        }
        return new LinearBlockLayout();
    }

    // 创建模块数组
    @Override
    public final List<Component> createBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12006)) {
            return (List<Component>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12006);
        }
        List<Component> ret = new LinkedList<>();
        // The block is built with the same model this fragment writes to in onStart and observes
        // in onActivityCreated.
        ret.add(new HotelAlbumContentBlock(getContext(), getModel()));
        return ret;
    }

    // 创建外层容器
    @Override
    public final ViewGroup createRootView() {
        // Returns the field set in createContentView, so it is null until that method has run.
        return container;
    }

    @Override
    public final View createContentView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12000)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12000);
        }

        container = new LinearLayout(getContext());

        // Shows only the prefix at first; the count is added once an album result arrives on
        // PAGE_ALBUM_FETCH.
        setTitle2(titlePrefix);
        setContentVisible(true);
        return container;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 12001)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 12001);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Applied after super.onViewCreated, to the root view that this callback receives.
        view.setBackgroundColor(Color.parseColor("#F6F6F6"));
    }

    @Override
    public final void onStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12002)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12002);
            return;
        }
        super.onStart();

        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("hotelid");                                               // 酒店ID
            // Only a non-empty, digits-only id is stored: "1024" is written to the model, while
            // "abc" or "-5" leave it untouched; parseIntOrDefault is given -1 as its fallback.
            if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) && getModel() != null) {
                getModel().putValue("PAGE_ALBUM_UPDATE_HOTEL_ID", PhotoWidgetFactory.parseIntOrDefault(id, -1));
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12003)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 12003);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Without a model neither subscription is made, so the title count and the status view
        // never change.
        if (getModel() != null) {
            // 相册数据更新
            getModel().observe("PAGE_ALBUM_FETCH", HotelAlbumResult.class)
                    .subscribe(new Action1<HotelAlbumResult>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(HotelAlbumResult result) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 12007)) {
                                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 12007);
                                return;
                            }
                            // A null result or a null album list keeps the current title; an empty
                            // list still passes and shows a count of 0.
                            if (result == null || result.getAlbumInfo() == null) {
                                return;
                            }
                            // Example: with 12 entries in getAlbumInfo the title becomes the
                            // prefix followed by "(12)"; because titlePrefix itself is not
                            // changed, a later result replaces the count instead of adding a
                            // second one.
                            setTitle2(titlePrefix + "("
                                    + result.getAlbumInfo().size() + ")");
                        }
                    });
            // 相册状态变化
            getModel().observe("PAGE_ALBUM_UPDATE_STATUS", Integer.class)
                    .subscribe(new Action1<Integer>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Integer status) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 11999)) {
                                PatchProxy.accessDispatchVoid(new Object[]{status}, this, changeQuickRedirect, false, 11999);
                                return;
                            }
                            // The status value is passed unchanged to the inherited showState.
                            showState(status);
                        }
                    });
        }
    }
}

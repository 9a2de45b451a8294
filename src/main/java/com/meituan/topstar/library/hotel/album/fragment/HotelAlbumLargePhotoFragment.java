/*
 * Builds the large photo viewer as a RipperFragment that hosts one LargePhotoBlock in a linear
 * block layout, with its content hidden when created. onStart turns the total, index and
 * datasource query parameters of the activity's URI into a start position and a HotelAlbumResult.
 * It stores both as extras on the activity's intent and then writes the whole intent to the shared
 * model under PAGE_ALBUM_UPDATE. The block is built with that same model.
 */
package com.meituan.topstar.library.hotel.album.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.layout.BlockLayout;
import com.meituan.android.hplus.ripper.layout.LinearBlockLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.fragment.RipperFragment;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.hotel.album.bean.HotelAlbumResult;
import com.meituan.topstar.library.hotel.album.bean.HotelPicInfo;
import com.meituan.topstar.library.hotel.album.block.largephoto.LargePhotoBlock;

import java.util.LinkedList;
import java.util.List;

public final class HotelAlbumLargePhotoFragment extends RipperFragment {
    public static ChangeQuickRedirect patchRedirect;

    private ViewGroup container;

    // 创建模块和整理模块的关系
    @Override
    public final BlockManager createBlock() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11996)) {
            return (BlockManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11996);
        }
        return new BlockManager();
    }

    // 创建整理的布局模式
    @Override
    public final BlockLayout createLayout() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11997)) {
            return (BlockLayout) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11997);
        }
        return new LinearBlockLayout();
    }

    // 创建模块数组
    @Override
    public final List<Component> createBlocks() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11998)) {
            return (List<Component>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11998);
        }
        List<Component> ret = new LinkedList<>();
        // The block receives the model that PAGE_ALBUM_UPDATE is written to in onStart.
        ret.add(new LargePhotoBlock(getContext(), getModel()));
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
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11994)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11994);
        }

        container = new LinearLayout(getContext());

        // Content starts hidden here, while the album content fragment shows its content at
        // creation.
        setContentVisible(false);
        return container;
    }

    @Override
    public final void onStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11995)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 11995);
            return;
        }
        super.onStart();

        // Without an intent or a model, nothing is written to the model.
        if (getActivity().getIntent() != null && getModel() != null) {
            // 将uri中的参数解码后保存在intent中
            Uri uri = getActivity().getIntent().getData();
            if (uri != null) {
                String total = uri.getQueryParameter("total");            // 图片总数
                String index = uri.getQueryParameter("index");            // 图片当前位置
                String image = uri.getQueryParameter("datasource");        // 图片数据(此处为json格式)
                // All three parameters must be non-empty; if one is missing, the intent keeps the
                // extras it already had and is still written to the model below.
                if (!TextUtils.isEmpty(total) && !TextUtils.isEmpty(index) && !TextUtils.isEmpty(image)) {
                    List<HotelPicInfo> pics = null;
                    try {
                        // The TypeToken keeps the generic List<HotelPicInfo> type, so Gson builds
                        // HotelPicInfo elements and not generic maps.
                        pics = new Gson().fromJson(image, new TypeToken<List<HotelPicInfo>>() {
                        }.getType());                                       // 转换list格式的json数据
                    } catch (JsonSyntaxException e) {
                        // datasource 不是合法的 json 时按没有图片处理
                    }
                    // Emptiness was already ruled out above, so only the digits test decides here:
                    // "3" stays 3, while "abc" or "-1" become position 0.
                    index = (TextUtils.isEmpty(index) || !TextUtils.isDigitsOnly(index)) ? "0" : index;
                    HotelAlbumResult hotel = new HotelAlbumResult();
                    // On invalid JSON, pics is still null here, so the result carries a null album
                    // list.
                    hotel.setAlbumInfo(pics);
                    getActivity().getIntent().putExtra("currentposition", PhotoWidgetFactory.parseIntOrDefault(index, 0)); // 当前位置
                    getActivity().getIntent().putExtra("photos", hotel);                                // 更新json数据更新intent
                }
            }
            // Runs whether or not the URI held photo data, so each onStart writes the intent to
            // PAGE_ALBUM_UPDATE once.
            getModel().putValue("PAGE_ALBUM_UPDATE", getActivity().getIntent());
        }
    }
}

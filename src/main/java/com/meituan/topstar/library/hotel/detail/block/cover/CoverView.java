/*
 * Builds and refreshes the cover's album pager. createView inflates the pager, sends both its
 * album-click callback and its plain click to the presenter's openAlbum, sets its height and hands
 * it the page scroller. onUpdate turns the CoverState result into AlbumData and moves the pager
 * back to its first page. The state is created lazily, so getViewModel never returns null.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.widget.HotelDetailAlbumPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class CoverView extends RipperView {
    /**
     * Handed to the album pager in createView.
     */
    private PageScroller scroller;

    /**
     * 图片宽度
     */
    private int width;

    /**
     * 图片高度
     */
    private int height;

    public HotelDetailAlbumPager albumPager;
    CoverPresenter presenter;

    public CoverView(Context context, int width, int height, PageScroller scroller) {
        super(context);
        this.width = width;
        this.height = height;
        this.scroller = scroller;
    }

    @Override
    public void setPresenter(RipperPresenter presenter) {
        // Throws ClassCastException for any presenter that is not a CoverPresenter.
        this.presenter = (CoverPresenter) presenter;
    }

    @Override
    public RipperViewModel getViewModel() {
        return getViewState();
    }

    private CoverState getViewState() {
        // Lazy creation lets CoverResultAction, CoverErrorAction and HotelIdUpdateAction read or
        // write result before any update has run.
        if (viewModel == null) {
            viewModel = new CoverState();
        }

        return (CoverState) viewModel;
    }

    /**
     * 本视图的创建方法
     */
    @Override
    public View createView(Bundle state, ViewGroup container) {
        // albumPager stays null until this runs, and onUpdate and CoverBlock both dereference it.
        albumPager = (HotelDetailAlbumPager) LayoutInflater.from(container.getContext())
                .inflate(
                        AppResources.LayoutRes.hotel_topstar_hotel_album_pager_wrapper, container, false);

        albumPager.setListener(new HotelDetailAlbumPager.OnAlbumClickListener() {
            @Override
            public void onAlbumClick() {
                if(presenter != null){
                    presenter.openAlbum();
                }
            }
        });

        if (albumPager.getLayoutParams() != null) {
            // The pager is made taller than the cover content height by DeviceInfo.toPx(170). When
            // the pager has no layout params, it keeps its own size.
            albumPager.getLayoutParams().height = height + DeviceInfo.toPx(170);
        }

        // set pager
        albumPager.setScroller(scroller);
        albumPager.setOnClickListener(CoverClickListener.create(this));

        return albumPager;
    }

    @Override
    protected void onUpdate(View root, Bundle state, ViewGroup container) {
        super.onUpdate(root, state, container);

        HotelDetailAlbumPager.AlbumData data = new HotelDetailAlbumPager.AlbumData();
        // Without data, AlbumData keeps its defaults and gets only the width and content height
        // set below, so the pager is still given data and reset.
        if (getViewState() != null && (getViewState().result != null && getViewState()
                .result.getData() != null)) {
            data.title = getViewState().result.getData().getName();
            // "#.##" keeps at most two decimals and drops trailing zeros: 199.0 shows as "199",
            // 199.5 as "199.5" and 88.126 as "88.13".
            DecimalFormat df = new DecimalFormat("#.##");
            // With no price, extraText is left unset.
            if (getViewState().result.getData().getPrice()!=null) {
                data.extraText = context.getResources().getString(AppResources.StringRes
                        .hotel_topstar_combined_price, df.format(getViewState().result.getData()
                        .getPrice().doubleValue()));
            }
            data.albumCount = context.getResources().getString(AppResources.StringRes
                            .hotel_topstar_photo_count,
                    getViewState().result.getData().getPicCount());

            List<String> photoUrls = new ArrayList<>();
            // Null and empty URLs are skipped, so the pager gets only non-empty URLs.
            for (String url : getViewState().result.getData().getCoverPicUrls()) {
                if (!TextUtils.isEmpty(url)) {
                    photoUrls.add(url);
                }
            }
            data.photoUrls = photoUrls;

            // Subtitle example: area "Old Town" and distance "1.2km" give "Old Town·1.2km". If
            // only one is present, it stands alone; if neither is, the subtitle is an empty
            // string.
            List<String> tag = new ArrayList<>();
            if (!TextUtils.isEmpty(getViewState().result.getData().getBareaName())) {
                tag.add(getViewState().result.getData().getBareaName());
            }
            if (!TextUtils.isEmpty(getViewState().result.getData().getDistanceInfo())) {
                tag.add(getViewState().result.getData().getDistanceInfo());
            }
            data.subTitle = TextUtils.join("·", tag);
        }

        data.photoWidth = this.width;
        data.coverContentHeight = this.height;

        albumPager.setData(data);
        // Every update shows the first photo again.
        albumPager.setCurrentItem(0);

    }
}

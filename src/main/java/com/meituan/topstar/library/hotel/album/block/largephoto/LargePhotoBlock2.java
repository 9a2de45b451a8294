/*
 * Shows a hotel album as a full-screen swipeable gallery of photos and videos, with a page counter
 * and a caption. The view model LargePhotoState carries the album result and a start index.
 * onUpdate copies the list and caption out of it, refreshes the adapter and moves the pager.
 * onPageSelected keeps the counter and caption in step as the user swipes. createView must run
 * before onUpdate, because onUpdate uses the adapter and pager that createView builds. Most
 * methods first offer their call to PatchProxy through a static quickRedirect and run their own
 * body only when no redirect takes it.
 */
package com.meituan.topstar.library.hotel.album.block.largephoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.imagemanager.DPNetworkImageView;
import com.dianping.imagemanager.DPZoomImageView;
import com.dianping.imagemanager.NetworkVideoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.ripperbase.RipperPresenter;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.hotel.album.bean.HotelPicInfo;
import com.meituan.topstar.library.hotel.base.GalleryViewPager;
import com.meituan.topstar.library.hotel.base.UrlFormatUtils;
import com.meituan.topstar.library.hotel.widget.HotelMediaView;
import com.meituan.topstar.library.hotel.widget.LoadingClickListener;
import com.meituan.topstar.library.hotellist.common.StatusViewFactory;
import com.meituan.topstar.library.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the pager's page listener, so swipes arrive at onPageSelected.
 */
public final class LargePhotoBlock2 extends RipperView implements ViewPager.OnPageChangeListener {

    /**
     * When non-null, each guarded method asks PatchProxy.isSupport with its own numeric id and, on
     * true, uses PatchProxy's dispatched call instead of running its body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Package-visible so the adapter's single-click listener can toggle the caption and title
     * bars.
     */
    ViewGroup descContainer;
    ViewGroup titleContainer;
    /**
     * Starts as an empty list so the adapter reports zero pages before the first update; onUpdate
     * replaces it with the album's list.
     */
    List<HotelPicInfo> picInfos = new ArrayList(0);
    /**
     * Index of the shown page. It is set from the state in onUpdate and from swipes in
     * onPageSelected, and the adapter reads it to decide which page loads at once.
     */
    int currentIndex;
    private String description;
    private LargePhotoPresenter host;
    private GalleryViewPager viewPager;
    private TextView descView;
    private TextView indexView;
    private PhotoPagerAdapter adapter;
    private LargePhotoState state;

    public LargePhotoBlock2(Context context) {
        super(context);
    }

    @Override
    public final void setPresenter(RipperPresenter presenter) {
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[]{presenter}, this, quickRedirect, false, 11977)) {
            PatchProxy.accessDispatchVoid(new Object[]{presenter}, this, quickRedirect, false,
                    11977);
        } else {
            // Throws ClassCastException if the presenter is not a LargePhotoPresenter.
            host = (LargePhotoPresenter) presenter;
        }
    }

    @Override
    public final View createView(Bundle bundle, ViewGroup viewGroup) {
        View view;
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[]{null, viewGroup}, this, quickRedirect, false,
                11978)) {
            // The dispatch gets null where the bundle would go, so the bundle is never passed on.
            view = (View) PatchProxy.accessDispatch(new Object[]{null, viewGroup}, this,
                    quickRedirect, false, 11978);
        } else {
            // Inflated without attaching to viewGroup; the caller adds the returned view.
            view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.hotel_topstar_album_large_photo_layout,
                            viewGroup, false);
            this.viewPager =
                    (GalleryViewPager) view.findViewById(AppResources.IdRes.largephoto_viewpager);
            this.descView = (TextView) view.findViewById(AppResources.IdRes.largephoto_desc);
            this.indexView = (TextView) view.findViewById(AppResources.IdRes.largephoto_index);
            descContainer = (ViewGroup) view.findViewById(AppResources.IdRes.largephoto_desc_container);
            titleContainer = (ViewGroup) view.findViewById(AppResources.IdRes.largephoto_title);
            // Colour 0 is fully transparent, so the title bar sits over the photos with no
            // background.
            titleContainer.setBackgroundColor(0);
            View v = view.findViewById(AppResources.IdRes.hotel_title_divider);
            v.setVisibility(View.GONE);
            final ImageButton leftBtn = (ImageButton) view.findViewById(AppResources.IdRes.hotel_back);
            leftBtn.setImageDrawable(context.getResources()
                    .getDrawable(AppResources.DrawableRes.hotel_topstar_back_arrow_white));
            leftBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                // Casts the block's context to Activity, so the block must be created with an
                // Activity context or this tap throws.
                public final void onClick(View v) {
                    if (quickRedirect != null && PatchProxy
                            .isSupport(new Object[]{v}, this, quickRedirect, false, 11986)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[]{v}, this, quickRedirect, false,
                                        11986);
                        return;
                    }
                    ((Activity) LargePhotoBlock2.this.context).onBackPressed();
                }
            });
            this.viewPager.addOnPageChangeListener(this);
            // Keeps up to nine pages on each side of the current one alive, so nearby pages stay
            // built while swiping.
            this.viewPager.setOffscreenPageLimit(9);
            // Gap between pages of 15 dp, converted to pixels by DensityUtils.
            this.viewPager.setPageMargin(DensityUtils.dp2px(context, 15.0f));
            // The bitmap argument is null, and the position is whatever currentIndex holds when
            // the view is first created.
            this.adapter = new PhotoPagerAdapter(null, currentIndex);
            this.viewPager.setAdapter(this.adapter);
        }
        return view;
    }

    @Override
    protected final void onUpdate(View view, Bundle bundle, ViewGroup viewGroup) {
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[]{view, bundle, viewGroup}, this, quickRedirect,
                false, 11979)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, bundle, viewGroup}, this,
                    quickRedirect, false, 11979);
            return;
        }
        // The copy of index, caption and list below can itself be redirected as one unit;
        // otherwise it runs inline.
        if (quickRedirect == null || !PatchProxy
                .isSupport(new Object[0], this, quickRedirect, false, 11983)) {
            // Trace: with index 2 and a five-item album, currentIndex becomes 2, the caption
            // becomes item 2's description and picInfos becomes the five items.
            currentIndex = getState().index;
            if (getState().albumResult != null && getState().albumResult.getAlbumInfo() != null
                    && getState().albumResult.getAlbumInfo().get(currentIndex) != null) {
                this.description = ((HotelPicInfo) getState().albumResult.getAlbumInfo()
                        .get(currentIndex)).getDescription();
            }
            // If the result or its list is null, the previous picInfos stays, so the old pages
            // remain in place.
            if (getState().albumResult != null && getState().albumResult.getAlbumInfo() != null) {
                this.picInfos = getState().albumResult.getAlbumInfo();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11983);
        }
        // With the new list in place, the pager recounts the items and rebuilds the pages; this
        // must come before the pager moves, which checks the count it was last told.
        adapter.notifyDataSetChanged();
        // Skipped on an empty list, where there is no page to move to; when it runs, the move is
        // animated.
        if (picInfos.size() > 0) {
            this.viewPager.setCurrentItem(this.currentIndex, true);
        }
        refreshText();
    }

    /**
     * The counter is one-based: currentIndex 2 with five items shows 3/5. A null description gives
     * an empty caption, since TextView shows nothing for null.
     */
    private void refreshText() {
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11980)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 11980);
            return;
        }
        this.descView.setText(this.description);
        this.indexView.setText((this.currentIndex + 1) + "/" + picInfos.size());
    }

    /**
     * Created lazily on first use and then reused. getViewModel returns this same object, so
     * whatever fills albumResult and index on it is what onUpdate reads.
     */
    private LargePhotoState getState() {
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 11981)) {
            return (LargePhotoState) PatchProxy.accessDispatch(new Object[0], this, quickRedirect,
                    false, 11981);
        }
        if (this.state == null) {
            this.state = new LargePhotoState();
        }
        return this.state;
    }

    @Override
    public final void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int i) {
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false,
                11982)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, quickRedirect, false,
                    11982);
            return;
        }
        currentIndex = i;
        if (getState().albumResult != null && getState().albumResult.getAlbumInfo() != null
                && getState().albumResult.getAlbumInfo().get(currentIndex) != null) {
            this.description = ((HotelPicInfo) getState().albumResult.getAlbumInfo()
                    .get(currentIndex)).getDescription();
        }
        refreshText();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public RipperViewModel getViewModel() {
        return getState();
    }

    /**
     * Builds one HotelMediaView per album item on demand. The page object handed to the pager is
     * the view itself, which isViewFromObject compares by identity and destroyItem removes.
     */
    private final class PhotoPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect quickRedirect;
        private Bitmap bitmap = null;
        private int position;

        public PhotoPagerAdapter(Bitmap bitmap, int position) {
            this.position = position;
        }

        // POSITION_NONE, so pages are rebuilt on every data change
        @Override
        public final int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public final int getCount() {
            if (quickRedirect != null && PatchProxy
                    .isSupport(new Object[0], this, quickRedirect, false, 11988)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect,
                        false, 11988)).intValue();
            }
            // Reads the block's live list, so the count changes as soon as onUpdate swaps
            // picInfos.
            return LargePhotoBlock2.this.picInfos.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(View view, int i, Object object) {
            if (quickRedirect != null && PatchProxy
                    .isSupport(new Object[]{view, new Integer(i), object}, this, quickRedirect,
                            false, 11989)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(i), object}, this,
                        quickRedirect, false, 11989);
                return;
            }
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            if (quickRedirect != null && PatchProxy
                    .isSupport(new Object[]{viewGroup, new Integer(i)}, this, quickRedirect, false,
                            11990)) {
                return PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this,
                        quickRedirect, false, 11990);
            }
            // Builds the page, then configures it inline through the media view's own fields; each
            // stage can instead be redirected through HotelMediaView.quickRedirect.
            HotelMediaView mediaView = new HotelMediaView(viewGroup.getContext());
            boolean isImage = true;
            String url = "";
            // A null item keeps the defaults: it is treated as an image with an empty url.
            if (LargePhotoBlock2.this.picInfos.get(i) != null) {
                // A url ending in .mp4 marks a video; for example, a.mp4 gives isImage false.
                isImage = !LargePhotoBlock2.this.picInfos.get(i).getPicUrl().endsWith(".mp4");
                // The url is reformatted with the full screen width and height before loading.
                url = UrlFormatUtils.decodeWithIndex(LargePhotoBlock2.this.picInfos.get(i).getPicUrl(),
                        DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
            }
            // Only the page the user is on loads straight away; neighbours built because of the
            // offscreen limit get a deferred video strategy.
            boolean isShouldDownloadImmediately = LargePhotoBlock2.this.currentIndex == i;
            if (HotelMediaView.quickRedirect != null && PatchProxy
                    .isSupport(new Object[]{new Boolean(isImage), new Boolean(true),
                            new Boolean(true), url, null,
                            new Boolean(isShouldDownloadImmediately), null}, mediaView,
                            HotelMediaView.quickRedirect, false, 11897)) {
                PatchProxy.accessDispatchVoid(
                        new Object[]{new Boolean(isImage), new Boolean(true), new Boolean(true),
                                url, null, new Boolean(isShouldDownloadImmediately), null}, mediaView,
                        HotelMediaView.quickRedirect, false, 11897);
            } else {
                boolean needClick = true;
                mediaView.clickEnabled = needClick;
                // Half the display density: at density 3.0 the scale is 1.5, so the loading view
                // below is 225 by 225 px and centred.
                mediaView.scale = mediaView.getContext().getResources().getDisplayMetrics().density
                        / 2.0f;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        (int) (150 * mediaView.scale), (int) (150 * mediaView.scale));
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                if (isImage) {
                    if (HotelMediaView.quickRedirect != null && PatchProxy
                            .isSupport(new Object[0], mediaView, HotelMediaView.quickRedirect, false,
                                    11901)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[0], mediaView,
                                        HotelMediaView.quickRedirect, false, 11901);
                    } else {
                        // For images only, a placeholder stretched to fill the page is added
                        // first, so it sits beneath the views added after it.
                        mediaView.placeholderImage = new ImageView(mediaView.getContext());
                        mediaView.placeholderImage.setLayoutParams(
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        mediaView.placeholderImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        mediaView.addView(mediaView.placeholderImage);
                    }
                }
                // Video is decided again here, from the formatted url rather than from isImage.
                if (url.endsWith(".mp4")) {
                    if (HotelMediaView.quickRedirect != null && PatchProxy
                            .isSupport(new Object[]{url, null,
                                    new Boolean(isShouldDownloadImmediately), null}, mediaView,
                                    HotelMediaView.quickRedirect, false, 11900)) {
                        PatchProxy.accessDispatchVoid(
                                new Object[]{url, null, new Boolean(isShouldDownloadImmediately),
                                        null}, mediaView, HotelMediaView.quickRedirect, false, 11900);
                    } else {
                        mediaView.videoView = new NetworkVideoView(mediaView.getContext());
                        WindowManager window =
                                (WindowManager) mediaView.getContext().getSystemService(Context.WINDOW_SERVICE);
                        int width = window.getDefaultDisplay().getWidth();
                        // Integer division comes first, giving a 4:3 box: a width of 1080 gives
                        // 270 × 3 = 810.
                        int height = (width / 4) * 3;
                        RelativeLayout.LayoutParams lp =
                                new RelativeLayout.LayoutParams(width, height);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        // Pages other than the current one get the
                        // DOWNLOAD_IMEDIATELY_IN_WIFI_AND_PLAY_WHEN_CLICK strategy; the current
                        // page keeps the video view's default.
                        if (!isShouldDownloadImmediately) {
                            mediaView.videoView.setStrategy(
                                    NetworkVideoView.DownloadStrategy.DOWNLOAD_IMEDIATELY_IN_WIFI_AND_PLAY_WHEN_CLICK);
                        }
                        mediaView.videoView.setMute(false);
                        mediaView.videoView.setLayoutParams(lp);
                        mediaView.videoView.setOnClickListener(mediaView);
                        mediaView.videoView.setVideo(url, null);
                        mediaView.videoView.setOnClickWhenLoadingListener(
                                new LoadingClickListener(mediaView, null));
                        mediaView.addView(mediaView.videoView);
                        // Passes 3000 for the first two extents and 0 for the last two to widen
                        // the video's touch area.
                        int fakeEdgeLen = 3000;
                        HotelMediaView.expandTouchArea(mediaView.videoView, fakeEdgeLen, fakeEdgeLen,
                                0, 0);
                    }
                } else if (HotelMediaView.quickRedirect != null && PatchProxy
                        .isSupport(new Object[]{new Boolean(true), url}, mediaView,
                                HotelMediaView.quickRedirect, false, 11902)) {
                    PatchProxy
                            .accessDispatchVoid(new Object[]{new Boolean(true), url}, mediaView,
                                    HotelMediaView.quickRedirect, false, 11902);
                } else {
                    // Image path: if the inflated layout is a zoomable image view, zoom is enabled
                    // and its taps go to the media view.
                    mediaView.imageView = (DPNetworkImageView) LayoutInflater.from(mediaView.getContext())
                            .inflate(AppResources.LayoutRes.hotel_topstar_fullscreen_photo_view,
                                    mediaView, false);
                    mediaView.imageView.setLoadingListener(mediaView);
                    if (mediaView.imageView instanceof DPZoomImageView) {
                        ((DPZoomImageView) mediaView.imageView).setImageZoomable(true);
                        ((DPZoomImageView) mediaView.imageView)
                                .setOnViewTapListener(mediaView);
                    }
                    mediaView.imageView.setImage(url);
                    mediaView.addView(mediaView.imageView);
                }
                if (HotelMediaView.quickRedirect != null && PatchProxy
                        .isSupport(new Object[]{params}, mediaView, HotelMediaView.quickRedirect,
                                false, 11899)) {
                    PatchProxy.accessDispatchVoid(new Object[]{params}, mediaView,
                            HotelMediaView.quickRedirect, false, 11899);
                } else {
                    // The loading view is added last, so it draws above the image or video,
                    // centred with the params computed earlier.
                    mediaView.controlsLayout =
                            new StatusViewFactory().createLoadingView(mediaView.getContext());
                    mediaView.addView(mediaView.controlsLayout, params);
                }
            }
            // Tags the page with its adapter position.
            mediaView.setTag(i);
            mediaView.setOnSingleClickListener(new HotelMediaView.SingleClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                // Flips the caption bar and the title bar, each from its own current visibility,
                // so one tap shows or hides both together as long as they start in the same state.
                @Override
                public final void onSingleClick() {
                    if (quickRedirect != null && PatchProxy
                            .isSupport(new Object[0], this, quickRedirect, false, 11976)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[0], this, quickRedirect, false,
                                        11976);
                        return;
                    }
                    descContainer.setVisibility(descContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    titleContainer.setVisibility(titleContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            // Inserted at child index 0 of the pager. The returned view is also the key the pager
            // hands back to isViewFromObject and destroyItem.
            viewGroup.addView(mediaView, 0);
            return mediaView;
        }
    }
}

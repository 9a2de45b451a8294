/*
 * Shows a hotel's cover album as a swipeable pager with title, subtitle and album-count labels,
 * plus buttons that jump the page up or down. initView finds the labels and wires the album-count
 * tap and the two jump buttons; those buttons call the PageScroller with getCoverHeight() or 0,
 * and album taps go to the OnAlbumClickListener. setData fills the labels, stores
 * coverContentHeight and installs a new adapter of at most five photo pages. It then clears
 * heightApplied so the next onLayout resizes the view once to coverHeight plus
 * DeviceInfo.toPx(170), and photo pages are sized from that same total less a bottom-margin
 * dimension.
 */
package com.meituan.topstar.library.hotel.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.R;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.homepage.view.PagerIndicatorView;
import com.meituan.topstar.library.hotel.base.UrlFormatUtils;
import com.meituan.topstar.library.hotel.detail.block.cover.PageScroller;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.tools.DensityUtils;

import java.util.List;

public class HotelDetailAlbumPager extends PagerIndicatorView {
    /**
     * Patch hook: when it is set and PatchProxy.isSupport accepts a call, the outer class's
     * methods return PatchProxy's result and skip their own bodies. The anonymous listeners and
     * the adapter each keep a separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect70;

    private TextView titleView;
    private TextView subTitleView;
    private TextView albumCountView;
    /**
     * Stays -1 until setData runs. Until then, onLayout's coverHeight > 0 test leaves the view's
     * height alone, and getCoverHeight returns one less than the title height.
     */
    private int coverHeight = -1;
    private OnAlbumClickListener listener;
    /**
     * Set after onLayout has resized the view once, so the requestLayout it issues does not
     * trigger another resize on every later pass. setData clears it so new data is applied.
     */
    private boolean heightApplied = false;
    private View goUpView;
    private View goBottomView;
    /**
     * Null until setScroller is called; both jump buttons do nothing while it is null.
     */
    public PageScroller scroller;


    @Override
    public int getLayout() {
        return R.layout.hotel_topstar_detail_pager;
    }

    @Override
    public int getIndicatorWidth() {
        return 6;
    }

    @Override
    public int getIndicatorHeight() {
        return 6;
    }

    public HotelDetailAlbumPager(Context context) {
        super(context);
    }

    public HotelDetailAlbumPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelDetailAlbumPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView() {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect70, false, 11888)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect70, false, 11888);
            return;
        }
        // The base setup runs before any lookup. albumCountView, goBottomView and goUpView are
        // used without null checks, so the layout from getLayout() must contain those ids; the
        // title views are touched only through setTextOrHide, which tolerates null.
        super.initView();
        titleView = (TextView) this.findViewById(R.id.hotel_detail_title);
        subTitleView = (TextView) this.findViewById(R.id.hotel_detail_sub_title);
        albumCountView = (TextView) this.findViewById(R.id.hotel_detail_album_count);
        // Tapping the count label and tapping any photo page both end in listener.onAlbumClick,
        // and neither does anything when no listener is set.
        albumCountView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11874)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11874);
                    return;
                }
                if (listener != null) {
                    listener.onAlbumClick();
                }
            }
        });
        goBottomView = findViewById(R.id.hotel_detail_go_bottom);
        goBottomView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11916)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11916);
                    return;
                }
                if (scroller != null) {
                    // The target is the cover content height plus the title-bar dimension; for
                    // example, coverHeight 600 and a 96 px title height give 696.
                    scroller.onPageChanged(getCoverHeight());
                }
            }
        });
        goUpView = findViewById(R.id.hotel_detail_go_up);
        goUpView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11872)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11872);
                    return;
                }
                if (scroller != null) {
                    scroller.onPageChanged(0);
                }
            }
        });
    }


    @Override
    public final void onPageSelected(int position) {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect70, false, 11889)) {
            PatchProxy.accessDispatchVoid(new Object[]{position}, this, changeQuickRedirect70, false, 11889);
            return;
        }
        super.onPageSelected(position);
        // Logs one analytics event for every page selection, after the base class has handled the
        // selection.
        Analytics.logEvent("b_BKJb2", "栖云酒店酒店详情页", "左右滑动封面图");
    }

    /**
     * A null albumData leaves the labels, adapter and size unchanged. albumData is final because
     * the anonymous adapter reads it for every page it builds.
     */
    public void setData(final AlbumData albumData) {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[]{albumData}, this, changeQuickRedirect70, false, 11890)) {
            PatchProxy.accessDispatchVoid(new Object[]{albumData}, this, changeQuickRedirect70, false, 11890);
            return;
        }
        if (albumData != null) {
            setTextOrHide(titleView, albumData.title);
            setTextOrHide(subTitleView, albumData.subTitle);
            setTextOrHide(albumCountView, albumData.albumCount);

            // Stored before the adapter is built, because getPhotoHeight, which each page uses, is
            // derived from it.
            this.coverHeight = albumData.coverContentHeight;
            PagerAdapter adapter = new PagerAdapter() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public int getCount() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11856)) {
                        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11856);
                    }
                    // at most 5 pages, and one page when there are no photos
                    return com.dianping.util.CollectionUtils.isNotEmpty(albumData.photoUrls) ? albumData.photoUrls.size() > 5 ? 5 : albumData.photoUrls.size() : 1;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself, so the key object and the view
                    // are the same.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup viewGroup, int position) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 11857)) {
                        return PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 11857);
                    }
                    ImageView imageView = (ImageView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotel_topstar_detail_pager_item, viewGroup, false);
                    // With no photos, getCount still reports one page, and this check leaves that
                    // page as a blank ImageView. The same check covers any position past the end
                    // of the list.
                    if (albumData != null && albumData.photoUrls != null && albumData.photoUrls.size() > position) {
                        // The URL and Picasso's resize both use photoWidth by getPhotoHeight(), so
                        // centerCrop fills exactly the box the page is sized to below.
                        String url = UrlFormatUtils.decodeWithTotals(albumData.photoUrls.get(position), albumData.photoWidth, getPhotoHeight());
                        com.squareup.picasso.Picasso.with(viewGroup.getContext()).load(url).resize(albumData.photoWidth, getPhotoHeight()).centerCrop()
                                .config(DensityUtils.getImageOption()).into(imageView);
                    }
                    viewGroup.addView(imageView);
                    // The view's layout params are overwritten after it is added, so each page is
                    // photoWidth by getPhotoHeight() whatever size the item layout declares.
                    if (imageView.getLayoutParams() != null) {
                        imageView.getLayoutParams().width = albumData.photoWidth;
                        imageView.getLayoutParams().height = getPhotoHeight();
                        imageView.requestLayout();
                    }
                    imageView.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11855)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11855);
                                return;
                            }
                            if (listener != null) {
                                listener.onAlbumClick();
                            }
                        }
                    });
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup viewGroup, int position, Object object) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 11858)) {
                        PatchProxy.accessDispatchVoid(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 11858);
                        return;
                    }
                    // Removes the view that instantiateItem added for this position, keeping the
                    // ViewPager's children in step with its pages.
                    viewGroup.removeView((View) object);
                }
            };
            setPagerAdapter(adapter);
            // The indicator count follows the capped page count; for example, eight photos give
            // five dots, and an empty list gives one.
            setIndicatorCount(0, adapter.getCount());
            heightApplied = false;
            requestLayout();
        }
    }

    /**
     * Photo height is the total view height less the bottom-margin dimension; for example,
     * coverHeight 600, toPx(170) returning 510 and a 40 px margin give 1070.
     */
    private int getPhotoHeight() {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect70, false, 11891)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect70, false, 11891);
        }
        int bottomMargin = (int) getContext().getResources().getDimension(R.dimen.hotel_topstar_detail_album_photo_margin_bottom);
        return getTotalHeight() - bottomMargin;
    }

    public int getCoverHeight() {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect70, false, 11892)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect70, false, 11892);
        }
        int marginTop = (int) getContext().getResources().getDimension(R.dimen.hotel_topstar_title_height);
        return coverHeight + marginTop;
    }

    private void setTextOrHide(TextView textView, String text) {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[]{textView, text}, this, changeQuickRedirect70, false, 11893)) {
            PatchProxy.accessDispatchVoid(new Object[]{textView, text}, this, changeQuickRedirect70, false, 11893);
            return;
        }
        if (textView != null) {
            textView.setText(text);
            if (TextUtils.isEmpty(text)) {
                // INVISIBLE rather than GONE, so a label with empty text still keeps its space in
                // the layout.
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[]{changed, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect70, false, 11894)) {
            PatchProxy.accessDispatchVoid(new Object[]{changed, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect70, false, 11894);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Resizes only once coverHeight is known and the view has layout params. The height set
        // here equals getTotalHeight(), and the requestLayout call causes one more pass, which
        // heightApplied turns into a no-op.
        if (getLayoutParams() != null && this.coverHeight > 0) {
            if (!heightApplied) {
                int marginBottom = DeviceInfo.toPx(170);
                getLayoutParams().height = coverHeight + marginBottom;
                requestLayout();
                heightApplied = true;
            }
        }
    }

    public void setScroller(PageScroller scroller) {
        this.scroller = scroller;
    }

    /**
     * Uses the same formula as the height set in onLayout. The two must change together, or pages
     * would be sized for a different height than the view.
     */
    private int getTotalHeight() {
        if (changeQuickRedirect70 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect70, false, 11896)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect70, false, 11896);
        }
        int marginBottom = DeviceInfo.toPx(170);
        return coverHeight + marginBottom;
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick();
    }

    /**
     * Input for setData: photoWidth is the page width in pixels, photoUrls supplies at most the
     * first five pages, and coverContentHeight becomes coverHeight.
     */
    public static final class AlbumData {
        public String title;
        public String subTitle;
        public String albumCount;
        public List<String> photoUrls;
        public int photoWidth;
        public String extraText;
        public int coverContentHeight;
    }
}

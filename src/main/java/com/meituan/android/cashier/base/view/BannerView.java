/*
 * Shows a row of images that loads in the background, pages through them in a ViewPager and
 * advances on a timer. setItems shows a placeholder background and starts BannerLoadTask. That
 * task fetches each bitmap through the supplied loader off the main thread and keeps only the
 * items that loaded. showBitmaps then adds the pager and, when there are two or more images, an
 * IndicatorBar and the first timer message. Each timer message moves the pager one page forward
 * and onPageSelected reschedules the next, so swipes and automatic moves share one timer until
 * stopAutoScroll clears the handler.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.paycommon.lib.asynctask.BaseAsyncTask;
import com.meituan.android.paycommon.lib.asynctask.TaskBase;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * BannerView是一种多图轮播显示的组件，可支持下载网络图片。
 */
public class BannerView<T extends BannerView.BannerItem> extends FrameLayout implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The what code of the timer message; it is static, so all instances share it.
     */
    public static int autoScrollWhat = 0;
    /**
     * Banner height in dp; showBitmaps converts it with DisplayUtils.dip2px.
     */
    private static int defaultHeight = 65;
    // 默认自动滚动时长
    private static int defaultScrollDelay = 4000;
    /**
     * 指示器
     */
    private IndicatorBar indicator;
    /**
     * ViewPager对象
     */
    private ViewPager viewPager;
    /**
     * 图片高度 默认不包含Indicator
     */
    private int bannerHeight = defaultHeight;
    // 自动滚动时间间隔
    private int scrollDelay;

    /**
     * Placeholder drawable shown while images load; showBitmaps clears it.
     */
    private int backgroundResId = CashierResource.DrawableRes.cashier__bg_banner;
    /**
     * Adapter position of the last selected page, not an index into items; it can grow far beyond
     * the item count.
     */
    public int currentPosition;
    /**
     * Set to the full list by setItems and replaced by the loaded subset when loading ends, so
     * that its indices match the bitmaps.
     */
    List<T> items;
    BannerClickListener<T> clickListener;
    /**
     * 自动滚动消息处理，如果没有图片需要显示时，可以设置为 null
     */
    public Handler autoScrollHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 471)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 471);
                return;
            }
            super.handleMessage(msg);
            // Moving to currentPosition + 1 selects a new page, and onPageSelected then posts the
            // next message, which keeps the cycle going.
            if (msg.what == autoScrollWhat) {
                viewPager.setCurrentItem(currentPosition + 1, true);
            }
        }
    };

    /**
     * Items only need to supply an image URL, which BannerLoadTask passes to the loader.
     */
    public interface BannerItem {
        String getImageUrl();
    }

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes dp and only affects a pager created by a later showBitmaps call.
     */
    public void setHeight(int height) {
        bannerHeight = height;
    }

    public int getBackgroundResourceId() {
        return backgroundResId;
    }

    public void setBackgroundResourceId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    /**
     * Maps an unbounded page position onto the bitmap list by modulo, which makes the pager loop.
     */
    protected final class BannerPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 位图资源
         */
        protected List<Bitmap> bitmaps;

        public BannerPagerAdapter(List<Bitmap> bitmaps) {
            // Copies the list so that later changes to the caller's list do not change the page
            // count.
            this.bitmaps = new ArrayList<Bitmap>(bitmaps);
        }

        @Override
        public final int getCount() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 525)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, 525);
            }
            // Zero or one image gives a fixed count and no looping. Two or more report
            // Integer.MAX_VALUE pages, so swiping forward never reaches an end.
            return bitmaps.size() <= 1 ? bitmaps.size() : Integer.MAX_VALUE;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{container, new Integer(position)},
                    this, changeQuickRedirect, false, 526)) {
                return (View) PatchProxy.accessDispatch(new Object[]{container, new Integer(
                                position)}, this, changeQuickRedirect, false,
                        526);
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Example: with 3 bitmaps, position 7 shows bitmap 7 % 3 = 1.
            imageView.setImageBitmap(bitmaps.get(position % bitmaps.size()));
            // The view itself is added and returned as the page key, which isViewFromObject
            // compares by identity.
            container.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{v}, this,
                            changeQuickRedirect, false, 586)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 586);
                        return;
                    }
                    // After loading, items and bitmaps have the same length and order, so the same
                    // modulo picks the item that belongs to the tapped image.
                    if (clickListener != null) {
                        clickListener.onBannerClick(items.get(position
                                % bitmaps.size()));
                    }
                }
            });

            return imageView;
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{container, new Integer(position),
                    object}, this, changeQuickRedirect, false, 527)) {
                PatchProxy.accessDispatchVoid(new Object[]{container, new Integer(
                        position), object}, this, changeQuickRedirect, false, 527);
                return;
            }
            // Pages that leave the pager's kept range are removed; instantiateItem builds a fresh
            // ImageView if they come back.
            container.removeView((View) object);
        }
    }

    public interface BannerClickListener<T> {
        /**
         * 响应用户点击
         */
        void onBannerClick(T item);
    }

    public interface BannerImageLoader {
        /**
         * 下载图片
         */
        Bitmap loadBitmap(String url);
    }

    /**
     * Loads images off the main thread. Its items field starts as the full list and is replaced by
     * the subset that loaded.
     */
    protected final class BannerLoadTask extends BaseAsyncTask<Void, Void, List<Bitmap>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<T> items;
        private BannerImageLoader imageLoader;

        public BannerLoadTask(List<T> items, BannerImageLoader imageLoader) {
            this.items = items;
            this.imageLoader = imageLoader;
        }

        @Override
        protected final List<Bitmap> doInBackground(Void... params) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 592)) {
                return (List) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 592);
            }
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            List<T> shownItems = new ArrayList<T>();
            for (T item : items) {
                // Loader calls run one after another on the worker; a null bitmap drops the item.
                Bitmap bitmap = imageLoader.loadBitmap(item.getImageUrl());
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                    shownItems.add(item);
                }
            }
            // The filtered list reaches the view in onPostExecute together with the bitmaps, so
            // both lists have the same length and order.
            items = shownItems;
            return bitmaps;
        }

        @Override
        protected final void onPostExecute(List<Bitmap> bitmaps) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmaps}, this, changeQuickRedirect, false, 593)) {
                PatchProxy.accessDispatchVoid(new Object[]{bitmaps}, this, changeQuickRedirect, false, 593);
                return;
            }
            super.onPostExecute(bitmaps);
            // 只保留图片加载成功的条目，点击和指示器与位图下标一致
            BannerView.this.items = items;
            showBitmaps(bitmaps);
        }
    }

    /**
     * 显示加载完成的图片
     *
     * @param bitmaps 位图资源
     */
    protected final void showBitmaps(List<Bitmap> bitmaps) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmaps}, this, changeQuickRedirect, false, 548)) {
            PatchProxy.accessDispatchVoid(new Object[]{bitmaps}, this, changeQuickRedirect, false, 548);
            return;
        }

        // A null handler, which stopAutoScroll causes, hides the banner even when images loaded;
        // an empty result hides it as well.
        if (!ListUtils.isEmpty(bitmaps) && autoScrollHandler != null) {
            setVisibility(View.VISIBLE);
            setBackgroundResource(0);// 背景置为透明
            // The pager is created only here, so viewPager stays null until the first non-empty
            // load.
            viewPager = getViewPager(bitmaps);
            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(getContext(), bannerHeight));
            addView(viewPager, bannerLayoutParams);

            // 如果多于1张图片时则启用自动滚动，并添加滚动指示器
            if (bitmaps.size() > 1) {
                // A single image gets no indicator and no timer, which matches the adapter's
                // non-looping count of one.
                indicator = new IndicatorBar(getContext());
                // 初始化滚动指示器
                indicator.setPageCount(bitmaps.size());
                indicator.setPosition(0);
                addView(indicator);

                // 开始自动滚动
                autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, scrollDelay);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Uses the default interval of 4000 ms.
     */
    public final void setItems(List<T> items, BannerImageLoader imageLoader, BannerClickListener<T> clickListener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items, imageLoader, clickListener}, this, changeQuickRedirect, false, 546)) {
            PatchProxy.accessDispatchVoid(new Object[]{items, imageLoader, clickListener}, this, changeQuickRedirect, false, 546);
            return;
        }
        setItems(items, imageLoader, clickListener, defaultScrollDelay);
    }

    public final void setItems(List<T> items, BannerImageLoader imageLoader, BannerClickListener<T> clickListener, int scrollDelay) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items, imageLoader, clickListener, new Integer(scrollDelay)}, this, changeQuickRedirect, false, 547)) {
            PatchProxy.accessDispatchVoid(new Object[]{items, imageLoader, clickListener, new Integer(scrollDelay)}, this, changeQuickRedirect, false, 547);
            return;
        }
        // Null or empty items hide the banner without starting a load.
        if (!ListUtils.isEmpty(items)) {
            setBackgroundResource(getBackgroundResourceId());// 加载期间先显示占位背景
            setVisibility(View.VISIBLE);
            // These are stored before the load starts; onPostExecute later swaps items for the
            // loaded subset.
            this.items = items;
            this.clickListener = clickListener;
            this.scrollDelay = scrollDelay;
            TaskBase loadTask = new BannerLoadTask(items, imageLoader);
            Void[] params = new Void[0];
            // When the patch hook on TaskBase accepts this id it takes over the launch; otherwise
            // the task runs on TaskBase.DEFAULT_EXECUTOR.
            if (TaskBase.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{params}, loadTask, TaskBase.changeQuickRedirect, false, 2177)) {
                PatchProxy.accessDispatch(new Object[]{params}, loadTask, TaskBase.changeQuickRedirect, false, 2177);
            } else {
                loadTask.executeOnExecutor(TaskBase.DEFAULT_EXECUTOR, params);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 停止自动滚动
     */
    public final void stopAutoScroll() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 550)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 550);
            return;
        }
        // Once the handler is null, onPageSelected stops rescheduling and showBitmaps hides the
        // banner.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(autoScrollWhat);
            autoScrollHandler = null;
        }
    }

    protected int getCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 553)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 553);
        }
        // After loading this equals the bitmap count, which the indicator modulo relies on.
        return items.size();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 554)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 554);
            return;
        }
        // Removing and reposting restarts the full interval on every page change, so a manual
        // swipe delays the next automatic move by scrollDelay.
        currentPosition = position;
        // 停止自动滚动后不再重新计时
        if (autoScrollHandler != null) {
            autoScrollHandler.removeMessages(autoScrollWhat);
            autoScrollHandler.sendEmptyMessageDelayed(autoScrollWhat, scrollDelay);
        }
        if (indicator != null) {
            // Example: with 3 items, adapter position 5 sets the indicator to 5 % 3 = 2.
            indicator.setPosition(position % getCount());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * 初始化滚动显示视图
     *
     * @param bitmaps 位图资源
     */
    protected ViewPager getViewPager(List<Bitmap> bitmaps) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmaps}, this, changeQuickRedirect, false, 551)) {
            return (ViewPager) PatchProxy.accessDispatch(new Object[]{bitmaps}, this, changeQuickRedirect, false, 551);
        }
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setAdapter(getPagerAdapter(bitmaps));
        // The banner listens to its own pager to track currentPosition and drive the timer.
        viewPager.setOnPageChangeListener(this);
        return viewPager;
    }

    /**
     * 初始化图片适配器
     *
     * @param bitmaps 位图资源
     * @return 图片适配器
     */
    protected BannerPagerAdapter getPagerAdapter(List<Bitmap> bitmaps) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bitmaps}, this, changeQuickRedirect, false, 552)) {
            return (BannerPagerAdapter) PatchProxy.accessDispatch(new Object[]{bitmaps}, this, changeQuickRedirect, false, 552);
        }
        return new BannerPagerAdapter(bitmaps);
    }
}

/*
 * Builds the hotel detail page: a scrolling column of content blocks headed by a cover block, plus
 * a title bar with back, favorite and room-type controls and a price display. createContentView
 * inflates the layout and wires the views, onStart reads the hotel id from the launching intent's
 * data and publishes it to the shared model, and onActivityCreated subscribes CoverResultAction so
 * cover results fill in the price. Scroll callbacks store the offset in scrollY, and
 * isHeaderVisible compares it with the cover height to switch the title bar, back arrow and
 * favorite icon between their over-cover and past-cover looks.
 */
package com.meituan.topstar.library.hotel.detail.fragment;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.android.hplus.ripper.block.Component;
import com.meituan.android.hplus.ripper.layout.BlockLayout;
import com.meituan.android.hplus.ripper.layout.LinearBlockLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.AppResources.DrawableRes;
import com.meituan.topstar.library.AppResources.StringRes;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.FontApplier;
import com.meituan.topstar.library.base.fragment.RipperFragment;
import com.meituan.topstar.library.hotel.detail.bean.HotelCoverResult;
import com.meituan.topstar.library.hotel.detail.block.cover.CoverBlock;
import com.meituan.topstar.library.hotel.detail.block.cover.PageScroller;
import com.meituan.topstar.library.hotel.detail.block.comment.HotelCommentBlock;
import com.meituan.topstar.library.hotel.detail.block.description.DescriptionBlock;
import com.meituan.topstar.library.hotel.detail.block.evaluation.EvaluationBlock;
import com.meituan.topstar.library.hotel.detail.block.facility.FacilityBlock;
import com.meituan.topstar.library.hotel.detail.block.highlights.HighlightsBlock;
import com.meituan.topstar.library.hotel.detail.block.others.OthersBlock;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.hotel.widget.HotelScrollView;
import com.meituan.topstar.library.hotel.widget.IcsLinearLayout;
import com.meituan.topstar.library.mine.FavoriteStore;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.tools.DensityUtils;
import com.meituan.topstar.library.web.TopStarTitansActivity;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

/**
 * 酒店详情页Fragment
 */
public final class HotelDetailFragment extends RipperFragment implements View.OnClickListener, PageScroller,
        HotelScrollView.ScrollPositionChangeListener, HotelScrollView.ScrollStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup container;
    /**
     * These three views are package-visible because CoverResultAction writes the price into them.
     */
    TextView pricePrefixView;
    TextView priceView;
    TextView roomTypesView;
    private HotelScrollView scrollContainer;
    private View titleContainer;
    private View titleDivider;
    /**
     * Last offset reported to onScrollPositionChanged; it starts at 0, so the header counts as
     * visible before any scroll.
     */
    private int scrollY = 0;
    private ImageView backButton2;
    private ImageView favoriteButton;
    private View priceContainer;
    /**
     * Raw query parameter from the intent data; it stays null until onStart runs and may be empty
     * or non-numeric.
     */
    private String hotelId;
    private FavoriteStore favoriteStore;
    /**
     * Set by getCoverBlock while blocks are created; read by the scroll handlers and
     * isHeaderVisible.
     */
    private CoverBlock coverBlock;
    /**
     * One interpolator shared by every onPageChanged animation.
     */
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Last toast shown by the favorite button, kept so the next tap can cancel it.
     */
    private Toast favoriteToast;

    @Override
    public View createContentView() {
        // This and most other methods open with the same gate: when a patch is registered under
        // the method's id, PatchProxy runs it and returns its result instead of the body below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12214)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12214);
        }

        View contentView = View.inflate(getActivity(), AppResources.LayoutRes.hotel_topstar_fragment_hotel_detail, null);
        favoriteStore = new FavoriteStore(getActivity(), "hotel");
        // This container is what createRootView later hands out as the root for the blocks.
        container = (IcsLinearLayout) contentView.findViewById(AppResources.IdRes.hotel_detail_container);
        pricePrefixView = (TextView) contentView.findViewById(AppResources.IdRes.hotel_detail_price_prefix);
        priceView = (TextView) contentView.findViewById(AppResources.IdRes.hotel_detail_price);
        // priceBinder is already built here, because the instance initializer runs at
        // construction, before any lifecycle method.
        priceBinder.applyFont(priceView);
        priceContainer = contentView.findViewById(AppResources.IdRes.hotel_detail_price_container);
        scrollContainer = (HotelScrollView) contentView.findViewById(AppResources.IdRes.scroll_container);
        titleContainer = contentView.findViewById(AppResources.IdRes.title_container);
        titleDivider = contentView.findViewById(AppResources.IdRes.title_bottom_divider);
        // The scroll view calls back into this fragment, driving onScrollStopped and
        // onScrollPositionChanged.
        scrollContainer.setOnScrollStateChangeListener(this);
        scrollContainer.setScrollPositionChangeListener(this);

        backButton2 = (ImageView) contentView.findViewById(AppResources.IdRes.back_button);
        backButton2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12229)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12229);
                    return;
                }

				// The click can arrive after the fragment has been detached, when there is no
				// activity left to finish.
				if (getActivity() != null) {
					getActivity().finish();
				}

            }
        });
        favoriteButton = (ImageView) contentView.findViewById(AppResources.IdRes.favorite_button);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12213)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12213);
                    return;
                }

				// Only a non-empty, all-digit id proceeds; any other id makes the click do
				// nothing, not even an icon refresh.
				if (!TextUtils.isEmpty(hotelId) && TextUtils.isDigitsOnly(hotelId)) { // hotelId是纯数字
					FavoriteStore store = new FavoriteStore(v.getContext(), "hotel");
					// An id that parses to zero or below skips the toggle but still reaches the
					// icon refresh below.
					int hotelId_i = PhotoWidgetFactory.parseIntOrDefault(hotelId, -1);
					if (hotelId_i > 0) {
						// Cancelling the previous toast keeps rapid taps from queueing a stack of
						// messages.
						if (favoriteToast != null) { // 取消上一次的提示
							favoriteToast.cancel();
						}
						// Each tap flips the stored state: an unsaved hotel is marked and logged,
						// a saved one is removed.
						if (!store.isFavorite(hotelId_i)) { // 未收藏
							store.markFavorite(hotelId_i);
							Analytics.logEvent("b_m5gzR", "榛住酒店酒店详情页", "点击收藏");
							favoriteToast = DensityUtils.showToast(getContext(),
									StringRes.hotel_topstar_favorite_added);
						} else { // 已收藏
							store.unfavorite(hotelId_i);
							favoriteToast = DensityUtils.showToast(getContext(),
									StringRes.hotel_topstar_favorite_removed);
						}
					}
					// 刷新收藏按钮图标
					refreshFavoriteIcon();
				}
            }
        });
        // hotelId is not known yet at this point; onStart sets it and refreshes the icon again.
        refreshFavoriteIcon(); // 刷新收藏按钮图标

        roomTypesView = (TextView) contentView.findViewById(AppResources.IdRes.room_types);
        roomTypesView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12233)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12233);
                    return;
                }

				// Opens the room-type list web page with the current hotel id as a query
				// parameter.
				Uri.Builder uriBuilder = Uri.parse("http://m.hotel.example/awp/h5/fivestar/hotel/room-type-list/index.html")
						.buildUpon();
				uriBuilder.appendQueryParameter("hotelId", hotelId);
				TopStarTitansActivity.openWebPage(v.getContext(), uriBuilder.build().toString());
            }
        });
        // Must come after roomTypesView is found; false gives the room-types button the price font
        // without fake bold.
        applyFont(false);
        return contentView;
    }

    /**
     * 刷新收藏按钮图标
     */
    private void refreshFavoriteIcon() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12215)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12215);
            return;
        }

		// Returns quietly when detached or before createContentView has found the button.
		if (getActivity() == null || favoriteButton == null) {
			return;
		}
		// A missing or non-numeric id parses to the -1 default, which is not positive, so the icon
		// is left as it is.
		int hotelId_i = PhotoWidgetFactory.parseIntOrDefault(hotelId, -1);
		if (hotelId_i > 0) {
			// The plain drawables are used while the cover is on screen and the black ones after
			// scrolling past it, each in a saved and an unsaved form, four icons in all.
			if (isHeaderVisible()) { // 仍在封面区域内
				if (favoriteStore.isFavorite(hotelId_i)) { // 已收藏
					favoriteButton.setImageResource(DrawableRes.hotel_topstar_favorite_done);
				} else {
					favoriteButton.setImageResource(DrawableRes.hotel_topstar_favorite_action);
				}
			} else {
				if (favoriteStore.isFavorite(hotelId_i)) { // 已收藏
					favoriteButton.setImageResource(DrawableRes.hotel_topstar_favorite_black_done);
				} else {
					favoriteButton.setImageResource(DrawableRes.hotel_topstar_favorite_black);
				}
			}
		}
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12216)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12216);
            return;
        }

        super.onStart();
        // Without an intent carrying data there is no hotel id, so the id and the model are left
        // untouched.
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        if (getActivity().getIntent().getData() == null) {
            return;
        }
        Uri data = getActivity().getIntent().getData();
        if (data != null) {
            // The id is now known, so the icon can show its real saved state.
            hotelId = data.getQueryParameter("hotelId");
            refreshFavoriteIcon();
        }
        // Only an all-digit id is published to the shared model; an empty or non-numeric id is
        // never sent.
        if (!TextUtils.isEmpty(hotelId) && TextUtils.isDigitsOnly(hotelId)) { // hotelId是数字
            if (getModel() != null) {
                getModel().putValue("PAGE_DETAIL_UPDATE_HOTEL_ID",
                        Integer.valueOf(PhotoWidgetFactory.parseIntOrDefault(hotelId, -1)));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12217)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12217);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Runs after super so the fragment is attached; registerActions returns quietly if there
        // is no model.
        registerActions();
    }

    private void registerActions() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12218)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12218);
            return;
        }

        if (getModel() == null) {
            return;
        }
        // Each HotelCoverResult posted under PAGE_COVER_INFO_FETCH goes to a CoverResultAction
        // bound to this fragment, unless a patch under id 12232 supplies the Action1.
        getModel().observe("PAGE_COVER_INFO_FETCH", HotelCoverResult.class).subscribe(
                CoverResultAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, CoverResultAction.changeQuickRedirect, true, 12232) ? (Action1) PatchProxy
                        .accessDispatch(new Object[]{this}, null, CoverResultAction.changeQuickRedirect, true, 12232) : new CoverResultAction(
                        this));
    }

    @Override
    public BlockManager createBlock() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12219)) {
            return (BlockManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12219);
        }

        return new BlockManager();
    }

    @Override
    public BlockLayout createLayout() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12220)) {
            return (BlockLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12220);
        }

        return new LinearBlockLayout();
    }

    @Override
    public List<Component> createBlocks() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12221)) {
            return (List<Component>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12221);
        }

        // The list order is the order handed to the layout, with the cover first; every block
        // shares this fragment's context and model.
        List<Component> nodes = new LinkedList<>();
        // getCoverBlock also keeps the block in coverBlock for the scroll handlers.
        nodes.add(getCoverBlock()); // 首图BLOCK
        nodes.add(new HighlightsBlock(getContext(), getModel()));
        nodes.add(new EvaluationBlock(getContext(), getModel()));
        nodes.add(new DescriptionBlock(getContext(), getModel()));
        nodes.add(new HotelCommentBlock(getContext(), getModel()));
        nodes.add(new FacilityBlock(getContext(), getModel()));
        nodes.add(new OthersBlock(getContext(), getModel()));
        return nodes;
    }

    private CoverBlock getCoverBlock() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12222)) {
            return (CoverBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12222);
        }

        // DeviceInfo.screenHeight is only a fallback for when there is no activity; otherwise the
        // height of the window's visible display frame is used, which leaves out areas covered by
        // system bars, for example 1920 minus a 72-pixel status bar gives 1848.
        int screenHeight = DeviceInfo.screenHeight;
        if (getActivity() != null) {
            Rect bounds = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
            screenHeight = bounds.height();
        }
        coverBlock = new CoverBlock(getContext(), getModel(), DeviceInfo.screenWidth, screenHeight, this);
        return coverBlock;
    }

    @Override
    public ViewGroup createRootView() {
        // Returns the container found in createContentView, so it is null if called before that
        // method has run.
        return container;
    }

	/**
	 * 平滑滚动到指定位置，动画时长与滚动距离成正比
	 */
	@Override
	public void onPageChanged(int toLocation) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { toLocation }, this, changeQuickRedirect, false, 12223)) {
			PatchProxy.accessDispatchVoid(new Object[] { toLocation }, this, changeQuickRedirect, false, 12223);
			return;
		}

		if (scrollContainer != null) {
			// The animator drives the scroll view's scrollY property from the current offset to
			// toLocation.
			ObjectAnimator animator = ObjectAnimator.ofInt(scrollContainer, "scrollY", new int[] { toLocation });
			animator.setInterpolator(interpolator);
			int screenHeight = DeviceInfo.screenHeight;
			// Guards against dividing by a zero or unset screen height.
			int divisor = screenHeight > 0 ? screenHeight : 1;
			// One full screen of travel takes 300 ms: with a screen height of 1920, scrolling from
			// 0 to 960 takes 960 × 300 / 1920 = 150 ms, and a zero distance gives a zero duration.
			animator.setDuration((int) (Math.abs(scrollContainer.getScrollY() - toLocation) * 300 * 1.0F / divisor));
			animator.start();
		}
	}

    @Override
    public void onScrollStopped() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12224)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12224);
            return;
        }

		// Nothing to notify until createBlocks has built the cover block.
		if (this.coverBlock == null) {
			return;
		}
		// The cover block gets the final offset once scrolling has settled.
		coverBlock.handleImageStop(scrollContainer.getScrollY());
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12225)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12225);
            return;
        }

        // Any view that uses this fragment as its click listener gets a short toast with a fixed
        // text.
        DensityUtils.showToast(v.getContext(), "room type list");
    }

    private boolean isHeaderVisible() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12226)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12226);
        }

        // The boundary counts as visible: with a cover height of 900, an offset of 900 is true and
        // 901 is false.
        return scrollY <= coverBlock.getCoverHeight();
    }

    @Override
    public void onScrollPositionChanged(int scrollY) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{scrollY}, this, changeQuickRedirect, false, 12227)) {
            PatchProxy.accessDispatchVoid(new Object[]{scrollY}, this, changeQuickRedirect, false, 12227);
            return;
        }

		// Stored first because isHeaderVisible and refreshFavoriteIcon below both read the field,
		// not the argument.
		this.scrollY = scrollY;
		if (roomTypesView != null) {
			// The integer third of the screen is the threshold: with a 1800-pixel screen, the
			// button appears at offset 601 and hides at 600 or less.
			if (this.scrollY > DeviceInfo.screenHeight / 3) {
				roomTypesView.setVisibility(View.VISIBLE);
			} else {
				roomTypesView.setVisibility(View.GONE);
			}
		}

		if (titleContainer != null) {
			// Over the cover the title bar is transparent with a white arrow, the price is shown
			// and the divider hidden; past the cover the bar turns white, the price hides, the
			// divider shows and the arrow turns dark.
			if (isHeaderVisible()) {
				titleContainer.setBackgroundColor(Color.TRANSPARENT);
				backButton2.setImageResource(DrawableRes.hotel_topstar_back_arrow_white);
				priceContainer.setAlpha(1.0F);
				titleDivider.setAlpha(0);
			} else {
				titleContainer.setBackgroundColor(Color.WHITE);
				priceContainer.setAlpha(0);
				titleDivider.setAlpha(1);
				backButton2.setImageResource(DrawableRes.hotel_topstar_back_arrow);
			}
		}
		// 滚动时，刷新收藏按钮图标
		refreshFavoriteIcon();
    }

    /**
     * The room-type button takes the price font; bold marks it as emphasised.
     */
    private void applyFont(boolean bold) {
        priceBinder.applyFont(roomTypesView);
        // Fake bold thickens the drawn strokes without a bold typeface; passing false clears it.
        roomTypesView.getPaint().setFakeBoldText(bold);
    }

    /**
     * Declared below its first use, but it is assigned by the instance initializer during
     * construction, so createContentView always finds it set.
     */
    private final FontApplier priceBinder;

    {
        priceBinder = new FontApplier();
    }
}

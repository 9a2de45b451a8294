/*
 * Hosts the home page. getEmptyView inflates the page layout, wires the top search button, puts a
 * HomeBlockListView search bar and a list title into a header, and starts the hotel list's first
 * load. Paging state lives in package fields shared with LoadMoreListener and the page callbacks:
 * offset is the list position of the current request, firstPageCount is -1 until a non-empty first
 * page arrives, and excludedHotelIds collects first-page ids. The lifecycle methods forward start,
 * resume, pause and stop to the search bar's blocks. openSearch logs a click and then starts the
 * search screen through a view intent.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.hplus.template.base.PageStateFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;
import com.meituan.topstar.library.homepage.view.HomeBlockListView;
import com.meituan.topstar.library.hotel.base.BaseBlockView;
import com.meituan.topstar.library.tools.Analytics;

import java.util.ArrayList;
import java.util.List;

public final class HomePageFragment extends PageStateFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseBlockView searchBar;
    MainPageHotelListView listView;
    /**
     * -1 means the first page has not yet returned items; LoadMoreListener tests for a negative
     * value to choose which request to send.
     */
    int firstPageCount = -1;
    int offset = 0;
    List<Integer> excludedHotelIds = new ArrayList<>();


    /**
     * Built during field initialization with this fragment as its target; an installed static
     * redirect may supply the listener instead.
     */
    private MainPageHotelListView.OnLoadMoreListener loadMoreListener = LoadMoreListener.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, LoadMoreListener.changeQuickRedirect, true, 12458)
            ? (MainPageHotelListView.OnLoadMoreListener) PatchProxy.accessDispatch(new Object[]{this}, null, LoadMoreListener.changeQuickRedirect, true, 12458)
            : new LoadMoreListener(this);
    /**
     * A shared singleton that holds no reference to this fragment.
     */
    private MainPageHotelListView.OnHotelClickListener itemClickListener = HotelItemClickListener.getInstance();

    @Override
    public View getEmptyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12438)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12438);
        }
        View result = null;
        try {
            // Any exception while building the page is only printed, and the method returns
            // whatever result holds, which is null if inflation itself failed.
            result = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.hotel_topstar_fragment_homepage, null);
            result.findViewById(AppResources.IdRes.top_search).setOnClickListener(SearchClickListener.create(this));
            searchBar = new HomeBlockListView(getContext());
            LinearLayout headerView = new LinearLayout(getContext());
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.addView(searchBar);
            headerView.addView(LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.hotel_topstar_main_page_hotel_list_title, headerView, false));
            // The list is found by id and cast, so the layout's list element has to be a
            // MainPageHotelListView.
            listView = (MainPageHotelListView) result.findViewById(AppResources.IdRes.list);
            listView.addHeaderView(headerView);
            listView.setDividerHeight(0);
            // The adapter is set up with both listeners before the first loadMore call.
            listView.initAdapter(loadMoreListener, itemClickListener);
            listView.loadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12439)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12439);
            return;
        }
        super.onResume();
        // searchBar is null until getEmptyView has run, so each lifecycle forward is guarded.
        if (searchBar != null)
            searchBar.resumeBlocks();
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12440)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12440);
            return;
        }
        // Blocks are paused before the fragment's own pause, the reverse of the order in onResume.
        if (searchBar != null)
            searchBar.pauseBlocks();
        super.onPause();
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12441)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12441);
            return;
        }
        super.onStart();
        if (searchBar != null)
            searchBar.startBlocks();
    }

    @Override
    public void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12442)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12442);
            return;
        }
        if (searchBar != null)
            searchBar.stopBlocks();
        super.onStop();
    }
    public static void openSearch(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12445)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 12445);
        } else {
            // The event is logged before the intent is sent, so it is recorded even if
            // startActivity throws.
            Analytics.logEvent("b_P3O3h", "臻住酒店首页TAB页", "点击搜索框");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mtstar://hotelapp.example/mtstar/hotel/search"));
            context.startActivity(intent);
        }
    }
}

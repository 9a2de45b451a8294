/*
 * Reads the package name from its arguments and, once the activity exists, either binds the
 * package's stored entry from UriCache or asks the UriHandler for fresh uris; pulling to refresh
 * asks again. Fresh results arrive in showTravelUris, which writes them to the cache and rebinds
 * the list. UriAdapter draws each entry as a page name over its urls. Its more control passes the
 * entry to the handler's openUri, so the handler must be set before the list is used.
 */
package com.meituan.tripdebug.uri;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.TripUtils;
import com.meituan.tripdebug.bean.TravelUri;
import com.meituan.tripdebug.resources.IdRes;
import com.meituan.tripdebug.resources.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the uris of one package, from the cache or requested through the handler.
 */
public final class UriListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The tab name is stored as the package name, which keys both the cache entry and the handler
     * request.
     */
    public static UriListFragment newInstance(String tabName) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tabName}, null, changeQuickRedirect, true, 5234)) {
            return (UriListFragment) PatchProxy.accessDispatch(new Object[]{tabName}, null, changeQuickRedirect, true, 5234);
        } else {
            UriListFragment fragment = new UriListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("packageName", tabName);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    String packageName;
    ListView listView;
    PullToRefreshListView refreshListView;

    /**
     * Must be set before onActivityCreated runs for a package without a cache entry, and before
     * any refresh, since both use it without a null check.
     */
    private UriHandler uriHandler;

    public void setUriHandler(UriHandler uriHandler) {
        this.uriHandler = uriHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5235)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5235);
        } else {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // With no arguments, packageName stays null, and onActivityCreated and onRefresh
                // then do nothing.
                packageName = bundle.getString("packageName");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5236)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5236);
        } else {
            return inflater.inflate(LayoutRes.trip_hplus_tripdebug__dev_mode_content_fragment, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5237)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5237);
        } else {
            super.onViewCreated(view, savedInstanceState);

            refreshListView = (PullToRefreshListView) view.findViewById(IdRes.listview);
            // The fragment handles the pull gesture itself through onRefresh.
            refreshListView.setOnRefreshListener(this);

            listView = (ListView) refreshListView.getRefreshableView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5238)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5238);
        } else {
            super.onActivityCreated(savedInstanceState);
            // listView is already set here, because onViewCreated runs before this callback in the
            // fragment lifecycle.
            if (!TextUtils.isEmpty(packageName)) {
                UriCache cache = UriCache.getInstance();
                // Loading replaces the cache's shared uriBean, so the check below reflects only
                // this package.
                cache.loadUriBean(getActivity(), packageName);
                if (cache.uriBean != null) {
                    // render the cached uris if this package has a cache entry
                    final UriAdapter adapter = new UriAdapter(getActivity(), cache.getValidUris());
                    ListView listView = this.listView;
                    new ListViewOnScrollerListener().setOnScrollerListener(listView);

                    listView.setAdapter(adapter);
                } else {
                    // The result arrives later through the handler's showUris, which calls
                    // showTravelUris.
                    uriHandler.requestUris(packageName);
                }
            }
        }
    }

    /**
     * A null or empty list clears the list and leaves the stored entry untouched. Both branches
     * end the refresh indicator with onRefreshComplete.
     */
    void showTravelUris(List<TravelUri> travelUris) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{travelUris}, this, changeQuickRedirect, false, 5239)) {
            PatchProxy.accessDispatchVoid(new Object[]{travelUris}, this, changeQuickRedirect, false, 5239);
        } else if (!TripUtils.isListEmpty(travelUris)) {
            // The list is stored as given; getValidUris filters entries without page name or urls
            // when it is read back, and entries without urls are left out of the shown rows.
            UriCache.getInstance().saveUris(getActivity(), travelUris, packageName);
            List<TravelUri> shownUris = new ArrayList<>();
            for (TravelUri uri : travelUris) {
                // Null entries are kept; getView then binds nothing for them and only sets a null
                // tag.
                if (uri == null || uri.urls != null) {
                    shownUris.add(uri);
                }
            }
            UriAdapter adapter = new UriAdapter(getActivity(), shownUris);
            ListView listView = this.listView;
            new ListViewOnScrollerListener().setOnScrollerListener(listView);
            listView.setAdapter(adapter);
            refreshListView.onRefreshComplete();
        } else {
            ListView listView = this.listView;
            new ListViewOnScrollerListener().setOnScrollerListener(listView);
            listView.setAdapter(null);
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * 下拉刷新，更新uri
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 5240)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 5240);
        } else if (!TextUtils.isEmpty(packageName)) {
            // Nothing is cleared first; the current rows stay until showTravelUris rebinds the
            // list.
            uriHandler.requestUris(packageName);
        }
    }

    /**
     * Non-static, so each row's click uses the fragment's current uriHandler.
     */
    final class UriAdapter extends BaseAdapter {
        public ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private List<TravelUri> travelUris;

        public UriAdapter(Context context, List<TravelUri> travelUris) {
            this.context = context;
            // Copies the list, so later changes by the caller do not alter the rows. A null list
            // leaves travelUris null, and getCount then returns 0.
            if (travelUris != null) {
                this.travelUris = new ArrayList<>(travelUris);
            }
        }

        @Override
        public int getCount() {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5231)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5231);
            } else {
                return travelUris != null ? travelUris.size() : 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return getTravelUri(position);
        }

        private TravelUri getTravelUri(int position) {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 5232)) {
                return (TravelUri) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 5232);
            } else {
                // There is no bounds check here; the ListView passes positions from 0 to getCount
                // minus one.
                return travelUris.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not identify an entry across rebinds.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5233)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5233);
            } else {
                // Rows are recycled: a new row is inflated only when there is no convertView, and
                // its divider drawable is removed then.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(LayoutRes.trip_hplus_tripdebug__uri_layout, parent, false);
                    ((LinearLayout) convertView).setDividerDrawable(null);
                }

                final TravelUri travelUri = getTravelUri(position);
                if (travelUri != null) {
                    TextView pageName = (TextView) convertView.findViewById(IdRes.pageName);
                    pageName.setText(travelUri.pageName);
                    LinearLayout layout = (LinearLayout) convertView.findViewById(IdRes.content_layout);
                    // Clears the url rows left on a recycled row before adding this entry's urls.
                    // For example, a row that showed three urls and now binds an entry with one
                    // shows one.
                    layout.removeAllViews();

                    for (String url : travelUri.urls) {
                        TextView uriItem = (TextView) LayoutInflater.from(context).inflate(LayoutRes.trip_hplus_tripdebug__uri_item, layout, false);
                        uriItem.setText(url);
                        layout.addView(uriItem);
                    }

                    // A new listener is set on each bind, so a recycled row opens the entry it now
                    // shows, held in the final travelUri.
                    convertView.findViewById(IdRes.more).setOnClickListener(new View.OnClickListener() {

                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5246)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5246);
                            } else {
                                uriHandler.openUri(context, travelUri);
                            }
                        }
                    });
                }
                // The tag holds the bound entry, or null for a null entry.
                convertView.setTag(travelUri);

                return convertView;
            }
        }
    }
}

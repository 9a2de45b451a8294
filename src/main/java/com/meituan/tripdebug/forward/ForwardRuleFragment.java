/*
 * Shows forward rules as a pull-to-refresh list where each rule row holds one domain selector per
 * url entry, and collects picks in an overrides map keyed by source string. The page asks the
 * controller for rules once its activity exists and again on each pull; the presenter's
 * updateRules then replaces the map and installs a new RuleAdapter. Picks from any selector reach
 * the map through onDomainChanged, and the map goes to the controller on each pause. setPresenter
 * must run before onActivityCreated.
 */
package com.meituan.tripdebug.forward;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.TravelForwardRuleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forward 容器Fragment
 */
public final class ForwardRuleFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, DomainSelectorView.OnDomainChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a url entry's from string to the domain picked for it; starts empty, and updateRules
     * swaps in a new map, an empty one when the presenter gives null.
     */
    Map<String, String> overrides;
    /**
     * Set in onViewCreated; updateRules reads it to install the adapter and end refreshing.
     */
    PullToRefreshListView listView;
    /**
     * Must be set before the activity is created, since onActivityCreated calls it.
     */
    private ForwardPageController presenter;

    public ForwardRuleFragment() {
        overrides = new HashMap<>();
    }

    public final void setPresenter(ForwardPageController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5199)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5199);
        } else {
            // Inflated without attaching; onViewCreated then looks up the list inside it.
            return inflater.inflate(com.meituan.tripdebug.R.LayoutRes.trip_hplus_tripdebug__dev_mode_content_fragment, container, false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5200)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5200);
        } else {
            super.onViewCreated(view, savedInstanceState);
            listView = (PullToRefreshListView) view.findViewById(com.meituan.tripdebug.R.IdRes.listview);
            // The page handles pulls itself, so each pull reloads the rules.
            listView.setOnRefreshListener(this);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5201)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5201);
        } else {
            super.onActivityCreated(savedInstanceState);
            // The first load waits until here because the presenter's answer writes into listView,
            // which exists only after onViewCreated.
            presenter.loadRules();
        }
    }

    @Override
    public final void onDomainChanged(String fromKey, String domain) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fromKey, domain}, this, changeQuickRedirect, false, 5203)) {
            PatchProxy.accessDispatchVoid(new Object[]{fromKey, domain}, this, changeQuickRedirect, false, 5203);
        } else {
            // Every selector reports here with its own key; a later pick for the same key
            // overwrites the earlier one, and nothing leaves the page until onPause.
            overrides.put(fromKey, domain);
        }
    }

    @Override
    public final void onPause() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5204)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5204);
        } else {
            super.onPause();
            // Passes the map instance itself on every pause.
            presenter.setOverrides(overrides);
        }
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 5205)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 5205);
        } else {
            // The indicator stays on until updateRules calls onRefreshComplete.
            refreshView.setRefreshing(true);
            refresh();
        }
    }

    private void refresh() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5206)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5206);
        } else {
            presenter.loadRules();
        }
    }

    /**
     * 跳转规则列表适配器
     */
    final class RuleAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled by updateRules with a copy of the rule list; null gives zero rows.
         */
        List<TravelForwardRuleBean> rules;
        private Context context;

        @Override
        public final Object getItem(int position) {
            return getRule(position);
        }

        public RuleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5196)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5196);
            } else if (rules != null) {
                return rules.size();
            } else {
                return 0;
            }
        }

        private TravelForwardRuleBean getRule(int position) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5197)) {
                return (TravelForwardRuleBean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5197);
            } else {
                return rules.get(position);
            }
        }

        @Override
        public final long getItemId(int position) {
            // Ids are only positions, so they do not follow a rule across reloads.
            return (long) position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5198)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5198);
            } else {
                ViewHolder viewHolder;
                // The holder is stored as the row's tag, so the child lookups run once per
                // inflated row.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(com.meituan.tripdebug.R.LayoutRes.trip_hplus_tripdebug__forward_relu_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.titleView = convertView.findViewById(com.meituan.tripdebug.R.IdRes.title);
                    viewHolder.domainContainer = convertView.findViewById(com.meituan.tripdebug.R.IdRes.domain_container);
                    viewHolder.divider = convertView.findViewById(com.meituan.tripdebug.R.IdRes.divider);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                TravelForwardRuleBean rule = getRule(position);
                // A recycled row still holds the selectors of the rule it showed before, so they
                // are cleared first.
                viewHolder.domainContainer.removeAllViews();
                viewHolder.titleView.setText(rule.getTitle());
                // One selector per url entry: for from x, to [y, z] and no override, it shows x
                // and, since x is not in [y, z], checks index 0; with override z it shows z and
                // checks 1.
                for (TravelForwardRuleBean.UrlBean urlBean : rule.getUrls()) {
                    DomainSelectorView selectorView = new DomainSelectorView(context);
                    selectorView.setTitle(urlBean.getDesc());
                    selectorView.setDomains(urlBean.getTo());
                    selectorView.setFrom(urlBean.getFrom());
                    // TextUtils.isEmpty treats null and empty alike, so both fall back to the from
                    // string.
                    selectorView.setCurrentDomain(TextUtils.isEmpty(overrides.get(urlBean.getFrom())) ? urlBean.getFrom() : overrides.get(urlBean.getFrom()));
                    selectorView.setDataChangedListener(ForwardRuleFragment.this);
                    viewHolder.domainContainer.addView(selectorView);
                }
                // The first row hides its divider, so no line sits above the top rule.
                viewHolder.divider.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
                return convertView;
            }
        }

        /**
         * Caches the three child views of a rule row.
         */
        final class ViewHolder {
            TextView titleView;
            LinearLayout domainContainer;
            View divider;

        }
    }
}

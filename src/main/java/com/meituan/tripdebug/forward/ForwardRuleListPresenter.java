/*
 * Base for rule sources: subclasses load rules and keep the override map, then call updateRules to
 * push results to the page. updateRules goes from here through the ForwardPageController to its
 * fragment, replaces the fragment's overrides with getOverrides(), and, for a non-empty list,
 * installs a new RuleAdapter over a copy. setPresenter must run before updateRules.
 */
package com.meituan.tripdebug.forward;

import android.widget.ListView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.TripUtils;
import com.meituan.tripdebug.bean.TravelForwardRuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转规则列表逻辑接口
 */
public abstract class ForwardRuleListPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ForwardPageController presenter;

    public final void setPresenter(ForwardPageController presenter) {
        this.presenter = presenter;
    }
    public abstract void loadRules();
    public abstract void setOverrides(Map<String, String> overrides);
    public abstract Map<String, String> getOverrides();


    public final void updateRules(List<TravelForwardRuleBean> rules) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, 5214)) {
            PatchProxy.accessDispatchVoid(new Object[]{rules}, this, changeQuickRedirect, false, 5214);
        } else {
            // Read once, so every step below uses the same map.
            Map<String, String> overrides = getOverrides();
            ForwardPageController pageController = this.presenter;
            // The controller's (5208) and fragment's (5202) redirect checks run inline, each with
            // its class's own field and receiver, so a redirect at either level takes over the
            // rest of the update.
            if (ForwardPageController.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{rules, overrides}, pageController, ForwardPageController.changeQuickRedirect, false, 5208)) {
                PatchProxy.accessDispatchVoid(new Object[]{rules, overrides}, pageController, ForwardPageController.changeQuickRedirect, false, 5208);
            } else {
                ForwardRuleFragment fragment = pageController.fragment;
                if (ForwardRuleFragment.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{rules, overrides}, fragment, ForwardRuleFragment.changeQuickRedirect, false, 5202)) {
                    PatchProxy.accessDispatchVoid(new Object[]{rules, overrides}, fragment, ForwardRuleFragment.changeQuickRedirect, false, 5202);
                } else {
                    if (overrides != null) {
                        // The fragment holds the very map getOverrides returned, so later picks
                        // write straight into it.
                        fragment.overrides = overrides;
                    } else {
                        fragment.overrides = new HashMap<>();
                    }
                    // When isListEmpty reports true, the adapter already on the list stays.
                    if (!TripUtils.isListEmpty(rules)) {
                        ForwardRuleFragment.RuleAdapter adapter = fragment.new RuleAdapter(fragment.getContext());
                        if (ForwardRuleFragment.RuleAdapter.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{rules}, adapter, ForwardRuleFragment.RuleAdapter.changeQuickRedirect, false, 5195)) {
                            PatchProxy.accessDispatchVoid(new Object[]{rules}, adapter, ForwardRuleFragment.RuleAdapter.changeQuickRedirect, false, 5195);
                        } else {
                            if (rules == null) {
                                adapter.rules = null;
                            } else {
                                // A copy, so later changes to the caller's list do not reach the
                                // rows.
                                adapter.rules = new ArrayList<>(rules);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        ListView refreshableView = (ListView) fragment.listView.getRefreshableView();
                        new ListViewOnScrollerListener().setOnScrollerListener(refreshableView);
                        // Installed after the overrides above, so the new rows read the new map.
                        refreshableView.setAdapter(adapter);
                    }
                    // A pull marked the list refreshing; this answer, rules or none, ends it.
                    fragment.listView.onRefreshComplete();
                }
            }
        }
    }
}

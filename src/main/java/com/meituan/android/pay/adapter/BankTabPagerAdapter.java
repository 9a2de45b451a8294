/*
 * Keeps a ViewPager and the action bar's tabs in step, one page per tab, each page a
 * BankListFragment built from that tab's bank list and payment amount. The constructor installs
 * the adapter as both the pager's adapter and its page-change listener, and addTab then records a
 * PageInfo, keeps it on the tab's tag and adds the tab. A swipe selects the navigation item with
 * the same index, and a tab selection reads the PageInfo from the tag and moves the pager. Page
 * indices are taken from getCount when a tab is added, so tabs must only be appended, in the same
 * order as the pages.
 */
package com.meituan.android.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.meituan.android.pay.fragment.BankListFragment;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class BankTabPagerAdapter extends FragmentPagerAdapter implements
        ViewPager.OnPageChangeListener, ActionBar.TabListener {
    // 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ViewPager viewPager;
    private final ActionBar actionBar;
    /**
     * List order is the pager position: entry i holds the data for page i and for the tab whose
     * PageInfo index is i.
     */
    private final List<PageInfo> pageInfos = new ArrayList<>();

    /**
     * 很特殊的adapter， 它提供了方法将独立页面作为一个item集成进pager
     */
    public BankTabPagerAdapter(ActionBarActivity activity, FragmentManager fm,
                               ViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
        actionBar = activity.getSupportActionBar();
        // The adapter is attached before any tab exists, so the pager starts with a count of 0
        // until addTab runs.
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public void addTab(ActionBar.Tab tab, List<BankInfo> bankList, double amount, boolean selected) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tab, bankList, new Double(amount), new Boolean(selected)}, this, changeQuickRedirect, false, 4348)) {
            PatchProxy.accessDispatchVoid(new Object[]{tab, bankList, new Double(amount), new Boolean(selected)}, this, changeQuickRedirect, false, 4348);
            return;
        }
        // The index is the count before this tab is added, so the first tab gets 0, the second 1,
        // and so on.
        PageInfo pageInfo = new PageInfo(getCount(), bankList, amount);
        // 为tag设置PageInfo， 为回调的实现提提供附加值
        tab.setTag(pageInfo);
        // The tag and listener are set, and the page recorded, before the action bar receives the
        // tab, so any selection callback it fires already finds the PageInfo.
        tab.setTabListener(this);
        pageInfos.add(pageInfo);
        actionBar.addTab(tab, selected);
        // Tells the pager about the larger count so the new page can be shown.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4349)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4349);
        }
        PageInfo page = pageInfos.get(position);
        // FragmentPagerAdapter asks for a fragment only when it has none for the position, and it
        // is built from the stored list and amount.
        return BankListFragment.newInstance(page.bankList ,page.amount);
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4350)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4350);
        }
        return pageInfos.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4351)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4351);
            return;
        }
        // Keeps the selected tab matching a page reached by swiping.
        actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tab, ft}, this, changeQuickRedirect, false, 4352)) {
            PatchProxy.accessDispatchVoid(new Object[]{tab, ft}, this, changeQuickRedirect, false, 4352);
            return;
        }
        Object o = tab.getTag();
        // Tabs without a PageInfo tag, that is not added through addTab, are ignored.
        if (o instanceof PageInfo) {
            viewPager.setCurrentItem(((PageInfo) o).index);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    static final class PageInfo {
        final int index;
        final List<BankInfo> bankList;
        double amount;

        PageInfo(int index, List<BankInfo> bankList, double amount) {
            this.index = index;
            this.bankList = bankList;
            this.amount = amount;
        }
    }
}

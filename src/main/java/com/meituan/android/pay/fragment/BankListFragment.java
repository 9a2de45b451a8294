/*
 * Shows the banks passed in as a sorted, sectioned list with a letter bar for jumping between
 * sections, and reports a tapped bank to the host activity. onCreate copies the bank list and the
 * pay amount from the arguments. onViewCreated then calls ensureListView, which builds listItems
 * as a flat mix of String header rows and BankInfo rows: a hot-bank block first, then every bank
 * grouped by upper-cased initial. It also builds the parallel sectionLetters and sectionPositions
 * that feed the letter bar and scrollToLetter, and onScroll keeps the pinned header in step with
 * the adapter. Each method first checks changeQuickRedirect and, when PatchProxy reports support,
 * returns PatchProxy's dispatch result instead of running its own body.
 */
package com.meituan.android.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.adapter.BankListAdapter;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.android.pay.widget.view.PinnedHeaderListView;
import com.meituan.android.pay.widget.view.QuickAlphabeticBar;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.BaseListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BankListFragment extends BaseListFragment implements AbsListView.OnScrollListener, QuickAlphabeticBar.OnTouchingLetterChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for a chosen bank; the host activity has to implement it, because onAttach throws
     * IllegalStateException otherwise.
     */
    public interface BankSelectedListener {
        void onBankSelected(BankInfo bankInfo);
    }

    /**
     * Inflated in createListView and added on top of the list layout. It gets its labels from
     * sectionLetters and reports letter touches back through this fragment as its
     * OnTouchingLetterChangedListener.
     */
    private QuickAlphabeticBar alphabetBar;
    /**
     * Copy of the argument list; ensureListView sorts it in place.
     */
    private List<BankInfo> bankList;
    private BankSelectedListener listener;
    /**
     * Rows handed to the adapter. String entries are section headers (the hot-bank title and
     * single letters) and BankInfo entries are banks; a new list is built on each ensureListView
     * call.
     */
    private List<Object> listItems;
    /**
     * Order amount from the arguments, 0 when absent. It is given to the adapter, and a bank can
     * only be selected when its amount is at least this.
     */
    private double payMoney;
    /**
     * Parallel to sectionPositions: entry k is the label shown on the letter bar, and
     * sectionPositions entry k is the listItems index of that section's header. After
     * ensureListView, entry 0 is the hot section at index 0.
     */
    private List<String> sectionLetters;
    private List<Integer> sectionPositions;

    /**
     * The list is stored as a Serializable, so it must be one (an ArrayList, for example) or this
     * cast throws ClassCastException.
     */
    public static BankListFragment newInstance(List<BankInfo> list, double payMoney) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list, new Double(payMoney)}, null, changeQuickRedirect, true, 4590)) {
            return (BankListFragment) PatchProxy.accessDispatch(new Object[]{list, new Double(payMoney)}, null, changeQuickRedirect, true, 4590);
        }
        BankListFragment f = new BankListFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) list);
        args.putDouble("pay_money", payMoney);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onAttach(Activity activity) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 4591)) {
            super.onAttach(activity);
            if (getActivity() instanceof BankSelectedListener) {
                this.listener = (BankSelectedListener) getActivity();
                return;
            } else {
                throw new IllegalStateException("ParentFragment should implement OnBankSelectedListener interface");
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 4591);
        }
    }

    @Override
    public final void onDetach() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4592)) {
            // Cleared on detach so a late click cannot reach an activity the fragment has left;
            // onListItemClick checks for null before calling it.
            this.listener = null;
            super.onDetach();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4592);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4593)) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // The arguments must carry a non-null list under "data", since the ArrayList
                // constructor throws on null. Sorting later works on this new ArrayList, not on
                // the list object held in the arguments.
                this.bankList = new ArrayList((List) getArguments().getSerializable("data"));
                this.payMoney = getArguments().getDouble("pay_money", 0.0d);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4593);
    }

    @Override
    public final View createListView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4594)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4594);
        }
        // The layout is inflated with no parent. The alphabet bar is inflated against it only to
        // get layout parameters (attachToRoot false) and is then added explicitly below.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(PayResourceIds.layout.mpay__fragment_bank_list, null, false);
        this.alphabetBar = (QuickAlphabeticBar) LayoutInflater.from(getActivity()).inflate(PayResourceIds.layout.mpay__listview_alphabar, view, false);
        this.alphabetBar.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 4542)) {
                    // Keeps the list and its parents from taking over the gesture while the finger
                    // drags along the bar. Returning false still lets the bar handle the event
                    // itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 4542)).booleanValue();
            }
        });
        view.addView(this.alphabetBar);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4595)) {
            super.onViewCreated(view, savedInstanceState);
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4596)) {
                getListView().setCacheColorHint(0);
                this.sectionLetters = new ArrayList();
                this.sectionPositions = new ArrayList();
                getListView().setFastScrollEnabled(false);
                getListView().setOnScrollListener(this);
                this.alphabetBar.setOnTouchingLetterChangedListener(this);
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4596);
            }
            // With no banks nothing is built: the bar gets no letters and the adapter gets no
            // data.
            if (!ListUtils.isListEmpty(this.bankList)) {
                ensureListView();
                // Must come after ensureListView, which fills sectionLetters.
                this.alphabetBar.setAlphas(this.sectionLetters.toArray(new String[this.sectionLetters.size()]));
                ((BankListAdapter) this.adapter).amount = this.payMoney;
                setData(new ArrayList(this.listItems));
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4595);
    }

    /**
     * Compares the full upper-cased character strings, so "ab" and "AB" tie. Ties keep their input
     * order because Collections.sort is stable.
     */
    private void sortBankList(List<BankInfo> bankInfoList) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bankInfoList}, this, changeQuickRedirect, false, 4597)) {
            // Sorts in place by upper-cased character. Banks with a null or empty character
            // sort before all others and compare as equal among themselves.
            Collections.sort(bankInfoList, new Comparator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final int compare(Object obj, Object obj2) {
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 4612)) {
                        String s1 = ((BankInfo) obj).character;
                        String s2 = ((BankInfo) obj2).character;
                        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                            // Example: s1 empty and s2 "b" gives 0 - 1 = -1, so the empty one goes
                            // first.
                            return (TextUtils.isEmpty(s1) ? 0 : 1) - (TextUtils.isEmpty(s2) ? 0 : 1);
                        }
                        return ((BankInfo) obj).character.toUpperCase().compareTo(((BankInfo) obj2).character.toUpperCase());
                    }
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 4612)).intValue();
                }
            });
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{bankInfoList}, this, changeQuickRedirect, false, 4597);
        }
    }

    /**
     * Appends to sectionLetters and sectionPositions without clearing them, so it relies on
     * onViewCreated having just created them empty. Hot banks stay in bankList, so each hot bank
     * appears twice: once in the hot block and once under its letter.
     */
    private void ensureListView() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4598)) {
            this.listItems = new ArrayList();
            // Row 0 is the hot-bank title header, and the bar's first label points to it.
            this.listItems.add(getString(PayResourceIds.string.mpay__hot_bank_title));
            this.sectionLetters.add(getString(PayResourceIds.string.mpay__hot));
            this.sectionPositions.add(Integer.valueOf(0));
            // The hot banks are sorted in their own new list, so this sort does not reorder
            // bankList.
            List<BankInfo> hotBankList = filterHotBanks();
            sortBankList(hotBankList);
            this.listItems.addAll(hotBankList);
            sortBankList(this.bankList);
            // index of the next item in listItems, not counting the banks added so far
            int currentIndex = hotBankList.size() + 1;
            // A space means no letter yet. The first bank with a letter therefore always opens a
            // section, and banks without one never do.
            char lastLetter = ' ';
            int i = 0;
            int N = this.bankList.size();
            while (i < N) {
                String str = this.bankList.get(i).character;
                char c;
                if (TextUtils.isEmpty(str)) {
                    // A bank with a null or empty character gets no header of its own. It falls under the
                    // previous letter section, or right after the hot banks if it comes first.
                    c = ' ';
                } else {
                    c = str.toUpperCase().charAt(0);
                }
                // a new initial letter starts a new section header
                if (c != ' ' && c != lastLetter) {
                    this.listItems.add(String.valueOf(c));
                    this.sectionLetters.add(String.valueOf(c));
                    List<Integer> list = this.sectionPositions;
                    int i2 = currentIndex + 1;
                    // i + currentIndex equals listItems.size() at this moment, which is the index
                    // the header is about to take; currentIndex grows by one per header. Example
                    // with two hot banks: currentIndex starts at 3, and sorted characters
                    // "a","a","b" put header A at 0+3=3, the two A banks at 4 and 5, and header B
                    // at 2+4=6.
                    list.add(Integer.valueOf(i + currentIndex));
                    currentIndex = i2;
                    lastLetter = c;
                }
                this.listItems.add(this.bankList.get(i));
                i++;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4598);
    }

    /**
     * Returns a new list of the banks whose hot flag is set, in bankList order. It is empty when
     * ListUtils reports bankList empty.
     */
    private List<BankInfo> filterHotBanks() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4599)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4599);
        }
        List<BankInfo> hotBanks = new ArrayList();
        if (!ListUtils.isListEmpty(this.bankList)) {
            for (BankInfo bankInfo : this.bankList) {
                if (bankInfo.hot) {
                    hotBanks.add(bankInfo);
                }
            }
        }
        return hotBanks;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Delegates to a ListViewOnScrollerListener created on each call, so that instance carries
        // nothing from one state change to the next.
        new ListViewOnScrollerListener().onScrollStateChanged(view, scrollState);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list view from the layout must be a PinnedHeaderListView and the adapter a
        // BankListAdapter, or these casts throw. This runs on every scroll so the pinned header
        // follows the first visible section.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 4600)) {
            ((PinnedHeaderListView) getListView()).updatePinnedHeader(view, (BankListAdapter) this.adapter, firstVisibleItem, visibleItemCount, totalItemCount);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 4600);
        }
    }

    @Override
    public final void scrollToLetter(int position) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4601)) {
            // position indexes the labels given to the bar through setAlphas, and sectionPositions
            // holds the row of each label. Entry 0, for example, jumps to the hot block at row 0.
            getListView().setSelection(this.sectionPositions.get(position).intValue());
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4601);
        }
    }

    @Override
    public final BaseListAdapter createAdapter() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4602)) {
            // onViewCreated and onScroll cast the adapter back to BankListAdapter, so this must
            // stay that type.
            return new BankListAdapter(getActivity());
        }
        return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4602);
    }

    @Override
    public final void onListItemClick(ListView listView, View v, int position, long id) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{listView, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4603)) {
            // Header rows are Strings, so taps on them do nothing.
            Object item = this.adapter.getItem(position);
            if (item instanceof BankInfo) {
                BankInfo bankInfo = (BankInfo) item;
                // Selection needs the bank's amount to be at least payMoney, a listener still
                // attached, and the bank to be enabled.
                if (this.payMoney <= bankInfo.amount && this.listener != null && bankInfo.isEnabled()) {
                    this.listener.onBankSelected(bankInfo);
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{listView, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4603);
    }

    @Override
    public final void onRetry() {
    }
}

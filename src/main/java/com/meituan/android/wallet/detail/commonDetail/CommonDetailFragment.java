/*
 * Loads one detail record and shows it as key and value rows. When the view is created, onRetry
 * sets the loading state and enqueues a CommonDetailRequest with request id 0 and this fragment as
 * callback; onSuccess binds the returned CommonDetailInfo and switches to content, while onFailure
 * reports the exception through ErrorHandler and switches to the error state, and the retry view
 * calls onRetry again. The layouts bindData fills are fields set in createOverlayView, so that
 * view must exist before a result arrives.
 */
package com.meituan.android.wallet.detail.commonDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.fragment.LoadStatusFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class CommonDetailFragment extends LoadStatusFragment implements RequestCallback {
    /**
     * When set, every guarded method passes its arguments to PatchProxy and, if dispatched,
     * returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request parameters copied from the arguments in onCreate; they stay 0 when no arguments were
     * set.
     */
    private long objId;
    private int objType;
    private int businessType;

    /**
     * Of these codes, onRetry passes stateLoading, onSuccess stateContent2 and onFailure
     * stateError to setState.
     */
    protected final int stateLoading = 0;
    protected final int stateContent2 = 1;
    protected final int stateEmpty = 2;
    protected final int stateError = 3;
    private final int stateNoNetwork = 2;
    private final int stateFallback = 1;

    /**
     * Containers for the first two rows and for all later rows; set in createOverlayView and
     * emptied on every bind.
     */
    private LinearLayout upperLayout;
    private LinearLayout lowerLayout;
    private View rootView;

    /**
     * Packs the three values into the fragment arguments so they are kept when the fragment is
     * re-created; onCreate reads them back under the same keys.
     */
    public static CommonDetailFragment newInstance(long objId, int objType, int businessType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{objId, objType, businessType}, null, changeQuickRedirect, true, 5780)) {
            return (CommonDetailFragment) PatchProxy.accessDispatch(new Object[]{objId, objType, businessType}, null, changeQuickRedirect, true, 5780);
        }
        CommonDetailFragment commonDetailFragment = new CommonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("objId", objId);
        bundle.putInt("objType", objType);
        bundle.putInt("businessType", businessType);
        commonDetailFragment.setArguments(bundle);
        return commonDetailFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5781)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5781);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their default 0 and the request is still sent with
        // those values.
        if (getArguments() == null) return;
        this.objId = getArguments().getLong("objId");
        this.objType = getArguments().getInt("objType");
        this.businessType = getArguments().getInt("businessType");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5782)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5782);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        onRetry();
    }

    @Override
    public final View createOverlayView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5783)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5783);
        }
        // rootView is kept so bindData can later find the balance tip text inside it.
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__common_detail, null, false);
        this.upperLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_up);
        this.lowerLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_down);
        return this.rootView;
    }

    @Override
    public final void onSuccess(int id, Object continent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{id, continent}, this, changeQuickRedirect, false, 5784)) {
            PatchProxy.accessDispatchVoid(new Object[]{id, continent}, this, changeQuickRedirect, false, 5784);
            return;
        }
        // Only results for request id 0, the id onRetry enqueues with, are handled; a null result
        // leaves the current state unchanged.
        if (id == 0 && continent != null) {
            bindData((CommonDetailInfo) continent);
            setState(stateContent2);
        }
    }

    @Override
    public final void onStart(int id) {
    }

    @Override
    public final void onFailure(int id, Exception e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{id, e}, this, changeQuickRedirect, false, 5785)) {
            PatchProxy.accessDispatchVoid(new Object[]{id, e}, this, changeQuickRedirect, false, 5785);
            return;
        }
        // The exception goes to ErrorHandler with WalletActivity.class before the error state is
        // set.
        ErrorHandler.handleException(getActivity(), e, WalletActivity.class);
        setState(stateError);
    }

    @Override
    public final void onEnd(int id) {
    }

    /**
     * Rebuilds both containers from the info: each item becomes one inflated row whose key text is
     * set directly and whose value text gets the item's text and a color from getHighlightColor.
     */
    private void bindData(CommonDetailInfo continent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{continent}, this, changeQuickRedirect, false, 5786)) {
            PatchProxy.accessDispatchVoid(new Object[]{continent}, this, changeQuickRedirect, false, 5786);
            return;
        }
        // Clearing first keeps a second successful load, for example after a retry, from appending
        // rows to those already shown.
        this.upperLayout.removeAllViews();
        this.lowerLayout.removeAllViews();
        List<CommonDetailItem> list = continent.items;
        // When ListUtils reports the list empty, both containers stay empty but the title and
        // balance tip below are still applied.
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); ++i) {
                // With five items, indices 0 and 1 land in upperLayout and indices 2 to 4 in
                // lowerLayout.
                View view = (View) LayoutInflater.from(getActivity()).inflate(R.layout.wallet__common_detail_item, null, false);
                ((TextView) view.findViewById(R.id.key_text)).setText(list.get(i).key);
                ((TextView) view.findViewById(R.id.value_text)).setTextColor(getHighlightColor(list.get(i).highlightType));
                ((TextView) view.findViewById(R.id.value_text)).setText(list.get(i).value);
                // the first two items go to the upper block, the rest to the lower one
                if (i < 2) {
                    this.upperLayout.addView(view);
                } else {
                    this.lowerLayout.addView(view);
                }
            }
        }
        // The cast requires the host activity to be an ActionBarActivity; an empty title leaves
        // the current action bar title as it is.
        if (!TextUtils.isEmpty(continent.title)) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(continent.title);
        }
        // An empty tip sets the text view to GONE so it takes no space in the layout.
        if (!TextUtils.isEmpty(continent.balanceTip)) {
            ((TextView) this.rootView.findViewById(R.id.balance_tip_text)).setText(continent.balanceTip);
        } else {
            this.rootView.findViewById(R.id.balance_tip_text).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRetry() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5787)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5787);
            return;
        }
        // The loading state is set before the request is enqueued, and request id 0 is what
        // onSuccess checks for.
        setState(stateLoading);
        CommonDetailRequest commonDetailRequest = new CommonDetailRequest(objId, objType, businessType);
        commonDetailRequest.enqueue(this, 0);
    }

    @Override
    public final View createRetryView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5789)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5789);
        }
        // Tapping anywhere on the inflated error layout repeats the request through onRetry.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__error, null);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public final void onClick(View view) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5792)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5792);
                    return;
                }
                onRetry();
            }
        });
        return view;
    }

    /**
     * Maps an item's highlightType to a color resource: 1 gives green, 2 orange, and 0 or any
     * other value the normal value color, so a type of 7 renders like 0.
     */
    private int getHighlightColor(int type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 5788)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 5788);
        }
        switch (type) {
            case 0:
                return getActivity().getResources().getColor(R.color.wallet__common_detail_item_value);
            case 1:
                return getActivity().getResources().getColor(R.color.wallet__common_detail_item_highlight_green);
            case 2:
                return getActivity().getResources().getColor(R.color.wallet__common_detail_item_highlight_orange);
            default:
                return getActivity().getResources().getColor(R.color.wallet__common_detail_item_value);
        }
    }

    @Override
    public final View createFailedView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5790)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5790);
        }
        return LayoutInflater.from(getActivity()).inflate(R.layout.wallet__empty_view, null);
    }

    @Override
    public final View createProgressView(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5791)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5791);
        }
        return LayoutInflater.from(getActivity()).inflate(R.layout.paycommon__list_progress, null);
    }
}

/*
 * Loads one withdrawal's details by id and shows them as a list: header views hold a summary, a
 * step timeline and a task count, and the tasks below them are rows that expand when tapped.
 * newInstance stores the id in the arguments, onCreate reads it back, and onViewCreated calls
 * onRetry. onRetry sets the loading state and enqueues a WithdrawDetailRequest with this fragment
 * as the callback. onSuccess builds the headers and the adapter through showDetail, onFailure
 * passes the exception to ErrorHandler, and the retry view sends the request again.
 * createOverlayView must have assigned listView before showDetail runs, because every header and
 * the adapter are added to it.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.fragment.LoadStatusFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The fragment is its own request callback and also the click listener for step operation labels,
 * which carry their URL as a view tag.
 */
public final class WithdrawDetailFragment extends LoadStatusFragment implements View.OnClickListener, RequestCallback {

    /**
     * When this is non-null and PatchProxy reports a method as supported, that method's guard
     * forwards its arguments to the redirect and skips its own body; each guarded method passes a
     * different int.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * newInstance stores the id under this argument key, and onCreate reads it back with the same
     * key.
     */
    private static final String OBJ_ID = "objId";

    private ListView listView;

    /**
     * These codes go to LoadStatusFragment.setState: 0 before each request, 1 after showDetail, 2
     * when the summary is missing, and 3 after a request fails.
     */
    protected final int stateLoading = 0;
    protected final int stateSuccess = 1;
    protected final int stateError = 2;
    protected final int stateFailed2 = 3;

    /**
     * This is the id sent with every request; it stays 0 if the fragment has no arguments.
     */
    private long objectId;

    /**
     * The id goes into the arguments rather than a field because the framework restores a
     * recreated fragment's arguments but not state set through a constructor.
     */
    public static WithdrawDetailFragment newInstance(long objId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(objId)}, null, changeQuickRedirect, true, 5766)) {
            return (WithdrawDetailFragment) PatchProxy.accessDispatch(new Object[]{new Long(objId)}, null, changeQuickRedirect, true, 5766);
        }
        WithdrawDetailFragment fragment = new WithdrawDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(OBJ_ID, objId);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5767)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5767);
            return;
        }
        super.onCreate(savedInstanceState);
        // getLong returns 0 when the key is absent.
        if (getArguments() != null) {
            objectId = getArguments().getLong(OBJ_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5768)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5768);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // This starts the first load as soon as the view exists; the retry view later calls the
        // same method.
        onRetry();
    }

    @Override
    public View createOverlayView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5769)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5769);
        }
        // showDetail and onItemClick need the ListView cached here, so this must run before any
        // result is shown.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__withdraw_detail_fragment, null, false);
        listView = (ListView) view.findViewById(R.id.child_task_list);
        return view;
    }

    /**
     * Adds up to three non-selectable header views in order (summary title and value, step
     * timeline, task count), then installs the task adapter and the listener that expands a tapped
     * task. The headers are added before setAdapter because older ListView versions require that
     * order.
     */
    private void showDetail(WithdrawDetailInfo result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 5770)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 5770);
            return;
        }
        // Without a summary, neither the title header nor the timeline is built and the state is
        // set to error, but the task list below is still built.
        if (result.summary != null) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__withdraw_detail_title, null, false);
            if (!TextUtils.isEmpty(result.summary.title)) {
                ((TextView) headView.findViewById(R.id.title_text)).setText(result.summary.title);
            }
            if (!TextUtils.isEmpty(result.summary.value)) {
                ((TextView) headView.findViewById(R.id.value_text)).setText(result.summary.value);
            }
            // Passing false makes the header non-selectable, so taps on it do not reach
            // onItemClick and do not offset the toggle logic.
            listView.addHeaderView(headView, null, false);

            WithdrawDetailInfo2 summary = result.summary;
            // The timeline build has its own redirect check, so it can be replaced while the rest
            // of showDetail runs unchanged.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{summary}, this, changeQuickRedirect, false, 5774)) {
                PatchProxy.accessDispatchVoid(new Object[]{summary}, this, changeQuickRedirect, false, 5774);
            } else {
                LinearLayout headView4 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.wallet__withdraw_detail_headview_state, null, false);
                // If steps is null or empty, no timeline header is added at all.
                if (!ListUtils.isEmpty(summary.steps)) {
                    for (int i = 0; i < summary.steps.size(); i++) {
                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__withdraw_state_item_layout, null, false);
                        WithdrawStatusItem status = summary.steps.get(i);
                        if (!TextUtils.isEmpty(status.title)) {
                            TextView title = ((TextView) item.findViewById(R.id.title_text));
                            title.setText(status.title);
                        }
                        if (!TextUtils.isEmpty(status.time)) {
                            TextView time = (TextView) item.findViewById(R.id.time_text);
                            time.setText(status.time);
                        }
                        // The status colour comes from the overall summary status, not from the
                        // step: status 4 gives the failed colour, and any other value gives the
                        // success colour.
                        if (!TextUtils.isEmpty(status.statusText)) {
                            ((TextView) item.findViewById(R.id.status_text))
                                    .setTextColor(
                                            getActivityStateColor(summary.status));
                            TextView statusText = (TextView) item.findViewById(R.id.status_text);
                            statusText.setText(status.statusText);
                        }

                        // The message row is made visible only when the step has a message.
                        if (!TextUtils.isEmpty(status.message)) {
                            ((TextView) item.findViewById(R.id.msg_text))
                                    .setText(status.message);
                            item.findViewById(R.id.msg_text).setVisibility(View.VISIBLE);
                        }

                        // A step with link text shows a clickable operation label and stores its
                        // URL in a tag for onClick to read; a step without link text has the label
                        // hidden.
                        if (status.operation != null && !TextUtils.isEmpty(status.operation.text)) {
                            TextView textView = ((TextView) item.findViewById(R.id.operation_text));
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(status.operation.text);
                            textView.setTag(R.id.wallet__tag_withdraw_web, status.operation.url);
                            textView.setOnClickListener(this);
                        } else {
                            item.findViewById(R.id.operation_text).setVisibility(View.GONE);
                        }
                        ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__withdraw_status_success_green));

                        // By default the first step draws only its lower connector and every later
                        // step draws only its upper one, all in the success colour. For example,
                        // with three steps, step 0 has a green line_down and a hidden line_up,
                        // while steps 1 and 2 have a green line_up and a hidden line_down.
                        if (i == 0) {
                            item.findViewById(R.id.line_down).setBackgroundColor(getActivity().getResources().getColor(R.color.wallet__withdraw_status_success));
                            item.findViewById(R.id.line_up).setVisibility(View.INVISIBLE);
                        } else {
                            item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                            item.findViewById(R.id.line_up).setBackgroundColor(getActivity().getResources().getColor(R.color.wallet__withdraw_status_success));
                        }

                        // Status 0 changes only the step at index 1, giving it the doing icon; its
                        // lines match the default for any step after the first.
                        if (summary.status == 0) {
                            if (i == 1) {
                                item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                                item.findViewById(R.id.line_up).setBackgroundColor(getActivity().getResources().getColor(R.color.wallet__withdraw_status_success));
                                ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__withdraw_status_doing));
                            }
                        } else if (summary.status == 4) {
                            // For status 4, the first step keeps its lower line, now in the failed
                            // colour, and gets the red success icon. Every later step gets a
                            // failed-coloured upper line and the failed icon.
                            if (i == 0) {
                                item.findViewById(R.id.line_up).setVisibility(View.INVISIBLE);
                                item.findViewById(R.id.line_down).setBackgroundColor(getActivity().getResources().getColor(R.color.wallet__withdraw_status_failed));
                                ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__withdraw_status_success_red));
                            } else {
                                item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                                item.findViewById(R.id.line_up).setBackgroundColor(getActivity().getResources().getColor(R.color.wallet__withdraw_status_failed));
                                ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__withdraw_status_failed));
                            }
                        }
                        // Each step row is stacked vertically inside the single LinearLayout
                        // header, in the order the server sent them.
                        headView4.addView(item);
                    }
                    // This is added after the title header, so the timeline appears below the
                    // summary text.
                    listView.addHeaderView(headView4, null, false);
                }
            }
        } else {
            setState(stateError);
        }

        // The count header appears only when tasks exist; the task count is the format argument of
        // the string resource, so four tasks format the text with 4.
        if (!ListUtils.isEmpty(result.tasks)) {
            View headView2 = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__withdraw_count_text, null, false);
            TextView count = ((TextView) headView2.findViewById(R.id.withdraw_child_count_text));
            count.setText(getString(R.string.wallet__withdraw_count_text, result.tasks.size()));
            listView.addHeaderView(headView2, null, false);
        }

        // The adapter receives result.tasks even when it is null or empty; WithdrawTaskAdapter
        // decides how setItems handles that.
        final WithdrawTaskAdapter adapter = new WithdrawTaskAdapter(getActivity());
        adapter.setItems(result.tasks);
        ListViewOnScrollerListener scrollListener = new ListViewOnScrollerListener();
        scrollListener.setOnScrollerListener(listView);
        listView.setAdapter(adapter);

        // Single choice mode lets the list keep one tapped row checked.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5757)) {
                    PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5757);
                    return;
                }
                // Toggle the expanded state of the tapped task (positions include the header views)
                position -= listView.getHeaderViewsCount();
                ((WithdrawTask) adapter.getItem(position)).expanded = !((WithdrawTask) adapter.getItem(position)).expanded;
                // Redraws the rows so the flipped expanded flag takes effect.
                adapter.notifyDataSetChanged();
                // For example, with three headers, a tap at position 5 toggles task 2, and the
                // scroll target is 3 + 2 = 5, the same row, so the expanded row is brought into
                // view.
                listView.smoothScrollToPosition(listView.getHeaderViewsCount() + position);
            }
        });
    }

    /**
     * The id is not checked because onRetry always enqueues with id 0; result is cast to
     * WithdrawDetailInfo, the type WithdrawDetailRequest is declared with.
     */
    @Override
    public void onSuccess(int id, Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, 5771)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, 5771);
            return;
        }
        showDetail((WithdrawDetailInfo) result);
        // This runs after showDetail, so it replaces the error state that showDetail sets when the
        // summary is missing.
        setState(stateSuccess);
    }

    /**
     * Request start and end need no handling, because the state changes happen in onRetry,
     * onSuccess and onFailure.
     */
    @Override
    public void onStart(int id) {

    }

    @Override
    public void onEnd(int id) {

    }

    @Override
    public void onFailure(int id, Exception exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), exception}, this, changeQuickRedirect, false, 5772)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), exception}, this, changeQuickRedirect, false, 5772);
            return;
        }
        // ErrorHandler receives the activity, the exception and WalletActivity as the target
        // class; after that the state becomes 3.
        ErrorHandler.handleException(getActivity(), exception, WalletActivity.class);
        setState(stateFailed2);
    }

    @Override
    public void onRetry() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5775)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5775);
            return;
        }
        // Each call builds a new request from objectId and enqueues it with request id 0 and this
        // fragment as the callback.
        setState(stateLoading);
        WithdrawDetailRequest withdrawDetailRequest = new WithdrawDetailRequest(objectId);
        withdrawDetailRequest.enqueue(this, 0);
    }

    @Override
    public View createRetryView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5776)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5776);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__error, null);
        // A tap anywhere on the error view calls onRetry again, which returns to the loading
        // state.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5762)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5762);
                    return;
                }
                onRetry();
            }
        });
        return view;
    }

    @Override
    public View createFailedView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5777)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5777);
        }
        // The empty-view layout serves as the failed view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.wallet__empty_view, null);
    }

    @Override
    public View createProgressView(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5778)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 5778);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.paycommon__list_progress, null);
        return view;
    }

    /**
     * Maps status 4 to the failed colour and every other value, including 0, to the success
     * colour.
     */
    private int getActivityStateColor(int status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5773)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5773)).intValue();
        }
        switch (status) {
            case 4:
                return getActivity().getResources().getColor(R.color.wallet__withdraw_status_failed);
            default:
                return getActivity().getResources().getColor(R.color.wallet__withdraw_status_success);
        }
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5779)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5779);
            return;
        }
        // Only operation labels carry this tag; any view without it, including a label whose
        // stored URL was null, is ignored.
        Object tag = view.getTag(R.id.wallet__tag_withdraw_web);
        if (tag == null) {
            return;
        }
        String url = tag.toString();
        // The tag's toString value is used as the URL and opened in the payment WebViewActivity.
        WebViewActivity.launch(view.getContext(), url);
    }
}

/*
 * List adapter that shows each WithdrawTask as a row with title, destination and status text, and
 * under it a vertical timeline built from the task's steps. getView reuses rows through a
 * ViewHolder kept in the view tag and passes each row to bindView. bindView rebuilds the timeline
 * on every bind, styles it by the task's status code, and gets status colours from getStatusColor.
 * The expanded flag stored on each task decides whether the timeline and divider are visible.
 * Operation links carry their URL in a view tag, and onClick, registered on those links, opens
 * that URL in WebViewActivity.
 */
package com.meituan.android.wallet.detail.withdrawDetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 提现任务列表的adapter
 */
public final class WithdrawTaskAdapter extends BaseListAdapter<WithdrawTask> implements View.OnClickListener {

    /**
     * Caches the child views of one row, so a recycled convertView skips the findViewById lookups.
     */
    static final class ViewHolder {
        TextView titleText;
        TextView statusText;
        TextView destText;
        ImageView arrowView;
        LinearLayout statusLayout;
        View divider;
    }

    /**
     * When non-null, each method first asks PatchProxy.isSupport with its own constant; if
     * accepted, the call is dispatched through PatchProxy and the method's normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public WithdrawTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5758)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5758);
        } else {
            // items is inherited from BaseListAdapter; position must index an existing entry.
            final WithdrawTask item = items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with no parent and not attached, so the row's root view is returned and
                // the ListView attaches it itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.wallet__withdraw_child_task, null, false);
                holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
                holder.destText = (TextView) convertView.findViewById(R.id.dest_text);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.img_arrow);
                holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.status_layout);
                holder.divider = convertView.findViewById(R.id.divider_up);
                // Storing the holder as the tag lets the else branch recover it when the row is
                // recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binding runs for fresh and recycled rows alike.
            bindView(holder, item);
            return convertView;
        }
    }

    private void bindView(ViewHolder holder, WithdrawTask task) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{holder, task}, this, changeQuickRedirect, false, 5759)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, task}, this, changeQuickRedirect, false, 5759);
        } else {
            // Each text is set only when non-empty, so a null or empty value leaves the view's
            // current text as it was.
            if (!TextUtils.isEmpty(task.title)) {
                holder.titleText.setText(task.title);
            }
            if (!TextUtils.isEmpty(task.destText)) {
                holder.destText.setText(task.destText);
            }
            if (!TextUtils.isEmpty(task.status)) {
                // The colour is set only together with the status text: red-style failed colour
                // for statusCode 4, common colour otherwise.
                holder.statusText.setTextColor(getStatusColor(task.statusCode));
                holder.statusText.setText(task.status);
            }
            if (!ListUtils.isEmpty(task.steps)) {
                // Step views are rebuilt from scratch each bind, so the steps left by an earlier
                // bind or a recycled row are removed first.
                holder.statusLayout.removeAllViews();
                List<WithdrawStatusItem> statusList = task.steps;
                for (int i = 0; i < statusList.size(); i ++) {
                    final WithdrawStatusItem input = statusList.get(i);
                    // A new step view is inflated for every step on every bind; none are reused.
                    View item = LayoutInflater.from(context).inflate(R.layout.wallet__withdraw_process_item_layout, null, false);
                    if (!TextUtils.isEmpty(input.title)) {
                        ((TextView) item.findViewById(R.id.title_text)).setText(input.title);
                    }
                    if (!TextUtils.isEmpty(input.time)) {
                        ((TextView) item.findViewById(R.id.time_text)).setText(input.time);
                    }
                    if (!TextUtils.isEmpty(input.statusText)) {
                        // Only the last step's status text takes the task's status colour, e.g.
                        // with three steps only i == 2; earlier steps keep the layout's colour.
                        if (i == statusList.size() - 1) {
                            ((TextView) item.findViewById(R.id.status_text)).setTextColor(getStatusColor(task.statusCode));
                        }
                        ((TextView) item.findViewById(R.id.status_text)).setText(input.statusText);
                    }
                    // The message view is shown only when there is a message; otherwise it keeps
                    // the visibility from the freshly inflated layout.
                    if (!TextUtils.isEmpty(input.message)) {
                        ((TextView) item.findViewById(R.id.msg_text)).setText(input.message);
                        item.findViewById(R.id.msg_text).setVisibility(View.VISIBLE);
                    }
                    // The link's URL is stored under the wallet__tag_withdraw_web key for onClick
                    // to read, and this adapter is the click listener.
                    if (input.operation != null && !TextUtils.isEmpty(input.operation.text)) {
                        TextView operationTxt = ((TextView) item.findViewById(R.id.operation_text));
                        operationTxt.setVisibility(View.VISIBLE);
                        operationTxt.setText(input.operation.text);
                        operationTxt.setTag(R.id.wallet__tag_withdraw_web, input.operation.url);
                        operationTxt.setOnClickListener(this);
                    } else {
                        // Without an operation or its text the link is removed from layout with
                        // GONE.
                        item.findViewById(R.id.operation_text).setVisibility(View.GONE);
                    }
                    // Styling follows the task's statusCode, not the step's: step 0 hides its
                    // upper line and colours its lower line, every later step hides its lower line
                    // and divider and colours its upper line. A code other than 0, 2, 4 or 8
                    // leaves the layout's default styling.
                    if (task.statusCode == WALLET_WITHDRAW_STATUS_DOING) {
                        //进行中：首步骤显示进行中图标，其余置灰
                        if (i == 0) {
                            item.findViewById(R.id.line_down).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_gray));
                            item.findViewById(R.id.line_up).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_doing));
                        } else {
                            // Only this branch changes the step title colour, graying the later
                            // steps of an in-progress task.
                            item.findViewById(R.id.line_up).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_gray));
                            item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_gray));
                            item.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                            ((TextView)item.findViewById(R.id.title_text)).setTextColor(context.getResources().getColor(R.color.wallet__withdraw_task_dest_text_gray));
                        }
                    } else if (task.statusCode == WALLET_WITHDRAW_STATUS_SUCCESS) {
                        //成功：首步骤绿色，其余显示进行中图标
                        if (i == 0) {
                            item.findViewById(R.id.line_down).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_success));
                            item.findViewById(R.id.line_up).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_success_green));
                        } else {
                            item.findViewById(R.id.line_up).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_success));
                            item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_doing));
                            item.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                        }
                    } else if (task.statusCode == WALLET_WITHDRAW_STATUS_FAILED) {
                        //失败步骤红点
                        if (i == 0) {
                            // In a failed task step 0 uses the red success drawable and later
                            // steps the failed drawable, with lines in the failed colour.
                            item.findViewById(R.id.line_down).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_failed));
                            item.findViewById(R.id.line_up).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_success_red));

                        } else {
                            item.findViewById(R.id.line_up).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_failed));
                            item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_failed));
                            item.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                        }
                    } else if (task.statusCode == WALLET_WITHDRAW_STATUS_CLOSE) {
                        //任务关闭：全部绿色
                        if (i == 0) {
                            item.findViewById(R.id.line_down).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_success));
                            item.findViewById(R.id.line_up).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_success_green));
                        } else {
                            item.findViewById(R.id.line_up).setBackgroundColor(context.getResources().getColor(R.color.wallet__withdraw_status_success));
                            item.findViewById(R.id.line_down).setVisibility(View.INVISIBLE);
                            ((ImageView) item.findViewById(R.id.imageView)).setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__withdraw_status_success_green));
                            item.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                        }
                    }
                    ((LinearLayout) holder.statusLayout).addView(item);
                    // Set on each pass, so the arrow is visible once at least one step was added.
                    holder.arrowView.setVisibility(View.VISIBLE);
                }
            } else {
                // With no steps the task is forced to true, which below hides the empty step area;
                // the arrow is made invisible since there is nothing to toggle.
                boolean wasExpanded = task.expanded;
                task.expanded = true;
                holder.arrowView.setVisibility(View.INVISIBLE);
                // notifyDataSetChanged runs only when the flag really changed; the rebind that
                // follows finds it already true and stops, so no refresh loop occurs.
                if (!wasExpanded) {
                    notifyDataSetChanged();
                }
            }
            // true gives the down arrow with the step layout and divider GONE; false gives the up
            // arrow with both VISIBLE.
            if (task.expanded) {
                holder.arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__arrow_down));
                holder.statusLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else if (!task.expanded) {
                holder.arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.wallet__arrow_up));
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 提现状态码
     */
    public static final int WALLET_WITHDRAW_STATUS_DOING = 0;
    /**
     * Codes are matched exactly in bindView and getStatusColor; any other value gets no timeline
     * styling and the common colour.
     */
    public static final int WALLET_WITHDRAW_STATUS_SUCCESS = 2;
    public static final int WALLET_WITHDRAW_STATUS_FAILED = 4;
    public static final int WALLET_WITHDRAW_STATUS_CLOSE = 8;

    /**
     * Resolves a status code to a colour value: only FAILED (4) returns the failed colour; DOING,
     * SUCCESS, CLOSE and any other code, e.g. 1, return the common colour.
     */
    private int getStatusColor(int status) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5760)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5760)).intValue();
        } else {
            switch(status) {
                case WALLET_WITHDRAW_STATUS_DOING:
                case WALLET_WITHDRAW_STATUS_SUCCESS:
                case WALLET_WITHDRAW_STATUS_CLOSE:
                    return context.getResources().getColor(R.color.wallet__withdraw_status_common);
                case WALLET_WITHDRAW_STATUS_FAILED:
                    return context.getResources().getColor(R.color.wallet__withdraw_status_failed);
                default:
                    return context.getResources().getColor(R.color.wallet__withdraw_status_common);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5761)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5761);
        } else {
            // Reads the URL that bindView stored on an operation link; when operation.url was null
            // the tag is null and the click does nothing.
            Object tag = v.getTag(R.id.wallet__tag_withdraw_web);
            if (tag == null) {
                return;
            }
            // Any non-null tag is turned into a string and opened with the clicked view's context.
            String url = tag.toString();
            WebViewActivity.launch(v.getContext(), url);
        }
    }
}

/*
 * Turns a list of cash tickets into list rows, choosing the row layout from each ticket's status:
 * 0 gives a no-valid-tickets notice, 4 a divider line, and 1 to 3 (or any other value) a ticket
 * card. CashTicketListFragment builds the list, inserts the status 0 and 4 marker entries itself,
 * and sets helpUrl and rulesText before handing the data over. Every method first checks the
 * static changeRedirect. When a redirect is set and PatchProxy supports that method's id, the call
 * goes to PatchProxy.accessDispatch and the body below is skipped.
 */
package com.meituan.android.wallet.cashticket;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CashTicketAdapter extends BaseListAdapter<CashTicket> {

    /* 补丁方法 */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * URL opened when the no-ticket row's help text is tapped; CashTicketListFragment writes it
     * from the response's emptyHelpUrl, and a null or empty value makes the tap do nothing.
     */
    String helpUrl;

    /**
     * Text shown on the no-ticket row; the fragment writes it from the response's emptyText.
     */
    String rulesText;

    /**
     * Protected, so it is built within this package, by CashTicketListFragment.createAdapter.
     */
    protected CashTicketAdapter(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemViewType(int position) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeRedirect, false, 5832)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{position}, this, changeRedirect, false, 5832)).intValue();
        } else {
            // The status doubles as the view type, so ListView recycles a row only into another
            // row with the same status.
            return getItem(position).status;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getViewTypeCount() {
        // Five view types cover statuses 0 through 4, and getItemViewType returns the status
        // unchanged, so the two have to stay in step.
        return 5;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeRedirect, false, 5833)) {
            return (View)PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeRedirect, false, 5833);
        } else {
            // Statuses 0 and 4 are the marker entries the fragment inserts; every other status,
            // including unexpected ones, falls through to a ticket card.
            switch (getItemViewType(position)) {
                case 0:
                    return getNoCashTicketView();
                case 1:
                case 2:
                case 3:
                    return getTicketView(position, convertView, parent);
                case 4:
                    return getSplitLineView();
                default:
                    return getTicketView(position, convertView, parent);
            }
        }
    }

    private View getSplitLineView() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5836)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5836);
        } else {
            // Inflated fresh on each call with no parent; convertView is not reused for the
            // divider.
            return inflater.inflate(R.layout.wallet__cash_ticket_mine_split_line, null);
        }
    }

    private View getNoCashTicketView() {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 5835)) {
            return (View)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 5835);
        } else {
            // Built anew each time: the help line shows rulesText, and a tap opens helpUrl in
            // WebViewActivity only when helpUrl is non-empty at the moment of the tap.
            final View view = inflater.inflate(R.layout.wallet__cash_ticket_mine_no_valid, null);
            final TextView helpText = (TextView) view.findViewById(R.id.wallet_cash_ticket_how_to_get);
            helpText.setText(rulesText);
            helpText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeRedirect;
                @Override
                public final void onClick(final View v) {
                    if (changeRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 5855)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeRedirect, false, 5855);
                    } else {
                        if (!TextUtils.isEmpty(helpUrl)) {
                            WebViewActivity.launch(context, helpUrl);
                        }
                    }
                }
            });
            return view;
        }
    }

    private View getTicketView(final int position, final View convertView, final ViewGroup parent) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeRedirect, false, 5834)) {
            return (View)PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeRedirect, false, 5834);
        } else {
            TicketViewHolder holder;
            View view = convertView;
            // ListView passes back only views of the same type, so a non-null convertView here was
            // built by this method and carries a TicketViewHolder in its tag. A new view gets its
            // holder attached once, which saves the findViewById calls on reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.wallet__cash_ticket_mine_item, null);
                holder = new TicketViewHolder();
                holder.valueText = (TextView) view.findViewById(R.id.wallet_cash_ticket_item_value);
                holder.background = (ImageView) view.findViewById(R.id.wallet_cash_ticket_item_bg);
                holder.seal = (ImageView) view.findViewById(R.id.wallet_cash_ticket_item_seal);
                holder.overdueDayCountText = (TextView) view.findViewById(R.id.wallet_cash_ticket_overdue_day_count);
                holder.overdueDayText = (TextView) view.findViewById(R.id.wallet_cash_ticket_verdue_day);
                holder.commentText = (TextView) view.findViewById(R.id.wallet_cash_ticket_item_comment);
                view.setTag(holder);
            } else {
                holder = (TicketViewHolder) view.getTag();
            }

            final CashTicket ticket = getItem(position);

            String valueStr = StringHelper.formatDecimal(ticket.amount);
            SpannableStringBuilder valueSp;
            // This nested check lets a patch replace just the amount formatting.
            if (changeRedirect != null && PatchProxy.isSupport(new Object[]{valueStr}, this, changeRedirect, false, 5837)) {
                valueSp = (SpannableStringBuilder)PatchProxy.accessDispatch(new Object[]{valueStr}, this, changeRedirect, false, 5837);
            } else {
                // The currency symbol string is put before the amount, and only the digits get a
                // 56dp AbsoluteSizeSpan, so the symbol keeps the TextView's own size. Example: a
                // one-character symbol and "10" give size 1 and end 3, so the span covers "10". An
                // empty formatted value leaves the builder empty.
                valueSp = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(valueStr)) {
                    String s = context.getString(R.string.wallet__cash_ticket_rmb_symbol);
                    int size = s.length();
                    int end = size + valueStr.length();
                    valueSp.append(s).append(valueStr);
                    valueSp.setSpan(new AbsoluteSizeSpan(56, true), size, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.valueText.setText(valueSp);
            holder.overdueDayCountText.setText(ticket.overdueDayCount);
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // endTime is read as seconds and multiplied by 1000 to get the milliseconds Date
            // expects, then formatted in the device's default time zone; for example, 86400
            // becomes 1970-01-02 in UTC.
            final String dateText = dateFormat.format(new Date(ticket.endTime * 1000));
            holder.overdueDayText.setText(context.getString(R.string.wallet__cash_ticket_overdue_day, dateText));
            holder.commentText.setText(ticket.comment);

            // Status 1 gets the highlighted value color and the valid background and seal, while 2
            // and 3 share the gray look. Any other status sets no color or image here.
            switch (ticket.status) {
                case 1:
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.wallet__cash_ticket_value));
                    holder.overdueDayCountText.setTextColor(context.getResources().getColor(R.color.wallet__cash_ticket_value));
                    holder.background.setImageResource(R.drawable.wallet__bg_cash_ticket_valid);
                    holder.seal.setImageResource(R.drawable.wallet__bg_cash_ticket_seal_valid);
                    break;
                case 2:
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.wallet__cash_ticket_gray));
                    holder.overdueDayCountText.setTextColor(context.getResources().getColor(R.color.wallet__cash_ticket_gray));
                    holder.background.setImageResource(R.drawable.wallet__bg_cash_ticket_gray);
                    holder.seal.setImageResource(R.drawable.wallet__bg_cash_ticket_seal_gray);
                    break;
                case 3:
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.wallet__cash_ticket_gray));
                    holder.overdueDayCountText.setTextColor(context.getResources().getColor(R.color.wallet__cash_ticket_gray));
                    holder.background.setImageResource(R.drawable.wallet__bg_cash_ticket_gray);
                    holder.seal.setImageResource(R.drawable.wallet__bg_cash_ticket_seal_gray);
                    break;
                default:
                    break;
            }

            return view;
        }
    }

    /**
     * Caches the child views of one ticket card so a recycled row skips the view lookups.
     */
    private static final class TicketViewHolder {

        TextView valueText;

        ImageView background;

        ImageView seal;

        TextView overdueDayCountText;

        TextView overdueDayText;

        TextView commentText;
    }
}

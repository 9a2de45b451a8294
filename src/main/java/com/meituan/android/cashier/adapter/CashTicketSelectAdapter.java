/*
 * Turns CashTicket items into rows of a selectable voucher list. getView reuses rows through a
 * view holder stored as the row's tag. It fills in the expiry tip, the formatted end date, the
 * ticket name and the amount with a currency symbol. It then picks the background from whether the
 * row's position equals selectedPosition. setSelectedPosition stores a new index and refreshes the
 * list, so every visible row rebinds and only the matching one shows the selected background.
 */
package com.meituan.android.cashier.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.model.bean.CashTicket;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CashTicketSelectAdapter extends BaseListAdapter<CashTicket>
{
    /**
     * Shared by all instances; when it is set and PatchProxy reports support for a method's index,
     * that method hands its arguments to PatchProxy and returns the dispatched result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * -1 matches no list position, so no row is highlighted until a position is chosen; assigning
     * this public field directly skips the list refresh that setSelectedPosition triggers.
     */
    public int selectedPosition = -1;

    public CashTicketSelectAdapter(Context paramContext)
    {
        super(paramContext);
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { Integer.valueOf(paramInt), paramView, paramViewGroup }, this, quickRedirect, false, 8)))
            return (View)PatchProxy.accessDispatch(new Object[] { Integer.valueOf(paramInt), paramView, paramViewGroup }, this, quickRedirect, false, 8);
        CashTicketViewHolder localCashTicketViewHolder;
        // A new row is inflated once and its child views are cached in a holder set as the tag; a
        // recycled row only reads the tag back.
        if (paramView == null)
        {
            paramView = this.inflater.inflate(CashierResource.LayoutRes.cashier__cash_ticket_select_item, null);
            localCashTicketViewHolder = new CashTicketViewHolder();
            localCashTicketViewHolder.overdueDayCount = ((TextView)paramView.findViewById(CashierResource.IdRes.cash_ticket_overdue_day_count));
            localCashTicketViewHolder.overdueDay = ((TextView)paramView.findViewById(CashierResource.IdRes.cash_ticket_overdue_day));
            localCashTicketViewHolder.comment = ((TextView)paramView.findViewById(CashierResource.IdRes.cashier_cash_ticket_comment));
            localCashTicketViewHolder.value = ((TextView)paramView.findViewById(CashierResource.IdRes.cashier_cash_ticket_value));
            localCashTicketViewHolder.background = ((ImageView)paramView.findViewById(CashierResource.IdRes.cashier_cash_ticket_bg));
            paramView.setTag(localCashTicketViewHolder);
        }
        else
        {
            localCashTicketViewHolder = (CashTicketViewHolder)paramView.getTag();
        }
        CashTicket localCashTicket = getItem(paramInt);
        localCashTicketViewHolder.overdueDayCount.setText(localCashTicket.expireRemindTip);
        // endTime is in seconds while Date takes milliseconds, and the 1000L literal makes the
        // product long; for example 86400 becomes 86400000 ms, formatted in the device's default
        // time zone.
        String str = new SimpleDateFormat("yyyy-MM-dd").format(new Date(localCashTicket.endTime * 1000L));
        localCashTicketViewHolder.overdueDay.setText(this.context.getString(CashierResource.StringRes.cashier__cash_ticket_overdue_day, new Object[] { str }));
        localCashTicketViewHolder.comment.setText(localCashTicket.ticketName);
        localCashTicketViewHolder.value.setText(buildSpanString(StringHelper.formatDecimal(localCashTicket.amount)));
        // Both branches set a drawable so that a recycled row never keeps the selected background
        // of the position it showed before.
        if (this.selectedPosition == paramInt)
            localCashTicketViewHolder.background.setImageResource(CashierResource.DrawableRes.cashier__bg_cash_ticket_select_valid);
        else
            localCashTicketViewHolder.background.setImageResource(CashierResource.DrawableRes.cashier__bg_cash_ticket_select_default);
        return paramView;
    }

    private SpannableStringBuilder buildSpanString(String paramString)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { paramString }, this, quickRedirect, false, 10)))
            return (SpannableStringBuilder)PatchProxy.accessDispatch(new Object[] { paramString }, this, quickRedirect, false, 10);
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        String str = this.context.getString(CashierResource.StringRes.cashier__cash_ticket_rmb_symbol);
        // The size span must start right after the symbol: with a one-character symbol and an
        // amount of "12.5", i is 1 and j is 5, so characters 1 to 4 are enlarged to 48 dip.
        int i = str.length();
        int j = paramString.length() + i;
        localSpannableStringBuilder.append(str);
        localSpannableStringBuilder.append(paramString);
        // Only the amount after the currency symbol is enlarged
        localSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(48, true), i, j, 33);
        return localSpannableStringBuilder;
    }

    public final void setSelectedPosition(int paramInt)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { Integer.valueOf(paramInt) }, this, quickRedirect, false, 9)))
        {
            PatchProxy.accessDispatchVoid(new Object[] { Integer.valueOf(paramInt) }, this, quickRedirect, false, 9);
        }
        else
        {
            // The index is stored before notifyDataSetChanged so that the rebinding getView calls
            // already compare against the new value.
            this.selectedPosition = paramInt;
            notifyDataSetChanged();
        }
    }

    static final class CashTicketViewHolder
    {
        ImageView background;
        TextView comment;
        TextView overdueDay;
        TextView overdueDayCount;
        TextView value;
    }
}

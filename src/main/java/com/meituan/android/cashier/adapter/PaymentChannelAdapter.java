/*
 * Shows PayChannel items as a list of payment options using two row types. getItemViewType asks
 * each channel for its status under discountRate. Error, over-amount, discount and cash-ticket
 * channels get a 60dp row with a description or labels, and all others get a 50dp plain row. In
 * the tall row the status picks the text, the colours, the enabled or disabled icon and whether
 * the row is enabled. Cash-ticket rows show labels fitted to the row width instead. Both row types
 * finish with bindText, which fills the name, and bindIcon, which shows the selection mark.
 */
package com.meituan.android.cashier.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.model.bean.PayChannel;
import com.meituan.android.cashier.model.bean.PayLabel;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class PaymentChannelAdapter extends BaseListAdapter<PayChannel>
{
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed at construction and passed to every getPayStatus and isUnavailable call, so a
     * channel's status, and therefore its row type, is judged against this one rate.
     */
    private float discountRate;
    /**
     * bindIcon compares against this by reference, so it must be the same object held in the list;
     * assigning it does not refresh the list by itself.
     */
    public PayChannel selectedItem;

    public PaymentChannelAdapter(Context paramContext, ArrayList<PayChannel> paramArrayList, float paramFloat, PayChannel paramPayChannel)
    {
        super(paramContext, paramArrayList);
        this.discountRate = paramFloat;
        this.selectedItem = paramPayChannel;
    }

    // Shows at most three labels and stops at the first one that no longer fits into the given width
    private void addLabels(List<PayLabel> paramList, ViewGroup paramViewGroup, int paramInt)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { paramList, paramViewGroup, Integer.valueOf(paramInt) }, this, quickRedirect, false, 14)))
        {
            PatchProxy.accessDispatchVoid(new Object[] { paramList, paramViewGroup, Integer.valueOf(paramInt) }, this, quickRedirect, false, 14);
            return;
        }
        // Rows are recycled, so labels from an earlier binding are removed before new ones are
        // added.
        paramViewGroup.removeAllViews();
        int i = 0;
        for (int j = 0; (j < paramList.size()) && (j < 3); j++)
        {
            TextView localTextView = createLabelView(paramList.get(j));
            // A measure spec of 0 is UNSPECIFIED, which gives the label its natural single-line
            // width including padding but not its right margin.
            localTextView.measure(0, 0);
            i += localTextView.getMeasuredWidth();
            // i is the running total of label widths; with widths 80, 90 and 100 against a limit
            // of 250, the totals are 80 and 170, which are added, and then 270, which stops the
            // loop with two labels shown.
            if (i >= paramInt)
                return;
            paramViewGroup.addView(localTextView);
        }
    }

    private TextView createLabelView(PayLabel paramPayLabel)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { paramPayLabel }, this, quickRedirect, false, 13)))
            return (TextView)PatchProxy.accessDispatch(new Object[] { paramPayLabel }, this, quickRedirect, false, 13);
        TextView localTextView = new TextView(this.context);
        // The same padding on left and right keeps the text centred on the label background.
        int i = this.context.getResources().getDimensionPixelSize(CashierResource.DimenRes.cashier__payment_label_padding_left_right);
        localTextView.setPadding(i, 0, i, 0);
        localTextView.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__labels_color));
        localTextView.setBackgroundResource(CashierResource.DrawableRes.cashier__bg_labels);
        localTextView.setText(paramPayLabel.labelName);
        localTextView.setSingleLine(true);
        // -2 is WRAP_CONTENT for both dimensions; only a right margin is set, so labels are spaced
        // apart without indenting the first one.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams.setMargins(0, 0, this.context.getResources().getDimensionPixelSize(CashierResource.DimenRes.cashier__payment_label_margin_left_right), 0);
        localTextView.setLayoutParams(localLayoutParams);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label text is 10sp and follows the user's
        // font scale.
        localTextView.setTextSize(2, 10.0F);
        return localTextView;
    }

    private void bindIcon(ImageView paramImageView, PayChannel paramPayChannel)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { paramImageView, paramPayChannel }, this, quickRedirect, false, 16)))
            PatchProxy.accessDispatchVoid(new Object[] { paramImageView, paramPayChannel }, this, quickRedirect, false, 16);
        else if ((paramPayChannel == this.selectedItem) && (!paramPayChannel.isUnavailable(this.discountRate)))
            paramImageView.setVisibility(0);
        else
            paramImageView.setVisibility(4);
    }

    private void bindText(TextView paramTextView, PayChannel paramPayChannel)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { paramTextView, paramPayChannel }, this, quickRedirect, false, 15)))
        {
            PatchProxy.accessDispatchVoid(new Object[] { paramTextView, paramPayChannel }, this, quickRedirect, false, 15);
        }
        else
        {
            String str = paramPayChannel.subtitle;
            // The card name extension is appended directly to the subtitle, with no separator,
            // only when cardInfo exists and nameExt is non-empty.
            if ((paramPayChannel.cardInfo != null) && (!TextUtils.isEmpty(paramPayChannel.cardInfo.nameExt)))
                str = str + paramPayChannel.cardInfo.nameExt;
            paramTextView.setText(str);
        }
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { Integer.valueOf(paramInt), paramView, paramViewGroup }, this, quickRedirect, false, 11)))
            return (View)PatchProxy.accessDispatch(new Object[] { Integer.valueOf(paramInt), paramView, paramViewGroup }, this, quickRedirect, false, 11);
        // Declared final because the layout listener below captures it.
        final PayChannel localPayChannel = getItem(paramInt);
        // Type 1 is the tall row; getItemViewType decides it with the same status checks that the
        // branches below test.
        if (getItemViewType(paramInt) == 1)
        {
            ChannelViewHolder localChannelViewHolder;
            if (paramView == null)
            {
                paramView = LayoutInflater.from(this.context).inflate(CashierResource.LayoutRes.cashier__mtwallet_change_listview_item_unnormal, null);
                // -1 is MATCH_PARENT for the width, and the height is 60dp converted to pixels.
                paramView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dip2px(this.context, 60.0F)));
                localChannelViewHolder = new ChannelViewHolder();
                localChannelViewHolder.icon = ((ImageView)paramView.findViewById(CashierResource.IdRes.icon));
                localChannelViewHolder.desc = ((TextView)paramView.findViewById(CashierResource.IdRes.desc));
                localChannelViewHolder.name = ((TextView)paramView.findViewById(CashierResource.IdRes.name));
                localChannelViewHolder.selectedIcon = ((ImageView)paramView.findViewById(CashierResource.IdRes.is_selected));
                localChannelViewHolder.labelLayout = ((LinearLayout)paramView.findViewById(CashierResource.IdRes.label_layout));
                paramView.setTag(localChannelViewHolder);
            }
            else
            {
                localChannelViewHolder = (ChannelViewHolder)paramView.getTag();
            }
            // The status checks run in the order error, discount, over-amount, and cash ticket
            // comes last, so a cash-ticket channel whose status is one of the first three shows
            // that status text instead of labels.
            if (localPayChannel.getPayStatus(this.discountRate) == PayChannel.ChannelStatus.UNNORMAL_ERROR)
            {
                localChannelViewHolder.desc.setText(localPayChannel.statusInfo);
                localChannelViewHolder.desc.setVisibility(0);
                localChannelViewHolder.labelLayout.setVisibility(8);
                localChannelViewHolder.name.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__black4));
                localChannelViewHolder.desc.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__black4));
                com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(localPayChannel.payInfo.getDisabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(localChannelViewHolder.icon);
                // A disabled row, combined with the greyed name and disabled icon, shows that the
                // channel cannot be chosen.
                paramView.setEnabled(false);
            }
            else if (localPayChannel.getPayStatus(this.discountRate) == PayChannel.ChannelStatus.NORMAL_DISCOUNT)
            {
                localChannelViewHolder.desc.setText(localPayChannel.statusInfo);
                localChannelViewHolder.desc.setVisibility(0);
                localChannelViewHolder.labelLayout.setVisibility(8);
                localChannelViewHolder.name.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__black2));
                localChannelViewHolder.desc.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__mtwallet_selected_bank_discount));
                com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(localPayChannel.payInfo.getEnabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(localChannelViewHolder.icon);
                paramView.setEnabled(true);
            }
            else if (localPayChannel.getPayStatus(this.discountRate) == PayChannel.ChannelStatus.UNNORMAL_OVER_AMOUNT)
            {
                // Over-amount rows show exceedDesc rather than statusInfo.
                localChannelViewHolder.desc.setText(localPayChannel.exceedDesc);
                localChannelViewHolder.desc.setVisibility(0);
                localChannelViewHolder.labelLayout.setVisibility(8);
                localChannelViewHolder.name.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__black4));
                com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(localPayChannel.payInfo.getDisabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(localChannelViewHolder.icon);
                paramView.setEnabled(false);
            }
            else if (localPayChannel.hasCashTicket())
            {
                com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(localPayChannel.payInfo.getEnabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(localChannelViewHolder.icon);
                localChannelViewHolder.name.setTextColor(this.context.getResources().getColor(CashierResource.ColorRes.cashier__black2));
                localChannelViewHolder.labelLayout.setVisibility(0);
                localChannelViewHolder.desc.setVisibility(8);
                // The labels need the row width, so they are added once the layout has been measured
                if (localChannelViewHolder.labelLayout.getWidth() == 0)
                {
                    // Copies held in final locals so the anonymous listener can reach this row's
                    // holder and view.
                    final ChannelViewHolder localHolder = localChannelViewHolder;
                    final View localView = paramView;
                    localChannelViewHolder.labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public final void onGlobalLayout()
                        {
                            if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17)))
                            {
                                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 17);
                            }
                            else
                            {
                                // The listener removes itself before doing any work so it runs
                                // once; API 16 introduced removeOnGlobalLayoutListener, and older
                                // versions only have removeGlobalOnLayoutListener.
                                if (Build.VERSION.SDK_INT >= 16)
                                    localHolder.labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                else
                                    localHolder.labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // The whole row's width, not the label container's width, is the
                                // limit for the total width of the labels.
                                PaymentChannelAdapter.this.addLabels(localPayChannel.labels, localHolder.labelLayout, localView.getWidth());
                            }
                        }
                    });
                }
                else
                {
                    // Once the row has been measured, the labels are fitted right away using the
                    // row's current width.
                    addLabels(localPayChannel.labels, localChannelViewHolder.labelLayout, paramView.getWidth());
                }
                paramView.setEnabled(true);
            }
            // Both kinds of tall row end here, so the name and the check mark are refreshed in
            // every case.
            bindText(localChannelViewHolder.name, localPayChannel);
            bindIcon(localChannelViewHolder.selectedIcon, localPayChannel);
        }
        else if (getItemViewType(paramInt) == 0)
        {
            ChannelViewHolder localChannelViewHolder;
            if (paramView == null)
            {
                paramView = LayoutInflater.from(this.context).inflate(CashierResource.LayoutRes.cashier__mtwallet_change_listview_item, null);
                paramView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dip2px(this.context, 50.0F)));
                localChannelViewHolder = new ChannelViewHolder();
                localChannelViewHolder.icon = ((ImageView)paramView.findViewById(CashierResource.IdRes.icon));
                localChannelViewHolder.name = ((TextView)paramView.findViewById(CashierResource.IdRes.name));
                localChannelViewHolder.selectedIcon = ((ImageView)paramView.findViewById(CashierResource.IdRes.is_selected));
                paramView.setTag(localChannelViewHolder);
            }
            else
            {
                localChannelViewHolder = (ChannelViewHolder)paramView.getTag();
            }
            // Set explicitly because this row may earlier have been disabled, and the selection
            // check still depends on bindIcon.
            paramView.setEnabled(true);
            bindText(localChannelViewHolder.name, localPayChannel);
            com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(localPayChannel.payInfo.getEnabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(localChannelViewHolder.icon);
            bindIcon(localChannelViewHolder.selectedIcon, localPayChannel);
        }
        return paramView;
    }

    @Override
    public final int getItemViewType(int paramInt)
    {
        int i;
        if ((quickRedirect != null) && (PatchProxy.isSupport(new Object[] { Integer.valueOf(paramInt) }, this, quickRedirect, false, 12)))
        {
            i = ((Integer)PatchProxy.accessDispatch(new Object[] { Integer.valueOf(paramInt) }, this, quickRedirect, false, 12)).intValue();
        }
        else
        {
            // Channels that show a description or labels use the taller row layout
            PayChannel.ChannelStatus localChannelStatus = getItem(paramInt).getPayStatus(this.discountRate);
            // getView branches on this same value, so each layout is always paired with the holder
            // fields it fills; ListView hands getView only recycled rows of the same type.
            if ((localChannelStatus == PayChannel.ChannelStatus.UNNORMAL_ERROR) || (localChannelStatus == PayChannel.ChannelStatus.UNNORMAL_OVER_AMOUNT) || (getItem(paramInt).hasCashTicket()) || (localChannelStatus == PayChannel.ChannelStatus.NORMAL_DISCOUNT))
                i = 1;
            else
                i = 0;
        }
        return i;
    }

    @Override
    public final int getViewTypeCount()
    {
        // Must equal the number of distinct values getItemViewType returns (0 and 1), since
        // ListView keeps a separate recycle pool for each type.
        return 2;
    }

    /**
     * Holds the child views of one row; desc and labelLayout are filled only for type-1 rows.
     */
    static final class ChannelViewHolder
    {
        TextView desc;
        ImageView icon;
        LinearLayout labelLayout;
        TextView name;
        ImageView selectedIcon;
    }
}

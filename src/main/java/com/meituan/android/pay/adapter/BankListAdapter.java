/*
 * Renders a mixed list for a pinned-header list view: String items become section title rows, and
 * any other item is cast to BankInfo and drawn as a bank row. A bank row shows the bank name, an
 * optional tip whose text and colour depend on the bank's state, and an icon loaded with Picasso.
 * The public amount field is compared with each bank's own amount in getView, genTips and
 * genTipsColor, so it must be set before rows are bound. For the pinned header,
 * getHeaderPositionFor finds the nearest title at or above a position, and getHeaderView inflates
 * a title view for that position.
 */
package com.meituan.android.pay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.widget.view.PinnedHeaderListView;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

/**
 * 银行卡列表
 */
public final class BankListAdapter extends BaseListAdapter<Object> implements
        PinnedHeaderListView.PinnedHeaderAdapter {
    // 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 付款金额
     */
    public double amount;

    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // When a redirect is installed and PatchProxy reports support for this method id, the
        // dispatched result is returned and the body below is skipped; every method of this class
        // opens with the same check.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4353)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4353);
        }
        // Type 0 marks String titles and type 1 marks everything else, which getView casts to
        // BankInfo, so the list may hold only these two kinds of item.
        return getItem(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values from getItemViewType, so that ListView recycles
        // title and bank views separately and the holder casts in getView never see the wrong kind
        // of view.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4354)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4354);
        }
        if (getItemViewType(position) == 0) {
            TitleHolder holder;
            // A recycled view already carries its holder as its tag, so the findViewById lookups
            // run only when a row is first inflated.
            if (convertView == null) {
                holder = new TitleHolder();
                convertView = inflater.inflate(PayResourceIds.LayoutRes.mpay__bank_list_title_item, parent, false);
                holder.title = (TextView) convertView.findViewById(PayResourceIds.IdRes.name);
                convertView.setTag(holder);
            } else {
                holder = (TitleHolder) convertView.getTag();
            }
            holder.title.setText((String) getItem(position));
        } else {
            BankItemHolder holder;
            if (convertView == null) {
                holder = new BankItemHolder();
                convertView = inflater.inflate(PayResourceIds.LayoutRes.mpay__bank_list_item, null, false);
                holder.icon = (ImageView) convertView.findViewById(PayResourceIds.IdRes.bank_icon);
                holder.name = (TextView) convertView.findViewById(PayResourceIds.IdRes.name);
                holder.tips = (TextView) convertView.findViewById(PayResourceIds.IdRes.tips);
                convertView.setTag(holder);
            } else {
                holder = (BankItemHolder) convertView.getTag();
            }
            BankInfo bank = (BankInfo) getItem(position);
            holder.name.setText(bank.bankName);
            // genTips gives exceedDesc when the payment amount is over the bank's amount,
            // otherwise statusInfo; an empty result hides the tip.
            String tipsStr = genTips(bank);
            if (!TextUtils.isEmpty(tipsStr)) {
                holder.tips.setVisibility(View.VISIBLE);
                holder.tips.setText(tipsStr);
                holder.tips.setTextColor(genTipsColor(bank, context));
            } else {
                // GONE also clears a tip left over from the row this view showed before it was
                // recycled.
                holder.tips.setVisibility(View.GONE);
            }

            // The comparison is strict: with amount 500.0, a bank amount of 300.0 disables the row
            // even if the bank is enabled, while a bank amount of exactly 500.0 does not.
            boolean bankDisable = !bank.isEnabled() || amount > bank.amount;
            if (bankDisable) {
                holder.name.setEnabled(false);
                holder.tips.setEnabled(false);
            } else {
                holder.name.setEnabled(true);
                holder.tips.setEnabled(true);
            }

            String iconUrl = bank.icon != null ? bank.icon.iconUrl : null;
            // An icon is requested only when a URL is present; the default bank picture is shown
            // while loading and again if the load fails.
            if (!TextUtils.isEmpty(iconUrl)) {
                Picasso.with(context).load(ImageUrlUtils.getImageUrl(iconUrl))
                        .placeholder(PayResourceIds.DrawableRes.mpay__bank_default_pic)
                        .error(PayResourceIds.DrawableRes.mpay__bank_default_pic)
                        .into(holder.icon);
            }
        }
        return convertView;
    }

    static final class TitleHolder {
        TextView title;
    }

    static final class BankItemHolder {
        ImageView icon;
        TextView name;
        TextView tips;
    }

    private String genTips(BankInfo bank) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bank}, this, changeQuickRedirect, false, 4355)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bank}, this, changeQuickRedirect, false, 4355);
        }
        // Same strict comparison as the row-disable check in getView, so the over-limit text
        // appears exactly on rows greyed out for amount.
        if (amount > bank.amount) {
            return bank.exceedDesc;
        }
        return bank.statusInfo;
    }

    private int genTipsColor(BankInfo bank, Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bank, context}, this, changeQuickRedirect, false, 4356)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{bank, context}, this, changeQuickRedirect, false, 4356);
        }
        Resources resources = context.getResources();
        // Checks run in order of precedence: a disabled bank gets the error colour even when it is
        // also over the limit, then over-limit, then status 2, and otherwise the normal colour.
        if (!bank.isEnabled()) {
            return resources.getColor(PayResourceIds.ColorRes.mpay__payment_desc_error);
        }
        boolean isReject = amount > bank.amount;
        if (isReject) {
            return resources.getColor(PayResourceIds.ColorRes.mpay__payment_desc_beyond_amout);
        }
        boolean isEvent = bank.status == 2;
        if (isEvent) {
            return resources.getColor(PayResourceIds.ColorRes.mpay__payment_desc_event);
        }
        return resources.getColor(PayResourceIds.ColorRes.mpay__payment_desc_normal);
    }

    @Override
    public int getHeaderPositionFor(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4357)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4357);
        }
        // Scans backwards for the closest title. With titles at 0 and 4, position 6 checks 6, 5
        // and 4 and returns 4, while position 3 checks 3, 2 and 1, finds none and falls back to 0;
        // index 0 itself is never tested.
        for (int i = position; i > 0; i--) {
            if (getItemViewType(i) == 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4358)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4358);
        }
        // The position is expected to be a title index from getHeaderPositionFor; for an empty
        // title the given convertView is returned unchanged.
        String item = (String) getItem(position);
        if (TextUtils.isEmpty(item)) {
            return convertView;
        }
        // A new title view is inflated on every call rather than reusing convertView.
        convertView = inflater.inflate(PayResourceIds.LayoutRes.mpay__bank_list_title_item, parent, false);
        TextView tv = (TextView) convertView.findViewById(PayResourceIds.IdRes.name);
        tv.setText((String) getItem(position));
        return convertView;
    }
}

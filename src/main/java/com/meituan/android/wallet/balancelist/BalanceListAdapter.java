/*
 * Binds the BalanceRecord items held by the base adapter into rows of the
 * wallet__withdraw_list_item layout, reusing recycled rows.
 */
package com.meituan.android.wallet.balancelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;

/**
 * Balance record rows: title, time and amount, in the withdraw list's row layout.
 */
public final class BalanceListAdapter extends BaseListAdapter<BalanceRecord> {

    public BalanceListAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, and only when the list has no recycled row to give.
            convertView = this.inflater.inflate(R.layout.wallet__withdraw_list_item, null);
        }
        // All three texts are set on every bind, so a reused row keeps nothing from its previous
        // record; the amount goes into the income view.
        BalanceRecord item = getItem(position);
        ((TextView) convertView.findViewById(R.id.type)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.time)).setText(item.time);
        ((TextView) convertView.findViewById(R.id.income)).setText(item.amount);
        return convertView;
    }
}

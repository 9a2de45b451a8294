/*
 * Binds WithdrawRecord items to rows of the withdrawal list. Row views are reused through a
 * ViewHolder kept in each view's tag.
 */
package com.meituan.android.wallet.withdrawlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawRecordAdapter extends BaseListAdapter<WithdrawRecord> {

    public static ChangeQuickRedirect patchRedirect;
    private final class ViewHolder {
        TextView typeView;
        TextView statusView;
        TextView timeView;
        TextView incomeView;
    }

    public WithdrawRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 5756)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 5756);
        } else {
            ViewHolder holder = null;
            // A new row is inflated and its four text views are looked up once. Recycled rows take
            // them back from the tag, so every row passed in must have been built here.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.wallet__withdraw_list_item, null);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);
                holder.statusView = (TextView) convertView.findViewById(R.id.status);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.incomeView = (TextView) convertView.findViewById(R.id.income);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final WithdrawRecord item = getItem(position);
            // When there is no record at this position, getView returns null instead of a row.
            if (item == null) {
                return null;
            }
            holder.typeView.setText(item.type);
            holder.statusView.setText(item.statusText);

            // Status codes 0x10 and 0x20 give the status text the failed colour, and every other
            // code uses black3. The colour is set on every bind because a recycled row would
            // otherwise keep the previous record's colour.
            int colorRes = (item.statusCode == 0x00000010) || (item.statusCode == 0x00000020) ?
                    R.color.wallet__withdraw_status_failed :
                    R.color.black3;
            holder.statusView.setTextColor(context.getResources().getColor(colorRes));

            holder.timeView.setText(item.time);
            holder.incomeView.setText(item.income);
            return convertView;
        }
    }
}

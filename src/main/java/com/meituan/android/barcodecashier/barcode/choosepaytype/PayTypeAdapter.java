/*
 * Feeds the payment-method list to a ListView. The owner assigns items directly, and getCount and
 * getItem treat a null list as empty. getView inflates each row once, caches its child views in a
 * ViewHolder tag, and rebinds name, card text, icon and check mark from the item. The holder also
 * records the bound PayMethodInfo, which lets a click handler map a row view back to its item.
 * getCount, getItem and getView can each be handed to the static redirect.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.PayMethodInfo;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public final class PayTypeAdapter extends BaseAdapter {

    public static ChangeQuickRedirect redirect;
    /**
     * Assigned by the owner. getCount reports 0 while it is null, so getView, which reads it
     * without a null check, is only reached once it holds rows.
     */
    public LinkedList<PayMethodInfo> items;
    private Context context;

    public PayTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 6658)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 6658);
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{position}, this, redirect, false, 6659)) {
            return PatchProxy.accessDispatch(new Object[]{position}, this, redirect, false, 6659);
        }
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids do not stay tied to an item when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (redirect != null
                && PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, redirect, false, 6660)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, redirect, false,
                    6660);
        }
        // A recycled row already carries its ViewHolder, so only newly inflated rows look up their
        // child views.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.barcode__item_choose_pay_type, null, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceIds.ViewIds.item_icon);
            viewHolder.type = (TextView) convertView.findViewById(ResourceIds.ViewIds.item_type);
            viewHolder.msg = (TextView) convertView.findViewById(ResourceIds.ViewIds.item_msg);
            viewHolder.select = (ImageView) convertView.findViewById(ResourceIds.ViewIds.item_select);
            convertView.setTag(viewHolder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final PayMethodInfo item = items.get(position);
        // Stores the bound item on the holder so a click on this row view can find which
        // PayMethodInfo it shows.
        holder.info = item;
        holder.type.setText(item.name);
        if (item.cardInfo != null) {
            holder.msg.setText(item.cardInfo.nameExt);
        } else {
            // Cleared explicitly because a recycled row may still show the previous item's card
            // text.
            holder.msg.setText("");
        }

        // With no icon the ImageView is left untouched, so a recycled row can keep an earlier
        // item's image.
        if (item.icon != null) {
            Picasso.with(context).load(ImageUrlUtils.getImageUrl(item.icon.text)).into(holder.icon);
        }

        // INVISIBLE rather than GONE keeps the row layout the same whether or not the item is
        // selected.
        holder.select.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }


    /**
     * The row cache stored as the view tag; info is the item most recently bound to that row.
     */
    public final class ViewHolder {
        PayMethodInfo info;
        ImageView icon;
        TextView type;
        TextView msg;
        ImageView select;
    }
}

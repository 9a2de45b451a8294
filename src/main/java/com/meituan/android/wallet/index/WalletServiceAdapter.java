/*
 * Adapter that shows a list of ServiceItem entries as rows with a name, a description, an icon and
 * an optional label image. setServiceItemList swaps the backing list and asks for a redraw, after
 * which getCount, getItem and getView read that list by position. Non-highlighted rows with a
 * non-empty url log an analytics event and open the url when tapped; other rows get no click
 * handler.
 */
package com.meituan.android.wallet.index;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.utils.UriUtils;
import com.meituan.android.wallet.index.bean.ServiceItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class WalletServiceAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so getCount returns 0 before any data is set; getCount, getItem and getView
     * all read it.
     */
    List<ServiceItem> services = new ArrayList<>();
    private Activity context;

    protected WalletServiceAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Stores the passed list itself rather than a copy, then triggers a redraw.
     */
    public final void setServiceItemList(List<ServiceItem> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6092) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6092)).intValue() : this.services.size();
    }

    @Override
    public Object getItem(int position) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6093) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6093) : this.services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever items shift.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6094)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6094);
        }
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        View result = View.inflate(this.context, R.layout.wallet__index_activity_service_item, null);
        final TextView nameView = (TextView) result.findViewById(R.id.wallet_home_service_name);
        final TextView descriptionView = (TextView) result.findViewById(R.id.wallet_home_service_description);
        ImageView iconView = (ImageView) result.findViewById(R.id.wallet_home_service_icon);
        ImageView labelView = (ImageView) result.findViewById(R.id.wallet_home_service_label);
        // With an empty list the row keeps its layout defaults and ignores taps.
        if (ListUtils.isEmpty(this.services)) {
            result.setOnClickListener(null);
        } else {
            ServiceItem item = this.services.get(position);
            // Highlighted entries get only the default service icon; name, description and label
            // stay as the layout defines them, and taps do nothing.
            if (item.highlighted) {
                iconView.setImageResource(R.drawable.wallet__home_service_icon);
                result.setOnClickListener(null);
            } else {
                nameView.setText(item.name);
                descriptionView.setText(item.description);
                // Picasso shows the default icon while loading and when loading fails; an empty
                // icon leaves the layout's own image.
                if (!TextUtils.isEmpty(item.icon)) {
                    com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(item.icon)).placeholder(R.drawable.wallet__home_service_icon).error(R.drawable.wallet__home_service_icon).into(iconView);
                }
                if (!TextUtils.isEmpty(item.label)) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the label image is shown only
                    // when a label url is present.
                    labelView.setVisibility(0);
                    com.squareup.picasso.Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(item.label)).into(labelView);
                } else {
                    labelView.setVisibility(8);
                }
                final String url = item.url;
                // The url decides both the name color (black1 when tappable, black3 otherwise) and
                // whether the row gets a click handler.
                if (!TextUtils.isEmpty(url)) {
                    nameView.setTextColor(this.context.getResources().getColor(R.color.black1));
                    result.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6037)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 6037);
                                return;
                            }
                            // The event is logged only when the name text is non-empty; its label
                            // joins two strings, so position 2 and name "Bills" give lab_1
                            // formatted with 2 followed by lab_2 formatted with "Bills".
                            if (!TextUtils.isEmpty(nameView.getText())) {
                                EventTracker.logEvent2(WalletServiceAdapter.this.context.getString(R.string.wallet__mge_cid_wallet_homepage), WalletServiceAdapter.this.context.getString(R.string.wallet__mge_act_wallet_homepage), WalletServiceAdapter.this.context.getString(R.string.wallet__mge_lab_wallet_homepage_1, Integer.valueOf(position)) + WalletServiceAdapter.this.context.getString(R.string.wallet__mge_lab_wallet_homepage_2, nameView.getText().toString()));
                            }
                            // The url opens whether or not the event was logged.
                            UriUtils.openUrl(WalletServiceAdapter.this.context, url);
                        }
                    });
                } else {
                    result.setOnClickListener(null);
                    nameView.setTextColor(this.context.getResources().getColor(R.color.black3));
                }
            }
        }
        return result;
    }
}

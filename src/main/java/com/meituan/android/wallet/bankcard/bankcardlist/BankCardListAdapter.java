/*
 * Turns a flat mixed list into three kinds of rows for the bank card screen. String entries become
 * header text rows, BankCardDetail entries become card rows with an icon, bank name and tail
 * number, and a BankCardListHelper entry becomes the append row. getItemViewType picks the kind
 * from each item's runtime class. getView inflates a layout by that kind when no recycled view is
 * given, then binds card and header rows. Card rows also show or hide three divider views by
 * comparing their type with the rows around them, because the list itself draws no dividers.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.wallet.bankcard.detail.BankCardDetail;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public final class BankCardListAdapter extends BaseListAdapter<Object> {

    /**
     * Static redirect slot checked at the start of the guarded methods; while it is null the
     * normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    public BankCardListAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // When a redirect is installed and PatchProxy reports support for this method, PatchProxy
        // answers the whole call and the body below is skipped; the same guard recurs throughout
        // these classes.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, 5974)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, 5974);
        }
        int viewType = this.getItemViewType(position);
        View view = convertView;
        // ListView only hands back a recycled view that was made for the same value of
        // getItemViewType, so a non-null convertView already has the right layout and, for card
        // rows, its ViewHolder tag.
        if (convertView == null) {
            if (viewType == ItemType.BANKCARD.ordinal()) {
                view = this.inflater.inflate(R.layout.wallet__bankcard_list_item, null, false);
                // The holder caches the three child lookups, so rebinding a recycled card row
                // skips findViewById for them.
                final ViewHolder holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.bank_icon);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.cardTail = (TextView) view.findViewById(R.id.card_tail);
                view.setTag(holder);
            } else if (viewType == ItemType.HEADER.ordinal()) {
                view = this.inflater.inflate(R.layout.wallet__bankcard_list_header, null, false);
            } else {
                view = this.inflater.inflate(R.layout.wallet__bankcard_list_append, null, false);
            }
        }
        if (viewType == ItemType.BANKCARD.ordinal()) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            final BankCardDetail detail = (BankCardDetail) this.getItem(position);
            holder.name.setText(detail.bankName);
            holder.cardTail.setText(this.context.getString(R.string.wallet__card_tailno, detail.tailNo));
            if (!TextUtils.isEmpty(detail.icon)) {
                Picasso.with(this.context).load(ImageUrlUtils.getImageUrl(detail.icon)).into(holder.icon);
            } else {
                // Cancelling drops any load still pending from the card this row showed before, so
                // that load cannot later overwrite the blank icon.
                Picasso.with(this.context).cancelRequest(holder.icon);
                holder.icon.setImageDrawable(null);
            }
            final View divider = view.findViewById(R.id.divider);
            final View headDivider = view.findViewById(R.id.head_divider);
            final View footDivider = view.findViewById(R.id.foot_divider);
            // All three dividers are reset first because a recycled row still carries the
            // visibility set for its earlier position.
            divider.setVisibility(View.GONE);
            headDivider.setVisibility(View.GONE);
            footDivider.setVisibility(View.GONE);
            // Dividers depend on whether the neighbouring rows belong to the same group.
            if (position > 0 && position + 1 < this.getCount()) {
                // Example with items header, card, card, header, card, append: position 1 shows
                // the head divider (previous row is a header) and the middle divider (next row is
                // a card); position 2 hides the head divider and, because the next row is a
                // header, shows the foot divider instead of the middle one.
                headDivider.setVisibility(this.getItemViewType(position) != this.getItemViewType(position - 1) ? View.VISIBLE : View.GONE);
                divider.setVisibility(this.getItemViewType(position) != this.getItemViewType(position + 1) ? View.GONE : View.VISIBLE);
                footDivider.setVisibility(this.getItemViewType(position) != this.getItemViewType(position + 1) ? View.VISIBLE : View.GONE);
            } else if ((position + 1) == this.getCount()) {
                // A card in the last position gets only the foot divider; a single-row list also
                // lands here.
                footDivider.setVisibility(View.VISIBLE);
            } else {
                // Reached only for position 0 in a list of two or more rows, where the top card
                // gets both the head and middle dividers whatever follows it.
                headDivider.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        } else if (viewType == ItemType.HEADER.ordinal()) {
            ((TextView) view).setText((String) this.getItem(position));
        }
        return view;
    }

    @Override
    public int getItemViewType(final int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, 5975)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, 5975)).intValue();
        }
        // Anything that is neither a card nor the helper counts as HEADER, and getView casts such
        // items to String, so the list must hold only these three kinds.
        if (this.getItem(position) instanceof BankCardDetail) {
            return ItemType.BANKCARD.ordinal();
        } else if (this.getItem(position) instanceof BankCardListHelper) {
            return ItemType.APPEND.ordinal();
        }
        return ItemType.HEADER.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5976)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5976)).intValue();
        }
        // Must cover every ordinal returned by getItemViewType (0 to 2), since ListView keeps one
        // recycle pool per type.
        return ItemType.values().length;
    }

    /**
     * The ordinals serve as the view-type ids; both methods use ordinal(), so reordering the
     * constants changes the ids but keeps them consistent.
     */
    private enum ItemType {
        HEADER, BANKCARD, APPEND;

        public static ChangeQuickRedirect patchRedirect;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView name;
        TextView cardTail;
    }
}

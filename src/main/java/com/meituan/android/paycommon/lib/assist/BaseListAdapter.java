/*
 * Generic list adapter base that keeps its data in the items list and leaves view creation to
 * subclasses, with the inflater resolved once from the context. setItems replaces the list with a
 * copy, addItems appends to it, and both notify observers so the attached view redraws. Item ids
 * are simply positions.
 */
package com.meituan.android.paycommon.lib.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<T> items;
    public Context context;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.items = new ArrayList<T>();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseListAdapter(Context context, ArrayList<T> items) {
        this(context);
        setItems(items);
    }

    public final void setItems(List<T> items) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, 1739)) {
            PatchProxy.accessDispatchVoid(new Object[]{items}, this, changeQuickRedirect, false, 1739);
            return;
        }
        if (items == null) {
            items = new ArrayList<T>();
        }
        // Because of the copy, later changes to the caller's list do not reach the adapter without
        // another setItems call, and a null argument empties the adapter.
        this.items = new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    /** Appends a page of items; a null list adds nothing. */
    public final void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        // Observers are notified even when a null list added nothing.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1741)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1741);
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1742)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1742);
        }
        // position must lie in 0 to getCount()-1, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed.
        return position;
    }
}

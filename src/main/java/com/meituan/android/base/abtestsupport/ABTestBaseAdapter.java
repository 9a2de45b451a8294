/*
 * Minimal list adapter over a List, shared by the A/B test adapters: it stores the context and
 * items, counts and returns the items, and uses the position as the item ID. getView returns null
 * here, so subclasses supply the rows.
 */
package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ABTestBaseAdapter<T>  extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> items;
    protected Context context;

    /**
     * Package-private, so only classes in this package can build one; the list is kept by
     * reference, so changes the caller makes to it show here.
     */
    ABTestBaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6530)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6530);
        }
        // A null list counts as empty, so a screen with no tests shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6531)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6531);
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}

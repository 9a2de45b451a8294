/*
 * Base ListView adapter over a List<T> supplied by the caller, which leaves row creation to
 * subclasses through createItemView. The list is kept by reference, so getCount and getItem read
 * it as it is at the moment they are called.
 */
package com.meituan.topstar.library.hotel.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dianping.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 适配器基类封装
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect patchRedirect;
    protected List<T> items;
    protected LayoutInflater inflater;
    public Context context;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public T getItem(int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11934)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11934);
        }
        // A position at or beyond getCount returns null instead of throwing: with 3 items,
        // getItem(3) returns null, and with an empty list getItem(0) returns null.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 11935)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 11935);
        }
        // convertView is not reused; each call builds a new row through createItemView.
        return createItemView(position, parent);
    }

    public abstract View createItemView(int position, ViewGroup parent);

    @Override
    public int getCount() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11936)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11936)).intValue();
        }
        // The size is returned only when CollectionUtils.isNotEmpty accepts the list; otherwise
        // the count is 0.
        if (CollectionUtils.isNotEmpty(items)) {
            return items.size();
        }
        return 0;
    }
}

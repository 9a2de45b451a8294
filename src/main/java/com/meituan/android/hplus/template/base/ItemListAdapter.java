/*
 * Base list adapter that keeps its own mutable item list and serves it to an AdapterView by
 * position; subclasses still implement getView. setItems copies new contents into that list and
 * notifies observers, while getCount, getItem and getItemId read from it.
 */
package com.meituan.android.hplus.template.base;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的ListAdapter
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	/** ******************---- 耦合点 --- Robust ChangeQuickRedirect **************** */
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Owned list; setItems replaces its contents in place rather than swapping the reference, so
	 * callers holding getItems() keep seeing the live data.
	 */
	protected List<T> items = new ArrayList<>();

    public ItemListAdapter() {
        this(null);
    }

    // 传入的列表不会被使用
    private ItemListAdapter(List<T> items) {
    }

    public final List<T> getItems() {
        return items;
    }

	public final void setItems(List<T> items) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 11625)) {
			PatchProxy.accessDispatchVoid(new Object[]{items}, this, patchRedirect, false, 11625);
			return;
		}
        // Passing getItems() back in would make clear() wipe the source as well, so the argument
        // is copied first.
        if (items == this.items) {
            items = new ArrayList<>(items);
        }
        this.items.clear();
        // A null argument just empties the adapter before the change notification.
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11628)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11628);
		}
        return items == null ? 0 : items.size();
    }

	@Override
	public T getItem(int i) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 11629)) {
			return (T) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 11629);
		}
        // Throws IndexOutOfBoundsException when i is outside 0..getCount()-1.
        return items.get(i);
    }

    @Override
	public long getItemId(int i) {
        // The id is the position itself, so the same item can get a different id after setItems
        // reorders the list.
        return i;
    }
}

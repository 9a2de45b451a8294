/*
 * Shows one row per ServerInfo entry, each with a formatted title, a name and a Spinner of that
 * entry's options, and records the chosen option per title. getView inflates or reuses a row, then
 * bindSpinner fills the Spinner, preselects the stored choice through getSelectedOption and
 * attaches a listener. A new choice is written into the shared selections map, reported to the
 * OnValueChangedListener and followed by notifyDataSetChanged, which rebinds every visible row.
 * Each method first checks patchRedirect and, when PatchProxy.isSupport agrees, returns
 * PatchProxy's dispatch result instead of running its own body.
 */
package com.meituan.tripdebug;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.ServerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AbTestAdapter extends BaseAdapter {

    /**
     * Checked at the start of each method; while it is null every method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private Context context;

    /**
     * Holds a copy of the constructor's list, so later changes to the caller's list do not show
     * here; stays null when null is passed.
     */
    protected List<ServerInfo> items;

    /**
     * Shared with the caller rather than copied and keyed by ServerInfo.title, so choices made in
     * a Spinner land directly in the caller's map.
     */
    private Map<String, String> selections;

    /**
     * Optional and package-visible; it is called only after the map has been updated.
     */
    OnValueChangedListener listener;

    public AbTestAdapter(Context context, List<ServerInfo> items, Map<String, String> selections) {
        this.selections = selections;
        this.context = context;
        if (items != null) {
            this.items = new ArrayList<>(items);
        }
    }

    @Override
    public final int getCount() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5190)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5190)).intValue();
        } else {
            // A null list counts as zero rows.
            return items != null ? items.size(): 0;
        }
    }

    private ServerInfo getItemAt(int position) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, 5191)) {
            return (ServerInfo)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, 5191);
        } else {
            return items.get(position);
        }
    }

    @Override
    public final Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are simply positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, 5192)) {
            return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, 5192);
        } else {
            ViewHolder holder;
            // A fresh row stores its three views in a ViewHolder tag; a recycled row reads them
            // back and skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.LayoutRes.trip_hplus_tripdebug__layout_abtest_title, null);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.IdRes.abtest_title);
                holder.nameView = convertView.findViewById(R.IdRes.abtest_name);
                holder.spinner = convertView.findViewById(R.IdRes.abtest_spinner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ServerInfo item = getItemAt(position);
            // item.value is formatted into the title string resource, while item.title is shown as
            // the name and also serves as the selections key.
            holder.titleView.setText(context.getString(R.StringRes.trip_hplus_tripdebug__abtest_name, item.value));
            holder.nameView.setText(item.title);
            bindSpinner(holder.spinner, item);
            return convertView;
        }
    }

    // The stored selection for the item, or its first option when none is stored.
    private String getSelectedOption(ServerInfo item) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 5193)) {
            return (String)PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 5193);
        } else {
            return TextUtils.isEmpty(selections.get(item.title)) ? item.options[0] : selections.get(item.title);
        }
    }

    private void bindSpinner(final Spinner spinner, final ServerInfo item) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{spinner, item}, this, patchRedirect, false, 5194)) {
            PatchProxy.accessDispatchVoid(new Object[]{spinner, item}, this, patchRedirect, false, 5194);
        } else {
            ArrayAdapter adapter = new ArrayAdapter(context, R.LayoutRes.trip_hplus_tripdebug__simple_spinner_dropdown_item, item.options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // Finds the position of the stored choice; for example, options {"A","B","C"} with "B"
            // stored gives 1, and a stored value missing from options leaves 0.
            int index = 0;
            for (int i = 0; i < item.options.length; ++i) {
                if (TextUtils.equals(getSelectedOption(item), item.options[i])) {
                    index = i;
                    break;
                }
            }
            // The selection is set before the listener is attached, and selectedIndex keeps it so
            // the listener can tell the bound value from a real change.
            spinner.setSelection(index);
            final int selectedIndex = index;
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, patchRedirect, false, 5219)) {
                        PatchProxy.accessDispatchVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, patchRedirect, false, 5219);
                    } else if (position != selectedIndex) {
                        String selection = item.options[position];
                        if (selections != null) {
                            selections.put(item.title, selection);
                        }
                        if (listener != null) {
                            listener.onValueChanged(item.title, selection);
                        }
                        // Rebinding the rows rebuilds each Spinner, so each new listener gets an
                        // updated selectedIndex.
                        notifyDataSetChanged();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    final class ViewHolder {
        TextView titleView;
        TextView nameView;
        Spinner spinner;

        ViewHolder() {
        }
    }

    /**
     * Receives the item's title as the key and the chosen option text as the value.
     */
    public interface OnValueChangedListener {
        void onValueChanged(String key, String value);
    }
}

/*
 * Shows one row per A/B test on the developer config screen, with its title, its key, the strategy
 * now in force and a spinner of its possible values. The strategy shown comes from the overrides
 * map when the stored switch is 0, and from the ABTestStrategy store when it is 1. Picking a
 * different spinner value writes it into the overrides map shared with the activity, saves that
 * map at once and redraws the list.
 */
package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.abtest.AbtestResources;

import java.util.List;
import java.util.Map;

public final class ABTestAdapter extends ABTestBaseAdapter<ABTestBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single store from ABTestManager, consulted when the switch is 1.
     */
    private ABTestStrategy strategy;
    /**
     * Map owned by the activity and passed in by reference; the spinner listener changes it in
     * place, so the activity's save in onStop includes these edits.
     */
    private Map<String, String> overrides;

    public ABTestAdapter(Context context, List<ABTestBean> items, Map<String, String> overrides) {
        super(context, items);
        strategy = ABTestManager.getInstance(context);
        this.overrides = overrides;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // When a redirect is installed and supports this call, PatchProxy produces the row and
        // nothing below runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6509)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6509);
        }
        final ViewHolder viewHolder;
        // Row recycling: a new row is inflated and its views are cached in a ViewHolder tag, and a
        // recycled row reuses that tag instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AbtestResources.layout.abtest_title, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(AbtestResources.id.abtest_title);
            viewHolder.strategyView = (TextView) convertView.findViewById(AbtestResources.id.abtest_strategy);
            viewHolder.nameView = (TextView) convertView.findViewById(AbtestResources.id.abtest_name);
            viewHolder.spinner = (Spinner) convertView.findViewById(AbtestResources.id.abtest_spinner);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ABTestBean bean = getItem(position);
        viewHolder.titleView.setText(bean.getTitle());
        viewHolder.nameView.setText(bean.getKey());
        // Re-read for every row, so a switch change shows on the next redraw without rebuilding
        // the adapter.
        int abTestIsOpen = ABTestPrefs.loadSwitch(context);
        // Example: with switch 0 and an override of B for this key, the label shows B; with no
        // non-empty override, it shows the test's first value.
        viewHolder.strategyView.setText(String.format(context.getString(AbtestResources.string.abtest_current_strategy), abTestIsOpen == 0 ? resolveStrategy(bean) : strategy.getStrategy(bean.getKey())));
        bindSpinner(viewHolder.spinner, bean);
        return convertView;
    }

    /**
     * Fills the spinner with the test's values and selects the current strategy, choosing the
     * source by the same switch rule as getView.
     */
    private void bindSpinner(final Spinner spinner, final ABTestBean bean) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{spinner, bean}, this, changeQuickRedirect, false, 6511)) {
            PatchProxy.accessDispatchVoid(new Object[]{spinner, bean}, this, changeQuickRedirect, false, 6511);
            return;
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                bean.getValues());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Stays 0 when the current strategy matches no value, including when it is null, so the
        // first value is selected in that case.
        int currentStrategyIndex = 0;


        int abTestIsOpen = ABTestPrefs.loadSwitch(context);
        String stragegy = abTestIsOpen == 0 ? resolveStrategy(bean) : strategy.getStrategy(bean.getKey());

        for (int i = 0; i < bean.getValues().length; i++) {
            if (TextUtils.equals(stragegy, bean.getValues()[i])) {
                currentStrategyIndex = i;
                break;
            }
        }

        spinner.setSelection(currentStrategyIndex);

        // Copied to a final local so the anonymous listener can compare against the starting
        // index.
        final int index = currentStrategyIndex;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6532)) {
                    PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6532);
                    return;
                }
                // The listener can be called for the initial selection; comparing with the
                // starting index skips that call and any reselection of the same value, so nothing
                // is saved until a different value is picked.
                if (position != index) {
                    String newStrategy = bean.getValues()[position];
                    // With a null map the choice is not stored, but the list is still redrawn.
                    if (overrides != null) {
                        overrides.put(bean.getKey(), newStrategy);
                        ABTestPrefs.saveOverrides(context, overrides);
                    }
                    // The redraw rebinds this row, which creates a new listener whose starting
                    // index is the new value.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private String resolveStrategy(ABTestBean bean) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 6510)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 6510);
        }
        // A null or empty override falls back to the first value; this needs a non-empty values
        // array, which the activity ensures by dropping tests without values.
        return !TextUtils.isEmpty(overrides.get(bean.getKey())) ? overrides.get(bean.getKey()) : bean.getValues()[0];
    }

    /**
     * Caches one row's four views so recycled rows skip findViewById.
     */
    final class ViewHolder {

        TextView titleView;
        TextView strategyView;
        TextView nameView;
        Spinner spinner;
    }
}

/*
 * Developer screen for A/B tests. A toggle stores the switch that decides which strategies are in
 * force, and a list lets each test's strategy be chosen. The tests arrive as a serialized list in
 * the intent under client_abtest_pref, and without that extra the screen closes. The overrides map
 * is loaded from preferences, seeded from current strategies on first use, shared with
 * ABTestAdapter for edits and written back in onStop.
 */
package com.meituan.android.base.abtestsupport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.abtest.AbtestResources;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ABTestDevConfigActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    /**
     * Shared store from ABTestManager, used to seed the overrides on first use.
     */
    private ABTestStrategy strategy;
    private Map<String, String> overrides;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6499)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6499);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(AbtestResources.layout.abtest_config_layout);
        listView = (ListView) findViewById(AbtestResources.id.list);
        strategy = ABTestManager.getInstance(this);
        initSwitchView();
        initAbTestView();
    }

    private void initSwitchView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6504)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6504);
        } else {
            ToggleButton toggleSwitch = (ToggleButton) findViewById(AbtestResources.id.toggle_button);
            // 1: the strategies chosen on this screen are used, 0: the stored ones are used
            int value = ABTestPrefs.loadSwitch(this);
            // Only the exact value 1 checks the toggle; any other stored number shows it as off.
            toggleSwitch.setChecked(value == 1);
            toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 6515)) {
                        PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 6515);
                        return;
                    }
                    // Each change is saved at once, and a short toast reports whether the switch
                    // is now on or off.
                    if (isChecked) {
                        ABTestPrefs.saveSwitch(ABTestDevConfigActivity.this, 1);
                        Toast.makeText(ABTestDevConfigActivity.this, "已经打开abtest", Toast.LENGTH_SHORT).show();

                    } else {
                        ABTestPrefs.saveSwitch(ABTestDevConfigActivity.this, 0);
                        Toast.makeText(ABTestDevConfigActivity.this, "已经关闭abtest", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void initAbTestView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6503)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6503);
        } else {
            // A null map (nothing stored) and an empty one both count as first launch; only the
            // null case needs a new map.
            overrides = ABTestPrefs.loadOverrides(this);
            boolean isFirstLaunch = false;
            if (overrides == null) {
                isFirstLaunch = true;
                overrides = new HashMap<>();
            } else if (overrides.isEmpty()) {
                isFirstLaunch = true;
            }
            // The intent must carry the test list; without it the activity finishes and no adapter
            // is set.
            if (getIntent().hasExtra("client_abtest_pref")) {
                List<ABTestBean> abTests = (List<ABTestBean>) getIntent().getSerializableExtra("client_abtest_pref");
                if (abTests != null && abTests.size() > 0) {
                    for (Iterator<ABTestBean> it = abTests.iterator(); it.hasNext(); ) {
                        ABTestBean test = it.next();
                        // Tests that are null or have no values are removed through the iterator,
                        // which avoids a ConcurrentModificationException and keeps ABTestAdapter
                        // from indexing an empty values array.
                        if (test == null || test.getValues() == null || test.getValues().length <= 0) {
                            it.remove();
                        } else if (isFirstLaunch) {
                            overrides.put(test.getKey(), strategy.getStrategy(test.getKey()));
                        }
                    }
                }

                // abTests is null if the extra holds null, and the adapter then counts zero rows.
                ABTestAdapter adapter = new ABTestAdapter(this, abTests, overrides);
                ListViewOnScrollerListener scrollerListener = new ListViewOnScrollerListener();
                scrollerListener.setOnScrollerListener(listView);
                listView.setAdapter(adapter);
            } else {
                finish();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6500)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6500);
            return;
        }
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 6501)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 6501);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6502)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6502);
            return;
        }
        super.onStop();
        // Saves after super.onStop(), so spinner edits and first-launch seeds are persisted even
        // when no spinner was touched.
        ABTestPrefs.saveOverrides(this, overrides);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 6505)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 6505);
        }
        // The toolbar home button acts as Back unless the activity is already finishing, and the
        // item counts as handled either way.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

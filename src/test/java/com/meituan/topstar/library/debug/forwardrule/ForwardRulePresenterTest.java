/*
 * Checks how ForwardRulePresenter maps overrides onto the forward_rules string set in the default
 * shared preferences. Writing stores each from/to pair as one from=>to entry, and reading parses
 * the entries back into a map.
 */
package com.meituan.topstar.library.debug.forwardrule;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForwardRulePresenterTest {

    @Test
    public void overridesAreStoredAsTheFromToEntriesTheInterceptorReads() {
        Context app = RuntimeEnvironment.getApplication();
        ForwardRulePresenter presenter = new ForwardRulePresenter(app);
        Map<String, String> overrides = new HashMap<>();
        overrides.put("https://fsc.example", "http://127.0.0.1:8000");
        presenter.setOverrides(overrides);
        assertEquals(Collections.singleton("https://fsc.example=>http://127.0.0.1:8000"),
                PreferenceManager.getDefaultSharedPreferences(app).getStringSet("forward_rules", null));
        assertEquals(overrides, presenter.getOverrides());
    }

    @Test
    public void storedEntriesThatDoNotSplitInTwoAreLeftOut() {
        Context app = RuntimeEnvironment.getApplication();
        // Only the first of these three entries splits on => into exactly two parts: broken has
        // one part and x=>y=>z has three, so both are dropped.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("forward_rules",
                new HashSet<>(Arrays.asList("http://a.example=>http://b", "broken", "x=>y=>z"))).commit();
        assertEquals(Collections.singletonMap("http://a.example", "http://b"), new ForwardRulePresenter(app).getOverrides());
    }
}

/*
 * A single lookup method; implementations decide where the chosen values come from.
 */
package com.meituan.android.base.abtestsupport;

/**
 * Tells which strategy (value) of an A/B test is in effect, by the test's key.
 */
public interface ABTestStrategy {
    String getStrategy(String key);
}

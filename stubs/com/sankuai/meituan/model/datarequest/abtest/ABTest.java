package com.sankuai.meituan.model.datarequest.abtest;

/**
 * Stand-in for the maker's shared model library (not served anywhere): the A/B test bean that
 * ABTestStrategyStore reads from the stored "abtest_client" JSON; only the member it calls.
 */
public class ABTest {
    private String strategy;

    public String getStrategy() {
        return strategy;
    }
}

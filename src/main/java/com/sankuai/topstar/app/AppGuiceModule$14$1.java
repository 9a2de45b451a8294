package com.sankuai.topstar.app;

import com.sankuai.topstar.app.city.CityServiceImpl;

/**
 * CityServiceImpl that only adds a link back to its provider.
 */
public final class AppGuiceModule$14$1 extends CityServiceImpl {
    final AppGuiceModule$14 owner;

    AppGuiceModule$14$1(AppGuiceModule$14 owner) {
        this.owner = owner;
    }
}

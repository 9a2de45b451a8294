/*
 * Declares an empty city service contract with no methods at all.
 */
package com.sankuai.topstar.app.city;

public interface CityService {
}

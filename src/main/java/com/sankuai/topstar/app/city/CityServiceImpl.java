/*
 * Empty implementation of CityService that adds no members or behavior.
 */
package com.sankuai.topstar.app.city;

public class CityServiceImpl implements CityService {
}

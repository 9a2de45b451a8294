/*
 * Declares a single getKey method that returns a String key.
 */
package com.sankuai.topstar.app;

public interface IdProvider {

  String getKey();
}

/*
 * Empty interface; instances are held weakly while a config request runs.
 */
package com.dianping.logreportswitcher;

public interface ConfigListener {
}

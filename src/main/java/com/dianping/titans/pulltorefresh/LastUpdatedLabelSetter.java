/*
 * Single-method contract for anything that displays a pull-to-refresh last-updated label.
 */
package com.dianping.titans.pulltorefresh;

public interface LastUpdatedLabelSetter {

	public void setLastUpdatedLabel(CharSequence label);
}

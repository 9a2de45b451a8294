/*
 * Passes one last-updated label to every registered PullHeaderLayout, so callers set it once
 * through the LastUpdatedLabelSetter interface. Listeners are kept in a HashSet, so adding the
 * same layout twice keeps one entry, and the notification order is unspecified.
 */
package com.dianping.titans.pulltorefresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

public final class LastUpdatedLabelBroadcaster implements LastUpdatedLabelSetter {
	public static ChangeQuickRedirect patchRedirect;

	private final HashSet<PullHeaderLayout> listeners = new HashSet<PullHeaderLayout>();

	/**
	 * Package-private, so instances can only be created from this package.
	 */
	LastUpdatedLabelBroadcaster() {

	}

	public final void addListener(final PullHeaderLayout listener) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{listener}, this,
						patchRedirect, false, 6219)) {
			PatchProxy.accessDispatchVoid(new Object[]{listener}, this, patchRedirect, false, 6219);
		} else {
			// Null listeners are dropped, so setLastUpdatedLabel never calls through a null entry.
			if (null != listener) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public final void setLastUpdatedLabel(CharSequence label) {
		if (patchRedirect != null
				&& PatchProxy.isSupport(
						new Object[]{label}, this,
						patchRedirect, false, 6220)) {
			PatchProxy.accessDispatchVoid(new Object[]{label}, this, patchRedirect, false, 6220);
		} else {
			for (PullHeaderLayout listener : listeners) {
				listener.setLastUpdatedLabel(label);
			}
		}
	}
}

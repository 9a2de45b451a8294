/*
 * Lists nine anchor points, each pairing left, center or right with top, center or bottom.
 */
package com.dianping.imagemanager.video;

import com.meituan.robust.ChangeQuickRedirect;

public enum OverlayPosition {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM,
    CENTER_TOP, CENTER, CENTER_BOTTOM,
    RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM;

    public static ChangeQuickRedirect changeQuickRedirect;
}

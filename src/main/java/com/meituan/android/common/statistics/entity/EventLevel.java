/*
 * Ranks events from IMMEDIATE (0) to ALL (4); toString() returns the code as decimal text.
 */
package com.meituan.android.common.statistics.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public enum EventLevel {
    IMMEDIATE(0),
    URGENT(1),
    HIGH(2),
    NORMAL(3),
    ALL(4);

    public static ChangeQuickRedirect changeQuickRedirect;

    private int level;

    EventLevel(int value){
        this.level = value;
    }

    @Override
    public final String toString() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1302)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1302);
        }
        return String.valueOf(this.level);
    }

    /**
     * Takes an int, so it overloads rather than overrides Object.equals: URGENT.equals(1) is true.
     */
    public final boolean equals(int level) {
        return level == this.level;
    }

    public final int getValue() {
        return level;
    }

}

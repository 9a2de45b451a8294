/*
 * Holds a single integer change flag. RipperView reads it to decide whether to redraw and resets
 * it to zero after redrawing; zero means nothing changed.
 */
package com.meituan.topstar.library.base.ripperbase;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RipperViewModel {

    public static final int ERROR = 1;
    public static final int BASE_DATA_CHANGED_FLAG = 1 << 24;// data 数据改变
    public static final int UPDATE_ALL_FLAG = BASE_DATA_CHANGED_FLAG; // 所有的数据更新
    public static final int NO_DATA_CHANGED_FLAG = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int actionFlag;
    private int changedFlag;

    public int getChangedFlag() {
        return changedFlag;
    }

    public void clearChangeFlag() {
        changedFlag = 0;
    }

    /**
     * 更新标志位
     *
     * @param changedFlag 变化标志
     */
    public void setChangedFlag(int changedFlag) {
        // The value replaces the old flag rather than being OR'ed in, so setting two flags in turn
        // keeps only the last one.
        this.changedFlag = changedFlag;
    }

}

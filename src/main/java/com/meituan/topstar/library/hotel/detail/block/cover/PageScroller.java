/*
 * Callback that takes an int target; CoverBlock passes either 0 or the cover height.
 */
package com.meituan.topstar.library.hotel.detail.block.cover;

public interface PageScroller {
    void onPageChanged(int i);
}

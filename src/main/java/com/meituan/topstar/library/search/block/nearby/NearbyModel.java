/*
 * Holds the latest nearby search result, which NearbyPresenter writes and NearbyView renders.
 */
package com.meituan.topstar.library.search.block.nearby;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.search.bean.SearchNearbyResult;

public final class NearbyModel extends RipperViewModel {

    public SearchNearbyResult result;

}

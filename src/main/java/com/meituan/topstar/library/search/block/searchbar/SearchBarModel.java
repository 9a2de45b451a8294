/*
 * An empty view model: the search bar keeps no state beyond its widgets.
 */
package com.meituan.topstar.library.search.block.searchbar;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;

public final class SearchBarModel extends RipperViewModel {
}

/*
 * Holds the supported-city fetch result that the presenter stores and the view renders.
 */
package com.meituan.topstar.library.search.block.supportcity;

import com.meituan.topstar.library.base.ripperbase.RipperViewModel;
import com.meituan.topstar.library.search.bean.SearchSupportCityResult;

public final class SupportCityModel extends RipperViewModel {

    public SearchSupportCityResult result;

}

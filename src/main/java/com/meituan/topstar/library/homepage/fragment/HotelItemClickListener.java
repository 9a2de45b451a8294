/*
 * A single shared click handler for hotel rows that, unless a redirect replaces it, does nothing
 * with the clicked model. The private constructor and getInstance keep it to one instance.
 */
package com.meituan.topstar.library.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.block.list.HotelListItemModel;
import com.meituan.topstar.library.homepage.block.list.MainPageHotelListView;

public final class HotelItemClickListener implements MainPageHotelListView.OnHotelClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final HotelItemClickListener INSTANCE = new HotelItemClickListener();

    private HotelItemClickListener() {
    }

    public static MainPageHotelListView.OnHotelClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onHotelClick(HotelListItemModel model) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 12437)) {
            PatchProxy.accessDispatchVoid(new Object[]{model}, this, changeQuickRedirect, false, 12437);
        } else {
            // 点击酒店暂不处理
        }
    }
}

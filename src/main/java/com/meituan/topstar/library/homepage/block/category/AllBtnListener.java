/*
 * Click listener that relays a click on the all button to CategoryView.onAllBtnClick, passing
 * along the clicked view. The constructor is private, so the static create factory is the only way
 * to build one. Both create and onClick first let an installed patch redirect replace their body.
 */
package com.meituan.topstar.library.homepage.block.category;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AllBtnListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CategoryView owner;

    private AllBtnListener(CategoryView owner) {
        this.owner = owner;
    }

    /**
     * Static method, so the patch check gets a null target and passes true as the static flag.
     */
    public static View.OnClickListener create(CategoryView presenter) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter},null,changeQuickRedirect,true,12331)){
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter},null,changeQuickRedirect,true,12331);
        }else {
            return new AllBtnListener(presenter);
        }
    }

    @Override
    public final void onClick(View v) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,12330)){
            PatchProxy.accessDispatchVoid(new Object[]{v},this,changeQuickRedirect,false,12330);
        }else {
            owner.onAllBtnClick(v);
        }
    }
}

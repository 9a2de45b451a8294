/*
 * Click listener that relays a click on the vacation button to CategoryView.onVacationBtnClick,
 * passing along the clicked view. The private constructor makes the static create factory the only
 * way to build one. Both create and onClick first let an installed patch redirect replace their
 * body.
 */
package com.meituan.topstar.library.homepage.block.category;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VacationBtnListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CategoryView owner;

    private VacationBtnListener(CategoryView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(CategoryView presenter) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{presenter},null,changeQuickRedirect,true,12351)){
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{presenter},null,changeQuickRedirect,true,12351);
        }else {
            return new VacationBtnListener(presenter);
        }
    }

    @Override
    public final void onClick(View v) {
        // If isSupport reports a patch, accessDispatchVoid runs it and the owning view is not
        // called at all.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,12350)){
            PatchProxy.accessDispatchVoid(new Object[]{v},this,changeQuickRedirect,false,12350);
        }else {
            owner.onVacationBtnClick(v);
        }
    }
}

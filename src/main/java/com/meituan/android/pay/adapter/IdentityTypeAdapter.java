/*
 * Lists identity document types from a copy of the given options, showing each option's factorName
 * next to a checkbox that is ticked for the selected type. setSelectedType stores the selection
 * and redraws the list. The match is by reference, so the selection must be the very
 * FactorDisplayInfo instance held by one of the options, and each row's tag is set to that
 * instance so it can be read back from the row's view.
 */
package com.meituan.android.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.model.bean.FactorDisplayInfo;
import com.meituan.android.pay.model.bean.FactorOptionInfo;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型适配器
 */
public final class IdentityTypeAdapter extends BaseListAdapter<FactorOptionInfo> {
    // 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private FactorDisplayInfo selectedType;

    public IdentityTypeAdapter(List<FactorOptionInfo> list, Context context) {
        // The adapter keeps its own copy, so later changes to the caller's list do not reach it; a
        // null list throws NullPointerException here.
        super(context, new ArrayList<>(list));
    }

    public void setSelectedType(FactorDisplayInfo factorDisplay) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{factorDisplay}, this, changeQuickRedirect, false, 4359)) {
            PatchProxy.accessDispatchVoid(new Object[]{factorDisplay}, this, changeQuickRedirect, false, 4359);
            return;
        }
        this.selectedType = factorDisplay;
        // Redraws the rows so the checkbox tick moves to the new selection.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4360)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4360);
        }
        if (convertView == null) {
            // Views are reused when offered, but the text and checkbox are looked up again on
            // every bind.
            convertView = inflater.inflate(PayResourceIds.LayoutRes.mapy__identity_support_listview_item, parent, false);
        }

        FactorOptionInfo item = (FactorOptionInfo) getItem(position);
        FactorDisplayInfo factorDisplay = item.factorDisplay;

        ((TextView) convertView.findViewById(PayResourceIds.IdRes.type)).setText(factorDisplay.factorName);
        // Identity comparison: an equal-looking but different FactorDisplayInfo object leaves
        // every box unticked, and a null selection ticks none unless an option's factorDisplay is
        // also null.
        if (factorDisplay == selectedType) {
            ((CheckBox) convertView.findViewById(PayResourceIds.IdRes.checkbox)).setChecked(true);
        } else {
            ((CheckBox) convertView.findViewById(PayResourceIds.IdRes.checkbox)).setChecked(false);
        }
        // The tag is set on every bind, so a reused view always reports the option it now shows.
        convertView.setTag(factorDisplay);
        return convertView;
    }
}

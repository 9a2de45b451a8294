/*
 * Shows a dialog anchored to the bottom of the screen, where the user picks a payment method from
 * a list backed by a PayTypeAdapter that the caller fills. Tapping a row clears selected on every
 * item, marks the tapped one, stores it in selected and cancels the dialog. The cancel button also
 * cancels the dialog. Callers read selected after the dialog closes. If the user closes it without
 * tapping a row, selected keeps its earlier value, null at first.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.android.barcodecashier.ResourceIds;
import com.meituan.android.barcodecashier.barcode.entity.PayMethodInfo;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <pre>
 * <b>explain: </b> 选择支付方式弹出框
 */
public final class PayTypeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect redirect;
    private ListView list;
    public PayTypeAdapter adapter;
    private Context context;
    public PayMethodInfo selected;

    /**
     * 设置dialog样式
     */
    public PayTypeDialog(Context context, int defStyle) {
        super(context, defStyle);
        // When patch slot 6661 takes over, none of this setup runs, so context, list and adapter
        // stay unset unless the patch sets them.
        if (redirect != null && PatchProxy.isSupport(new Object[]{context}, this, redirect, false, 6661)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, redirect, false, 6661);
        } else {
            this.context = context;
            // Must run before setContentView, because a window feature cannot be requested after
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(ResourceIds.StyleIds.barcode__dialogWindowAnim);
            setContentView(ResourceIds.LayoutIds.barcode__dialog_choose_paytype);
            setCancelable(false);
            setCanceledOnTouchOutside(true);

            findViewById(ResourceIds.ViewIds.paytype_cancel).setOnClickListener(this);
            list = (ListView) findViewById(ResourceIds.ViewIds.paytype_list);
            adapter = new PayTypeAdapter(this.context);
            // Attaches the scroll listener before the adapter and item listener are set on the
            // list.
            new ListViewOnScrollerListener().setOnScrollerListener(list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }
    }

    @Override
    protected final void onStart() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 6664)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 6664);
        } else {
            super.onStart();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Sets the width to the full display width in pixels, read again each time the dialog
            // starts.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    @Override
    public final void onClick(View v) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 6665)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, redirect, false, 6665);
        } else if (ResourceIds.ViewIds.paytype_cancel == v.getId()) {
            // Uses cancel rather than dismiss, so any cancel listener the caller registered also
            // fires. Other view ids fall through with no action.
            cancel();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (redirect != null
                && PatchProxy.isSupport(new Object[]{parent, view, position, id}, this, redirect, false, 6666)) {
            PatchProxy.accessDispatchVoid(new Object[]{parent, view, position, id}, this, redirect, false, 6666);
        } else if (adapter != null && adapter.items != null) {
            // Clears every flag first so only the tapped item ends up selected.
            for (PayMethodInfo item : adapter.items) {
                item.selected = false;
            }

            // The row's tag is the ViewHolder set in PayTypeAdapter.getView, and its info points
            // to the item shown in that row.
            final PayTypeAdapter.ViewHolder holder = (PayTypeAdapter.ViewHolder) view.getTag();
            holder.info.selected = true;
            selected = holder.info;
            // The list is not refreshed here. The new check mark only appears the next time
            // getView binds the rows.
            cancel();
        }
    }
}

/*
 * Makes the base row's input a read-only trigger. Tapping it opens a dialog that lists the
 * factor's options through IdentityTypeAdapter, and the option picked becomes selectedOption. The
 * input shows that option's display name, and fillValue submits its optionValue instead of the
 * typed text.
 */
package com.meituan.android.pay.widget.bankinfoitem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import com.meituan.android.pay.adapter.IdentityTypeAdapter;
import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.model.bean.FactorOptionInfo;

import java.util.Map;

/**
 * A row whose value is one of the factor's options (e.g. the identity type), picked from a list.
 * Its value is the option's value; the server's option key is selected first.
 */
public class BankInfoSelectItem extends BankInfoBaseItem implements View.OnClickListener {

    /**
     * Null only when the factor has no options, in which case fillValue writes nothing.
     */
    private FactorOptionInfo selectedOption;

    public BankInfoSelectItem(Context context, FactorInfo factorInfo) {
        super(context, factorInfo);
        // Not focusable and with no input type, so a tap reaches onClick and no keyboard opens.
        contentEditText.setFocusable(false);
        contentEditText.setRawInputType(InputType.TYPE_NULL);
        contentEditText.setOnClickListener(this);
        if (factorInfo.options != null) {
            for (FactorOptionInfo option : factorInfo.options) {
                // The first option is the fallback, replaced by any option whose value matches
                // optionKey: values 1, 2, 3 with optionKey "2" end on 2, and with optionKey "9"
                // stay on 1.
                if (selectedOption == null || String.valueOf(option.optionValue).equals(factorInfo.optionKey)) {
                    selectedOption = option;
                }
            }
        }
        select(selectedOption);
    }

    private void select(FactorOptionInfo option) {
        selectedOption = option;
        // Without display info the option is still recorded, but the shown text stays as it was.
        if (option != null && option.factorDisplay != null) {
            contentEditText.setText(option.factorDisplay.factorName);
        }
    }

    @Override
    public void onClick(View v) {
        // With nothing to pick from, no dialog opens.
        if (factorInfo.options == null || factorInfo.options.isEmpty()) {
            return;
        }
        final IdentityTypeAdapter adapter = new IdentityTypeAdapter(factorInfo.options, getContext());
        // Passes the current option's display info so the list can mark it.
        adapter.setSelectedType(selectedOption == null ? null : selectedOption.factorDisplay);
        new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select((FactorOptionInfo) adapter.getItem(which));
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void fillValue(Map<Object, Object> values) {
        if (selectedOption != null) {
            // The optionValue is put as it is, not the shown text; with no option selected the key
            // is left out of the map.
            values.put(factorInfo.factorKey, selectedOption.optionValue);
        }
    }
}

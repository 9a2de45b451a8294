/*
 * Builds one card-form row from a FactorInfo. It inflates the shared layout, asks the overridable
 * createContentEditText for the input widget and places it in the edit container. It then fills in
 * the name, hint, help, foot tip and any preset value. Subclasses change the input through that
 * factory and change what is submitted through getValue or fillValue. The form collects each row's
 * result by calling fillValue with a shared map.
 */
package com.meituan.android.pay.widget.bankinfoitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.FactorDisplayInfo;
import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;

import java.util.Map;

/**
 * One row of the card form: the factor's name, its input and foot tip between two dividers. The
 * entered value goes into the form values under the factor's key.
 */
public class BankInfoBaseItem extends LinearLayout {

    /**
     * The server's description of the row; its factorKey names the entry that fillValue writes.
     */
    protected final FactorInfo factorInfo;
    protected final EditTextWithClearAndHelpButton contentEditText;
    private final View dividerUp;
    private final View dividerDown;

    public BankInfoBaseItem(Context context, FactorInfo factorInfo) {
        super(context);
        this.factorInfo = factorInfo;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mpay__bankinfo_item, this, true);
        dividerUp = findViewById(R.id.divider_up);
        dividerDown = findViewById(R.id.divider_down);
        // Created after inflation so the container exists; subclass overrides run here, before any
        // subclass constructor body.
        contentEditText = createContentEditText(context);
        ((ViewGroup) findViewById(R.id.edit_container)).addView(contentEditText,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FactorDisplayInfo display = factorInfo.factorDisplay;
        // Without display info the row keeps the layout's name and gets no hint and no help.
        if (display != null) {
            ((TextView) findViewById(R.id.name)).setText(display.factorName);
            contentEditText.setHint(display.factorTip);
            // Setting help info makes the input show its help icon whenever the clear icon is not
            // showing.
            if (display.factorHelp != null) {
                contentEditText.setHelpInfo(new EditTextWithClearAndHelpButton.HelpInfo(display.factorHelp.helpTitle,
                        display.factorHelp.helpText, display.factorHelp.helpImg));
            }
        }
        TextView footTip = (TextView) findViewById(R.id.tips);
        // The foot tip is shown only when non-empty; otherwise the layout's visibility holds.
        if (!TextUtils.isEmpty(factorInfo.getFootTip())) {
            footTip.setText(factorInfo.getFootTip());
            footTip.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(factorInfo.factorValue)) {
            // Set last, while no EditTextListener is attached, so a preset value triggers no
            // onEmptyChanged callback.
            contentEditText.setText(factorInfo.factorValue);
        }
    }

    protected EditTextWithClearAndHelpButton createContentEditText(Context context) {
        return new EditTextWithClearAndHelpButton(context);
    }

    public View getDividerUp() {
        return dividerUp;
    }

    public View getDividerDown() {
        return dividerDown;
    }

    public EditTextWithClearAndHelpButton.EditTextListener getEditTextListener() {
        return contentEditText.getEditTextListener();
    }

    public void setEditTextListener(EditTextWithClearAndHelpButton.EditTextListener listener) {
        contentEditText.setEditTextListener(listener);
    }

    public void setContentEditTextId(int id) {
        contentEditText.setId(id);
    }

    protected String getValue() {
        return contentEditText.getText().toString();
    }

    public void fillValue(Map<Object, Object> values) {
        // Map.put overwrites any earlier value under the same key, so two rows sharing a factorKey
        // leave only the later row's value.
        values.put(factorInfo.factorKey, getValue());
    }
}

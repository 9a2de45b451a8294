/*
 * Adds a numeric code input and a send button to the base row. The caller owns both the click
 * handling and the timer, and feeds the time left into updateCountdown.
 */
package com.meituan.android.pay.widget.bankinfoitem;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.FactorInfo;

/**
 * The SMS-code row: the code input and a button that asks the server (the factor's smscode_url)
 * to send the code, then counts down until it may be asked again.
 */
public class BankInfoItem extends BankInfoBaseItem {

    private final Button sendButton;

    public BankInfoItem(Context context, FactorInfo factorInfo, View.OnClickListener sendListener) {
        super(context, factorInfo);
        contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendButton = new Button(context);
        sendButton.setId(R.id.resend_sms);
        sendButton.setText(R.string.mpay__sms_get_code);
        sendButton.setOnClickListener(sendListener);
        ((ViewGroup) findViewById(R.id.edit_container).getParent()).addView(sendButton);
    }

    public void updateCountdown(long millisUntilFinished) {
        // Integer division truncates: 59,500 ms shows 59 s, and anything under 1000 ms counts as
        // finished.
        long seconds = millisUntilFinished / 1000;
        if (seconds > 0) {
            sendButton.setEnabled(false);
            sendButton.setText(getResources().getString(R.string.mpay__sms_resend_countdown, seconds));
        } else {
            // A final call with less than a second left is what re-enables the button and restores
            // its first label.
            sendButton.setEnabled(true);
            sendButton.setText(R.string.mpay__sms_get_code);
        }
    }
}

/*
 * Parses the card passed in the intent, then fills the list-item layout and the action bar title
 * from it.
 */
package com.meituan.android.wallet.bankcard.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows the card given as JSON in extra "bankcard" (bank, icon and tail number).
 */
public class BankCardDetailActivity extends PayBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet__bankcard_list_item);
        // Gson returns null for a missing or empty extra, and the check below turns that into
        // finish.
        BankCardDetail detail = new Gson().fromJson(getIntent().getStringExtra("bankcard"), BankCardDetail.class);
        if (detail == null) {
            finish();
            return;
        }
        // The bank name serves as both the title and the name text; the tail number is the
        // argument of the wallet__card_tailno format.
        getSupportActionBar().setTitle(detail.bankName);
        ((TextView) findViewById(R.id.name)).setText(detail.bankName);
        ((TextView) findViewById(R.id.card_tail)).setText(getString(R.string.wallet__card_tailno, detail.tailNo));
        if (!TextUtils.isEmpty(detail.icon)) {
            // ImageUrlUtils adds https to a scheme-relative icon address; with no icon, the view
            // keeps whatever the layout gives it.
            Picasso.with(this).load(ImageUrlUtils.getImageUrl(detail.icon)).into((ImageView) findViewById(R.id.bank_icon));
        }
    }
}

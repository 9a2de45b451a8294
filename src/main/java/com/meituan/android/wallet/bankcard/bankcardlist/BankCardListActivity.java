/*
 * Hosts the bank card list and drives the bind-card flow around it. Opening the screen from a link
 * containing bankcardbinding asks for a pay token as request 212 and hands the token to the
 * quickbank payer. An activity result with pay_result 1 relaunches the screen through
 * startWithCampaign. onStart then sees the campaignInfo extra and sends the bind-card finish
 * request as request 1. It shows the list fragment with the returned campaign, or with none on
 * failure, and without the extra it shows the fragment at once. showLoading and dismissProgress
 * bracket each request.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.cashier.payer.Payer;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.bankcard.append.bean.BindCardFinishResponse;
import com.meituan.android.wallet.bankcard.append.bean.BindCardStartResponse;
import com.meituan.android.wallet.bankcard.append.bean.CampaignInfo;
import com.meituan.android.wallet.bankcard.append.request.BindCardFinishRequest;
import com.meituan.android.wallet.bankcard.append.request.BindCardStartRequest;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankCardListActivity extends PayBaseActivity implements RequestCallback {
    /**
     * When this is set and PatchProxy.isSupport accepts a call's constant, the method hands its
     * arguments to PatchProxy instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the bind-card finish reply and passed to the list fragment. It stays null when
     * no finish reply has arrived.
     */
    private CampaignInfo campaignInfo;

    public BankCardListActivity() {

    }

    public static void start(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                5999)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true,
                            5999);
        } else if (context != null) {
            // A null context opens nothing. CLEAR_TOP removes activities above an existing
            // instance. No campaign extra is set, so onStart shows the plain list.
            Intent intent = new Intent(context, BankCardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static void startWithCampaign(Context context, boolean campaignInfo) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{context, Boolean.valueOf(true)}, null,
                changeQuickRedirect, true, 6000)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{context, Boolean.valueOf(true)}, null,
                            changeQuickRedirect, true, 6000);
        } else if (context != null) {
            Intent intent = new Intent(context, BankCardListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // onStart reads this extra to decide whether to send the bind-card finish request.
            intent.putExtra("campaignInfo", true);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 6001)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, 6001);
        } else {
            // Read before super.onCreate. A data URI containing bankcardbinding starts the
            // bind-card flow with scene 104.
            Intent intent = getIntent();
            super.onCreate(savedInstanceState);
            this.getSupportActionBar().setTitle(R.string.wallet__bankcard_list_title);
            this.setContentView(R.layout.paycommon__activity_base_fragment);
            if (intent.getData() != null) {
                String uri = intent.getData().toString();
                if (!TextUtils.isEmpty(uri) && uri.contains("bankcardbinding")) {
                    BindCardStartRequest request = new BindCardStartRequest(104);
                    // Answered in onSuccess or onFailure under id 212.
                    request.enqueue(this, 212);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false,
                6002)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect,
                    false, 6002);
        } else {
            super.onSaveInstanceState(outState);
            // Stores the campaign from the last finish reply, or null if none came.
            outState.putSerializable("campaignInfo", campaignInfo);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false,
                6003)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false,
                    6003);
        } else {
            super.onNewIntent(intent);
            // Without setIntent, getIntent in onStart would still return the first launch intent
            // and miss a new campaignInfo extra.
            setIntent(intent);
        }
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId), result}, this,
                changeQuickRedirect, false, 6004)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{Integer.valueOf(requestId), result}, this,
                            changeQuickRedirect, false, 6004);
        } else {
            // Id 1 is the bind-card finish reply. Its bankCardInfo becomes the campaign shown by
            // the new fragment.
            if (requestId == 1) {
                campaignInfo = ((BindCardFinishResponse) result).bankCardInfo;
                BankCardListFragment fragment = BankCardListFragment.newInstance(campaignInfo);
                this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack((String) null)
                        .commit();
            }
            // Id 212 carries the pay token from the bind-card start request.
            if (requestId == 212) {
                String payToken = ((BindCardStartResponse) result).payToken;
                if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[]{payToken}, this, changeQuickRedirect,
                        false, 6009)) {
                    PatchProxy.accessDispatchVoid(new Object[]{payToken}, this,
                            changeQuickRedirect, false, 6009);
                } else {
                    Payer payer = PayerRegistry.getPayer("quickbank");
                    // An empty token starts no payment, and nothing is shown to the user.
                    if (!TextUtils.isEmpty(payToken)) {
                        payer.pay(this, null, payToken);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(int requestId, Exception error) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId), error}, this,
                changeQuickRedirect, false, 6005)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{Integer.valueOf(requestId), error}, this,
                            changeQuickRedirect, false, 6005);
        } else {
            // A failed finish request still shows the list, with no campaign, before the error is
            // reported.
            if (requestId == 1) {
                BankCardListFragment fragment = BankCardListFragment.newInstance((CampaignInfo) null);
                this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack((String) null)
                        .commit();
            }
            // Runs for both ids, so a failed token request only reports the error.
            ErrorHandler.handleException(this, error, WalletActivity.class);
        }
    }

    @Override
    public final void onEnd(int requestId) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this,
                changeQuickRedirect, false, 6006)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestId)}, this,
                    changeQuickRedirect, false, 6006);
        } else {
            // Pairs with showLoading in onStart(int) for each request sent here.
            this.dismissProgress();
        }
    }

    @Override
    public final void onStart(int requestId) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this,
                changeQuickRedirect, false, 6007)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestId)}, this,
                    changeQuickRedirect, false, 6007);
        } else {
            this.showLoading();
        }
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null
                && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 6008)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6008);
        } else {
            // Back leaves for the wallet home. CLEAR_TOP drops activities above an existing
            // WalletActivity and this activity finishes, so fragments on the back stack are not
            // popped one at a time.
            Intent intent = new Intent(this, WalletActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect != null
                && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 6010)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6010);
        } else {
            super.onStart();
            // Runs on each visible start, not only the first. Returning to the screen therefore
            // resends the finish request or replaces the fragment again.
            if (this.getIntent() != null && this.getIntent().getBooleanExtra("campaignInfo", false)) {
                BindCardFinishRequest request = new BindCardFinishRequest(104);
                request.enqueue(this, 1);
            } else {
                BankCardListFragment fragment = BankCardListFragment.newInstance((CampaignInfo) null);
                this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack((String) null)
                        .commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this,
                changeQuickRedirect, false, 6011)) {
            PatchProxy.accessDispatchVoid(
                    new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data},
                    this, changeQuickRedirect, false, 6011);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a RESULT_OK (-1) answer to request code 13 that carries data is handled.
            if (requestCode == 13 && resultCode == -1 && data != null) {
                // pay_result defaults to -1 when absent, so only an explicit 1 relaunches through
                // startWithCampaign.
                if (data.getIntExtra("pay_result", -1) == 1) {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                            false, 6012)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect,
                                false, 6012);
                    } else {
                        startWithCampaign(this, true);
                    }
                } else if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 6013)) {
                    PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect,
                            false, 6013);
                } else {
                    // A missing exception_code reads as 0, which matches no case, so nothing
                    // happens. Code 500202 relaunches the plain list through start.
                    int exceptionCode = data.getIntExtra("exception_code", 0);
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{Integer.valueOf(exceptionCode)}, this,
                            changeQuickRedirect, false, 6014)) {
                        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(exceptionCode)}, this,
                                changeQuickRedirect, false, 6014);
                    } else {
                        switch(exceptionCode) {
                            case 500202:
                                start(this);
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}

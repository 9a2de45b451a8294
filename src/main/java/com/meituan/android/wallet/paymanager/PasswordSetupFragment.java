/*
 * Collects the payment password on a keyboard screen, verifies it with a request and routes the
 * user on according to the reply. onPasswordEntered enqueues a verify request with code 1, and the
 * reply is stored in passInfo. That reply either opens SetNoPassPayActivity directly or shows a
 * guide dialog whose buttons, FinishGuideClickListener and BindCardClickListener, end the flow or
 * start a card-binding request with code 45. Replies and errors for both codes come back through
 * onSuccess and onFailure, while onStart and onEnd show and hide the loading view. Every method
 * first lets a set changeQuickRedirect take the call through PatchProxy.
 */
package com.meituan.android.wallet.paymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.cashier.payer.Payer;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.library.R;
import com.meituan.android.pay.widget.GuideDialogBuilder;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;
import com.meituan.android.paycommon.lib.paypassword.PayPasswordErrorHelper;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.UserInfoUtils;
import com.meituan.android.wallet.bankcard.append.bean.BindCardStartResponse;
import com.meituan.android.wallet.paymanager.bean.NopassPayInfo;
import com.meituan.android.wallet.paymanager.request.SetNopassVerifyRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordSetupFragment extends PasswordKeyboardFragment implements RequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the result of the verify request, kept so the later code-45 reply can put it into the
     * host activity's intent.
     */
    private NopassPayInfo passInfo;
    /**
     * Text from the "pageTip" argument, read in onCreate and shown above the keyboard when
     * non-empty.
     */
    private String pageTip;

    /**
     * Storing the tip in the arguments Bundle rather than a field keeps it when the system
     * re-creates the fragment; onCreate reads it back.
     */
    public static PasswordSetupFragment newInstance(String pageTip) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{pageTip}, null, changeQuickRedirect, true, 5727)) {
            return (PasswordSetupFragment) PatchProxy
                    .accessDispatch(new Object[]{pageTip}, null, changeQuickRedirect, true, 5727);
        } else {
            PasswordSetupFragment fragment = new PasswordSetupFragment();
            Bundle args = new Bundle();
            args.putString("pageTip", pageTip);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5728)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5728);
        } else {
            super.onCreate(savedInstanceState);
            // Without this, onCreateOptionsMenu is not called and the retrieve-password item never
            // appears.
            setHasOptionsMenu(true);
            // getArguments() is null if the fragment was built without newInstance, so creation
            // must go through it.
            pageTip = getArguments().getString("pageTip");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5729)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5729);
        } else {
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5730)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5730);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // A null or empty tip leaves topMessage with whatever text the base fragment gave it.
            if (!TextUtils.isEmpty(pageTip)) {
                topMessage.setText(pageTip);
            }
            clearPassword();
        }
    }

    @Override
    public final void onPasswordEntered(String password) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, 5731)) {
            PatchProxy.accessDispatchVoid(new Object[]{password}, this, changeQuickRedirect, false, 5731);
        } else {
            // Request code 1 is how onSuccess and onFailure tell this reply apart from the
            // card-binding reply (45) started by BindCardClickListener.
            new SetNopassVerifyRequest(password, UserInfoUtils.getUserInfo(getActivity())).enqueue(this, 1);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, 5732)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, data}, this, changeQuickRedirect, false, 5732);
        } else {
            // Only codes 1 and 45 are handled; any other code is ignored because the switch has no
            // default.
            switch (requestCode) {
                case 1:
                    // Stored before branching so a later code-45 reply, which arrives after the
                    // guide dialog, can still reach it.
                    passInfo = (NopassPayInfo) data;
                    // The guide is shown only when the reply is enabled and carries banner texts.
                    // Otherwise, for example with enabled false, the dialog is skipped and
                    // SetNoPassPayActivity opens.
                    if (passInfo.enabled && passInfo.topBanner != null) {
                        final GuideDialogBuilder guideDialogBuilder =
                                new GuideDialogBuilder(getActivity(), getActivity().getWindow().getDecorView());
                        // Each listener is first offered to its class's static redirect, which may
                        // return a replacement. Otherwise a new FinishGuideClickListener (left) or
                        // BindCardClickListener (right) is built, holding this fragment and the
                        // builder it uses to dismiss the popup.
                        guideDialogBuilder
                                .setImageResId(R.drawable.wallet__bind_card_guide_image)
                                .setDescription(passInfo.topBanner.description)
                                .setLeftButtonText(passInfo.topBanner.leftButtonText)
                                .setRightButtonText(passInfo.topBanner.rightButtonText)
                                .setLeftClickListener(FinishGuideClickListener.changeQuickRedirect != null
                                        && PatchProxy.isSupport(new Object[]{this, guideDialogBuilder}, null,
                                        FinishGuideClickListener.changeQuickRedirect, true, 5715)
                                        ? (View.OnClickListener) PatchProxy.accessDispatch(
                                        new Object[]{this, guideDialogBuilder}, null,
                                        FinishGuideClickListener.changeQuickRedirect, true, 5715)
                                        : new FinishGuideClickListener(this, guideDialogBuilder))
                                .setRightClickListener(BindCardClickListener.changeQuickRedirect != null
                                        && PatchProxy.isSupport(new Object[]{this, guideDialogBuilder}, null,
                                        BindCardClickListener.changeQuickRedirect, true, 5695)
                                        ? (View.OnClickListener) PatchProxy.accessDispatch(
                                        new Object[]{this, guideDialogBuilder}, null,
                                        BindCardClickListener.changeQuickRedirect, true, 5695)
                                        : new BindCardClickListener(this, guideDialogBuilder)).show();
                    } else {
                        // SetNoPassPayActivity reads the info back with getSerializableExtra under
                        // the same "data" key, so the key names must match.
                        Intent intent = new Intent(getActivity(), SetNoPassPayActivity.class);
                        intent.putExtra("data", passInfo);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
                case 45:
                    // Writes the earlier verify result back onto the host activity's own intent
                    // under "data". passInfo is still null here if no code-1 reply has arrived.
                    getActivity().getIntent().putExtra("data", passInfo);
                    String payToken = ((BindCardStartResponse) data).payToken;
                    // This inner step has its own redirect check, so the payer call can be taken
                    // over separately from the rest of onSuccess.
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{payToken}, this, changeQuickRedirect, false, 5736)) {
                        PatchProxy.accessDispatchVoid(new Object[]{payToken}, this, changeQuickRedirect, false, 5736);
                    } else {
                        Payer payer = PayerRegistry.getPayer("quickbank");
                        // A null or empty token skips the payment call, so nothing visible follows
                        // the binding reply.
                        if (!TextUtils.isEmpty(payToken)) {
                            payer.pay(getActivity(), null, payToken);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, Exception e) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode, e}, this, changeQuickRedirect, false, 5733)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, e}, this, changeQuickRedirect, false, 5733);
        } else {
            // Codes 1 and 45 show the error through PayPasswordErrorHelper, while any other code
            // only logs the stack trace. Both paths clear the entered password so the user types
            // it again.
            switch (requestCode) {
                case 1:
                case 45:
                    PayPasswordErrorHelper.showPasswordError(getActivity(), e);
                    clearPassword();
                    break;
                default:
                    clearPassword();
                    e.printStackTrace();
                    break;
            }
        }
    }

    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 5734)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, changeQuickRedirect, false, 5734);
        } else {
            hideLoading();
        }
    }

    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 5735)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, changeQuickRedirect, false, 5735);
        } else {
            showLoading();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 5737)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 5737);
        } else {
            // isAdded() guards getActivity(), which is null while the fragment is detached.
            if (item.getItemId() == R.id.retrieve_password && isAdded()) {
                Intent intent = new Intent(getActivity(), RetrievePasswordActivity.class);
                intent.putExtra("scene", 107);
                // Clearing before leaving means the user comes back to an empty keyboard after
                // retrieving the password.
                clearPassword();
                startActivity(intent);
            }
            // super is called for every item, including the handled one, and its result is
            // returned.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{menu, menuInflater}, this, changeQuickRedirect, false, 5738)) {
            PatchProxy.accessDispatchVoid(new Object[]{menu, menuInflater}, this, changeQuickRedirect, false, 5738);
        } else {
            // Adds the menu holding the retrieve_password item that onOptionsItemSelected handles.
            menuInflater.inflate(R.menu.wallet__menu_confirm_psw, menu);
            super.onCreateOptionsMenu(menu, menuInflater);
        }
    }
}

/*
 * Shows and edits the no-password payment settings and an optional flash-pay switch, starting from
 * the NopassPayInfo passed to newInstance. The settings are an on/off state plus a per-payment
 * quota picked from at most four buttons. User taps only change the fields noPassEnabled,
 * selectedQuota and flashPayEnabled and repaint the views; nothing is sent until back is pressed.
 * shouldInterceptBack then compares those fields with the untouched verifyResponse and either
 * enqueues a SetNopassPayRequest as request 0 or opens the pay manager screen directly. Closing
 * flash pay can open a feedback dialog whose answer goes out as request 102; onStart, onEnd,
 * onSuccess and onFailure react by request id. Every method first asks PatchProxy whether a patch
 * replaces it and, if so, hands its arguments over and skips its own body.
 */
package com.meituan.android.wallet.paymanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.android.library.R;
import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.utils.UserInfoUtils;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.paymanager.bean.CardInfo;
import com.meituan.android.wallet.paymanager.bean.FeedbackInfo;
import com.meituan.android.wallet.paymanager.bean.QuotaInfo;
import com.meituan.android.wallet.paymanager.bean.NopassPayInfo;
import com.meituan.android.wallet.paymanager.request.SetNopassPayRequest;
import com.meituan.android.wallet.paymanager.request.UserFeedbackRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Acts as the click listener for the quota buttons and as the RequestCallback for both the
 * settings request (id 0) and the feedback request (id 102).
 */
public final class SetNoPassPayFragment extends BasePayFragment implements View.OnClickListener, RequestCallback {

    /**
     * Static patch hook; while null every method runs its own body, otherwise PatchProxy.isSupport
     * decides per method using that method's distinct integer.
     */
    public static ChangeQuickRedirect quickRedirect;

    private TextView descText;
    private LinearLayout quoteContainer;
    /**
     * Quota sent with the settings request; in the turn-off case it keeps its initial 0, because
     * once requesting is set a later back press returns before reaching this logic.
     */
    private int requestQuota = 0;
    /**
     * Holds the quota value itself, not a button index, and is compared against each button's
     * Integer tag.
     */
    int selectedQuota;
    /**
     * Edited on/off state, compared with verifyResponse.noPassOpened on back to decide whether
     * anything changed.
     */
    boolean noPassEnabled;
    /**
     * Server state the screen started from; it is only read here, which is what makes it usable as
     * the baseline for change detection.
     */
    NopassPayInfo verifyResponse;
    /**
     * Becomes true on the first back press that gets past the patch check; from then on back is
     * swallowed so no second request or second navigation happens.
     */
    public boolean requesting = false;

    CheckBox noPassCheckBox;

    /**
     * Id of the chosen feedback option, -1 meaning none; onSubmitFeedbackClick only sends a
     * request when it is 0 or more.
     */
    int feedbackId = -1;
    /**
     * Row the FeedbackAdapter draws as checked; -1 leaves every row unchecked.
     */
    int selectedFeedbackPosition = -1;
    CheckBox flashPayCheckBox;
    boolean flashPayEnabled;
    /**
     * Created only when the flash-pay close is confirmed and feedback is present; both dialog
     * buttons dismiss it.
     */
    Dialog feedbackDialog;
    /**
     * Enabled by onFeedbackItemClick as soon as a row is picked.
     */
    Button submitButton;
    private TextView flashPayDescText;

    /**
     * Code chosen in shouldInterceptBack: 3 when no-pass ends up off, 2 when it stays on with a
     * new quota, 1 when it is turned on or stays on unchanged.
     */
    private int payType;

    /**
     * Stores the response under "PswVerifyResponse" in the fragment arguments, the same key
     * onCreate reads, so the framework-retained arguments bring it back after re-creation.
     */
    public static SetNoPassPayFragment newInstance(NopassPayInfo verifyResponse) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{verifyResponse}, null, quickRedirect, true, 5653)) {
            return (SetNoPassPayFragment) PatchProxy.accessDispatch(new Object[]{verifyResponse}, null, quickRedirect, true, 5653);
        } else {
            SetNoPassPayFragment instance = new SetNoPassPayFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PswVerifyResponse", verifyResponse);
            instance.setArguments(bundle);
            return instance;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 5654)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 5654);
        } else {
            super.onCreate(savedInstanceState);
            // Without arguments verifyResponse stays null, and onViewCreated then skips all setup,
            // leaving the inflated layout unfilled.
            if (getArguments() != null) {
                this.verifyResponse = (NopassPayInfo) getArguments().getSerializable("PswVerifyResponse");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 5655)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, 5655);
        } else {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.wallet__set_no_pass_pay_fragment, container, false);
        }
    }

    @Override
    public final void onViewCreated(View userVisiblehint, Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{userVisiblehint, savedInstanceState}, this, quickRedirect, false, 5656)) {
            PatchProxy.accessDispatchVoid(new Object[]{userVisiblehint, savedInstanceState}, this, quickRedirect, false, 5656);
            return;
        }
        super.onViewCreated(userVisiblehint, savedInstanceState);
        // Everything below dereferences verifyResponse, so the null check guards the whole view
        // setup.
        if (verifyResponse != null) {
            this.noPassCheckBox = (CheckBox) userVisiblehint.findViewById(R.id.checkbox);
            this.descText = (TextView) userVisiblehint.findViewById(R.id.desc_text);
            this.quoteContainer = (LinearLayout) userVisiblehint.findViewById(R.id.quote_item_container);
            this.flashPayCheckBox = (CheckBox) userVisiblehint.findViewById(R.id.flash_pay_checkbox);
            this.flashPayDescText = (TextView) userVisiblehint.findViewById(R.id.flash_pay_desc_text);
            // The no-pass section has its own patch number, so a patch can replace just this part
            // while the rest of onViewCreated still runs.
            if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5657)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5657);
            } else {
                // Sizes the checkbox to the intrinsic width of the checked drawable so the box
                // matches its image.
                this.noPassCheckBox.getLayoutParams().width = getResources().getDrawable(R.drawable.paycommon__set_no_pass_checked).getIntrinsicWidth();
                this.selectedQuota = this.verifyResponse.quota;
                this.noPassEnabled = this.verifyResponse.noPassOpened;
                this.noPassCheckBox.setChecked(this.noPassEnabled);
                // Uses a listener built around this fragment unless a patch supplies a different
                // one through the static hook.
                this.noPassCheckBox.setOnClickListener(ClickDelegate.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, ClickDelegate.changeQuickRedirect, true, 5642) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, ClickDelegate.changeQuickRedirect, true, 5642) : new ClickDelegate(this));
                // Passes the quota value, which updateDescText places between the prefix and
                // suffix while the box is checked.
                updateDescText(this.verifyResponse.quota);
            }
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{userVisiblehint}, this, quickRedirect, false, 5659)) {
                PatchProxy.accessDispatchVoid(new Object[]{userVisiblehint}, this, quickRedirect, false, 5659);
            } else if (this.verifyResponse.flashPay == null || !this.verifyResponse.flashPay.available) {
                userVisiblehint.findViewById(R.id.flash_pay_container).setVisibility(8);
            } else {
                // 0 is View.VISIBLE.
                userVisiblehint.findViewById(R.id.flash_pay_container).setVisibility(0);
                ((TextView) userVisiblehint.findViewById(R.id.flash_pay_text)).setText(this.verifyResponse.flashPay.title);
                this.flashPayEnabled = this.verifyResponse.flashPay.enabled;
                this.flashPayCheckBox.setChecked(this.flashPayEnabled);
                this.flashPayCheckBox.setOnClickListener(PayActionClickListener.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, PayActionClickListener.changeQuickRedirect, true, 5692) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{this}, null, PayActionClickListener.changeQuickRedirect, true, 5692) : new PayActionClickListener(this));
                updateFlashPayDesc();
            }
            // Copies the selected quota so the button loop can compare each option against it.
            int i = this.selectedQuota;
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, quickRedirect, false, 5664)) {
                PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i)}, this, quickRedirect, false, 5664);
            } else if (this.verifyResponse.quotaOptions != null && this.verifyResponse.quotaOptions.length != 0) {
                int[] quotaValues = this.verifyResponse.quotaOptions;
                // at most four quota buttons are shown
                for (int i2 = 0; i2 < Math.min(4, quotaValues.length); i2++) {
                    View quoteButton = LayoutInflater.from(getActivity()).inflate(R.layout.wallet__quote_button, null);
                    ImageView quote = (ImageView) quoteButton.findViewById(R.id.quote);
                    // The tag holds the quota value; onClick and updateQuotaButtons read it back
                    // to find the selected button.
                    quoteButton.setTag(Integer.valueOf(quotaValues[i2]));
                    TextView text = (TextView) quoteButton.findViewById(R.id.quota_text);
                    // Example: options {100, 200, 500, 800, 1000}, quota 200 and no-pass on gives
                    // four buttons 100 to 800, with 200 drawn pressed and white, the others
                    // unpressed in the description color; noPassOpened equals noPassEnabled here
                    // because it was just copied.
                    if (this.verifyResponse.noPassOpened && quotaValues[i2] == i) {
                        quote.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__quote_btn_background_pressed));
                        text.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        quote.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__quote_btn_background_unpressed));
                        // When no-pass is off no button is pressed and every label is white,
                        // matching what updateQuotaButtons draws for the off state.
                        if (!this.noPassEnabled) {
                            text.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            text.setTextColor(getResources().getColor(R.color.wallet__set_no_pass_desc));
                        }
                    }
                    text.setText(getString(R.string.wallet__set_no_pass_pay_quota, Integer.valueOf(quotaValues[i2])));
                    quoteButton.setOnClickListener(this);
                    // A width of 0 with weight 1 makes the buttons share the container width
                    // equally.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(), 0.0f), -2);
                    param.weight = 1.0f;
                    this.quoteContainer.addView(quoteButton, param);
                }
            }
            // Description rows are appended after the quota buttons and flash-pay section are set
            // up.
            addDescriptionItems(userVisiblehint);
        }
    }

    /**
     * Appends one centered horizontal row per descItems entry to the content layout: the text,
     * then an optional tappable link; orientation 0 is HORIZONTAL, gravity 17 is CENTER, and text
     * size unit 2 is sp.
     */
    private void addDescriptionItems(View container) {
        int textSize = 13;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{container}, this, quickRedirect, false, 5661)) {
            PatchProxy.accessDispatchVoid(new Object[]{container}, this, quickRedirect, false, 5661);
        } else if (this.verifyResponse.descItems != null && this.verifyResponse.descItems.size() > 0) {
            LinearLayout descContainer = (LinearLayout) container.findViewById(R.id.content);
            for (CardInfo descItem : this.verifyResponse.descItems) {
                LinearLayout descLayout = new LinearLayout(getActivity());
                descLayout.setOrientation(0);
                descLayout.setGravity(17);
                TextView itemText = new TextView(getActivity());
                itemText.setText(descItem.text);
                itemText.setTextColor(getResources().getColor(R.color.wallet__set_no_pass_desc));
                itemText.setTextSize(2, (float) 13);
                descLayout.addView(itemText, new LinearLayout.LayoutParams(-2, -2));
                // The link view and its listener exist only when linkText is non-empty; the
                // listener is built with the item so the click knows which url to open.
                if (!TextUtils.isEmpty(descItem.linkText)) {
                    TextView url = new TextView(getActivity());
                    url.setText(descItem.linkText);
                    url.setTextColor(getResources().getColor(R.color.wallet__set_no_pass_url));
                    url.setTextSize(2, (float) textSize);
                    descLayout.addView(url, new LinearLayout.LayoutParams(-2, -2));
                    url.setOnClickListener(FeedbackClickListener.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this, descItem}, null, FeedbackClickListener.changeQuickRedirect, true, 5645) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{this, descItem}, null, FeedbackClickListener.changeQuickRedirect, true, 5645) : new FeedbackClickListener(this, descItem));
                }
                // Rows span the full width (-1) and wrap their height (-2), with an 8-pixel top
                // margin between them.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
                param.setMargins(0, 8, 0, 0);
                descContainer.addView(descLayout, param);
            }
        }
    }

    /**
     * Picks openedDesc or closedDesc from the checkbox's current state rather than from
     * flashPayEnabled, so callers set the checkbox before calling; with no flashPay info the text
     * is left unchanged.
     */
    final void updateFlashPayDesc() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5662)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5662);
        } else if (this.verifyResponse.flashPay != null) {
            if (this.flashPayCheckBox.isChecked()) {
                this.flashPayDescText.setText(this.verifyResponse.flashPay.openedDesc);
            } else {
                this.flashPayDescText.setText(this.verifyResponse.flashPay.closedDesc);
            }
        }
    }

    /**
     * Example: while checked, prefix "A", suffix "B" and 300 give "A300B"; if either part is empty
     * the text is left as it was, and while unchecked closedDesc is shown only if non-empty.
     */
    final void updateDescText(int valIndex) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(valIndex)}, this, quickRedirect, false, 5663)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(valIndex)}, this, quickRedirect, false, 5663);
        } else if (this.noPassCheckBox.isChecked()) {
            if (this.verifyResponse.quotaDesc != null && !(TextUtils.isEmpty(this.verifyResponse.quotaDesc.prefix) || TextUtils.isEmpty(this.verifyResponse.quotaDesc.suffix))) {
                this.descText.setText(this.verifyResponse.quotaDesc.prefix + valIndex + this.verifyResponse.quotaDesc.suffix);
            }
        } else if (!TextUtils.isEmpty(this.verifyResponse.closedDesc)) {
            this.descText.setText(this.verifyResponse.closedDesc);
        }
    }

    @Override
    public final void onClick(View v) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 5665)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 5665);
        } else if (v.getId() == R.id.quote_wrap && !(!this.noPassEnabled || ((Integer) v.getTag()).intValue() == this.selectedQuota)) {
            this.selectedQuota = ((Integer) v.getTag()).intValue();
            updateQuotaButtons(this.selectedQuota);
            updateDescText(this.selectedQuota);
        }
    }

    /**
     * Repaints every quota button from noPassEnabled and the given value, using the same pressed
     * and unpressed styles as the initial build; the cast means each button's root view must be a
     * FrameLayout.
     */
    final void updateQuotaButtons(int selectedQuota) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedQuota)}, this, quickRedirect, false, 5666)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(selectedQuota)}, this, quickRedirect, false, 5666);
            return;
        }
        for (int i = 0; i < this.quoteContainer.getChildCount(); i++) {
            FrameLayout quoteWrap = (FrameLayout) this.quoteContainer.getChildAt(i);
            ImageView quote = (ImageView) quoteWrap.findViewById(R.id.quote);
            TextView text = (TextView) quoteWrap.findViewById(R.id.quota_text);
            // A button is drawn pressed only when no-pass is on and its tag equals the selection;
            // otherwise it is unpressed, with white text when off and the description color when
            // on.
            if (!this.noPassEnabled || ((Integer) quoteWrap.getTag()).intValue() != selectedQuota) {
                if (!this.noPassEnabled) {
                    text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text.setTextColor(getResources().getColor(R.color.wallet__set_no_pass_desc));
                }
                quote.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__quote_btn_background_unpressed));
            } else {
                quote.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wallet__quote_btn_background_pressed));
                text.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public final boolean shouldInterceptBack() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5667)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 5667)).booleanValue();
        } else if (this.requesting) {
            return true;
        } else {
            // submit the settings only if something was changed, otherwise go straight back
            boolean interruptRequest = false;
            if (this.verifyResponse.noPassOpened && !this.noPassEnabled) {
                this.payType = 3;
                interruptRequest = true;
            } else if (this.verifyResponse.noPassOpened && this.noPassEnabled && this.verifyResponse.quota != this.selectedQuota) {
                this.payType = 2;
                this.requestQuota = this.selectedQuota;
                interruptRequest = true;
            } else if (!this.verifyResponse.noPassOpened && this.noPassEnabled) {
                this.payType = 1;
                this.requestQuota = this.selectedQuota;
                interruptRequest = true;
            } else if (this.verifyResponse.noPassOpened) {
                this.payType = 1;
                this.requestQuota = this.verifyResponse.quota;
            } else {
                this.payType = 3;
                this.requestQuota = 0;
            }
            int flashPay = 0;
            // flashPay becomes 1 when the final flash state is on and 0 otherwise; it is only sent
            // when flash pay is available.
            boolean flashPayAvailable = this.verifyResponse.flashPay != null && this.verifyResponse.flashPay.available;
            if (flashPayAvailable) {
                // Example: flash started on and no-pass is unchanged, then flash is turned off:
                // payType 1, original quota, flashPay 0, and the request is sent.
                if (this.verifyResponse.flashPay.enabled && !this.flashPayEnabled) {
                    interruptRequest = true;
                } else if (!this.verifyResponse.flashPay.enabled && this.flashPayEnabled) {
                    interruptRequest = true;
                    flashPay = 1;
                } else if (this.verifyResponse.flashPay.enabled) {
                    flashPay = 1;
                }
            }
            if (interruptRequest) {
                if (!flashPayAvailable) {
                    // The original quota is passed alongside the requested one, and the flash
                    // value is added only when flash pay is available.
                    new SetNopassPayRequest(this.payType, this.requestQuota, UserInfoUtils.getUserInfo(getActivity()), this.verifyResponse.quota).enqueue(this, 0);
                } else {
                    new SetNopassPayRequest(this.payType, this.requestQuota, UserInfoUtils.getUserInfo(getActivity()), this.verifyResponse.quota, flashPay).enqueue(this, 0);
                }
            } else {
                openPayManager();
            }
            // Set even when no request was sent, so a repeated back press cannot reopen the pay
            // manager a second time.
            this.requesting = true;
            return true;
        }
    }

    @Override
    public final void onSuccess(int type, Object obj) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(type), obj}, this, quickRedirect, false, 5668)) {
            // Only the settings request shows a success toast; the feedback request's toast comes
            // from onEnd.
            if (type == 0) {
                ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.wallet__set_no_pass_pay_toast));
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(type), obj}, this, quickRedirect, false, 5668);
        }
    }

    @Override
    public final void onFailure(int type, Exception e) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(type), e}, this, quickRedirect, false, 5669)) {
            // Any request's failure is passed to ErrorHandler together with WalletActivity.class.
            ErrorHandler.handleException(getActivity(), e, WalletActivity.class);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(type), e}, this, quickRedirect, false, 5669);
        }
    }

    @Override
    public final void onEnd(int requestId) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this, quickRedirect, false, 5670)) {
            // For the settings request, loading is hidden and the pay manager is opened here
            // rather than in onSuccess.
            if (requestId == 0) {
                hideLoading();
                openPayManager();
            }
            // Shows the flash-pay-closed toast that onCloseFlashPayConfirm holds back when the
            // feedback dialog is used.
            if (requestId == 102) {
                ToastUtils.showToast((Context) getActivity(), (Object) getString(R.string.wallet__close_flash_pay_toast));
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestId)}, this, quickRedirect, false, 5670);
        }
    }

    @Override
    public final void onStart(int requestId) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(requestId)}, this, quickRedirect, false, 5671)) {
            if (requestId == 0) {
                // This pairs with hideLoading in onEnd for request 0.
                showLoading();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestId)}, this, quickRedirect, false, 5671);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing pay manager activity in the task and finishes the
     * activities above it, this one included.
     */
    private void openPayManager() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 5672)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 5672);
            return;
        }
        Intent intent = new Intent(getActivity(), MeituanPayManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Static handler taking the fragment explicitly; a tap has three outcomes: off turns on, on
     * with active flash pay asks first, any other on state turns off at once.
     */
    static void onNoPassCheckBoxClick(SetNoPassPayFragment fragment, View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, fragment, quickRedirect, false, 5682)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, fragment, quickRedirect, false, 5682);
        } else if (quickRedirect != null && PatchProxy.isSupport(new Object[0], fragment, quickRedirect, false, 5658)) {
            PatchProxy.accessDispatchVoid(new Object[0], fragment, quickRedirect, false, 5658);
        } else if (!fragment.noPassEnabled) {
            // turning no-password pay on also turns flash pay on
            fragment.noPassEnabled = true;
            // Flash pay is switched on even when its row is hidden, which is harmless since
            // shouldInterceptBack ignores flash pay unless it is available.
            fragment.noPassCheckBox.setChecked(true);
            fragment.updateQuotaButtons(fragment.selectedQuota);
            fragment.updateDescText(fragment.selectedQuota);
            ToastUtils.showToast((Context) fragment.getActivity(), (Object) Integer.valueOf(R.string.wallet__open_no_psw_pay));
            fragment.flashPayCheckBox.setChecked(true);
            fragment.flashPayEnabled = true;
            fragment.updateFlashPayDesc();
        } else if (fragment.flashPayEnabled && fragment.verifyResponse.flashPay != null && fragment.verifyResponse.flashPay.available) {
            // turning it off while flash pay is on needs a confirmation
            fragment.noPassCheckBox.setChecked(true);
            // The tap has already unchecked the box, so it is re-checked and the real change waits
            // for the dialog's close button.
            DialogUtils.showDialog(fragment.getActivity(), null,
                    fragment.getString(R.string.wallet__close_no_psw_alert),
                    fragment.getString(R.string.wallet__keep_using),
                    fragment.getString(R.string.wallet__close), DialogDismissCallback.getInstance(),
                    DialogDismissListener.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, DialogDismissListener.changeQuickRedirect, true, 5718)
                            ? (DialogUtils.OnButtonClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, DialogDismissListener.changeQuickRedirect, true, 5718)
                            : new DialogDismissListener(fragment), false, false);
        } else {
            // Flash pay is left as it was on this path, since it is either already off or
            // unavailable.
            fragment.noPassCheckBox.setChecked(false);
            fragment.noPassEnabled = false;
            fragment.updateQuotaButtons(fragment.selectedQuota);
            fragment.updateDescText(fragment.selectedQuota);
            ToastUtils.showToast((Context) fragment.getActivity(), (Object) Integer.valueOf(R.string.wallet__close_no_psw_pay));
        }
    }

    /**
     * The keep choice only dismisses the dialog; the box was already re-checked before the dialog
     * opened.
     */
    static void onKeepNoPassClick(Dialog dialog) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, null, quickRedirect, true, 5681)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, null, quickRedirect, true, 5681);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Confirmed close turns both no-pass and flash pay off; noPassEnabled is cleared before
     * updateQuotaButtons so the buttons repaint in the off style.
     */
    static void onCloseNoPassConfirm(SetNoPassPayFragment fragment, Dialog dialog) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, fragment, quickRedirect, false, 5680)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, quickRedirect, false, 5680);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            fragment.noPassEnabled = false;
            fragment.noPassCheckBox.setChecked(false);
            fragment.updateQuotaButtons(fragment.selectedQuota);
            fragment.updateDescText(fragment.selectedQuota);
            fragment.flashPayCheckBox.setChecked(false);
            fragment.flashPayEnabled = false;
            fragment.updateFlashPayDesc();
            ToastUtils.showToast((Context) fragment.getActivity(), (Object) Integer.valueOf(R.string.wallet__close_no_psw_pay));
        }
    }

    /**
     * Handles a flash-pay tap: with no-pass on, turning flash off asks first and turning it on
     * applies at once; with no-pass off the box is forced back unchecked.
     */
    static void onFlashPayCheckBoxClick(SetNoPassPayFragment fragment, View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, fragment, quickRedirect, false, 5677)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, fragment, quickRedirect, false, 5677);
        } else if (fragment.noPassEnabled) {
            if (fragment.flashPayEnabled) {
                // Re-checks the box the tap just cleared, so the switch stays on unless the
                // dialog's close button confirms.
                fragment.flashPayCheckBox.setChecked(true);
                DialogUtils.showDialog(fragment.getActivity(), null,
                        fragment.getString(R.string.wallet__close_flash_pay_alert),
                        fragment.getString(R.string.wallet__keep_using),
                        fragment.getString(R.string.wallet__close), DefaultDialogListener.getInstance(),
                        DialogDismissDelegate.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, DialogDismissDelegate.changeQuickRedirect, true, 5648)
                                ? (DialogUtils.OnButtonClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, DialogDismissDelegate.changeQuickRedirect, true, 5648)
                                : new DialogDismissDelegate(fragment), false, false);
            } else {
                fragment.flashPayCheckBox.setChecked(true);
                EventTracker.logEvent2(fragment.getString(R.string.wallet__mge_cid_wallet_set_no_pass_pay),
                        fragment.getString(R.string.wallet__mge_act_open_flashpay));
                fragment.flashPayEnabled = true;
                fragment.updateFlashPayDesc();
                ToastUtils.showToast((Context) fragment.getActivity(), (Object) fragment.getString(R.string.wallet__open_flash_pay_toast));
            }
        } else {
            // flash pay cannot be turned on without no-password pay
            fragment.flashPayCheckBox.setChecked(false);
            fragment.flashPayEnabled = false;
            fragment.updateFlashPayDesc();
            ToastUtils.showToast((Context) fragment.getActivity(), (Object) fragment.getString(R.string.wallet__open_flash_pay_fail_toast));
        }
    }

    /**
     * Sends the chosen option as request 102 only if one was picked, then resets the selection so
     * a later dialog starts empty; the dialog only exists when flashPay.feedback is non-null.
     */
    static void onSubmitFeedbackClick(SetNoPassPayFragment fragment, View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, fragment, quickRedirect, false, 5676)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, fragment, quickRedirect, false, 5676);
        } else {
            if (fragment.feedbackDialog != null) {
                fragment.feedbackDialog.dismiss();
            }
            if (fragment.feedbackId >= 0) {
                new UserFeedbackRequest(fragment.feedbackId, fragment.verifyResponse.flashPay.feedback.type).enqueue(fragment, 102);
            }
            fragment.selectedFeedbackPosition = -1;
            fragment.feedbackId = -1;
            EventTracker.logEvent2(fragment.getString(R.string.wallet__mge_cid_wallet_set_no_pass_pay),
                    fragment.getString(R.string.wallet__mge_act_submit_feedback));
        }
    }

    /**
     * Closing the dialog still sends a feedback request, with 0 instead of a chosen id, so onEnd
     * still shows the closing toast.
     */
    static void onCloseFeedbackClick(SetNoPassPayFragment fragment, View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, fragment, quickRedirect, false, 5675)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, fragment, quickRedirect, false, 5675);
        } else {
            if (fragment.feedbackDialog != null) {
                fragment.feedbackDialog.dismiss();
            }
            new UserFeedbackRequest(0, fragment.verifyResponse.flashPay.feedback.type).enqueue(fragment, 102);
            fragment.selectedFeedbackPosition = -1;
            fragment.feedbackId = -1;
            EventTracker.logEvent2(fragment.getString(R.string.wallet__mge_cid_wallet_set_no_pass_pay),
                    fragment.getString(R.string.wallet__mge_act_close_feedback));
        }
    }

    /**
     * The chosen QuotaInfo's count becomes the feedback id; refreshing the adapter moves the check
     * mark to the new row.
     */
    static void onFeedbackItemClick(SetNoPassPayFragment fragment, AdapterView parent, View view, int position, long id) {
        if (quickRedirect != null
                && PatchProxy.isSupport(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, fragment, quickRedirect, false, 5674)) {
            PatchProxy.accessDispatchVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, fragment, quickRedirect, false, 5674);
        } else {
            fragment.feedbackId = ((QuotaInfo) parent.getAdapter().getItem(position)).count;
            fragment.submitButton.setEnabled(true);
            fragment.selectedFeedbackPosition = position;
            ((SetNoPassPayFragment.FeedbackAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Opens the item's url in the web view screen; an empty url does nothing.
     */
    static void onDescLinkClick(SetNoPassPayFragment fragment, CardInfo descItem, View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{descItem, view}, fragment, quickRedirect, false, 5673)) {
            PatchProxy.accessDispatchVoid(new Object[]{descItem, view}, fragment, quickRedirect, false, 5673);
        } else if (!TextUtils.isEmpty(descItem.url)) {
            WebViewActivity.launch(fragment.getActivity(), descItem.url);
        }
    }

    /**
     * The keep choice only dismisses; the flash-pay box was re-checked before the dialog opened.
     */
    static void onKeepFlashPayClick(Dialog dialog) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, null, quickRedirect, true, 5679)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, null, quickRedirect, true, 5679);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Turns flash pay off, then either builds the feedback dialog or shows the closing toast at
     * once; if showFeedback is true but feedback is null, neither a dialog nor a toast appears.
     */
    static void onCloseFlashPayConfirm(SetNoPassPayFragment fragment, Dialog dialog) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, fragment, quickRedirect, false, 5678)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, fragment, quickRedirect, false, 5678);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            fragment.flashPayCheckBox.setChecked(false);
            EventTracker.logEvent2(fragment.getString(R.string.wallet__mge_cid_wallet_set_no_pass_pay),
                    fragment.getString(R.string.wallet__mge_act_close_flashpay));
            fragment.flashPayEnabled = false;
            fragment.updateFlashPayDesc();
            if (fragment.verifyResponse.flashPay.showFeedback) {
                EventTracker.logEvent2(fragment.getString(R.string.wallet__mge_cid_wallet_set_no_pass_pay),
                        fragment.getString(R.string.wallet__mge_act_show_feedback_dialog));
                FeedbackInfo feedback = fragment.verifyResponse.flashPay.feedback;
                if (quickRedirect != null && PatchProxy.isSupport(new Object[]{feedback}, fragment, quickRedirect, false, 5660)) {
                    PatchProxy.accessDispatchVoid(new Object[]{feedback}, fragment, quickRedirect, false, 5660);
                } else if (feedback != null) {
                    View view = LayoutInflater.from(fragment.getActivity())
                            .inflate(R.layout.wallet__feeback_dialog, null);
                    // The dialog is built fresh on each confirmation, replacing any earlier
                    // reference.
                    fragment.feedbackDialog = new Dialog(fragment.getActivity(), R.style.TransparentDialog);
                    ((TextView) view.findViewById(R.id.title)).setText(feedback.title);
                    fragment.submitButton = (Button) view.findViewById(R.id.submit);
                    fragment.submitButton.setOnClickListener(PayCancelClickListener.changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{fragment}, null, PayCancelClickListener.changeQuickRedirect, true, 5652)
                            ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, PayCancelClickListener.changeQuickRedirect, true, 5652)
                            : new PayCancelClickListener(fragment));
                    ((ImageView) view.findViewById(R.id.close_btn))
                            .setOnClickListener(PayConfirmClickListener.changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[]{fragment}, null, PayConfirmClickListener.changeQuickRedirect, true, 5712)
                            ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, PayConfirmClickListener.changeQuickRedirect, true, 5712)
                            : new PayConfirmClickListener(fragment));
                    LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
                    // MaxHeightListView is an inner class, so it is created through this fragment
                    // instance.
                    ListView listView = fragment.new MaxHeightListView(fragment.getActivity());
                    content.addView(listView, new LinearLayout.LayoutParams(-1, -1));
                    SetNoPassPayFragment.FeedbackAdapter adapter = fragment.new FeedbackAdapter(fragment.getActivity(), fragment.verifyResponse.flashPay.feedback.items);
                    // Attaches the performance library's scroll listener before the adapter is
                    // set.
                    new ListViewOnScrollerListener().setOnScrollerListener(listView);
                    listView.setAdapter(adapter);
                    // A transparent selector leaves the row checkbox as the only sign of
                    // selection.
                    listView.setSelector(new ColorDrawable(0));
                    listView.setDivider(fragment.getResources()
                            .getDrawable(R.drawable.wallet__padding_divider));
                    listView.setOnItemClickListener(ItemClickListener.create(fragment));
                    // Back and outside touches cannot dismiss the dialog, so only the submit or
                    // close button leaves it, and both send request 102.
                    fragment.feedbackDialog.setCancelable(false);
                    fragment.feedbackDialog.setCanceledOnTouchOutside(false);
                    fragment.feedbackDialog.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
                    fragment.feedbackDialog.show();
                }
            } else {
                // Without the feedback dialog the toast is shown at once. With it, onEnd
                // shows the toast after the feedback request.
                ToastUtils.showToast((Context) fragment.getActivity(), (Object) fragment.getString(R.string.wallet__close_flash_pay_toast));
            }
        }
    }

    /**
     * Lists the feedback options as a label plus checkbox; as an inner class it reads
     * selectedFeedbackPosition from the fragment to decide which row is checked.
     */
    final class FeedbackAdapter extends BaseListAdapter<QuotaInfo> {
        public static ChangeQuickRedirect quickRedirect;

        protected FeedbackAdapter(Context context, ArrayList<QuotaInfo> list) {
            super(context, list);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, quickRedirect, false, 5649)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, quickRedirect, false,
                        5649);
            } else {
                // Recycles convertView when given; the checkbox is set in both branches so a
                // reused row never keeps a stale check.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.wallet__feedback_item, null);
                }
                ((TextView) convertView.findViewById(R.id.text))
                        .setText(((QuotaInfo) getItem(position)).label);
                if (position == SetNoPassPayFragment.this.selectedFeedbackPosition) {
                    ((CheckBox) convertView.findViewById(R.id.button)).setChecked(true);
                } else {
                    ((CheckBox) convertView.findViewById(R.id.button)).setChecked(false);
                }
                itemView = convertView;
            }
            return itemView;
        }
    }

    /**
     * ListView whose height never exceeds the wallet__feedback_content_max_height dimension, so
     * long option lists scroll inside the dialog.
     */
    final class MaxHeightListView extends ListView {
        public static ChangeQuickRedirect quickRedirect;

        MaxHeightListView(Context context) {
            super(context);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, and the parent's height spec is
            // replaced; example: a parent offering 2000 px with a 600 px maximum yields a list at
            // most 600 px tall.
            if (quickRedirect != null
                    && PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, quickRedirect, false, 5635)) {
                PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, quickRedirect, false, 5635);
            } else {
                // height is capped at the configured maximum
                super.onMeasure(widthMeasureSpec,
                        View.MeasureSpec.makeMeasureSpec((int) getResources()
                        .getDimension(R.dimen.wallet__feedback_content_max_height),
                        Integer.MIN_VALUE));
            }
        }
    }
}

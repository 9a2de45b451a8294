/*
 * Builds and refreshes one selectable row of the cashier's payment list for a wallet channel. The
 * constructor picks one of three layouts: a bank-card selector row when bankcardAddon is set, a
 * label strip when the channel has labels, or a plain row. It then binds the child views and calls
 * refresh. refresh derives the channel status and the default bank's status from the account
 * balance and has checkMtPayStatus, checkBankStatus and updateSelectedBank restyle the row;
 * addLabels fits labels to the measured width, waiting for a one-shot global layout callback while
 * that width is still zero. Most methods first ask PatchProxy whether quickRedirect supplies a
 * replacement and dispatch to it instead of running their own body.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.model.bean.PayLabel;
import com.meituan.android.cashier.model.bean.PayChannel;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank fields are assigned only when bankcardAddon was set at construction, and labelLayout
 * only when the row was built with the label layout; every other path leaves them null.
 */
public final class MtWalletPayTypeView extends LinearLayout {
    /**
     * Static hook checked by each PatchProxy call in this class; while it is null every method
     * runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private CheckBox checkBox;
    /**
     * Both statuses stay NORMAL until refresh derives them from the balance; bankStatus changes
     * only when a default bank exists.
     */
    private PayChannel.ChannelStatus status = PayChannel.ChannelStatus.NORMAL;
    private PayChannel.ChannelStatus bankStatus = PayChannel.ChannelStatus.NORMAL;
    /**
     * The layout chosen in the constructor depends on this channel, but later reads by refresh and
     * the bank helpers use whatever setData last stored.
     */
    private PayChannel data;

    private TextView bankNameView;
    private TextView bankErrorView;
    private View bankInfoView;
    private LinearLayout bankLabelContainer;
    private LinearLayout bankSelectContainer;
    private LinearLayout labelLayout;

    /**
     * data is stored before the first dispatch check so that patched code and every later step can
     * read it.
     */
    public MtWalletPayTypeView(Context context, PayChannel data, float accountBalance, PayChannel defaultPayChannel) {
        super(context);
        this.data = data;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Float(accountBalance), defaultPayChannel}, this, quickRedirect, false, 492)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, new Float(accountBalance), defaultPayChannel}, this, quickRedirect, false, 492);
        } else {
            if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context, new Float(accountBalance)}, this, quickRedirect, false, 493)) {
                View contentView = (View) PatchProxy.accessDispatch(new Object[]{context, new Float(accountBalance)}, this, quickRedirect, false, 493);
            } else {
                // The bank variant reuses the plain layout and then adds a separate bank selector
                // row into bank_select_container; its labels go into that row's
                // bank_label_container rather than labelLayout.
                if (this.data.bankcardAddon) {
                    View v = LayoutInflater.from(getContext()).inflate(CashierResource.LayoutRes.cashier__pay_type_mtwallet_without_labels, this);
                    bankSelectContainer = (LinearLayout) v.findViewById(CashierResource.IdRes.bank_select_container);
                    bankInfoView = LayoutInflater.from(context).inflate(CashierResource.LayoutRes.cashier__bankinfo_selector_with_labels, null);
                    // 45dp when a default bank exists for this balance, 50dp when none does;
                    // checkBankStatus and refresh later reset the height to 45 or 50 again.
                    int height = 45;
                    if (this.data.getDefaultBank(accountBalance) == null) {
                        height = 50;
                    }
                    // -1 is MATCH_PARENT for the width, and the height is converted from dp to
                    // pixels.
                    bankInfoView.setLayoutParams(new LayoutParams(-1, DisplayUtils.dip2px(getContext(), height)));
                    bankSelectContainer.addView(bankInfoView);
                    bankLabelContainer = (LinearLayout) bankInfoView.findViewById(CashierResource.IdRes.bank_label_container);
                    bankErrorView = (TextView) bankInfoView.findViewById(CashierResource.IdRes.bank_error_desc);
                    bankNameView = (TextView) bankInfoView.findViewById(CashierResource.IdRes.bank_name);
                } else if (!ListUtils.isListEmpty(this.data.labels)) {
                    View v2 = LayoutInflater.from(context).inflate(CashierResource.LayoutRes.cashier__pay_type_mtwallet_with_labels, this);
                    labelLayout = (LinearLayout) v2.findViewById(CashierResource.IdRes.label_layout);
                } else {
                    LayoutInflater.from(context).inflate(CashierResource.LayoutRes.cashier__pay_type_mtwallet_without_labels, this);
                }
                // These ids are looked up on the whole row, so each inflated layout must contain
                // them.
                iconView = (ImageView) findViewById(CashierResource.IdRes.cashier_pay_icon);
                nameView = (TextView) findViewById(CashierResource.IdRes.txt_cashier_pay_name);
                descView = (TextView) findViewById(CashierResource.IdRes.txt_cashier_pay_desc);
                checkBox = (CheckBox) findViewById(CashierResource.IdRes.cashier_pay_check);
            }
            // A configured checkbox drawable is applied only for a non-negative id;
            // refreshCheckBox and disableView may replace it right after.
            int resId = ResourceUtils.getResourceId(CashierConfig.ConfigKey.CASHIER__CBOX_PAYTYPE);
            if (resId >= 0) {
                checkBox.setButtonDrawable(resId);
            }
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(accountBalance), defaultPayChannel}, this, quickRedirect, false, 494)) {
                // refresh runs before the name and labels are set, so the enabled state and
                // description are already in place when the labels are fitted.
                refresh(accountBalance, defaultPayChannel);
                if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 496)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 496);
                    return;
                }
                String mTxt = this.data.subtitle;
                // Name = subtitle plus a non-empty cardInfo.nameExt, e.g. "Wallet" + "(1234)"
                // gives "Wallet(1234)".
                if (this.data.cardInfo != null && !TextUtils.isEmpty(this.data.cardInfo.nameExt)) {
                    mTxt = mTxt + this.data.cardInfo.nameExt;
                }
                nameView.setText(mTxt);
                // Mirrors the constructor's branch condition, which guarantees labelLayout was
                // bound here.
                if (!this.data.bankcardAddon && !ListUtils.isListEmpty(this.data.labels)) {
                    labelLayout.setVisibility(0);
                    // Labels can only be fitted once the layout has been measured.
                    if (labelLayout.getWidth() == 0) {
                        // A width of zero means the row has not been laid out yet, so fitting is
                        // deferred to the first layout pass.
                        labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            public static ChangeQuickRedirect quickRedirect;

                            public final void onGlobalLayout() {
                                if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 541)) {
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        // The listener removes itself on its first call so the
                                        // labels are added once; API 16 renamed the removal
                                        // method, hence the version check.
                                        MtWalletPayTypeView.this.labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        MtWalletPayTypeView.this.labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    }
                                    // The fitting width comes from name_label_desc_layout, not
                                    // from the label strip itself.
                                    int w = MtWalletPayTypeView.this.findViewById(CashierResource.IdRes.name_label_desc_layout).getWidth();
                                    MtWalletPayTypeView.this.addLabels(MtWalletPayTypeView.this.data.labels, MtWalletPayTypeView.this.labelLayout, w);
                                    return;
                                }
                                PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 541);
                            }
                        });
                    } else {
                        addLabels(this.data.labels, this.labelLayout, findViewById(CashierResource.IdRes.name_label_desc_layout).getWidth());
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{new Float(accountBalance), defaultPayChannel}, this, quickRedirect, false, 494);
            }
        }
    }

    /**
     * Shows the bank picked by getDefaultBank for this balance and fills its row with the wallet's
     * labels followed by that bank's own labels. It does nothing when there is no default bank,
     * and relies on the bank views bound in the bankcardAddon branch.
     */
    private void updateSelectedBank(float accountBalance) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(accountBalance)}, this, quickRedirect, false, 495)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(accountBalance)}, this, quickRedirect, false, 495);
        } else if (this.data.getDefaultBank(accountBalance) != null) {
            // Same name rule as the wallet row: the bank's subtitle plus a non-empty
            // cardInfo.nameExt.
            String mTxt = this.data.getDefaultBank(accountBalance).subtitle;
            if (this.data.getDefaultBank(accountBalance).cardInfo != null && !TextUtils.isEmpty(this.data.getDefaultBank(accountBalance).cardInfo.nameExt)) {
                mTxt = mTxt + this.data.getDefaultBank(accountBalance).cardInfo.nameExt;
            }
            bankNameView.setText(mTxt);
            // Cleared first so that when the merged list turns out empty, no labels from an
            // earlier bank remain.
            this.bankLabelContainer.removeAllViews();
            List<PayLabel> labels = null;
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(accountBalance)}, this, quickRedirect, false, 511)) {
                // Wallet labels first, then the selected bank's labels.
                labels = new ArrayList();
                if (!ListUtils.isListEmpty(this.data.labels)) {
                    labels.addAll(this.data.labels);
                }
                if (!ListUtils.isListEmpty(this.data.getDefaultBank(accountBalance).labels)) {
                    labels.addAll(this.data.getDefaultBank(accountBalance).labels);
                }
            } else {
                labels = (List) PatchProxy.accessDispatch(new Object[]{new Float(accountBalance)}, this, quickRedirect, false, 511);
            }
            if (!ListUtils.isListEmpty(labels)) {
                if (this.bankLabelContainer.getWidth() == 0) {
                    // Effectively final copy so the anonymous listener can capture the merged
                    // list.
                    final List<PayLabel> payLabels = labels;
                    this.bankLabelContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        public final void onGlobalLayout() {
                            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 594)) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    MtWalletPayTypeView.this.bankLabelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    MtWalletPayTypeView.this.bankLabelContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                int w = MtWalletPayTypeView.this.findViewById(CashierResource.IdRes.name_label_desc_layout).getWidth();
                                MtWalletPayTypeView.this.addLabels(payLabels, MtWalletPayTypeView.this.bankLabelContainer, w);
                                return;
                            }
                            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 594);
                        }
                    });
                    // Returns so the labels are added only from the deferred callback, not a
                    // second time here.
                    return;
                }
                // As in the wallet row, the available width is that of name_label_desc_layout.
                int width = findViewById(CashierResource.IdRes.name_label_desc_layout).getWidth();
                addLabels(labels, this.bankLabelContainer, width);
            }
        }
    }

    /**
     * Rebuilds the container with the leading labels whose summed natural widths stay below
     * containerWidth. Example: a width of 200 and label widths of 80, 70 and 60 give running sums
     * of 80 and 150, which are added; the third makes 210, which is not below 200, so it and
     * everything after it are dropped.
     */
    private void addLabels(List<PayLabel> labels, ViewGroup labelLayout, int containerWidth) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{labels, labelLayout, new Integer(containerWidth)}, this, quickRedirect, false, 497)) {
            labelLayout.removeAllViews();
            int count = 0;
            // At most three labels, and only as many as fit into the available width.
            for (int i = 0; i < labels.size() && i < 3; i++) {
                View label = getLabelView((PayLabel) labels.get(i));
                // measure(0, 0) asks for an unspecified size on both axes, so the measured width
                // is the label's natural width including padding but not its right margin.
                label.measure(0, 0);
                count += label.getMeasuredWidth();
                // The first label that would overflow ends the whole pass; later, shorter labels
                // are not tried.
                if (count >= containerWidth) {
                    return;
                }
                labelLayout.addView(label);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{labels, labelLayout, new Integer(containerWidth)}, this, quickRedirect, false, 497);
    }

    /**
     * Restyles the row for a balance and the currently selected channel. The result is false only
     * when the channel is not marked unavailable but banklistPage reports wallet pay unavailable;
     * in that case the row is disabled. Later steps overwrite the description set by earlier ones,
     * so the order matters.
     */
    public final boolean refresh(float accountBalance, PayChannel defaultPayChannel) {
        boolean result = true;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(accountBalance), defaultPayChannel}, this, quickRedirect, false, 498)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(accountBalance), defaultPayChannel}, this, quickRedirect, false, 498)).booleanValue();
        }
        // The channel's own status drives checkMtPayStatus, which sets the enabled state, icon and
        // first description.
        this.status = this.data.getPayStatus(accountBalance);
        checkMtPayStatus();
        // Bank styling runs only for the bank variant and only when a default bank exists, since
        // the helpers dereference that bank.
        if (this.data.bankcardAddon && this.data.getDefaultBank(accountBalance) != null) {
            this.bankStatus = this.data.getDefaultBank(accountBalance).getPayStatus(accountBalance);
            checkBankStatus(accountBalance);
            updateSelectedBank(accountBalance);
        }
        // For an available bank-variant channel with no usable quick bank, this replaces the
        // status description shown by checkMtPayStatus.
        if (!this.data.isUnavailable(accountBalance) && this.data.bankcardAddon && this.data.banklistPage.noUsableQuickBank(accountBalance)) {
            showDesc(this.data.bindcardUnavailableDesc, CashierResource.CashierDrawableRes.cashier__mtwallet_desc_bindcard_invalid);
        }
        // true when the channel is already unavailable or wallet pay is still usable; otherwise
        // the branch below disables the row.
        if (this.data.isUnavailable(accountBalance) || !this.data.banklistPage.isWalletpayUnavailable(accountBalance)) {
            result = true;
        } else {
            result = false;
            disableView();
            showDesc(this.data.walletpayUnavailableDesc, CashierResource.CashierDrawableRes.cashier__mtwallet_desc_bindcard_invalid);
            if (this.data.bankcardAddon) {
                // When disabled, the bank row goes back to 45dp, a 15sp name and no error line.
                setBankHeight(45);
                bankNameView.setTextSize(2, 15.0f);
                bankErrorView.setVisibility(8);
            }
            invalidate();
        }
        // Runs last so it sees the enabled state left by the steps above.
        refreshCheckBox(defaultPayChannel);
        return result;
    }

    /**
     * Styles the bank row from bankStatus. When the channel is available, an error or over-amount
     * bank gets the restricted look, a 50dp row with an error line and a 12sp name. A normal bank
     * with labels from either the bank or the wallet gets 50dp and 12sp, and without any labels
     * 45dp and 15sp. When the channel is unavailable, the row is restricted at 45dp with no error
     * line.
     */
    private void checkBankStatus(float accountBalance) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(accountBalance)}, this, quickRedirect, false, 501)) {
            if (!this.data.isUnavailable(accountBalance)) {
                switch (this.bankStatus) {
                    case UNNORMAL_ERROR:
                        showBankRestricted();
                        setBankHeight(50);
                        // The default bank's statusInfo is shown in the error colour; over-amount
                        // uses its exceedDesc in another colour.
                        showBankErrorText(this.data.getDefaultBank(accountBalance).statusInfo, CashierResource.CashierDrawableRes.cashier__mtwallet_selected_bank_error);
                        bankNameView.setTextSize(2, 12.0f);
                        break;
                    case UNNORMAL_OVER_AMOUNT:
                        showBankRestricted();
                        setBankHeight(50);
                        showBankErrorText(this.data.getDefaultBank(accountBalance).exceedDesc, CashierResource.CashierDrawableRes.black4);
                        bankNameView.setTextSize(2, 12.0f);
                        break;
                    default:
                        enableBankView();
                        // Any label from the bank or the wallet needs the taller row and smaller
                        // name to leave room for the label line.
                        if (!ListUtils.isListEmpty(this.data.getDefaultBank(accountBalance).labels) || !ListUtils.isListEmpty(this.data.labels)) {
                            setBankHeight(50);
                            bankNameView.setTextSize(2, 12.0f);
                            break;
                        }
                        setBankHeight(45);
                        bankNameView.setTextSize(2, 15.0f);
                        break;
                }
                return;
            }
            // The channel itself is unavailable: the bank row keeps the restricted look, but the
            // error line is hidden.
            showBankRestricted();
            setBankHeight(45);
            bankNameView.setTextSize(2, 15.0f);
            this.bankErrorView.setVisibility(8);
            updateSelectedBank(accountBalance);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Float(accountBalance)}, this, quickRedirect, false, 501);
    }

    /**
     * Maps the channel status to the row's enabled state and the description colour; each case
     * invalidates so the change is redrawn.
     */
    private void checkMtPayStatus() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 500)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 500);
            return;
        }
        switch (this.status) {
            case UNNORMAL_ERROR:
                disableView();
                showDesc(this.data.statusInfo, CashierResource.CashierDrawableRes.cashier__payment_desc_error);
                invalidate();
                return;
            case UNNORMAL_OVER_AMOUNT:
                disableView();
                showDesc(this.data.exceedDesc, CashierResource.CashierDrawableRes.cashier__payment_desc_beyond_amout);
                invalidate();
                return;
            // Discount and active share the event colour; any other status counts as normal and
            // uses the plain colour.
            case NORMAL_DISCOUNT:
            case NORMAL_ACTIVE:
                enableView();
                showDesc(this.data.statusInfo, CashierResource.CashierDrawableRes.cashier__payment_desc_event);
                invalidate();
                return;
            default:
                enableView();
                showDesc(this.data.statusInfo, CashierResource.CashierDrawableRes.cashier__black2);
                invalidate();
                return;
        }
    }

    /**
     * Shows the checked drawable only when defaultPayChannel is non-null and is wallet pay; a null
     * channel leaves the box unchecked. A disabled row is left alone, so it keeps the disable
     * drawable set by disableView.
     */
    private void refreshCheckBox(PayChannel defaultPayChannel) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{defaultPayChannel}, this, quickRedirect, false, 499)) {
            if (isEnabled()) {
                int checkable;
                if (defaultPayChannel == null || !defaultPayChannel.isWalletPay()) {
                    checkBox.setButtonDrawable(CashierResource.DrawableRes.mtpaysdk__payment_checkbox_unchecked);
                    checkBox.setChecked(false);
                } else {
                    checkable = CashierResource.DrawableRes.mtpaysdk__payment_checkbox_checked;
                    checkBox.setChecked(true);
                    checkBox.setButtonDrawable(checkable);
                }
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{defaultPayChannel}, this, quickRedirect, false, 499);
    }

    /**
     * An empty or null description hides the view; otherwise color is a colour resource id
     * resolved through the context's resources.
     */
    private void showDesc(String desc, int color) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{desc, new Integer(color)}, this, quickRedirect, false, 502)) {
            if (TextUtils.isEmpty(desc)) {
                descView.setVisibility(8);
                return;
            }
            descView.setVisibility(0);
            descView.setText(desc);
            descView.setTextColor(getContext().getResources().getColor(color));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{desc, new Integer(color)}, this, quickRedirect, false, 502);
    }

    /**
     * An empty message leaves the error view's text, colour and visibility unchanged.
     */
    private void showBankErrorText(String errorMsg, int color) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{errorMsg, new Integer(color)}, this, quickRedirect, false, 503)) {
            if (!TextUtils.isEmpty(errorMsg)) {
                this.bankErrorView.setText(errorMsg);
                this.bankErrorView.setTextColor(getContext().getResources().getColor(color));
                this.bankErrorView.setVisibility(0);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{errorMsg, new Integer(color)}, this, quickRedirect, false, 503);
    }

    /**
     * Replaces the bank row's layout params with MATCH_PARENT width and a height given in dp.
     */
    private void setBankHeight(int height) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(height)}, this, quickRedirect, false, 504)) {
            LayoutParams params = new LayoutParams(-1, DisplayUtils.dip2px(getContext(), height));
            this.bankInfoView.setLayoutParams(params);
            this.bankInfoView.invalidate();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(height)}, this, quickRedirect, false, 504);
    }

    /**
     * Disables the row and, if present, the bank row, swaps in the disabled checkbox drawable and
     * loads the disabled icon through Picasso. The default picture is used while loading and on
     * failure.
     */
    private void disableView() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 505)) {
            setEnabled(false);
            if (this.bankInfoView != null) {
                this.bankInfoView.setEnabled(false);
            }
            this.checkBox.setButtonDrawable(CashierResource.DrawableRes.mtpaysdk__payment_checkbox_disable);
            this.nameView.setEnabled(false);
            Picasso.with(getContext()).load(ImageUrlUtils.getImageUrl(this.data.payInfo.getDisabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(this.iconView);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 505);
    }

    /**
     * Unlike disableView, this leaves the checkbox drawable alone; refreshCheckBox sets it
     * afterwards in refresh.
     */
    private void enableView() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 506)) {
            setEnabled(true);
            if (this.bankInfoView != null) {
                this.bankInfoView.setEnabled(true);
            }
            this.nameView.setEnabled(true);
            Picasso.with(getContext()).load(ImageUrlUtils.getImageUrl(this.data.payInfo.getEnabledIcon())).placeholder(CashierResource.DrawableRes.cashier__payment_default_pic).error(CashierResource.DrawableRes.cashier__payment_default_pic).into(this.iconView);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 506);
    }

    /**
     * Counterpart of showBankRestricted: the bank name is enabled, the error line is hidden and
     * the label container is shown.
     */
    private void enableBankView() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 508)) {
            this.bankNameView.setEnabled(true);
            this.bankErrorView.setVisibility(8);
            this.bankLabelContainer.setVisibility(0);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 508);
    }

    /**
     * The bank name is greyed out, the error line is shown and the labels are hidden.
     */
    private void showBankRestricted() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 507)) {
            this.bankNameView.setEnabled(false);
            this.bankErrorView.setVisibility(0);
            this.bankLabelContainer.setVisibility(8);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 507);
    }

    /**
     * Does nothing for rows built without the bank variant, because bankSelectContainer is bound
     * only then.
     */
    public final void setOnClickChangingBankListener(OnClickListener listener) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, 510)) {
            if (this.data.bankcardAddon) {
                this.bankSelectContainer.setOnClickListener(listener);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{listener}, this, quickRedirect, false, 510);
    }

    private TextView getLabelView(PayLabel label) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{label}, this, quickRedirect, false, 509)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{label}, this, quickRedirect, false, 509);
        }
        TextView labelView = new TextView(getContext());
        int paddingLeftRight = getContext().getResources().getDimensionPixelSize(CashierResource.DimenRes.cashier__payment_label_padding_left_right);
        labelView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        if (label.labelType == 2) {
            labelView.setTextColor(getContext().getResources().getColor(CashierResource.CashierDrawableRes.cashier__mtwallet_label));
            labelView.setBackgroundResource(CashierResource.DrawableRes.cashier__mtwallet_label);
        } else {
            labelView.setTextColor(getContext().getResources().getColor(CashierResource.CashierDrawableRes.cashier__labels_color));
            labelView.setBackgroundResource(CashierResource.DrawableRes.cashier__bg_labels);
        }
        labelView.setText(label.labelName);
        labelView.setSingleLine(true);
        LayoutParams params = new LayoutParams(-2, -2);
        // Only a right margin is set, which separates adjacent labels in the strip.
        params.setMargins(0, 0, getContext().getResources().getDimensionPixelSize(CashierResource.DimenRes.cashier__payment_label_margin_left_right), 0);
        labelView.setLayoutParams(params);
        labelView.setTextSize(2, 10.0f);
        return labelView;
    }

    public final PayChannel getData() {
        return this.data;
    }

    /**
     * Only swaps the reference; the inflated layout stays as chosen in the constructor, and
     * nothing is redrawn until refresh runs.
     */
    public final void setData(PayChannel data) {
        this.data = data;
    }
}

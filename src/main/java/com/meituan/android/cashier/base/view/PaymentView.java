/*
 * Shows one payment channel as a selectable row with icon, name, description, up to three labels
 * and a check box. onFinishInflate finds the child views, then initView binds a PayChannel,
 * derives its status for the order amount and applies it; updateSelection does this again when the
 * amount or the default channel changes. The status chooses the enabled or disabled views, the
 * icon and the description text and colour, while the check box follows whether this row holds the
 * default channel. Labels are added only after a layout pass, through a one-shot listener, because
 * fitting them needs the container's width.
 */
package com.meituan.android.cashier.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.model.bean.PayChannel;
import com.meituan.android.cashier.model.bean.PayLabel;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PaymentView extends LinearLayout {

    public static ChangeQuickRedirect quickRedirect;

    private ImageView iconView;
    public TextView nameView;
    public TextView descView;
    private CheckBox checkBox;
    public LinearLayout labelLayout;
    private View itemView;
    // 存放描述和标签的layout
    public LinearLayout descAndLabelLayout;

    public PayChannel payment;
    public Context context;

    /**
     * Cached so that updateSelection can skip reapplying an unchanged status.
     */
    private PayChannel.ChannelStatus state = PayChannel.ChannelStatus.NORMAL;

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 599)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 599);
            return;
        }
        // These ids must exist in the inflated layout; every later method uses these fields.
        itemView = findViewById(R.id.layout_cashier_pay_item);
        iconView = (ImageView) findViewById(R.id.cashier_pay_icon);
        nameView = (TextView) findViewById(R.id.txt_cashier_pay_name);
        descView = (TextView) findViewById(R.id.txt_cashier_pay_desc);
        checkBox = (CheckBox) findViewById(R.id.ckb_cashier_pay_check);
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        descAndLabelLayout = (LinearLayout) findViewById(R.id.desc_and_label_layout);
        int cboxPayTypeId = ResourceUtils.getResourceId(CashierConfig.ConfigKey.CASHIER__CBOX_PAYTYPE);
        // 根据配置文件选择 checkbox style
        if (cboxPayTypeId >= 0) {
            checkBox.setButtonDrawable(cboxPayTypeId);
        }
        super.onFinishInflate();
    }

    /**
     * Binds the row to one channel: name (plus the card suffix), labels once the row is laid out,
     * and the look and check box for the amount.
     */
    public final void initView(Context context, PayChannel payment, PayChannel defaultPayment, float amount) {
        this.context = context;
        this.payment = payment;
        String name = payment.subtitle;
        // The card extension is appended directly after the subtitle with no separator.
        if (payment.cardInfo != null && !TextUtils.isEmpty(payment.cardInfo.nameExt)) {
            name = name + payment.cardInfo.nameExt;
        }
        nameView.setText(name);
        if (!ListUtils.isEmpty(payment.labels)) {
            // Registered on the label layout because showLabels reads descAndLabelLayout's width,
            // which is 0 before layout.
            labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ShowLabelsOnLayoutListener(this, payment.labels));
        }
        // Status must be set before applyState, which switches on it.
        state = payment.getPayStatus(amount);
        applyState(defaultPayment);
        updateCheckBoxStatus(defaultPayment);
    }

    /**
     * 展示多余的支付方式标签
     *
     * @param labels
     */
    public void showLabels(List<PayLabel> labels) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{labels}, this, quickRedirect, false, 602)) {
            PatchProxy.accessDispatchVoid(new Object[]{labels}, this, quickRedirect, false, 602);
            return;
        }
        // Clears earlier labels so that a repeated call does not duplicate them.
        labelLayout.removeAllViews();
        int descAndLabelLayoutWidth = descAndLabelLayout.getWidth();
        int labelTotalWidth = 0;
        // Labels are added in list order and stop at the first one that would not fit: with a
        // width of 300 and labels 120, 110 and 90 wide, the totals 120 and 230 fit and 320 stops
        // the loop, so two are shown.
        int maxLabels = 3;
        for (int i = 0; i < labels.size() && i < maxLabels; i++) {
            TextView label = getPaymentLabelTextView();
            label.setText(labels.get(i).labelName);
            // Measuring with unspecified specs gives the label's natural text width; the right
            // margin from its layout params is not part of it.
            label.measure(0, 0);
            labelTotalWidth += label.getMeasuredWidth();
            // The overflowing label is never added, and no later label is tried.
            if (labelTotalWidth >= descAndLabelLayoutWidth) {
                break;
            }
            labelLayout.addView(label);
        }
    }

    private TextView getPaymentLabelTextView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 603)) {
            return (TextView) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 603);
        }
        TextView paymentLabel = new TextView(context);
        int labelLeftRightPadding = context.getResources().getDimensionPixelSize(R.dimen.cashier__payment_label_padding_left_right);
        paymentLabel.setPadding(labelLeftRightPadding, 0, labelLeftRightPadding, 0);
        paymentLabel.setTextColor(context.getResources().getColor(R.color.cashier__labels_color));
        paymentLabel.setBackgroundResource(R.drawable.cashier__bg_labels);
        // One line of text keeps each label's measured width equal to its full text.
        paymentLabel.setSingleLine(true);

        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.cashier__payment_label_margin_left_right);
        labelLayoutParams.setMargins(0, 0, rightMargin, 0);
        paymentLabel.setLayoutParams(labelLayoutParams);
        // Text size is in scaled pixels, so it follows the user's font scale.
        paymentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return paymentLabel;
    }

    public final void updateSelection(float amount, PayChannel defaultPayment) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{amount, defaultPayment}, this, quickRedirect, false, 604)) {
            PatchProxy.accessDispatchVoid(new Object[]{amount, defaultPayment}, this, quickRedirect, false, 604);
            return;
        }
        // Only a changed status reapplies the views and reloads the icon; the check box is updated
        // every time.
        if (state != payment.getPayStatus(amount)) {
            state = payment.getPayStatus(amount);
            applyState(defaultPayment);
        }
        updateCheckBoxStatus(defaultPayment);
    }

    /**
     * 设置各个图标的状态
     */

    public void applyState(PayChannel defaultPayment) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{defaultPayment}, this, quickRedirect, false, 605)) {
            PatchProxy.accessDispatchVoid(new Object[]{defaultPayment}, this, quickRedirect, false, 605);
            return;
        }
        // The order status picks enabled or disabled state and which text and colour the
        // description uses.
        switch (state) {
            // 正常状态
            default:
                enableItem();
                showDescription(payment.statusInfo, R.color.cashier__payment_desc_normal);
                break;
            //正常状态且有优惠
            case NORMAL_ACTIVE:
            case NORMAL_DISCOUNT:
                enableItem();
                showDescription(payment.statusInfo, R.color.cashier__payment_desc_event);
                break;
            //不正常的状态
            case UNNORMAL_ERROR:
                disableItem();
                showDescription(payment.statusInfo, R.color.cashier__payment_desc_error);
                break;
            // Over the amount, the row shows exceedDesc rather than statusInfo.
            case UNNORMAL_OVER_AMOUNT:
                disableItem();
                showDescription(payment.exceedDesc, R.color.cashier__payment_desc_beyond_amout);
                break;
        }
    }

    private void updateCheckBoxStatus(PayChannel defaultPayment) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{defaultPayment}, this, quickRedirect, false, 606)) {
            PatchProxy.accessDispatchVoid(new Object[]{defaultPayment}, this, quickRedirect, false, 606);
            return;
        }
        // Compared by reference, so only the same PayChannel instance counts as the default.
        if (payment == defaultPayment) {
            // The default row also takes focus.
            requestFocus();
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }


    private void disableItem() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 607)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 607);
            return;
        }
        itemView.setEnabled(false);
        descView.setEnabled(false);
        checkBox.setEnabled(false);
        nameView.setEnabled(false);
        labelLayout.setEnabled(false);
        descAndLabelLayout.setEnabled(false);
        // Loads the disabled icon URL; the default picture shows while loading and stays if
        // loading fails.
        com.squareup.picasso.Picasso.with(context).load(ImageUrlUtils.getImageUrl(payment.payInfo.getDisabledIcon()))
            .placeholder(R.drawable.cashier__payment_default_pic).error(R.drawable.cashier__payment_default_pic).into(iconView);
    }

    private void enableItem() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 608)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 608);
            return;
        }
        itemView.setEnabled(true);
        descView.setEnabled(true);
        checkBox.setEnabled(true);
        nameView.setEnabled(true);
        labelLayout.setEnabled(true);
        descAndLabelLayout.setEnabled(true);

        // Same load as disableItem, but for the enabled icon.
        com.squareup.picasso.Picasso.with(context).load(ImageUrlUtils.getImageUrl(payment.payInfo.getEnabledIcon()))
            .placeholder(R.drawable.cashier__payment_default_pic).
            error(R.drawable.cashier__payment_default_pic).
            into(iconView);
    }

    private void showDescription(String text, int descColor) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{text, descColor}, this, quickRedirect, false, 609)) {
            PatchProxy.accessDispatchVoid(new Object[]{text, descColor}, this, quickRedirect, false, 609);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            // Made visible again here in case an earlier call with empty text hid it.
            descAndLabelLayout.setVisibility(View.VISIBLE);
            descView.setText(text);
            descView.setVisibility(View.VISIBLE);
            descView.setTextColor(context.getResources().getColor(descColor));
        } else {
            // Empty text hides the description, but the container stays while labels exist so that
            // they can still show.
            descView.setVisibility(View.GONE);
            // 状态描述为空且没有标签时隐藏整个区域
            if (ListUtils.isEmpty(payment.labels)) {
                descAndLabelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs once after the next layout, then hands the labels to showLabels.
     */
    public static final class ShowLabelsOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener { 
    	public static ChangeQuickRedirect quickRedirect; 
	
    	final PaymentView view; 
	
    	final List list; 
	
    	 public ShowLabelsOnLayoutListener(PaymentView view, List list){
        		this.view = view; 
    		
        		this.list = list;
    		
        		}
    		
       @Override
       @SuppressLint("NewApi")
       public final void onGlobalLayout(){
        		if (quickRedirect != null && PatchProxy.isSupport(new Object[0],this, quickRedirect,false, 542)){
        		PatchProxy.accessDispatchVoid(new Object[0],this, quickRedirect,false, 542); return;}
    		
        		// API 16 added removeOnGlobalLayoutListener; older versions only have
        		// removeGlobalOnLayoutListener.
        		if (Build.VERSION.SDK_INT >= 16){
        				this.view.labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);}
    		
        		else{this.view.labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);}
    		
        		// Runs after removal, so layouts caused by adding labels do not call showLabels
        		// again.
        		this.view.showLabels(this.list);
    		
        		}
        		}
}

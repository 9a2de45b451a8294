/*
 * Shows a scanned card photo with the recognised card number in editable fields, and submits the
 * possibly edited number for payment. newInstance packs the photo, number, PaymentInfo and extra
 * parameters into the arguments; onCreate unpacks them, and onViewCreated builds the screen
 * through initCardNumberLayout. A number containing spaces is split into one field per group with
 * a divider between groups, while a number without spaces goes into a single field that is
 * reformatted as it is edited. Every field reports to afterTextChanged, which switches the next
 * button and rebuilds cardNumber, and onClick joins the fields without spaces and sends them to
 * PayActivity.requestPay with the host activity as callback.
 */
package com.meituan.android.pay.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.utils.CardNumberFormatter;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 展示扫描的银行卡并填入银行卡
 */
public final class CardNumberConfirmFragment extends BasePayFragment implements TextWatcher, View.OnClickListener {
    // 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private PaymentInfo bankInfo;
    private String cardNumber;
    private Map<Object, Object> extraParams;

    private Bitmap photo;
    private LinearLayout cardNumberLayout;
    private Button nextButton;

    public CardNumberConfirmFragment() {
    }

    public static CardNumberConfirmFragment newInstance(Bitmap photo, String cardNum, PaymentInfo bankInfo, Map<Object, Object> extraParams) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{photo, cardNum, bankInfo, extraParams}, null, changeQuickRedirect, true, 4671)) {
            return (CardNumberConfirmFragment) PatchProxy.accessDispatch(new Object[]{photo, cardNum, bankInfo, extraParams}, null, changeQuickRedirect, true, 4671);
        }
        CardNumberConfirmFragment fragment = new CardNumberConfirmFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", photo);
        args.putString("cardNum", cardNum);
        args.putSerializable("bankinfo", bankInfo);
        // The map must be a Serializable implementation, such as HashMap, or this cast throws
        // ClassCastException; null passes through.
        args.putSerializable("extra_params", (Serializable) extraParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 4672)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 4672);
            return;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4673)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4673);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and initCardNumberLayout then adds no fields
        // because the number is empty.
        if (getArguments() != null) {
            photo = getArguments().getParcelable("photo");
            cardNumber = getArguments().getString("cardNum");
            bankInfo = (PaymentInfo) getArguments().getSerializable("bankinfo");
            extraParams = (Map<Object, Object>) getArguments().getSerializable("extra_params");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4674)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4674);
        }
        View v = inflater.inflate(PayResourceIds.LayoutRes.cashier__fragment_confirm_card_num, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4675)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4675);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be an ActionBarActivity, or this cast fails.
        ActionBar mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        // 0 is ActionBar.NAVIGATION_MODE_STANDARD, so no action bar tabs are shown on this screen.
        mActionBar.setNavigationMode(0);
        ((ImageView) view.findViewById(PayResourceIds.IdRes.img_card)).setImageBitmap(photo);
        this.cardNumberLayout = (LinearLayout) view.findViewById(PayResourceIds.IdRes.card_num_layout);
        this.nextButton = (Button) view.findViewById(PayResourceIds.IdRes.next_button);
        nextButton.setOnClickListener(this);
        ResourceUtils.applyButtonStyle(getActivity(), nextButton);
        // Runs after nextButton and cardNumberLayout are assigned, because the fields it creates
        // and later edits depend on both.
        initCardNumberLayout();
    }

    private void initCardNumberLayout() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4676)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4676);
            return;
        }
        if (!TextUtils.isEmpty(cardNumber)) {
            // For example "1234 5678 9012" splits into three groups, giving three fields with a
            // divider between each pair.
            String[] nums = cardNumber.split(" ");
            // 如果没有空格，就只有一个元素
            if (nums.length == 1) {
                // The tag lets afterTextChanged find this one field and reformat it on every edit.
                EditText textEdit = createCardNumberEditText(CardNumberFormatter.formatWithSpaces(cardNumber));
                textEdit.setTag("cardNumberWithoutBlank");
                cardNumberLayout.addView(textEdit);
            } else {
                for (int i = 0; i < nums.length; i++) {
                    // A divider goes only between groups, so the children alternate field,
                    // divider, field.
                    if (i > 0) {
                        // 不是第一个需要加一个竖线
                        cardNumberLayout.addView(createVerticalDivider());
                    }
                    EditText textEdit = createCardNumberEditText(nums[i]);
                    cardNumberLayout.addView(textEdit);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 4677)) {
            PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 4677);
            return;
        }
        // 设置银行卡号变化是对next按钮的样式进行变化
        this.nextButton.setEnabled(false);
        // The button is turned off first and on again only if the joined digits are non-empty, so
        // clearing every field leaves it disabled.
        if (!TextUtils.isEmpty(getCardNumber())) {
            this.nextButton.setEnabled(true);
        }

        // Keeps cardNumber matching the fields; initCardNumberLayout reads it, so a rebuild of the
        // layout shows the edited groups.
        updateCardNumber();
        EditText et = (EditText) cardNumberLayout.findViewWithTag("cardNumberWithoutBlank");
        if (et != null) {
            // Only the single field made for a number without spaces is reformatted; split groups
            // stay as typed.
            CardNumberFormatter.formatCardNumber(et, -1);
        }
    }

    /**
     * 获取拼接后的银行卡号
     */
    private String getCardNumber() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4679)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4679);
        }
        // Joins only the EditText children, skipping dividers and removing spaces, so fields
        // "1234" and "5 678" give "12345678".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNumberLayout.getChildCount(); ++i) {
            View child = cardNumberLayout.getChildAt(i);
            if (child instanceof EditText) {
                String s = ((EditText) child).getText().toString();
                sb.append(s.trim().replace(" ", ""));
            }
        }
        return sb.toString();
    }

    private void updateCardNumber() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4682)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4682);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNumberLayout.getChildCount(); ++i) {
            View child = cardNumberLayout.getChildAt(i);
            if (child instanceof EditText) {
                String s = ((EditText) child).getText().toString().replace(" ", "");
                // i counts all children, so the first field at index 0 gets no leading space and
                // each later field gets one; fields "1234", "5678" and "9012" give "1234 5678
                // 9012".
                if (i != 0) {
                    sb.append(" ");
                }
                sb.append(s);
            }
        }
        this.cardNumber = sb.toString();
    }

    /**
     * 竖线
     */
    private View createVerticalDivider() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4681)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4681);
        }
        View divider;
        divider = LayoutInflater.from(getActivity()).inflate(PayResourceIds.LayoutRes.cashier__vertical_divider, null);

        // 1dp wide and as tall as the row of fields.
        divider.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(), 1), ViewGroup.LayoutParams.MATCH_PARENT));
        return divider;
    }

    private EditText createCardNumberEditText(String cardNumber) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cardNumber}, this, changeQuickRedirect, false, 4680)) {
            return (EditText) PatchProxy.accessDispatch(new Object[]{cardNumber}, this, changeQuickRedirect, false, 4680);
        }
        EditText et = (EditText) LayoutInflater.from(getActivity()).inflate(PayResourceIds.LayoutRes.cashier__card_numer_text, null);
        // Each field asks for 90dp by 50dp, and weight 1 shares the layout's spare space equally
        // among the fields.
        et.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(), 90), DisplayUtils.dip2px(getActivity(), 50), 1));
        et.setText(cardNumber.toString().trim());
        // The listener is added after setText, so filling the field here does not call
        // afterTextChanged.
        et.addTextChangedListener(this);
        return et;
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4683)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4683);
            return;
        }
        int id = v.getId();
        if (id == PayResourceIds.IdRes.next_button) {
            EventTracker.logEvent2(getString(PayResourceIds.StringRes.mpay__mge_cid_bankcard_recognition),
                    getString(PayResourceIds.StringRes.mpay__mge_act_next_step));

            // 点击扫描提交
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4678)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4678);
                return;
            }
            // Digits only, since getCardNumber removes the spaces.
            String userNum = getCardNumber();
            Map<Object, Object> map = new HashMap<>();
            map.put("bankcard_no", userNum);
            // 隐藏软键盘
            KeyboardUtils.hideKeyboard(getActivity());
            // 请求支付
            PayActivity.requestPay(bankInfo.submitUrl, map, extraParams,
                    0, (RequestCallback) getActivity());
        }
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4684)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4684);
            return;
        }
        super.onResume();
        // Logs the recognition success event.
        EventTracker.logEvent2(getString(PayResourceIds.StringRes.mpay__mge_cid_bankcard_recognition),
                getString(PayResourceIds.StringRes.mpay__mge_act_success_in_recognition));
    }
}

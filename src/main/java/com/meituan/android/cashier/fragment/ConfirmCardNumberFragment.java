/*
 * Shows a scanned bank card photo with its recognised number split into editable fields, and
 * submits the confirmed number for payment. newInstance packs the photo, number and pay params
 * into arguments; onCreate unpacks them and stores the space-free scanned number; onViewCreated
 * builds one EditText per space-separated group, with dividers between the groups. Every field
 * reports to afterTextChanged, which enables the next button only while some digits remain and
 * rebuilds the spaced number. The next button writes the joined digits into the pay params and
 * hands payParams.copy() to the PayOrderWorker found in onAttach and cleared in onDetach.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.meituan.android.cashier.CashierResource.IdRes;
import com.meituan.android.cashier.CashierResource.LayoutRes;
import com.meituan.android.cashier.CashierResource.StringRes;
import com.meituan.android.cashier.callbacks.PayOrderWorker;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.pay.utils.CardNumberFormatter;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 识别方案确认银行卡
 */
public final class ConfirmCardNumberFragment extends BasePayFragment implements TextWatcher {
  /**
   * Shared redirect hook for this class; when it is non-null and PatchProxy supports a call, each
   * method below hands its arguments to PatchProxy and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect12;
  /**
   * Recognised number with its groups separated by spaces; combCardNumber rebuilds it from the
   * fields after each edit.
   */
  private String cardNumber;
  private Bitmap cardPhoto;
  /**
   * Holds the card-number EditTexts interleaved with divider views, so child indices count the
   * dividers too.
   */
  private LinearLayout cardNumberLayout;
  /**
   * Its enabled state is recomputed on every edit from whether any digits remain.
   */
  private Button nextButton;
  /**
   * Comes from the arguments; scannedBankcardNo keeps the recognised digits and bankcardNo
   * receives the possibly edited digits on submit.
   */
  private DirectPayParams payParams;
  /**
   * Receives submitted params; set in onAttach and cleared in onDetach.
   */
  private PayOrderWorker orderWorker;
  
  // 获取当前类实例
  public static ConfirmCardNumberFragment newInstance(Bitmap bitmap, String cardNumber, DirectPayParams payParams) {
    if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{bitmap, cardNumber, payParams}, null, changeQuickRedirect12, true, 264)) {
      return (ConfirmCardNumberFragment) PatchProxy.accessDispatch(new Object[]{bitmap, cardNumber, payParams}, null, changeQuickRedirect12, true, 264);
    }
    // Arguments survive fragment recreation, so the values go into a Bundle rather than straight
    // into fields.
    ConfirmCardNumberFragment confirmFragment = new ConfirmCardNumberFragment();
    Bundle args = new Bundle();
    args.putParcelable("photo", bitmap);
    args.putString("cardNum", cardNumber);
    args.putSerializable("params", payParams);
    confirmFragment.setArguments(args);
    return confirmFragment;
  }
  
  @Override
  public final void onAttach(Activity activity) {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect12, false, 265))
      PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect12, false, 265);
    else{
      super.onAttach(activity);
      // The host activity is checked first, so a target fragment implementing PayOrderWorker is
      // used only when the activity does not implement it.
      if (activity instanceof PayOrderWorker) {
        orderWorker = (PayOrderWorker) activity;
      } else if (getTargetFragment() instanceof PayOrderWorker) {
        orderWorker = (PayOrderWorker) getTargetFragment();
      } else {
        // Attaching without either implementation fails here, at attach time, rather than at the
        // first submit.
        throw new IllegalStateException("need a implementation of IPayOrderWorker");
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect12, false, 266))
      PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect12, false, 266);
    else{
      super.onCreate(savedInstanceState);
    
      // Without arguments every field stays null and onViewCreated adds no card fields.
      if (getArguments() != null) {
        this.cardPhoto = (Bitmap) getArguments().getParcelable("photo");
        this.cardNumber = getArguments().getString("cardNum");
        this.payParams = ((DirectPayParams) getArguments().getSerializable("params"));
        // Strips surrounding whitespace and all inner spaces, e.g. "6222 0212 3456" becomes
        // "622202123456".
        payParams.scannedBankcardNo = cardNumber.trim().replaceAll(" ", ""); // 获取银行卡
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager adds the returned
        // view.
        return changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect12, false, 267)
            ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect12, false, 267) : inflater.inflate(LayoutRes.cashier__fragment_confirm_card_num,
            container, false);
    
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect12, false, 268))
      PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect12, false, 268);
    else{
      super.onViewCreated(view, savedInstanceState);
    
      ((ImageView) view.findViewById(IdRes.img_card)).setImageBitmap(cardPhoto);
      cardNumberLayout = ((LinearLayout) view.findViewById(IdRes.card_num_layout));
      nextButton = ((Button) view.findViewById(IdRes.next_button));
      ResourceUtils.applyButtonStyle(getActivity(), nextButton);
      nextButton.setOnClickListener(new View.OnClickListener() {
          
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public final void onClick(View view) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 174)) {
              PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 174);
              return;
            }

            // The analytics event is logged before the redirect check, so it fires even when
            // PatchProxy handles the submit step.
            EventTracker.logEvent2(getString(StringRes.cashier__mge_cid_bankcard_recognition),
                getString(StringRes.cashier__mge_act_next_step));

            if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], ConfirmCardNumberFragment.this, changeQuickRedirect12, false, 274)) {
              PatchProxy.accessDispatchVoid(new Object[0], ConfirmCardNumberFragment.this, changeQuickRedirect12, false, 274);
            } else {
              // Joins every field's digits without spaces, so the groups "6222", "0212", "3456",
              // "7890" give "6222021234567890".
              payParams.bankcardNo = getCardNumber();
              // Requires the fragment to be attached, since onDetach sets orderWorker to null.
              orderWorker.submitPayParams(payParams.copy());
              KeyboardUtils.hideKeyboard(ConfirmCardNumberFragment.this.getActivity());
            }
          }
      });
      // An empty or null number adds no fields, leaving the layout without any EditText.
      if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, 271)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect12, false, 271);
    } else {
      if (!TextUtils.isEmpty(cardNumber)) {
        String[] cardNumberParts = cardNumber.split(" ");
        // With no spaces in the number, one field shows it through formatWithSpaces and is tagged
        // so afterTextChanged can reformat it after edits.
        if (cardNumberParts.length == 1) {
          EditText wholeEditText = createCardNumberEditText(CardNumberFormatter.formatWithSpaces(cardNumber));
          wholeEditText.setTag("cardNumberWithoutBlank");
          cardNumberLayout.addView(wholeEditText);
        } else {
          // For a spaced number such as "6222 0212 3456 7890" this adds four fields with a divider
          // before each field after the first, seven children in all.
          for (int i = 0; i < cardNumberParts.length; i++) {
            if (i > 0) {
              cardNumberLayout.addView(getVerticalDivider());
            }
            EditText partEditText = createCardNumberEditText(cardNumberParts[i]);
            cardNumberLayout.addView(partEditText);
          }
        }
      }
          }
        }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect12, false, 269))
      PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect12, false, 269);
    else{
      // Sets the action bar title for this step; the host must be an ActionBarActivity or the cast
      // throws.
      super.onActivityCreated(savedInstanceState);
      ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(StringRes.cashier__confirm_card_title));
      ((ActionBarActivity) getActivity()).getSupportActionBar().setNavigationMode(0);
    }
  }

  @Override
  public final void onResume() {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, 270))
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect12, false, 270);
    else{
      // Runs on every resume, so returning to this screen logs the success event again.
      super.onResume();
      // Logs the recognition success event.
      EventTracker.logEvent2(getString(StringRes.cashier__mge_cid_bankcard_recognition),
          getString(StringRes.cashier__mge_act_success_in_recognition));
    }
  }

  @Override
  public final void onDetach() {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, 272))
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect12, false, 272);
    else{
      super.onDetach();
      // Drops the host reference so the fragment no longer holds it after detaching; a later next
      // click would find it null.
      orderWorker = null;
    }
  }

  /**
   * Only afterTextChanged does any work; these two TextWatcher callbacks are empty.
   */
  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

  /** EditText改变时判断卡号是否可用 */
  @Override
  public final void afterTextChanged(Editable s) {
    if(changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect12, false, 273))
      PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect12, false, 273);
    else{
      // The button is disabled first and enabled only if joining all fields yields a non-empty
      // string, so clearing every field leaves it disabled.
      nextButton.setEnabled(false);
      if (!TextUtils.isEmpty(getCardNumber())) {
        nextButton.setEnabled(true);
      }

      // Refreshes cardNumber after every keystroke in any field.
      combCardNumber();

      // Only the single whole-number field carries this tag; split fields are left unformatted.
      if(cardNumberLayout.findViewWithTag("cardNumberWithoutBlank") != null){
        CardNumberFormatter.formatCardNumber((EditText) cardNumberLayout.findViewWithTag("cardNumberWithoutBlank"), -1);
      }
    }
  }

  /**
   * 用空格拼接各段银行卡号
   */
  private void combCardNumber() {
    if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, 278)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect12, false, 278);
      return;
    }
    // Children are scanned by index, dividers included; a space goes before every field that is
    // not child 0, so fields at 0 and 2 around a divider at 1 give "6222 0212". Spaces typed
    // inside a field are removed first.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < cardNumberLayout.getChildCount(); i++) {
      View view = cardNumberLayout.getChildAt(i);
      if (view instanceof EditText) {
        String text = ((EditText) view).getText().toString().replace(" ", "");
        if (i != 0) {
          sb.append(" ");
        }
        sb.append(text);
      }
    }
    this.cardNumber = sb.toString();
  }

  /**
   * 获取输入的银行卡
   */
  private String getCardNumber() {
    if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, 275)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, 275);
    }
    // Unlike combCardNumber, groups are joined with no separator, e.g. fields "6222" and " 0212 "
    // give "62220212".
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < cardNumberLayout.getChildCount(); i++) {
      View view = cardNumberLayout.getChildAt(i);
      if (view instanceof EditText) {
        String text = ((EditText) view).getText().toString().trim().replace(" ", "");
        sb.append(text);
      }
    }
    return sb.toString();
  }

  private EditText createCardNumberEditText(String cardNumber) {
    if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[]{cardNumber}, this, changeQuickRedirect12, false, 276)) {
      return (EditText) PatchProxy.accessDispatch(new Object[]{cardNumber}, this, changeQuickRedirect12, false, 276);
    }
    // Inflated with no parent, so the layout params are set explicitly below.
    EditText editText = (EditText) LayoutInflater.from(getActivity()).inflate(
        LayoutRes.cashier__card_numer_text, null);
    // Each field is 90dp wide and 50dp tall, and its weight of 1 shares the leftover row width
    // equally among the fields.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(
        getActivity(), 90.0f), DisplayUtils.dip2px(getActivity(), 50.0f), 1.0f);
    editText.setLayoutParams(layoutParams);
    editText.setText(cardNumber.toString().trim());
    // Every field reports to this fragment's afterTextChanged, so an edit in any group rechecks
    // the whole number.
    editText.addTextChangedListener(this);
    return editText;
  }

  // 卡号分段之间的竖直分隔线
  private View getVerticalDivider() {
    if (changeQuickRedirect12 != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, 277)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, 277);
    }
    // The divider is a fixed 1dp wide with no weight, so it separates the groups without taking
    // leftover row width from them.
    View divider = LayoutInflater.from(getActivity()).inflate(LayoutRes.cashier__vertical_divider, null);
    divider.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dip2px(getActivity(), 1.0f), -1));
    return divider;
  }

}

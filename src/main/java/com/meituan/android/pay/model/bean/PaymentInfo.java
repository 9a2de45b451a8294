/*
 * Carries one payment-flow response read from JSON through snake_case keys. Nested objects are
 * null and flags are false when their keys are absent. The password fragment reads isPayed,
 * submitUrl and both password sections from it. isPayed picks the error-handler mode and the
 * back-press path there.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class PaymentInfo implements Serializable {
    // 订单应付金额
    @SerializedName("order_money") public float orderMoney;
    //是否已经支付
    @SerializedName("is_payed") public boolean isPayed;
    @SerializedName("set_pay_password") public SetPasswordInfo setPayPassword;
    /**
     * When non-null, its tips, title and submit URL are used ahead of the bind-card section.
     */
    @SerializedName("verify_pay_password") public PasswordVerifyInfo verifyPayPassword;
    /**
     * When non-null, also makes the password fragment intercept back with a dialog showing its
     * cancelText.
     */
    @SerializedName("verify_password_bindcard") public VerifyPasswordBindCardInfo verifyPasswordBindcard;
    //是否需要绑卡
    @SerializedName("need_bindcard") public boolean needBindcard;
    /**
     * The password fragment falls back to this URL only when neither password section has one.
     */
    @SerializedName("submit_url") public String submitUrl;
    /**
     * Two levels of lists; each inner list holds FactorInfo entries.
     */
    @SerializedName("l") public List<List<FactorInfo>> factorsList;
    @SerializedName("cancel_alert") public CancelAlertInfo cancelAlert;
    @SerializedName("nopasswordpay") public NoPasswordPayInfo nopasswordpay;
    @SerializedName("nopasswordguide") public NoPasswordGuideInfo nopasswordguide;
    @SerializedName("banklist") public BankListInfo banklist;
    @SerializedName("bindcard_text") public String bindcardText;
    @SerializedName("bindcard_message") public String bindcardMessage;
    @SerializedName("show_bindcard") public boolean showBindcard;
    @SerializedName("cardbin_fail") public CardBinFailInfo cardbinFail;
    @SerializedName("page_tip") public String pageTip;
    @SerializedName("page_title") public String pageTitle;
    @SerializedName("voicecode_tip")public String voicecodeTip;
    @SerializedName("is_scancard_available") public boolean scancardAvailable;
    @SerializedName("m") public List<AgreementInfo> agreements;
    @SerializedName("check_bindcard") public boolean checkBindcard;
    @SerializedName("is_binded") public boolean isBinded;
    @SerializedName("foot_info") public FootInfo footInfo;
    @SerializedName("button_text") public String buttonText;
    /**
     * String-to-string map, null when the key is absent.
     */
    @SerializedName("outer_params") public Map<String,String> outerParams;
    @SerializedName("attach_params") public String attachParams;
    @SerializedName("page_tip2") public String pageTip2;
    @SerializedName("page_message") public String pageMessage;
    @SerializedName("submit_text") public String submitText;

}

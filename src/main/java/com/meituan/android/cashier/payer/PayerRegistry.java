package com.meituan.android.cashier.payer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Payer object register. Maps each pay channel id to its stateless payer.
 */
public final class PayerRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled once in the static block below and never changed here, so each channel id always maps
     * to one shared payer instance; any field a payer keeps is shared by every caller of that
     * channel.
     */
    private static Map<String, Payer> payers = new HashMap<String, Payer>();
    static {
        payers.put("credit", new CallbackPayer());
        payers.put("alipaywap", new WebPayer());
        payers.put("alipaymobile", new AlipayPayer());
        payers.put("upmppay", new UppayPayer());
        payers.put("tenpaywap", new TenpayWapPayer());
        payers.put("alipaysimple", new AlipaySdkPayer());
        payers.put("wxpay", new WxPayer());
        payers.put("quickbank", new NativePayer());
        payers.put("biztpay", new BizTPayer());
        payers.put("wxnppay", new WxNpPayer());
        payers.put("qqapppay", new QqPayer());
    }

    private PayerRegistry() {
        // disable construct function
    }

    /**
     * Get the corresponding payer by channel id.
     * @param channel channel id
     * @return Payer object. null if do not exit.
     */
    public static Payer getPayer(String channel) {
        // When a patch redirect is installed and supports this method, the lookup is handed to it
        // and the map is not consulted.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{channel}, null, changeQuickRedirect, true, 414)) {
            return (Payer) PatchProxy.accessDispatch(new Object[]{channel}, null, changeQuickRedirect, true, 414);
        }
        // An unknown or null channel id yields null, so callers must check the result.
        return payers.get(channel);
    }
}

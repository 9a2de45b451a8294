package com.meituan.android.wallet.paymanager.request;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

/**
 * 免密配置Request.
 */
public final class SetNopassPayRequest extends ParamsRequest<Object> {
  @Override public String getPath() {return "/api/wallet/setnopasspay";}

  /**
   * @param operateType 操作类型
   * @param quota 新限额信息
   * @param imsi IMSI, sent only when not empty
   * @param oldQuota 老的限额信息
   * @param flashPayType 闪付方式
   */
  public SetNopassPayRequest(int operateType, int quota, String imsi, int oldQuota, int flashPayType) {
    // Int values go out as decimal strings. For example, quota 500 becomes "500" and a negative
    // keeps its sign, so -1 becomes "-1".
    params.put("operateType", Integer.valueOf(operateType).toString());
    params.put("quota", Integer.valueOf(quota).toString());
    params.put("oldQuota", Integer.valueOf(oldQuota).toString());
    if (!TextUtils.isEmpty(imsi)) {
      params.put("imsi", imsi);
    }
    // Only this constructor adds flashPayType, after the optional imsi. The four-argument form
    // leaves the key out.
    params.put("flashPayType", Integer.valueOf(flashPayType).toString());
  }
  
  /**
   * Same as above, without flashPayType.
   */
  public SetNopassPayRequest(int operateType, int quota, String imsi, int oldQuota) {
    params.put("operateType", Integer.valueOf(operateType).toString());
    params.put("quota", Integer.valueOf(quota).toString());
    params.put("oldQuota", Integer.valueOf(oldQuota).toString());
    if (!TextUtils.isEmpty(imsi)) {
      params.put("imsi", imsi);
    }
  }
}

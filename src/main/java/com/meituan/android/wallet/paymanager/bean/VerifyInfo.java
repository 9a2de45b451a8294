/*
 * Serializable result of EnterNopassVerifyRequest, carrying one token string.
 */
package com.meituan.android.wallet.paymanager.bean;

import java.io.Serializable;

/**
 * 验证返回信息.
 */
public final class VerifyInfo implements Serializable {
  public String token;
}

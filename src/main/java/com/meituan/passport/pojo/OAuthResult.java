/*
 * Three public mutable strings, all null until assigned, with no behavior.
 */
package com.meituan.passport.pojo;

/**
 * What a third-party login hands back for AccountApi.connect.
 */
public class OAuthResult {
    public String type;
    public String token;
    public String openid;
}

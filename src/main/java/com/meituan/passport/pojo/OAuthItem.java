/*
 * Public mutable fields; imageRes is zero until assigned.
 */
package com.meituan.passport.pojo;

/**
 * One third-party login button of the login screen: its label and icon.
 */
public class OAuthItem {
    public String name;
    public int imageRes;
}

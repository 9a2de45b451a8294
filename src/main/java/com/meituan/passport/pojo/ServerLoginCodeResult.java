/*
 * Adds three public fields to Result; needsmsmo is false and both strings are null until assigned.
 */
package com.meituan.passport.pojo;

/**
 * Answer to a request for an SMS-uplink login: whether the user must send the code by SMS
 * (needsmsmo), and to which number (damobile).
 */
public class ServerLoginCodeResult extends Result {
    public boolean needsmsmo;
    public String damobile;
    public String code;
}

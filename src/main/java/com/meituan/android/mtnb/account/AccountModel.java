/*
 * Declares an empty account interface with no members to implement.
 */
package com.meituan.android.mtnb.account;

public interface AccountModel {

}

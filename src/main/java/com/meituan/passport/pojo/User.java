/*
 * Every field is public and mutable; id and needUnion read zero and the strings null until
 * assigned.
 */
package com.meituan.passport.pojo;

/**
 * The logged-in account as the sign-in API returns it, stored as JSON by UserManager. The token is
 * replaced in place when it is refreshed.
 */
public class User {
    public long id;
    public String username;
    public String mobile;
    public String token;
    public int needUnion;

}

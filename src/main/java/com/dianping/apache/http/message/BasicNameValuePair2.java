/*
 * Immutable name/value pair whose text form, equality and hash are all built from both fields; the
 * name is required and the value may be null. Every method first asks PatchProxy whether the
 * static quickRedirect supports the call and, if so, returns whatever accessDispatch produces
 * instead of running the local body. While quickRedirect is null, the local body always runs.
 */
package com.dianping.apache.http.message;

import com.dianping.apache.http.NameValuePair;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class BasicNameValuePair2 implements NameValuePair, Serializable,
        Cloneable {

    public static ChangeQuickRedirect quickRedirect;
    private final String name;
    private final String value;

    /**
     * Rejects a null name so that toString, equals and hashCode can call methods on the name
     * without checks; a null value is kept as given.
     */
    public BasicNameValuePair2(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        String toString;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9779)) {
            // A null value yields just the name, so name "a" gives "a" rather than "a=null".
            if (this.value == null) {
                return this.name;
            }
            // Presizes the builder to the exact output length: name "ab" and value "c" give 2 + 1
            // + 1 = 4 characters for "ab=c".
            int length = this.name.length() + 1 + this.value.length();
            toString = new StringBuilder(length).append(this.name).append("=").append(this.value).toString();
        } else {
            toString = (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9779);
        }
        return toString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, 9780)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, 9780)).booleanValue();
        } else if (this == obj) {
            return true;
        } else if (obj instanceof NameValuePair) {
            BasicNameValuePair2 basicNameValuePair2 = (BasicNameValuePair2) obj;
            // Two pairs are equal only when their names match and their values are either both
            // null or equal by equals.
            if (this.name.equals(basicNameValuePair2.name)) {
                String value = this.value;
                String otherValue = basicNameValuePair2.value;
                // null-safe comparison of both values
                if (quickRedirect != null && PatchProxy.isSupport(new Object[]{value, otherValue}, this, quickRedirect, false, 9781)
                        ? ((Boolean) PatchProxy.accessDispatch(new Object[]{value, otherValue}, this, quickRedirect, false, 9781)).booleanValue()
                        : value == null ? otherValue == null : value.equals(otherValue)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the name and then the value through hashPart, starting from 17. If the name's hash
        // is 5 and the value is null, the result is (17*37 + 5)*37 + 0 = 634*37 = 23458. It uses
        // the same two fields as equals, so equal pairs hash alike.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9782)) ? hashPart(hashPart(17, this.name), this.value) : ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9782)).intValue();
    }

    private int hashPart(int i, Object obj) {
        // Multiplies the running hash by 37 and adds the object's hash, using 0 for null so that a
        // null value is accepted; int overflow simply wraps.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, quickRedirect, false, 9783)) ? ((obj != null ? obj.hashCode() : 0) + (i * 37)) : ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, quickRedirect, false, 9783)).intValue();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone succeeds because the class implements Cloneable; the copy shares the same
        // immutable String fields.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9784)) ? super.clone() : PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9784);
    }
}

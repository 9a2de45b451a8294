/*
 * Immutable pair of a hash list and a count. The list reference is stored as given, so number is
 * not derived from the list's size.
 */
package com.meituan.android.common.fingerprint.info;

import java.util.List;

/** The hashes of some media files and how many files matched. */
public class HashInfoWithNumber {
    public final List<HashInfo> hashInfoList;
    public final int number;

    public HashInfoWithNumber(List<HashInfo> hashInfoList, int number) {
        this.hashInfoList = hashInfoList;
        this.number = number;
    }
}

/*
 * Fixed-size, read-only List view over a String array; AbstractList derives iteration from size
 * and get.
 */
package com.sankuai.meituan.android.knb.util;

import java.util.AbstractList;

public final class ArrayStringList extends AbstractList<String> {
  final String[] strings;

  ArrayStringList(String[] strings) {
    this.strings = strings;
  }

  @Override public final int size() {
    return strings.length;
  }

  @Override public final String get(final int index) {
    return strings[index];
  }
}

/*
 * Joins strings with a fixed separator: on creates an instance holding it, and join iterates the
 * arguments through an ArrayStringList, writing the separator only between elements.
 */
package com.sankuai.meituan.android.knb.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

public final class Joiner {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Set once by the constructor; a null separator is appended as the text null.
   */
  private String separator;

  private Joiner(String separator) {
    this.separator = separator;
  }

  public static Joiner on(String separator) {
    return patchRedirect != null && PatchProxy.isSupport(new Object[]{separator}, null, patchRedirect,true,9014)?(Joiner)PatchProxy.accessDispatch(new Object[]{separator}, null, patchRedirect,true,9014):new Joiner(separator);
  }

  /**
   * With separator ",", the arguments "a", "b", "c" give a,b,c, a single "a" gives a, no arguments
   * give an empty string, and a null array gives the separator itself. A null element is appended
   * as the text null.
   */
  public final String join(String... params) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{params}, this, patchRedirect,false,9015)) {
      return (String)PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect,false,9015);
    }
    Iterator<String> it = iteratorOf(params);
    if (it != null) {
      StringBuilder builder = new StringBuilder();
      if (it.hasNext()) {
        builder.append(it.next());
        while(it.hasNext()) {
          builder.append(separator);
          builder.append(it.next());
        }
      }
      return builder.toString();
    } else {
      // Only a null params array reaches here.
      return separator;
    }
  }

  // Returns null when no array is given.
  @SuppressWarnings("unchecked")
  private static Iterator<String> iteratorOf(String... params) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{params}, null, patchRedirect,true,9016)) {
      return (Iterator<String>)PatchProxy.accessDispatch(new Object[]{params}, null, patchRedirect,true,9016);
    }
    if (params == null) {
      return null;
    }
    return new ArrayStringList(params).iterator();
  }
}

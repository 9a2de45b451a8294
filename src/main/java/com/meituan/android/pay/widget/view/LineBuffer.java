/*
 * Holds a 32-char zero-terminated text buffer, a 128-entry int table and an inclusive index span
 * from startIndex to endIndex. readString extracts the text and tableWidth measures between two
 * table entries. matchBoundary and spanLength resize and measure the span.
 */
package com.meituan.android.pay.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LineBuffer {
   public char[] buffer;
   public int startIndex;
   public int endIndex;
   public int[] table;
   public static ChangeQuickRedirect patchRedirect;

   public LineBuffer() {
      char[] buffer = new char[32];
      int i = 0;

      while(true) {
         if(i >= 32) {
            this.buffer = buffer;
            this.table = new int[128];
            return;
         }

         buffer[i++] = 0;
      }
   }

   public final String readString() {
      if(patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4451)) {
         return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 4451);
      } else {
         StringBuilder builder = new StringBuilder();

         int i;
         // Only the chars before the first zero within the first 24 are returned: "AB" followed by
         // 0 gives "AB".
         for(i = 0; i < 24; ++i) {
            if(this.buffer[i] == 0) {
               break;
            }
         }

         // no terminator within the first 24 chars yields an empty result
         if(i >= 24) {
            i = 0;
         }

         if(i > 0) {
            for(int j = 0; j < i; ++j) {
               builder.append(String.valueOf(this.buffer[j]));
            }
         }

         return builder.toString();
      }
   }

   public final int tableWidth() {
      // Gives the inclusive count from entry 92 to entry 94, so values 10 and 14 give 5.
      return this.table[94] - this.table[92] + 1;
   }

   /**
    * Widens the span around its centre to the expected length, kept within 0 and limit - 1.
    */
   public final void matchBoundary(int limit, int expected) {
      // With start 10, end 20, expected 30 and limit 25, center is 15 and half is 15, so the span
      // becomes 0 to 24. A span already longer than expected keeps its own length.
      int center = (this.startIndex + this.endIndex) / 2;
      int half = Math.max(expected, spanLength()) / 2;
      this.startIndex = Math.max(0, center - half);
      this.endIndex = Math.min(limit - 1, center + half);
   }

   public final int spanLength() {
      // The count is inclusive: start 3 and end 7 give 5.
      return this.endIndex - this.startIndex + 1;
   }
}

/*
 * Reads the EXIF orientation tag of an image file and turns it into a rotation of 90, 180 or 270
 * degrees, or 0 for any other value, a missing tag or any failure.
 */
package com.sankuai.meituan.android.knb.util;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExifUtils {
  public static ChangeQuickRedirect patchRedirect;
  public static int getRotation(String filepath) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{filepath}, null, patchRedirect,true,9020)) {
      return (Integer)PatchProxy.accessDispatch(new Object[]{filepath}, null, patchRedirect,true,9020);
    }
    try {
      ExifInterface exif = new ExifInterface(filepath);
      String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
      if (!TextUtils.isEmpty(orientString)) {
        // A non-numeric tag throws NumberFormatException, which is caught below and gives 0. The
        // normal, flip and transpose values take the default branch.
        switch (Integer.parseInt(orientString)) {
          case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;

          case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;

          case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;

          default:
            return 0;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return 0;

  }
}

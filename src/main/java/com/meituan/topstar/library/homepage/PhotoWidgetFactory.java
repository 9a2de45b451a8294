/*
 * Static helpers for the homepage: building PhotoWidget data from a hotel bean, parsing numbers
 * with a fallback, and telling whether a TextView was cut off with an ellipsis.
 */
package com.meituan.topstar.library.homepage;

import android.text.Layout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.bean.BestHotelBean;
import com.meituan.topstar.library.homepage.view.PhotoWidget;

public final class PhotoWidgetFactory {

    /**
     * Private constructor; only the static methods are used.
     */
    private PhotoWidgetFactory() {
    }

    public static PhotoWidget.PhotoData toPhotoInfo(BestHotelBean hot, int imageWidth) {
        // Starts as null so a null bean gives a null result.
        PhotoWidget.PhotoData photoData = null;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{hot, imageWidth},
                null, changeQuickRedirect, true, 12235)) {
            photoData = (PhotoWidget.PhotoData) PatchProxy.accessDispatch(
                    new Object[]{hot, imageWidth}, null, changeQuickRedirect, true, 12235);
        } else if (hot != null) {
            photoData = new PhotoWidget.PhotoData();
            photoData.imageUrl = hot.getHeadImgUrl();
            photoData.title = hot.getHotelName();
            photoData.subTitle = hot.getBareaName();
            // The description is always empty; image, name and area come from the bean, and the
            // width is passed through from the caller.
            photoData.desc = "";
            photoData.imageWidth = imageWidth;
        }
        return photoData;
    }

    public static long parseLongOrDefault(String origin, long defaultValue) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{origin, defaultValue},
                null, changeQuickRedirect, true, 12238)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{origin, defaultValue}, null,
                    changeQuickRedirect, true, 12238);
        } else {
            // Any exception, including the NumberFormatException for null, empty or out-of-range
            // input, gives the default: "42" returns 42, while "4.2" or "abc" return defaultValue.
            try {
                return Long.parseLong(origin);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    public static int parseIntOrDefault(String origin, int defaultValue) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{origin, defaultValue},
                null, changeQuickRedirect, true, 12239)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{origin, defaultValue}, null,
                    changeQuickRedirect, true, 12239);
        } else {
            // Works like the long version but within int range, so "2147483648" overflows and
            // returns defaultValue.
            try {
                return Integer.parseInt(origin);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    /**
     * True when the text view's last line is cut off with an ellipsis; false before it is laid
     * out.
     */
    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        // The zero-line check keeps getEllipsisCount from being called with index -1; only the
        // last line is inspected.
        return layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Reads up to five image rows from the external media store whose stored path contains DCIM,
 * oldest modification time first. Each row becomes an MD5 hash of its display name, size and a
 * scaled date-taken value, and is returned with the cursor's row count. A registered patch
 * redirect replaces the whole body. Exceptions are swallowed, so partial results come back. The
 * cursor is closed in the finally block.
 */
package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.android.common.fingerprint.info.HashInfo;
import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ImageHashUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageHashUtils() {}

    public static HashInfoWithNumber getImageHashList(Context context) {
        HashInfoWithNumber number;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8620)) {
            number = (HashInfoWithNumber) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 8620);
            return number;
        } else {
            List<HashInfo> list = new ArrayList<>();
            Cursor cursor = null;
            int count = 0;

            try {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // SQLite LIKE is case-insensitive for ASCII, so paths containing "dcim" also
                // match. Rows are ordered by date_modified, but the hash uses datetaken. Eleven
                // columns are projected and only three are read.
                cursor = context.getContentResolver().query(uri, new String[]{"_id", "_display_name", "_data", "_size", "bucket_display_name", "bucket_id", "datetaken", "description", "latitude", "longitude", "orientation"}, "_data LIKE \"%DCIM%\"", null, "date_modified asc limit 5");
                if (cursor != null && cursor.getCount() > 0) {
                    // The count is captured before the loop, so a row that throws mid-loop leaves
                    // the count larger than the list.
                    count = cursor.getCount();
                    cursor.moveToFirst();

                    do {
                        String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                        long size = cursor.getLong(cursor.getColumnIndex("_size"));
                        // A datetaken of 1500000000123 becomes 1500000000; a null column reads as
                        // 0.
                        long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken")) / 1000L;
                        StringBuilder builder = new StringBuilder();
                        builder.append(displayName).append(size).append(dateTaken);
                        String hash = StringUtils.md5(builder.toString());
                        HashInfo hashInfo = new HashInfo(hash, dateTaken);
                        list.add(hashInfo);
                    } while(cursor.moveToNext());
                } else {
                    count = 0;
                }
            } catch (Exception e) {
                // fall through and return what was collected so far
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            }

            number = new HashInfoWithNumber(list, count);
            return number;
        }
    }
}

/*
 * Queries the device's external audio media store for at most five rows, oldest modification time
 * first, and turns each row into an MD5 hash of its display name, size and a scaled modification
 * time. The hashes are returned together with the cursor's row count. Errors during the query or
 * the loop are swallowed, so the caller gets whatever hashes were built before the failure. The
 * cursor is closed on every path that opened it.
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

public class AudioHashUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AudioHashUtils() {}

    public static HashInfoWithNumber getAudioHashList(Context context) {
        // When a redirect is registered and PatchProxy reports support for this method index, its
        // dispatched result is returned and none of the query below runs.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8614)) {
            return (HashInfoWithNumber) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 8614);
        } else {
            ArrayList<HashInfo> list = new ArrayList<>();
            Cursor cursor = null;
            int count = 0;

            try {
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The sort string carries "limit 5" after the order clause, which caps the rows
                // returned; "_id" is projected but never read.
                cursor = context.getContentResolver().query(uri, new String[]{"_id", "_display_name", "date_modified", "_size"}, null, null, "date_modified asc limit 5");
                if (cursor != null && cursor.getCount() > 0) {
                    // The count is taken before iterating, so if a later row throws, the returned
                    // count can exceed the number of hashes in the list.
                    count = cursor.getCount();
                    cursor.moveToFirst();

                    do {
                        String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                        long size = cursor.getLong(cursor.getColumnIndex("_size"));
                        // Integer division by 1000, e.g. 1500000000 becomes 1500000; this scaled
                        // value is used both in the hash input and in the HashInfo.
                        long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified")) / 1000L;
                        StringBuilder builder = new StringBuilder();
                        // The parts are joined with no separator, e.g. "a.mp3", 2048 and 1500000
                        // give "a.mp320481500000" before hashing.
                        builder.append(displayName).append(size).append(dateModified);
                        String hash = StringUtils.md5(builder.toString());
                        HashInfo hashInfo = new HashInfo(hash, dateModified);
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

            return new HashInfoWithNumber(list, count);
        }
    }
}

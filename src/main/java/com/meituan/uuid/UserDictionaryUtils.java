/*
 * write and read pair up on the SHORTCUT column of UserDictionary.Words. write replaces every row
 * that has the key as its shortcut with one row holding the value as WORD, and read returns the
 * WORD of the first matching row.
 */
package com.meituan.uuid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.UserDictionary;

/**
 * Keeps values as words of the user dictionary, each under its key as the word's shortcut.
 */
final class UserDictionaryUtils {

    static boolean write(Context context, String key, String value) {
        try {
            // Deleting first leaves the insert as the single row under that shortcut; if the
            // delete succeeds and the insert then fails, the key is left with no value.
            context.getContentResolver().delete(UserDictionary.Words.CONTENT_URI,
                    UserDictionary.Words.SHORTCUT + "=?", new String[]{key});
            ContentValues values = new ContentValues();
            values.put(UserDictionary.Words.WORD, value);
            values.put(UserDictionary.Words.SHORTCUT, key);
            values.put(UserDictionary.Words.FREQUENCY, 1);
            values.put(UserDictionary.Words.LOCALE, (String) null);
            values.put(UserDictionary.Words.APP_ID, 0);
            return context.getContentResolver().insert(UserDictionary.Words.CONTENT_URI, values) != null;
        } catch (Exception e) {
            UuidManager2.getInstance().getService();
            return false;
        }
    }

    static String read(Context context, String key) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                    new String[]{UserDictionary.Words.WORD}, UserDictionary.Words.SHORTCUT + "=?",
                    new String[]{key}, null);
            // A null cursor or no matching row gives null; the finally block closes the cursor on
            // every path.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            UuidManager2.getInstance().getService();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

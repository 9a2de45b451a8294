/*
 * Uses UnionIdProvider through the application's ContentResolver, building its save and query URIs
 * with getUri and the package name. A query before any save gives a null cursor. A saved id is
 * returned by a later query. An update with an empty id reports 0 rows and leaves the saved id in
 * place.
 */
package com.meituan.android.common.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's union-id provider keeps the id saved through its /save URI and answers /query. */
@RunWith(RobolectricTestRunner.class)
public class UnionIdProviderTest {

    @Test
    public void savedUnionIdIsQueried() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        String pkg = app.getPackageName();
        assertNull(resolver.query(UnionIdProvider.getUri(pkg, UnionIdProvider.TYPE_QUERY_UNIONID), null, null, null, null));

        ContentValues values = new ContentValues();
        values.put("unionid", "U-42");
        // One row updated means the id was stored.
        assertEquals(1, resolver.update(UnionIdProvider.getUri(pkg, UnionIdProvider.TYPE_SAVE_UNIONID), values, null, null));
        values.put("unionid", "");
        // The empty value is refused with 0 rows, and the query below still reads U-42.
        assertEquals(0, resolver.update(UnionIdProvider.getUri(pkg, UnionIdProvider.TYPE_SAVE_UNIONID), values, null, null));

        Cursor cursor = resolver.query(UnionIdProvider.getUri(pkg, UnionIdProvider.TYPE_QUERY_UNIONID), null, null, null, null);
        // The id is read from column 0 of the first row.
        cursor.moveToFirst();
        assertEquals("U-42", cursor.getString(0));
        cursor.close();
    }
}

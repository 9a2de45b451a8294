/*
 * Stores ANR entities as Gson JSON rows in the anr table and reads them back oldest first.
 * deleteAnrData empties the table once they are reported.
 */
package com.meituan.android.common.performance.serialize;

import com.google.gson.Gson;
import com.meituan.android.common.performance.statistics.anr.AnrEntity;

import java.util.ArrayList;
import java.util.List;

/** The ANRs kept until they are reported. */
public class AnrDao {

    public static void addAnrData(AnrEntity entity) {
        CacheDBHelper.getInstance().add(CacheDBHelper.TABLE_ANR, new Gson().toJson(entity));
    }

    public static List<AnrEntity> getAnrData() {
        List<AnrEntity> entities = new ArrayList<AnrEntity>();
        Gson gson = new Gson();
        for (String json : CacheDBHelper.getInstance().getAll(CacheDBHelper.TABLE_ANR)) {
            // A row that Gson cannot parse makes the whole read throw.
            entities.add(gson.fromJson(json, AnrEntity.class));
        }
        return entities;
    }

    public static void deleteAnrData() {
        CacheDBHelper.getInstance().deleteAll(CacheDBHelper.TABLE_ANR);
    }
}

/*
 * A Gson TypeToken subclass that keeps the List<String> type for parsing the white list.
 */
package com.sankuai.meituan.android.knb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WhiteListTypeToken extends TypeToken<List<String>> {
    final KnbManager.StatusConfigStore store;

    WhiteListTypeToken(KnbManager.StatusConfigStore store) {
        this.store = store;
    }
}

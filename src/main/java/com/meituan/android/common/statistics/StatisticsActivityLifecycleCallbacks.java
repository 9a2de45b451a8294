/*
 * Reports each activity's lifecycle to Statistics once it is registered as an
 * Application.ActivityLifecycleCallbacks. Create, start, stop and save-instance-state calls are
 * passed straight to matching Statistics methods. On resume, doCalPageContentMap gathers the
 * launching intent's URI query pairs and simple extras into a string map. getBusinessInfo then
 * sorts those keys into BusinessInfo fields, and the result goes to
 * Statistics.getChannel().writePageTrack. In every non-empty method, a non-null
 * changeQuickRedirect that PatchProxy accepts for that method's id sends the call to PatchProxy
 * and skips the body.
 */
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class StatisticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each pattern is meant for String.matches on the whole lowercased key, so a pattern without a
     * leading and trailing .* needs an exact or prefix match.
     */
    private static final String PTN_MAITON = ".*maiton.*";
    private static final String PTN_COUPON = ".*coupon.*";
    private static final String PTN_CAT = ".*(cat|cid).*";
    /**
     * Matches keys starting with poi, pid, merchant or shop, or exactly main_id. After poi, the
     * lookahead rejects optional underscores, at least one character and then "ame". For example,
     * "poi_id" matches but "poi_name" and "poiname" do not.
     */
    private static final String PTN_POI = "(poi(?!_*.+ame)|pid|merchant|shop).*|main_id";
    private static final String PTN_DEAL = ".*(deal|did).*";
    private static final String PTN_PRODUCT = ".*product.*";
    private static final String PTN_ORDER = ".*(order|bill|oid).*";
    private static final String PTN_CTPOI = "ct_poi";
    private static final String PTN_GOODS = ".*goods.*";
    private static final String PTN_REGION = ".*(area|region).*";
    private static final String PTN_SEARCH = "search_?(key|id).*";
    private static final String PTN_TRACE = ".*(trace|track).*";
    private static final String PTN_KEYWORD = "(search_)?keyword";
    private static final String PTN_STID = "stid";
    private static final String PTN_MOVIE = ".*(movie|mid).*";
    private static final String PTN_QUERY = ".*query.*";
    private static final String PTN_ACTIVITY = "(activity|topic)_?id";
    private static final String PTN_CINEMA = ".*(cinema|theatre|theater).*";
    private static final String PTN_SORT = ".*sort.*";
    private static final String PTN_SELECT = ".*select.*";

    public StatisticsActivityLifecycleCallbacks() {
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 1377)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 1377);
        } else {
            Statistics.onCreate(activity, savedInstanceState);
        }
    }

    public void onActivityStarted(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 1378)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 1378);
        } else {
            Statistics.onStart(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 1379)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 1379);
        } else {
            // The map is rebuilt from the current intent on every resume. A page track is written
            // even when nothing was found, and then it carries an empty BusinessInfo.
            BusinessInfo businessInfo = this.getBusinessInfo(doCalPageContentMap(activity));
            Statistics.getChannel().writePageTrack(businessInfo);
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 1380)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 1380);
        } else {
            Statistics.onStop(activity);
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, outState}, this, changeQuickRedirect, false, 1381)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, outState}, this, changeQuickRedirect, false, 1381);
        } else {
            Statistics.onSaveInstanceState(activity, outState);
        }
    }

    public void onActivityDestroyed(Activity activity) {
    }

    // Maps page parameters onto business fields by key pattern; unmatched keys go to custom.
    private BusinessInfo getBusinessInfo(Map<String, String> contentMap) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{contentMap}, this, changeQuickRedirect, false, 1382)) {
            return (BusinessInfo) PatchProxy.accessDispatch(new Object[]{contentMap}, this, changeQuickRedirect, false, 1382);
        } else {
            BusinessInfo businessInfo = new BusinessInfo();
            // A null or empty map returns a BusinessInfo with no fields set and custom left null.
            if (contentMap != null && contentMap.size() > 0) {
                Iterator iterator = contentMap.entrySet().iterator();

                // The nested loops are left only through the return below, which runs once the
                // iterator is exhausted.
                while(true) {
                    while(true) {
                        while(iterator.hasNext()) {
                            Entry<String, String> entry = (Entry)iterator.next();
                            // The lowercased key is used only for matching. Custom entries keep
                            // the original key.
                            String entryLower = ((String)entry.getKey()).toLowerCase();
                            if (!TextUtils.isEmpty((CharSequence)entry.getKey())) {
                                // Branches are tried in order and the first match wins. If two
                                // keys map to the same field, as "product_id" and "productid" both
                                // do for sku_id, the one iterated last wins. Which one that is
                                // depends on HashMap order.
                                if (entryLower.matches(".*product.*")) {
                                    businessInfo.sku_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(order|bill|oid).*")) {
                                    businessInfo.order_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(cat|cid).*")) {
                                    businessInfo.cat_id = (String)entry.getValue();
                                } else if (entryLower.matches("(poi(?!_*.+ame)|pid|merchant|shop).*|main_id")) {
                                    businessInfo.poi_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(deal|did).*")) {
                                    businessInfo.deal_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(movie|mid).*")) {
                                    businessInfo.movie_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*goods.*")) {
                                    businessInfo.goods_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*maiton.*")) {
                                    businessInfo.maiton_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*coupon.*")) {
                                    businessInfo.coupon_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(area|region).*")) {
                                    businessInfo.region_id = (String)entry.getValue();
                                } else if (entryLower.matches("stid")) {
                                    businessInfo.stid = (String)entry.getValue();
                                } else if (entryLower.matches("ct_poi")) {
                                    businessInfo.ct_poi = (String)entry.getValue();
                                } else if (entryLower.matches("search_?(key|id).*")) {
                                    businessInfo.search_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(trace|track).*")) {
                                    businessInfo.trace_id = (String)entry.getValue();
                                } else if (entryLower.matches("(search_)?keyword")) {
                                    businessInfo.keyword = (String)entry.getValue();
                                } else if (entryLower.matches(".*query.*")) {
                                    businessInfo.query_id = (String)entry.getValue();
                                } else if (entryLower.matches("(activity|topic)_?id")) {
                                    businessInfo.activity_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*(cinema|theatre|theater).*")) {
                                    businessInfo.cinema_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*sort.*")) {
                                    businessInfo.sort_id = (String)entry.getValue();
                                } else if (entryLower.matches(".*select.*")) {
                                    businessInfo.select_id = (String)entry.getValue();
                                } else {
                                    // custom is created only when the first unmatched key appears,
                                    // so it stays null if every key was classified.
                                    if (businessInfo.custom == null) {
                                        businessInfo.custom = new HashMap();
                                    }

                                    ((Map)businessInfo.custom).put(entry.getKey(), entry.getValue());
                                }
                            }
                        }

                        return businessInfo;
                    }
                }
            } else {
                return businessInfo;
            }
        }
    }

    /**
     * Merges the intent data URI's query pairs with its extras into one map. Extras are added
     * after the query, so an extra with the same key replaces the query value.
     */
    private static Map<String, String> doCalPageContentMap(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, (Object)null, changeQuickRedirect, true, 1383)) {
            return (Map)PatchProxy.accessDispatch(new Object[]{activity}, (Object)null, changeQuickRedirect, true, 1383);
        } else {
            Map<String, String> map = new HashMap();
            Uri uri = null;
            Bundle bundle = null;

            // Any failure here, such as getIntent returning null, leaves uri and/or bundle null,
            // and that source is skipped.
            try {
                uri = activity.getIntent().getData();
                bundle = activity.getIntent().getExtras();
            } catch (Throwable e) {
            }

            String key;
            String value;
            int i;
            String item;
            if (uri != null && !TextUtils.isEmpty(uri.getEncodedQuery())) {
                String str = uri.getEncodedQuery();
                // Empty segments, as in "a=1&&b=2", become an empty key with value "".
                // getBusinessInfo later skips that key.
                String[] items = str.split("&");

                try {
                    String[] parts = items;
                    int count = items.length;

                    for(int index = 0; index < count; ++index) {
                        item = parts[index];
                        // The key is URL-decoded only when '=' comes after index 0. "flag" is kept
                        // raw with value "", and "=x" becomes the raw key "=x".
                        i = item.indexOf("=");
                        key = item;
                        if (i > 0) {
                            key = URLDecoder.decode(item.substring(0, i), "UTF-8");
                        }

                        value = "";
                        // The value is decoded only if text follows '='. "q=a%20b" gives "a b",
                        // "+" also becomes a space, and "a=" gives "".
                        if (i > 0 && item.length() > i + 1) {
                            value = URLDecoder.decode(item.substring(i + 1), "UTF-8");
                        }

                        // A repeated query key keeps its last value.
                        map.put(key, value);
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                }
            }

            if (bundle != null) {
                try {
                    Iterator keys = bundle.keySet().iterator();

                    while(keys.hasNext()) {
                        item = (String)keys.next();
                        Object obj = bundle.get(item);
                        // Only Number and Boolean extras (via toString, so 42 becomes "42" and
                        // true becomes "true") and String extras are kept. Parcelables, arrays and
                        // null values are dropped.
                        if (!(obj instanceof Number) && !(obj instanceof Boolean)) {
                            if (obj instanceof String) {
                                map.put(item, (String)obj);
                            }
                        } else {
                            map.put(item, obj.toString());
                        }
                    }
                } catch (RuntimeException e) {
                }
            }

            return map;
        }
    }
}

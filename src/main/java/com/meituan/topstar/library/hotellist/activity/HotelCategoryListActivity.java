/*
 * Hotel list filtered by city and hotel type, driven entirely by a data URI. Each static open
 * method reads a type name from string resources, picks a type number and calls launchList:
 * openAllHotels and openByCity pass 0, openVerified 1, openThemePark 2, openAround 3 and
 * openVacation 4. launchList encodes city and type as query parameters of a mtstar URI and starts
 * an intent for it. onCreate reads the same four parameters back into a HotelListParams and hands
 * it to a new HotelListFragment, so the parameter names must match on both sides.
 */
package com.meituan.topstar.library.hotellist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;
import com.meituan.topstar.library.hotellist.HotelListParams;
import com.meituan.topstar.library.hotellist.fragment.HotelListFragment;

/**
 * 分类酒店列表.
 */
public class HotelCategoryListActivity extends TopStarBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the redirect accepts this call, its code runs instead of this method, including
        // super.onCreate.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12595)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12595);
            return;
        }
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        // Without a URI there are no parameters to read, so the screen closes before any layout is
        // set.
        if (uri == null) {
            finish();
            return;
        }

        setContentView(AppResources.LayoutRes.hotel_topstar_content);
        final HotelListFragment fragment = new HotelListFragment();

        final Bundle bundle = new Bundle();
        final HotelListParams params = new HotelListParams();
        // -1 is the default given to parseLongOrDefault, and it is also the cityId that the
        // type-only open methods send.
        params.cityId = PhotoWidgetFactory.parseLongOrDefault(uri.getQueryParameter("cityId"), -1);
        // getQueryParameter returns the decoded value, or null when the key is absent. A null
        // cityName given to launchList arrives here as the text "null", because String.valueOf
        // turns null into that word.
        params.cityName = uri.getQueryParameter("cityName");
        // 0 is the default given to parseIntOrDefault, and it is also the type that openAllHotels
        // and openByCity send.
        params.typeId = PhotoWidgetFactory.parseIntOrDefault(uri.getQueryParameter("typeId"), 0);
        params.typeName = uri.getQueryParameter("typeName");
        // The whole params object travels in the fragment's arguments under the key "param".
        bundle.putSerializable("param", params);

        fragment.setArguments(bundle);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(AppResources.IdRes.hotel_top_star_content, fragment).commit();
    }

    /**
     * 打开酒店列表页
     *
     * @param activity context
     * @param typeName 类型名
     * @param typeId 类型id
     * @param cityName 城市名
     * @param cityId 城市id
     */
    private static void launchList(Context activity, String typeName, int typeId, String cityName, long cityId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, typeName, typeId, cityName, cityId}, null, changeQuickRedirect, true, 12596)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, typeName, typeId, cityName, cityId}, null, changeQuickRedirect, true, 12596);
            return;
        }

        // For example, openByCity(ctx, name, 10) builds the path mtstar/hotel/list with cityId=10,
        // the given cityName, typeId=0 and the all-hotels type name. Uri.Builder percent-encodes
        // each query value, and onCreate decodes them back.
        final Uri.Builder builder = new Uri.Builder();
        builder
                .scheme("mtstar")
                .authority("app-links.example")
                .appendEncodedPath("mtstar/hotel/list")
                .appendQueryParameter("cityId", String.valueOf(cityId))
                .appendQueryParameter("cityName", String.valueOf(cityName))
                .appendQueryParameter("typeId", String.valueOf(typeId))
                .appendQueryParameter("typeName", String.valueOf(typeName));

        final Intent intent = new Intent();
        intent.setData(builder.build());

        // A null context launches nothing. A context that is not an Activity has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is added, as Android requires for startActivity from
        // such a context.
        if (null != activity) {
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 打开认证酒店列表
     *
     * @param activity context
     */
    public static void openVerified(Context activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12597)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 12597);
            return;
        }
        // Each open method calls getResources on activity before launchList checks it for null, so
        // these methods need a non-null context. Type-only launches send an empty city name and
        // cityId -1.
        launchList(activity, activity.getResources().getString(AppResources.StringRes.hotel_topstar_home_page_verified), 1, "", -1);
    }

    /**
     * 打开周边酒店列表
     *
     * @param activity context
     */
    public static void openAround(Context activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12598)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 12598);
            return;
        }
        launchList(activity, activity.getResources().getString(AppResources.StringRes.hotel_topstar_home_page_around_type), 3, "", -1);
    }

    /**
     * 打开主题乐园酒店列表
     *
     * @param activity context
     */
    public static void openThemePark(Context activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12599)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 12599);
            return;
        }
        launchList(activity, activity.getResources().getString(AppResources.StringRes.hotel_topstar_home_page_theme_park_type), 2, "", -1);
    }

    /**
     * 打开度假酒店列表
     *
     * @param activity context
     */
    public static void openVacation(Context activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12600)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 12600);
            return;
        }
        launchList(activity, activity.getResources().getString(AppResources.StringRes.hotel_topstar_home_page_vacation_type), 4, "", -1);
    }

    /**
     * 打开所有酒店列表
     *
     * @param activity context
     */
    public static void openAllHotels(Context activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12601)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, null, changeQuickRedirect, true, 12601);
            return;
        }
        launchList(activity, activity.getResources().getString(AppResources.StringRes.hotel_topstar_home_page_all_hotel_type), 0, "", -1);
    }

    /**
     * 打开城市酒店列表
     *
     * @param cityName cityName
     * @param cityId cityId
     * @param activity context
     */
    public static void openByCity(Context activity, String cityName, long cityId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, cityName, cityId}, null, changeQuickRedirect, true, 12602)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, cityName, cityId}, null, changeQuickRedirect, true, 12602);
            return;
        }
        // This is the only open method that passes a real city; it pairs the city with the
        // all-hotels type 0.
        launchList(activity, activity.getResources().getString(AppResources.StringRes.hotel_topstar_home_page_all_hotel_type), 0, cityName, cityId);
    }
}

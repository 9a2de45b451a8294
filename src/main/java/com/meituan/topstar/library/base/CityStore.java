/*
 * Stores the selected and located cities as Gson JSON in the private "CITY" SharedPreferences
 * file, under SELECTED_CITY and LOCATED_CITY. It also starts the location loader whose result
 * becomes the located city. startLocating hands LocationLoaderCallbacks to the LoaderManager, and
 * on a fix CityResolveTask calls resolveCity and then setLocatedCity. Reads fall back to
 * City.DEFAULT or null when data is missing or unparsable. setSelectedCity, unlike setLocatedCity,
 * notifies the weakly held CityChangeListener objects.
 */
package com.meituan.topstar.library.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.common.locate.GeoCoder;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CityStore {

    /**
     * Holds weak references, so registered listeners are not kept reachable through this list.
     * Cleared entries are removed in setSelectedCity.
     */
    private static final List<WeakReference<CityChangeListener>> listeners = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    private CityStore() {
    }

    public static void addChangeListener(CityChangeListener listener) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 12677)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, null, changeQuickRedirect, true, 12677);
            return;
        }

        // No duplicate check, so adding the same listener twice gives two onCityChanged calls per
        // change.
        listeners.add(new WeakReference<>(listener));
    }

    public static void startLocating(Context context, LoaderManager loaderManager) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, loaderManager}, null, changeQuickRedirect, true, 12678)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, loaderManager}, null, changeQuickRedirect, true, 12678);
            return;
        }

        // The factory comes from the RoboGuice injector of the application context. When it is
        // null, no loader is started and the method does nothing.
        LocationLoaderFactory locationFactory = roboguice.RoboGuice.getInjector(context.getApplicationContext())
                .getInstance(LocationLoaderFactory.class);
        Context appContext = context.getApplicationContext();
        if (locationFactory != null) {
            final LoadConfigImpl loadConfig = new LoadConfigImpl();
            // The timeout is passed as the string "15000" in the loader configuration.
            loadConfig.set("locationTimeout", "15000");
            // With loader id 1, initLoader reuses an existing loader with that id in this
            // LoaderManager rather than creating another.
            loaderManager.initLoader(1, null, new LocationLoaderCallbacks(locationFactory, appContext, loadConfig));
        }
    }

    static City resolveCity(Context context, Location location) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, location}, null, changeQuickRedirect, true, 12679)) {
            return (City) PatchProxy.accessDispatch(new Object[]{context, location}, null, changeQuickRedirect, true, 12679);
        }

        // The GeoCoder is fetched from the injector's provider on every call.
        GeoCoder geoCoder = (GeoCoder) roboguice.RoboGuice.getInjector(context.getApplicationContext()).getProvider(GeoCoder.class).get();
        City city;

        // Any exception from geocoding, including one from a null address result, makes the city
        // City.DEFAULT, so the body always returns a non-null City.
        try {
            AddressResult address = geoCoder.getAddress(location);
            city = new City(address.getCity(), address.getCityId());
        } catch (Exception ignore) {
            city = City.DEFAULT;
        }
        return city;
    }

    private static SharedPreferences getPreferences(Context context) {

        // The guard is inverted here: the preferences are returned directly unless the PatchProxy
        // path applies.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12680)) {
            return context.getSharedPreferences("CITY", Context.MODE_PRIVATE);
        }
        return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12680);
    }

    private static City readCity(Context context, String key) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, 12681)) {
            return (City) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, 12681);
        }

        final SharedPreferences preferences = getPreferences(context);
        final Gson gson = createGson();
        // A missing key reads as the JSON of City.DEFAULT, and a parse failure also leaves
        // City.DEFAULT.
        final String json = preferences.getString(key, gson.toJson(City.DEFAULT));

        City city = City.DEFAULT;
        try {
            city = gson.fromJson(json, City.class);
        } catch (Exception ignore) {
        }
        return city;
    }

    private static City readCityOrNull(Context context, String key) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, 12682)) {
            return (City) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, 12682);
        }

        final SharedPreferences preferences = getPreferences(context);
        final Gson gson = createGson();
        // A missing key gives a null JSON string, which Gson turns into a null City. A parse
        // failure also returns null.
        final String json = preferences.getString(key, null);

        City city = null;
        try {
            city = gson.fromJson(json, City.class);
        } catch (Exception ignore) {
        }
        return city;
    }

    private static void saveCity(Context context, City city, String key) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, city, key}, null, changeQuickRedirect, true, 12683)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, city, key}, null, changeQuickRedirect, true, 12683);
            return;
        }

        final SharedPreferences preferences = getPreferences(context);
        // A null city is saved as City.DEFAULT, so readCityOrNull returns null only for an absent
        // or unreadable entry.
        if (city == null) {
            city = City.DEFAULT;
        }
        final Gson gson = createGson();

        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read right after this sees the new value.
        preferences.edit().putString(key, gson.toJson(city)).apply();
    }

    private static Gson createGson() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 12684)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 12684);
        }

        return new Gson();
    }

    public static City getSelectedCity(Context context) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12685)) {
            return (City) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12685);
        }

        return readCity(context, "SELECTED_CITY");
    }

    public static City getSelectedCityOrNull(Context context) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12686)) {
            return (City) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12686);
        }

        // Lets callers tell that no city has been saved yet, which getSelectedCity hides behind
        // City.DEFAULT.
        return readCityOrNull(context, "SELECTED_CITY");
    }

    public static void setSelectedCity(Context context, City city) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, city}, null, changeQuickRedirect, true, 12687)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, city}, null, changeQuickRedirect, true, 12687);
            return;
        }

        // The city is saved before listeners run, so an onCityChanged handler that calls
        // getSelectedCity sees the new value.
        saveCity(context, city, "SELECTED_CITY");

        // 触发城市修改事件。
        for (WeakReference<CityChangeListener> listener2 : new ArrayList<>(listeners)) {
            if (listener2 == null) {
                continue;
            }

            // listener 已经被回收，移除此项。
            final CityChangeListener listener = listener2.get();
            if (listener != null) {
                listener.onCityChanged();
            } else {
                listeners.remove(listener2);
            }
        }

    }

    public static City getLocatedCity(Context context) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12688)) {
            return (City) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12688);
        }

        return readCity(context, "LOCATED_CITY");
    }

    public static void setLocatedCity(Context context, City city) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, city}, null, changeQuickRedirect, true, 12689)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, city}, null, changeQuickRedirect, true, 12689);
            return;
        }
        // Written by CityResolveTask after geocoding. No listener is notified, so a change in the
        // located city goes unannounced.
        saveCity(context, city, "LOCATED_CITY");
    }

    public interface CityChangeListener {
        void onCityChanged();
    }
}

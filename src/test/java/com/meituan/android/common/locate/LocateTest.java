/*
 * Checks the location path end to end under Robolectric. A loader built by LocationLoaderFactory
 * with the useCache strategy receives a GPS fix simulated on the shadow LocationManager, and the
 * MasterLocator listener sees that same single fix. GeoCoder then turns the fix into a city by
 * asking the StandIns infra server's city/latlng endpoint. A second test calls the Normal and
 * UseCache strategies directly with LocationInfo values to show which fixes are adopted and which
 * end a load. A third shows that two nearby fixes cost one address request. tearDown stops the
 * StandIns servers after every test.
 */
package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.Loader;

import com.google.inject.Injector;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.UseCache;
import com.sankuai.topstar.app.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/** Locating as the home page does it (the app's cache strategy loader), then the city of the fix. */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound to the Robolectric application; the locator, loader factory and geocoder are all taken
     * from it rather than constructed, so they carry the app's bindings.
     */
    private final Injector injector = RoboGuice.getInjector(app);

    @After
    public void tearDown() {
        StandIns.stopAll(); // the next test's start brings up fresh stand-ins
    }

    @Test
    public void loaderDeliversTheFixAndItsCityIsFound() throws Exception {
        MasterLocator master = injector.getInstance(MasterLocator.class);
        final List<Location> captured = new ArrayList<>();
        // Records each fix MasterLocator hands out; the test later requires exactly one, so the
        // master's listener and the loader must both be fed by the single simulated location.
        master.addListener(info -> captured.add(info.location), true);
        LoadConfigImpl config = new LoadConfigImpl();
        config.set("locationTimeout", "15000");
        Loader<Location> loader = injector.getInstance(LocationLoaderFactory.class).createLocationLoader(app, LocationLoaderFactory.LoadStrategy.useCache, config);
        final List<Location> delivered = new ArrayList<>();
        // The loader id 1 is the only one registered; delivered collects every result the loader
        // reports.
        loader.registerListener(1, (l, data) -> delivered.add(data));
        loader.startLoading();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.48);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager pushes this fix to the registered location listeners, as a
        // real GPS update would.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the work posted to the main looper so the loader and MasterLocator callbacks fire;
        // without it both lists would still be empty at the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(1, delivered.size());
        assertEquals(31.22, delivered.get(0).getLatitude(), 1e-9);
        assertEquals(1, captured.size());

        AddressResult address = injector.getInstance(GeoCoder.class).getAddress(delivered.get(0));
        assertEquals("上海", address.getCity());
        assertEquals(10, address.getCityId());
        // The request path carries the fix's coordinates as 31.22,121.48, so exactly one request
        // for this point is expected.
        assertEquals(1, StandIns.infra().received("/group/v1/city/latlng/31.22,121.48").size());
        // The prefix matches that same request; its tag query parameter must be the string 1.
        assertEquals("1", StandIns.infra().received("/group/v1/city/latlng/").get(0).query.get("tag"));
    }

    @Test
    public void strategiesAdoptFreshFixesAndOnlyRecentCachedOnes() {
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        long now = System.currentTimeMillis();
        Normal normal = new Normal();
        // A fresh fix is adopted even with a time of 0, so the age check applies only to cached
        // fixes.
        assertTrue(normal.adopt(new LocationInfo(gps, false, 0)));
        // cacheValid is a window measured back from now: a cached fix stamped 1000 ms inside it is
        // adopted, and one stamped 1000 ms outside it is rejected.
        assertTrue(normal.adopt(new LocationInfo(gps, true, now - normal.cacheValid + 1000)));
        assertFalse(normal.adopt(new LocationInfo(gps, true, now - normal.cacheValid - 1000)));
        // Normal does not treat a fresh fix as good enough on its own, so a load under it keeps
        // going.
        assertFalse(normal.goodEnough(new LocationInfo(gps, false, now)));
        // the cache strategy ends the load at the first cached fix
        assertTrue(new UseCache().goodEnough(new LocationInfo(gps, true, now)));
        // UseCache does not end the load on a fresh fix.
        assertFalse(new UseCache().goodEnough(new LocationInfo(gps, false, now)));
    }

    @Test
    public void nearbyFixesShareOneAddressLookup() throws Exception {
        GeoCoder geoCoder = injector.getInstance(GeoCoder.class);
        Location a = new Location("network");
        a.setLatitude(39.90421);
        a.setLongitude(116.40741);
        // b differs from a by 0.00001 degrees in each coordinate. Both fixes get the same city
        // while only one request reaches the endpoint, so the second answer comes from GeoCoder
        // reusing the first.
        Location b = new Location("network");
        b.setLatitude(39.90422);
        b.setLongitude(116.40742);
        assertEquals("北京", geoCoder.getAddress(a).getCity());
        assertEquals("北京", geoCoder.getAddress(b).getCity());
        assertEquals(1, StandIns.infra().received("/group/v1/city/latlng/").size());
        // A null location gives a null address instead of an exception.
        assertNull(geoCoder.getAddress(null));
    }
}

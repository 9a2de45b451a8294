/*
 * Builds one MasterLocator over the application context, so the locators keep no activity. The GPS
 * locator gets a 10 m distance gap, and the network locators follow it in the list.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.locator.GoogleLocator;
import com.meituan.android.common.locate.locator.GpsLocator;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

public class MasterLocatorFactoryImpl {

    /**
     * A master over the system providers and the network locators (gears, through httpClient,
     * and google).
     */
    public MasterLocator createMasterLocator(Context context, HttpClient httpClient) {
        Context appContext = context.getApplicationContext();
        List<AbstractLocator> network = new ArrayList<AbstractLocator>();
        // The gears locator gets the string "master" and null as its last argument. Through
        // LocationInfoReporter's constructor, the same httpClient also becomes the reporter's
        // shared static client.
        network.add(new GearsLocator(appContext, httpClient, "master", null));
        network.add(new GoogleLocator(new LocationInfoReporter(appContext, httpClient), appContext));
        return new MasterLocator(new GpsLocator(appContext, 10.0F), network);
    }
}

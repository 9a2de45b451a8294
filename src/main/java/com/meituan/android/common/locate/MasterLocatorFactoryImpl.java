package com.meituan.android.common.locate;

import android.content.Context;

import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.locator.GpsLocator;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;

public class MasterLocatorFactoryImpl {

    /** A master over the system providers; httpClient serves the network locators. */
    public MasterLocator createMasterLocator(Context context, HttpClient httpClient) {
        Context appContext = context.getApplicationContext();
        return new MasterLocator(new GpsLocator(appContext, 10.0F), new ArrayList<AbstractLocator>());
    }
}

package com.meituan.topstar.library.web;

import android.app.Application;

import com.dianping.titans.js.JsBridgeUtils;
import com.dianping.titansadapter.TitansAdapter;
import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.topstar.library.base.LocationCapture;
import com.meituan.topstar.library.web.js.FavoriteStatusJsHandler;
import com.meituan.topstar.library.web.js.FavoriteUpdateJsHandler;
import com.meituan.topstar.library.web.js.HotelWidgetJsHandler;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.impl.KnbNoOpImpl;

import roboguice.RoboGuice;

/**
 * The web lines of AppApplication.onCreate (KnbManager.init and the three topstar handlers), for
 * tests that run on a plain Application; the injector has no fingerprint or location source.
 */
final class WebTestStart {

    private WebTestStart() {
    }

    static void start(final Application app) {
        RoboGuice.setUseAnnotationDatabases(false);
        RoboGuice.getOrCreateBaseApplicationInjector(app, RoboGuice.DEFAULT_STAGE, RoboGuice.newDefaultRoboModule(app),
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(FingerprintManager.class).toProvider(new Provider<FingerprintManager>() {
                            @Override
                            public FingerprintManager get() {
                                return null;
                            }
                        });
                        bind(LocationCapture.class).toProvider(new Provider<LocationCapture>() {
                            @Override
                            public LocationCapture get() {
                                return null;
                            }
                        });
                    }
                });
        KnbManager.init(app, new UrlWhitelist(), new KnbNoOpImpl(), new JsApiHandler(app), "topstar", new JsHostInfo(app));
        JsBridgeUtils.registerJsHandler("topstar.zzCertificate", HotelWidgetJsHandler.class);
        JsBridgeUtils.registerJsHandler("topstar.checkFavorite", FavoriteStatusJsHandler.class);
        JsBridgeUtils.registerJsHandler("topstar.setFavorite", FavoriteUpdateJsHandler.class);
    }
}

package com.sankuai.topstar.app;

import android.app.Application;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.passport.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.LocationCapture;
import com.sankuai.topstar.app.city.CityService;
import com.sankuai.topstar.app.utils.NetworkUtils;

public final class AppApplication$1 extends AbsEnvironment {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  final  AppApplication application;
  
  final  Application context;
  
  final  UserManager userManager;
  
  final  CityService cityService;
  
  final  roboguice.inject.RoboInjector injector;
  
  AppApplication$1(AppApplication app, roboguice.inject.RoboInjector inj, Application ctx, UserManager um, CityService cs) {
    super();
    injector = inj;
    context = ctx;
        userManager = um;
        cityService = cs;
        application = app;
  }
              
    @Override
    public final String getCh() {
      return DeviceInfo.channel;
    }

    @Override
    public final String getLch() {
      return "topstar";
    }

    @Override
    public final String getLat() {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13115)) {
             return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13115);
         } else {
        LocationCapture capture = injector.getInstance(LocationCapture.class);
        return capture != null && capture.location != null ? String.valueOf(capture.location.getLatitude()) : "";
         }
    }

    @Override
    public final String getLng() {
       if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13116)) {
             return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13116);
         } else {
        LocationCapture capture = injector.getInstance(LocationCapture.class);
        return capture != null && capture.location != null ? String.valueOf(capture.location.getLongitude()) : "";
         }
    }

    @Override
    public final String getMno() {
      return "";
    }

    @Override
    public final String getCityId() {
       return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13117)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13117) : 
              roboguice.RoboGuice.getInjector(context).getInstance(CityService.class) != null ? "0" : null;
    }

    @Override
    public final String getImsi() {
      return DeviceInfo.subscriberId;
    }

    @Override
    public final String getIccId() {
      return DeviceInfo.simSerialNumber;
    }

    @Override
    public final String getApn() {
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13118)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13118) : 
               NetworkUtils.getApnType(context).toString();
    }

    @Override
    public final String getUid() {
       return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13119)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13119) : String
              .valueOf(userManager.isLoggedIn() ? userManager.getUser().id : 0);
    }

    @Override
    public final String getLoginType() {
        return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13120)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13120) : String
              .valueOf(userManager.isLoggedIn() ? userManager.getLoginType() : 0);
    }
              
    @Override
    public final String getLocateCityId() {
         return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13121)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13121) :
            cityService != null ? "0" : null;
               }
}

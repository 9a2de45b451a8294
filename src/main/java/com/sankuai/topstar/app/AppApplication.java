/*
 * Sets up the app's shared services when the application starts, but only in the main process.
 * onCreate runs a fixed chain: device info first, then the security guard, the RoboGuice injector,
 * analytics fed an HttpClient from that injector, performance monitoring, statistics and payment
 * config built from injected objects, patch loading, image utilities and the web bridge. Each step
 * can be taken over as a whole through PatchProxy while the static changeQuickRedirect is set.
 * StatisticsEnvironment answers the statistics library's questions about channel, location,
 * network and user. DataWipingCrashStrategy empties the app's data directory through
 * deleteRecursively once the crash monitor counts two or more exceptions.
 */
package com.sankuai.topstar.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.dianping.base.push.pushservice.PushManager;
import com.dianping.imagemanager.utils.ImageUtils;
import com.dianping.titans.js.JsBridgeUtils;
import com.meituan.android.common.analyse.MtAnalyzer;
import com.meituan.android.common.analyse.mtanalyse.DefaultAnalyzerFactory;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;
import com.meituan.android.paycommon.lib.config.MTPayConfig;
import com.meituan.passport.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.assistant.PatchUtils;
import com.meituan.snare.CrashConfig;
import com.meituan.snare.CrashMonitor;
import com.meituan.snare.RateLimitStrategy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.LocationCapture;
import com.meituan.topstar.library.web.JsApiHandler;
import com.meituan.topstar.library.web.JsHostInfo;
import com.meituan.topstar.library.web.UrlWhitelist;
import com.meituan.topstar.library.web.js.FavoriteStatusJsHandler;
import com.meituan.topstar.library.web.js.FavoriteUpdateJsHandler;
import com.meituan.topstar.library.web.js.HotelWidgetJsHandler;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.impl.KnbNoOpImpl;
import com.sankuai.topstar.app.city.CityService;
import com.sankuai.topstar.app.pay.AppCashierConfig;
import com.sankuai.topstar.app.utils.AppInfoUtils;
import com.sankuai.topstar.app.utils.NetworkUtils;

import java.io.File;
import java.util.List;

import org.apache.http.client.HttpClient;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class AppApplication extends MultiDexApplication {

  /**
   * Static redirect hook read by the methods below; while it is null each one runs its own body,
   * otherwise PatchProxy.isSupport decides per call, keyed by the method's number, whether to
   * dispatch instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onCreate() {
     // When PatchProxy takes this call, nothing below runs, not even super.onCreate.
     if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13099)) {
             PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13099);
         } else {
    super.onCreate();

    // Other processes of the app stop here after super.onCreate, so none of the libraries below
    // are initialized in them.
    if (!isMainProcess()) {
      return;
    }
    // Must come first: later steps read DeviceInfo.uuid, DeviceInfo.channel and
    // DeviceInfo.versionName.
    DeviceInfo.init(this, AppInfoUtils.getAppInfo(this));

    MTGuard.init(this);

    // Annotation databases are turned off before the base injector is built from the default
    // module plus AppGuiceModule; later RoboGuice.getInjector(this) calls return this injector.
    RoboGuice.setUseAnnotationDatabases(false);
    RoboGuice.getOrCreateBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE, RoboGuice.newDefaultRoboModule(this), new AppGuiceModule(this));
    // Depends on the injector created just above, since the HttpClient is taken from it.
    MtAnalyzer.init(this, new DefaultAnalyzerFactory(RoboGuice.getInjector(this).getInstance(HttpClient.class)));

        // Unlike the first check, this redirect is static (null target) and receives the
        // application as its only argument.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, changeQuickRedirect, true, 13104)) {
            PatchProxy.accessDispatchVoid(new Object[]{this}, null, changeQuickRedirect, true, 13104);
        } else if (this != null) {
            // Only crash, FPS and load-time monitoring are enabled; crash reports go through
            // DataWipingCrashStrategy, which may clear app data before deciding whether to report.
            PerformanceManager.start(
                this,
                new DefaultEnvironment(getApplicationContext(), "topstar", DeviceInfo.uuid, DeviceInfo.channel, ""),
                new DataWipingCrashStrategy(this),
                PerformanceManager.Module.disableAll().enableCrash().enableFps().enableLoadTime()
            );
        }
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, this, changeQuickRedirect, false, 13103)) {
            PatchProxy.accessDispatchVoid(new Object[]{this}, this, changeQuickRedirect, false, 13103);
        } else {
            // The UserManager and CityService fetched here are handed to both
            // StatisticsEnvironment and AppCashierConfig, so those objects read the same
            // instances.
            final RoboInjector injector = RoboGuice.getInjector(this);
            final UserManager userManager = injector.getInstance(UserManager.class);
            final CityService cityService = injector.getInstance(CityService.class);
            // init statistics
            Statistics.init(this, new StatisticsEnvironment(this, injector, this, userManager, cityService));
            // Channel name and UUID are set after Statistics.init; the lifecycle callbacks
            // registered next feed activity events into it.
            com.meituan.android.common.statistics.Statistics.setDefaultChannelName("hotel");
            com.meituan.android.common.statistics.Statistics.setUUID(DeviceInfo.uuid);
            registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
            MTPayConfig.config(new AppCashierConfig(this, userManager));
            // Static callback on PushManager; push events are delivered to AppPushCallback from
            // this point on.
            PushManager.pushCallback = new AppPushCallback();
        }

            // Robust
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, changeQuickRedirect, true, 13102)) {
            PatchProxy.accessDispatchVoid(new Object[]{this}, null, changeQuickRedirect, true, 13102);
        } else {
            try {
                // A logged-out user is sent as id 0; the user is read through
                // UserManager.getInstance, not through the injector.
                long userId = UserManager.getInstance(this).isLoggedIn() ? UserManager.getInstance(this).getUser().id : 0;
                PatchUtils.applyPatch(this, "topstar", DeviceInfo.versionName, DeviceInfo.channel, userId, DeviceInfo.uuid);
            } catch (Throwable t){
                t.printStackTrace();
            }
        }

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13106)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13106);
        } else {
            ImageUtils imageUtils = new ImageUtils(this);
            imageUtils.setConfig(null);
            imageUtils.init();
        }
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13107)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13107);
        } else {
            // Starts the web container with the URL whitelist, a no-op implementation, the JS API
            // handler and the "topstar" name; the three registrations below then map JS method
            // names to handler classes.
            KnbManager.init(this, 
                    new UrlWhitelist(),
                    new KnbNoOpImpl(),
                    new JsApiHandler(this),
                    "topstar", 
                    new JsHostInfo(this));
            // register js handler
            JsBridgeUtils.registerJsHandler("topstar.zzCertificate", HotelWidgetJsHandler.class);
            JsBridgeUtils.registerJsHandler("topstar.checkFavorite", FavoriteStatusJsHandler.class);
            JsBridgeUtils.registerJsHandler("topstar.setFavorite", FavoriteUpdateJsHandler.class);
        }
    }
         }

   /** 判断是否是主进程 */
    private boolean isMainProcess() {
         // Returns true only when a running process entry has both this process's pid and a name
         // equal to the package name; a process named with a suffix after the package fails the
         // equals check and gets false. A null ActivityManager or process list gives false, while
         // any exception gives true, so setup still runs.
         if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13100)) {
             return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13100);
         } else {
            try {
                 if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, this, changeQuickRedirect, false, 13101)) {
                     return (Boolean) PatchProxy.accessDispatch(new Object[]{this}, this, changeQuickRedirect, false, 13101);
                 }
                ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
                if (am == null) {
                    return false;
                }
                List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                if (processInfos == null) {
                    return false;
                }
                String mainProcessName = getPackageName();
                int myPid = Process.myPid();
                for (RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return true;
            }
            return false;
         }
    }

    /**
     * Deletes every plain file under the given path depth-first; directories are walked but not
     * deleted themselves, so the folder tree is left in place. Results of delete are ignored, a
     * null listFiles result skips that directory, and a null argument fails at isFile.
     */
    static void deleteRecursively(File file) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, 13105)) {
            PatchProxy.accessDispatchVoid(new Object[]{file}, null, changeQuickRedirect, true, 13105);
        } else if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
    }

  /**
   * Supplies the statistics library with per-call values: channel and UUID from DeviceInfo,
   * location from the injected LocationCapture, network type, and the logged-in user's id and
   * login type.
   */
  public static final class StatisticsEnvironment extends AbsEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
  
    /**
     * The constructor is given the same AppApplication for both application and context; the
     * injector serves location lookups, context serves getCityId and getApn.
     */
    final  AppApplication application;
  
    final  Application context;
  
    final  UserManager userManager;
  
    final  CityService cityService;
  
    final  roboguice.inject.RoboInjector injector;
  
    /**
     * Argument order differs from field order: onCreate passes (this, injector, this, userManager,
     * cityService).
     */
    StatisticsEnvironment(AppApplication app, roboguice.inject.RoboInjector inj, Application ctx, UserManager um, CityService cs) {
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
        // Always the fixed string "topstar".
        return "topstar";
      }

      @Override
      public final String getLat() {
         if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13115)) {
               return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13115);
           } else {
          // The LocationCapture is fetched from the injector on every call; an empty string is
          // returned when it or its location is null.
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

      /**
       * Always an empty string.
       */
      @Override
      public final String getMno() {
        return "";
      }

      @Override
      public final String getCityId() {
         // Returns "0" whenever the context's injector yields a CityService and null otherwise; no
         // city id is read from the service.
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
          // Converts NetworkUtils' result for the context to a string on every call.
          return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13118)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13118) : 
                 NetworkUtils.getApnType(context).toString();
      }

      @Override
      public final String getUid() {
         // The user id as text, so a logged-in user with id 42 gives "42" and a logged-out state
         // gives "0".
         return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13119)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13119) : String
                .valueOf(userManager.isLoggedIn() ? userManager.getUser().id : 0);
      }

      @Override
      public final String getLoginType() {
          // The login type as text when logged in, otherwise "0".
          return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13120)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13120) : String
                .valueOf(userManager.isLoggedIn() ? userManager.getLoginType() : 0);
      }
              
      @Override
      public final String getLocateCityId() {
           // Unlike getCityId, this checks the CityService captured at construction rather than
           // asking the injector; it is "0" when that service is non-null, else null.
           return (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13121)) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13121) :
              cityService != null ? "0" : null;
                 }
  }

  /**
   * Crash-report rate limiting that first clears the app's data directory when the crash monitor
   * has counted two or more exceptions.
   */
  public static final class DataWipingCrashStrategy extends RateLimitStrategy {

      public static ChangeQuickRedirect changeQuickRedirect;
      final Application context;

      DataWipingCrashStrategy(Application application) {
          super();
          context = application;
      }

      @Override
      public final boolean allowReport(int type, Thread t, Throwable e, CrashConfig crashConfig) {
          if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(type), t, e, crashConfig}, this, changeQuickRedirect, false, 13207)) {
              return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), t, e, crashConfig}, this, changeQuickRedirect, false,
                      13207);
          } else {
              // With a count of 1 nothing is removed; at 2 or more every file under dataDir is
              // deleted before the report decision, which is still left to RateLimitStrategy.
              if (CrashMonitor.getExceptionCount(context.getApplicationContext()) >= 2) {
                  AppApplication.deleteRecursively(new File(context.getApplicationInfo().dataDir));
              }
              return super.allowReport(type, t, e, crashConfig);
          }
      }
  }
}

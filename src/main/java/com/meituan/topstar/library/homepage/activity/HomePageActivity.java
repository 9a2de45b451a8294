/*
 * Hosts the home screen: three tabs over a ViewPager whose pages are home, topics and mine
 * fragments, with the starting tab taken from the launching intent's index query parameter.
 * onCreate injects members, builds the tabs and pager, selects the start tab, asks for coarse
 * location (starting city locating once it is granted) and checks for an app update in the
 * background. Tab clicks and page swipes stay in step through a pager listener that moves the tab
 * indicator and a tab listener that moves the pager through selectTab. A back press shows an exit
 * toast, and a second press within two seconds finishes the activity.
 */
package com.meituan.topstar.library.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;
import com.meituan.topstar.library.base.CityStore;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.meituan.topstar.library.homepage.fragment.HomePageFragment;
import com.meituan.topstar.library.homepage.fragment.MineFragment;
import com.meituan.topstar.library.homepage.fragment.WebSeminarFragment;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.update.UpdateManager;
import com.meituan.topstar.library.update.bean.UpdateResult;
import com.meituan.topstar.library.update.retrofit.UpdateRetrofit;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import roboguice.RoboGuice;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePageActivity extends TopStarBaseActivity implements EasyPermissions.PermissionCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily on the first back press and reused; exitCallback is only posted after it has
     * been set.
     */
    private Toast exitToast;
    /**
     * Time in milliseconds of the last back press that showed the toast; it starts at zero, so the
     * first press always falls outside the two-second window.
     */
    private long lastBackPressTime;
    /**
     * Last tab passed to selectTab; starts as MAIN.
     */
    private Tab currentTab = Tab.MAIN;
    private ViewPager viewPager;

    /**
     * Created with the activity on the main thread, so posted callbacks run on the main looper.
     */
    final Handler handler = new Handler();
    /**
     * Hides the exit toast when the two-second window ends without a second back press.
     */
    private Runnable exitCallback = new Runnable() {

        @Override
        public final void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12244)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12244);
            } else {
                exitToast.cancel();
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this,
                changeQuickRedirect, false, 12247)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, permissions, grantResults},
                    this, changeQuickRedirect, false, 12247);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // EasyPermissions needs the raw result to call back onPermissionsGranted on this
            // activity, which starts locating.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 12249)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, 12249);
        } else {
            // Members are injected before super.onCreate, so they are in place for any code the
            // base class runs there.
            RoboGuice.getInjector(getApplicationContext()).injectMembers(this);
            super.onCreate(savedInstanceState);
            setContentView(AppResources.LayoutRes.hotel_topstar_activity_homepage);

            // Parsed before the tab setup but applied only after the pager exists, by selectTab
            // below.
            LaunchParams params = LaunchParams.fromIntent(getIntent());

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12250)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        12250);
            } else {
                TabLayout tabLayout = (TabLayout) findViewById(AppResources.IdRes.tab_layout);

                // Tabs are added in the order of Tab indexes: home at 0, topics at 1, mine at 2.
                tabLayout.addTab(
                        tabLayout.newTab().setCustomView(AppResources.LayoutRes.hotel_topstar_tab_home));
                tabLayout.addTab(
                        tabLayout.newTab().setCustomView(AppResources.LayoutRes.hotel_topstar_tab_topics));
                tabLayout.addTab(
                        tabLayout.newTab().setCustomView(AppResources.LayoutRes.hotel_topstar_tab_mine));
                // A zero indicator height hides the selection underline.
                tabLayout.setSelectedTabIndicatorHeight(0);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                viewPager = (ViewPager) findViewById(AppResources.IdRes.pager);
                // With three pages, a limit of two keeps all three pages in memory whichever one
                // is shown.
                viewPager.setOffscreenPageLimit(2);

                // The page count comes from the tab count, 3 here, so the adapter is only asked
                // for positions that getItem handles.
                final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                        tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                // Swipes update the selected tab in the layout; the tab listener below does the
                // reverse.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect,
                                false, 12260)) {
                            PatchProxy.accessDispatchVoid(new Object[]{tab}, this,
                                    changeQuickRedirect, false, 12260);
                        } else {
                            // The tab's position maps back to a Tab through fromIndex, which falls
                            // back to MAIN for unknown positions.
                            selectTab(Tab.fromIndex(tab.getPosition()));
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    public static ChangeQuickRedirect changeQuickRedirect;
                });
            }

            // Must follow the pager setup because selectTab calls setCurrentItem on viewPager.
            selectTab(params.tab);
            //请求权限
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12248)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        12248);
            } else {
                final String perm = Manifest.permission.ACCESS_COARSE_LOCATION;
                // If the permission is already held, locating starts at once; otherwise the
                // request with code 110 and the rationale text ends in onRequestPermissionsResult.
                if (EasyPermissions.hasPermissions(this, perm)) {
                    // Have permission, do the thing!
                    CityStore.startLocating(getApplicationContext(), getSupportLoaderManager());
                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(this, "榛住商家需要获取您的定位信息来更好的为您服务", 110, perm);
                }
            }

            // Checks for a newer build by platform, app name, version code and channel; the call
            // runs on the io scheduler and the result comes back on the main thread. Errors go to
            // the empty consumer below and are ignored.
            UpdateRetrofit.getInstance(this).getUpdateVersion("android", "topstar", DeviceInfo.versionCode, DeviceInfo.channel)
                    .subscribeOn(
                            Schedulers.io()
                    )
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    )
                    .subscribe(
                            new Action1<UpdateResult>() {
                                @Override
                                public void call(UpdateResult updateResult) {
                                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{updateResult}, this, changeQuickRedirect, false, 12261)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{updateResult}, this, changeQuickRedirect, false, 12261);
                                    } else {
                                        // A null result or missing version info offers no update.
                                        // Otherwise forceupdate equal to 1 is passed as true and
                                        // any other value as false, along with the URL, the
                                        // updated flag and the MD5.
                                        if (updateResult != null && updateResult.getVersioninfo() != null) {
                                            UpdateManager.getInstance(getApplicationContext()).upgradeUpdate(HomePageActivity.this, updateResult.getVersioninfo().getAppurl(), updateResult.getVersioninfo().isUpdated(), updateResult.getVersioninfo().getForceupdate() == 1, updateResult.getVersioninfo().getMd5());
                                        }
                                    }
                                }

                                public static ChangeQuickRedirect changeQuickRedirect;
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            }
                    );
        }
    }

    /**
     * Start-up options read from the launching intent.
     */
    public static final class LaunchParams {

        public Tab tab;

        public static LaunchParams fromIntent(Intent intent) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, null, changeQuickRedirect, true, 12262)) {
                return (LaunchParams) PatchProxy.accessDispatch(new Object[]{intent}, null, changeQuickRedirect, true, 12262);
            } else {
                LaunchParams params = new LaunchParams();
                try {
                    // Any failure gives MAIN: no data URI, no index parameter or a non-numeric
                    // value all throw here. A URI with index=2 opens MINE, while index=7 parses
                    // but fromIndex maps it to MAIN.
                    params.tab = Tab.fromIndex(Integer.parseInt(intent.getData().getQueryParameter("index")));
                } catch (Exception e) {
                    params.tab = Tab.MAIN;
                }
                return params;
            }
        }

        public LaunchParams() {
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Supplies the pager's fragments by position; FragmentPagerAdapter keeps the fragments it has
     * made and calls getItem only for a position it has not created yet.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        @Override
        public final Fragment getItem(int position) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 12243)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 12243);
            } else {
                // Positions match Tab indexes, so selectTab(tab) shows the fragment for that tab.
                switch (position) {
                    case 0:
                        return new HomePageFragment();
                    case 1:
                        return new WebSeminarFragment();
                    case 2:
                        return new MineFragment();
                    // Any other position returns null; a pageCount of 3 keeps the pager from
                    // asking for one.
                    default:
                        // shouldn't happen
                        return null;
                }
            }
        }

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public final int getCount() {
            return pageCount;
        }

        /**
         * Number of pages, fixed at construction from the tab count.
         */
        int pageCount;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Central tab switch, used both at start-up and by tab clicks.
     */
    final void selectTab(final Tab tab) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, 12251)) {
            PatchProxy.accessDispatchVoid(new Object[]{tab}, this, changeQuickRedirect, false,
                    12251);
        } else {
            currentTab = tab;
            // Moves the pager, and the page listener then moves the tab indicator to match.
            viewPager.setCurrentItem(tab.index);
            // Only the home tab sends an analytics event.
            if (tab.index == 0) {
                Analytics.trackEvent("b_5H8gA", "榛住酒店首页TAB页", "点击首页TAB");
            }
        }
    }

    /**
     * Tabs paired with their pager positions.
     */
    enum Tab {
        MAIN(0),
        TOPIC(1),
        MINE(2);

        final int index;

        Tab(int index) {
            this.index = index;
        }

        static Tab fromIndex(int index) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{index}, null, changeQuickRedirect, true, 12256)) {
                return (Tab) PatchProxy.accessDispatch(new Object[]{index}, null,
                        changeQuickRedirect, true, 12256);
            } else {
                // Linear lookup by index over the three values; an index with no match, such as -1
                // or 3, returns MAIN.
                for (Tab tab : Tab.values()) {
                    if (tab.index == index) {
                        return tab;
                    }
                }
                return MAIN;
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, perms}, this, changeQuickRedirect,
                false, 12252)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, perms}, this,
                    changeQuickRedirect, false, 12252);
        } else {
            // Called through EasyPermissions once the location request is granted; starts the same
            // locating as when the permission was already held.
            CityStore.startLocating(getApplicationContext(), getSupportLoaderManager());
        }
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12253)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12253);
        } else {
            if (exitToast == null) {
                exitToast = Toast.makeText(this, AppResources.StringRes.hotel_topstar_exit_message,
                        Toast.LENGTH_SHORT);
            }

            long currentTime = System.currentTimeMillis();

            // Double press to exit: a press 1500 ms after the one that showed the toast is under
            // 2000 and finishes the activity, while a press after 2500 ms shows the toast again
            // and restarts the window.
            if (currentTime - lastBackPressTime < 2000L) {
                exitToast.cancel();
                // The pending hide is removed so it does not run after finish.
                handler.removeCallbacks(exitCallback);
                finish();
            } else {
                exitToast.show();
                // Only a press that shows the toast resets the time, so the window always counts
                // from that press.
                lastBackPressTime = currentTime;
                handler.postDelayed(exitCallback, 2000L);
            }
        }
    }
}

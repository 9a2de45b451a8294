/*
 * Measures network traffic per page and per session, leaving out the picture traffic that
 * TrafficPictureCalculator reports. The public calls start, setActivity, trafficFlag and stop only
 * post messages to a Handler on the SessionManager looper, so the baselines and the current page
 * name change on that one thread, in the order the calls were made. RESET takes the current totals
 * as the page baseline, FLAG takes a snapshot at a marked point in the current page, and STORE
 * turns the differences into a TrafficEntity for mCache plus a session record saved through
 * TrafficSessionDao. If SessionManager has no looper at init, no handler exists and the posting
 * methods send nothing.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.ISession;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.serialize.TrafficSessionDao;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 业务流量统计
 */
public class TrafficStatistics extends AbstractSystemStatusStatistics implements ISession {

    /**
     * Message codes for the handler: RESET is sent by init and start, STORE by stop, FLAG by
     * trafficFlag and ACTIVITY by setActivity.
     */
    private static final int RESET = 0;
    private static final int STORE = 1;
    private static final int FLAG = 2;
    private static final int ACTIVITY = 3;
    public static final String KEY_TRAFFIC = "traffic";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when SessionManager had no looper during init; every sender checks it, so calls
     * then post nothing.
     */
    private Handler handler;
    /**
     * Page baselines set on RESET; the two flag values stay 0 until a FLAG message names the
     * current activity.
     */
    private long startTraffic;
    private long flagTraffic;
    private long pictureStartTraffic;
    private long flagPictureTraffic;

    @Override
    public void init() {
        // When changeQuickRedirect is set and PatchProxy accepts the call, the call is handed to
        // PatchProxy and the body below is skipped; the same guard opens every method here.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7979)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7979);
            return;
        }
        try {
            super.init();
            // Set before anything is added to mCache, so entities stored on STORE go under the
            // KEY_TRAFFIC key.
            mCache.setJsonKey(KEY_TRAFFIC);
            // Registered as an ISession with SessionManager; release removes the registration.
            SessionManager.getInstance().registerSession(this);
            Looper looper = SessionManager.getInstance().getLooper();
            if (looper != null) {
                handler = new Handler(looper) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleMessage(Message msg) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 7978)) {
                            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 7978);
                            return;
                        }
                        // A null message is ignored rather than switched on.
                        if (null == msg) {
                            return;
                        }
                        try {
                            switch (msg.what) {
                                case RESET:
                                    // The totals are read when the handler runs the message, not
                                    // when it was sent.
                                    resetTraffic(mTrafficInfo.getTrafficInfo(), TrafficPictureCalculator.getInstance().getPictureTraffic());
                                    break;
                                case STORE:
                                    // The page record is written first, then the session record;
                                    // both read the totals again, separately.
                                    storeTraffic();
                                    storeSessionTraffic();
                                    break;
                                case ACTIVITY:
                                    // A non-String obj, null included, keeps the previous activity
                                    // name.
                                    if (msg.obj instanceof String) {
                                        activity = (String) msg.obj;
                                    }
                                    break;
                                case FLAG:
                                    if (msg.obj instanceof CharSequence) {
                                        // Only a flag naming the current activity counts, e.g.
                                        // after setActivity("A"), trafficFlag("B") changes
                                        // nothing; TextUtils.equals also counts two nulls as
                                        // equal.
                                        if (TextUtils.equals((CharSequence) msg.obj, activity)) {
                                            flagTraffic = mTrafficInfo.getTrafficInfo();
                                            flagPictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
                                        }
                                    }
                                    break;
                            }
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                        }
                    }
                };
                // An initial RESET gives a page baseline even if start is never called.
                handler.sendEmptyMessage(RESET);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * Field initializers run at construction, so this exists before init uses it in the handler.
     */
    private TrafficInfo mTrafficInfo = new TrafficInfo();
    /**
     * Written only by ACTIVITY messages on the handler thread; STORE reads it as the page name.
     */
    private volatile String activity;
    /**
     * Session baselines start at 0 and only getSession moves them (via resetSessionTraffic), so
     * each STORE reports traffic since the last getSession.
     */
    private long sessionPictureStartTraffic;
    private long sessionStartTraffic;

    /**
     * Package-private; TrafficStatisticsManager.init creates the instance.
     */
    TrafficStatistics() {

    }

    /**
     * 发送Activity Name消息
     */
    public void setActivity(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 7980)) {
            PatchProxy.accessDispatchVoid(new Object[]{name}, this, changeQuickRedirect, false, 7980);
            return;
        }
        try {
            if (null != handler) {
                // Message.obtain takes a pooled Message instead of allocating one.
                Message msg = Message.obtain();
                msg.what = ACTIVITY;
                msg.obj = name;
                handler.sendMessage(msg);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 流量统计开始
     */
    @Override
    public boolean start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7981)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7981);
        }
        try {
            if (null != handler) {
                //初始化流量信息
                handler.sendEmptyMessage(RESET);
            }
            // Returns true even when there is no handler and nothing was posted; false only if
            // something threw.
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * 流量统计--标记当前页面的流量
     */
    public boolean trafficFlag(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 7982)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 7982);
        }
        try {
            if (null != handler) {
                Message msg = Message.obtain();
                msg.what = FLAG;
                msg.obj = name;
                handler.sendMessage(msg);
            }
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * 流量统计停止
     */
    @Override
    public boolean stop() {
        // Returns true whether or not a STORE was posted.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7983)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7983);
        }
        try {
            if (null != handler) {
                //存储流量信息
                handler.sendEmptyMessage(STORE);
            }
            return true;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return false;
    }

    /**
     * 存储Activity流量信息
     */
    private void storeTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7984)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7984);
            return;
        }
        try {
            long currentTraffic = mTrafficInfo.getTrafficInfo();
            // A non-positive total skips the record entirely.
            if (currentTraffic > 0) {
                // Worked example: start 1000, flag 1600, current 3000, picture start 200, flag
                // picture 500, picture now 900 gives diff 2000-700 = 1300 and diff2 600-300 = 300.
                long diff2 = flagTraffic - startTraffic;//点击后总流量
                long diff = currentTraffic - startTraffic;//总流量
                long diff3 = TrafficPictureCalculator.getInstance().getPictureTraffic() - pictureStartTraffic;//总流量图片
                long diff4 = flagPictureTraffic - pictureStartTraffic;     //点击后图片流量
                // Picture traffic is taken off only when it grew; a non-positive picture
                // difference leaves the total as is.
                if (diff3 > 0) {
                    diff -= diff3;
                }
                if (diff4 > 0) {
                    diff2 -= diff4;
                }
                // A record is only cached when non-picture traffic for the page is positive.
                if (diff > 0) {
                    TrafficEntity entity = new TrafficEntity();
                    entity.setName(activity);
                    entity.setTraffic(diff);
                    entity.setFlagTraffic(diff2);
                    entity.setFlagPictureTraffic(diff4);
                    entity.setPictureTraffic(diff3);
                    mCache.addData(entity);
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void storeSessionTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7985)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7985);
            return;
        }
        try {
            long currentTraffic = mTrafficInfo.getTrafficInfo();
            if (currentTraffic > 0) {
                // Measured from the session baseline, which this method does not reset.
                long diff = currentTraffic - sessionStartTraffic;
                long diff2 = TrafficPictureCalculator.getInstance().getPictureTraffic() - sessionPictureStartTraffic;
                if (diff2 > 0) {
                    diff -= diff2;
                }
                if (diff > 0) {
                    TrafficEntity entity = new TrafficEntity();
                    entity.setName("session");
                    entity.setTraffic(diff);
                    entity.setPictureTraffic(diff2);
                    // Session records go to TrafficSessionDao as a JSON string rather than into
                    // mCache.
                    TrafficSessionDao.addTrafficSessionData(entity.toJson().toString());
                }
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 获取统计的流量信息
     */
    @Override
    public String getSession() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7986)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7986);
        }
        try {
            // Both totals are read once and used for the difference and for the new baseline, so
            // no traffic falls between two reads.
            long currentTraffic = mTrafficInfo.getTrafficInfo();
            long currentPictureTraffic = TrafficPictureCalculator.getInstance().getPictureTraffic();
            long diff = currentTraffic - sessionStartTraffic;
            long diff2 = currentPictureTraffic - sessionPictureStartTraffic;
            // The baseline moves before the result is built, so even a call that returns null
            // starts a new session interval.
            resetSessionTraffic(currentTraffic, currentPictureTraffic);
            if (diff2 > 0) {
                diff -= diff2;
            }
            // Returns JSON only for positive non-picture traffic; null when there is none, empty
            // string when something threw.
            if (diff > 0) {
                TrafficEntity entity = new TrafficEntity();
                entity.setName("session");
                entity.setTraffic(diff);
                entity.setPictureTraffic(diff2);
                return entity.toJson().toString();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return "";
        }
        return null;
    }

    /**
     * 流量信息初始化
     */
    private void resetTraffic(long traffic, long picture) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(traffic), new Long(picture)}, this, changeQuickRedirect, false, 7987)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(traffic), new Long(picture)}, this, changeQuickRedirect, false, 7987);
            return;
        }
        try {
            startTraffic = traffic;
            // Flags are cleared so a snapshot from the previous page is never used for the next
            // one.
            flagTraffic = 0;
            pictureStartTraffic = picture;
            flagPictureTraffic = 0;

        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void resetSessionTraffic(long traffic, long picture) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(traffic), new Long(picture)}, this, changeQuickRedirect, false, 7988)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(traffic), new Long(picture)}, this, changeQuickRedirect, false, 7988);
            return;
        }
        try {
            // Only getSession calls this.
            sessionStartTraffic = traffic;
            sessionPictureStartTraffic = picture;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    /**
     * 返回统计的模块名字
     *
     * @return 模块名字
     */
    @Override
    public String getType() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7989)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7989);
        }
        return "tsd";
    }

    @Override
    public void clearDB() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7990)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7990);
            return;
        }
        try {
            // Removes the session records that storeSessionTraffic saved.
            TrafficSessionDao.deleteTrafficSessionData();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public String getSessionFromDB() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7991)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7991);
        }
        try {
            List<String> traffics = TrafficSessionDao.getTrafficSessionData();
            // Only the first stored record is returned; null when none exist, empty string if
            // reading threw.
            return traffics.size() > 0 ? traffics.get(0) : null;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
        return "";
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7992)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7992);
            return;
        }
        try {
            // Parent release first, then removal from SessionManager, matching the reverse of
            // init.
            super.release();
            SessionManager.getInstance().unRegisterSession(this);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}

/*
 * Records analytics events in a local database and uploads them in batches to a collection
 * endpoint. logEvent builds an Event with the current time and JSON-serialized values, inserts it
 * through DbController, notifies each EventListener, then asks the ReportStrategy list whether to
 * upload. onStart and onStop count live activities, so only the first start and the last stop
 * produce "start" and "quit" events. Uploads run as AsyncTasks: EventReportTask drains stored
 * events 100 at a time and deletes those the server accepted, while InfoReportTask posts a one-off
 * map; both merge interceptor data into a form body that GzipCompressingEntity compresses when it
 * is large. Most methods first check changeQuickRedirect and, when PatchProxy.isSupport accepts,
 * hand the call to PatchProxy instead of running their own body.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.analyse.mtanalyse.bean.EventWrapper;
import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;
import com.meituan.android.common.analyse.mtanalyse.interfaces.JsonSerializer;
import com.meituan.android.common.analyse.mtanalyse.interfaces.ReportStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 使用AnalyseInterceptor提取内容用于日志和分析
 * 使用JsonSerializer用于json序列化
 * 使用ReportStrategy用于决定Event类型日志是否要上报
 * 使用HttpClient用于上报
 * 使用EventListener用于侦测事件日志
 * Analyzer转发onStart和onStop以便将start类型的事件和quit类型的事件插入到数据库
 *
 */
public class Analyzer {
    /**
     * Database file name given to DbOpenHelper.getInstance; events stay there until an upload
     * succeeds and they are deleted.
     */
    private static final String DB_NAME = "meituan_analyse.db";
    /**
     * Upload endpoint used while mIsDebug is false; DEBUG_URL replaces it after setDebug(true).
     */
    private static final String URL = "http://report.example/data/collect.json";
    private static final String DEBUG_URL = "http://192.168.2.228/data/collect.json";
    /**
     * Row limit for each upload batch, and also the stored-event count at which
     * CountReportStrategy asks for an upload.
     */
    public static final int MAX_REPORT_EVENT_AMOUNT = 100;
    /**
     * While null, every method runs its own body; when set, calls that PatchProxy.isSupport
     * accepts are dispatched through PatchProxy instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //上报后删除失败的条目id
    private List<Long> mFailedList;

    public interface AnalyzerFactory {
        Analyzer getAnalyzer(Context context);
    }

    /**
     * Each interceptor writes into the same content map in list order, so a later one overwrites
     * an earlier one's value for the same key.
     */
    private final List<AnalyseInterceptor> mInterceptors;
    /**
     * Consulted in list order after every logged event; the first strategy that returns true stops
     * the rest from being asked for that event.
     */
    private final List<ReportStrategy> mReportStrategies;
    /**
     * Sets, so registering the same listener twice keeps one entry and notifies it once per event.
     */
    private final Set<EventListener> mEventListeners;
    private final Set<StartQuitEventListener> mStartQuitEventListeners;
    private DbController dbController;
    private final JsonSerializer mJsonSerializer;
    private final HttpClient mHttpClient;
    /**
     * True while an EventReportTask runs; report() sets it with compareAndSet and
     * EventReportTask.onPostExecute clears it.
     */
    private AtomicBoolean mIsReporting;
    /**
     * Number of activities between onStart and onStop; reaching 0 decides when the start and quit
     * events are logged.
     */
    private int mActivitysAlive;
    /**
     * Seconds-since-epoch time of the last start event, copied as "st" into the quit event so that
     * event carries both times.
     */
    private int mStartTime;
    /**
     * Read by each task when it builds its request, so a change affects posts made after it.
     */
    private boolean mIsDebug;

    /**
     * The DbController is created first because addDefaultReportStrategies passes it to
     * CountReportStrategy, and the lists must exist before the two add methods run.
     */
    public Analyzer(Context context, JsonSerializer jsonSerializer, HttpClient httpClient) {
        dbController = new DbController(DbOpenHelper.getInstance(context, DB_NAME));
        mInterceptors = new ArrayList<AnalyseInterceptor>();
        mReportStrategies = new ArrayList<ReportStrategy>();
        mEventListeners = new HashSet<EventListener>();
        mStartQuitEventListeners = new HashSet<StartQuitEventListener>();
        mJsonSerializer = jsonSerializer;
        mHttpClient = httpClient;
        mIsReporting = new AtomicBoolean(false);
        mFailedList = new ArrayList<Long>();
        addDefaultInterceptors(context);
        addDefaultReportStrategies(context);
    }

    public void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    private void addDefaultInterceptors(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, 1175)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {context}, this, changeQuickRedirect, false, 1175);
        } else {
            // Defaults are added first, so interceptors added later through addInterceptors run
            // after them and can overwrite their keys.
            mInterceptors.add(new DeviceInfoInterceptor(context));
            mInterceptors.add(new AppInfoInterceptor(context));
        }
    }

    protected void addDefaultReportStrategies(Context context) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, 1176)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {context}, this, changeQuickRedirect, false, 1176);
        } else {
            // Order only matters for the short-circuit in onEventLogged: once an earlier strategy
            // says yes, later ones are skipped, including CountReportStrategy's database count.
            mReportStrategies.add(new QuitEventReportStrategy());
            mReportStrategies.add(new CountReportStrategy(dbController));
            mReportStrategies.add(new OrderEventReportStrategy());
        }
    }

    public void addInterceptors(List<AnalyseInterceptor> interceptors) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {interceptors}, this, changeQuickRedirect, false, 1177)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {interceptors}, this, changeQuickRedirect, false, 1177);
        } else {
            // Appends after the defaults; a null list makes ArrayList.addAll throw.
            mInterceptors.addAll(interceptors);
        }
    }

    public void addReportStrategies(List<ReportStrategy> strategies) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {strategies}, this, changeQuickRedirect, false, 1178)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {strategies}, this, changeQuickRedirect, false, 1178);
        } else {
            mReportStrategies.addAll(strategies);
        }
    }

    public void addReportStrategie(ReportStrategy strategie) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {strategie}, this, changeQuickRedirect, false, 1179)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {strategie}, this, changeQuickRedirect, false, 1179);
        } else {
            mReportStrategies.add(strategie);
        }
    }

    public void registerEventListener(EventListener listener) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {listener}, this, changeQuickRedirect, false, 1180)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {listener}, this, changeQuickRedirect, false, 1180);
        } else {
            // Null is rejected up front, so the notification loop never calls into a null entry.
            if (listener == null) {
                throw new IllegalArgumentException();
            }
            mEventListeners.add(listener);
        }
    }

    public void unRegisterEventListener(EventListener listener) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {listener}, this, changeQuickRedirect, false, 1181)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {listener}, this, changeQuickRedirect, false, 1181);
        } else {
            if (listener == null) {
                throw new IllegalArgumentException();
            }
            mEventListeners.remove(listener);
        }
    }

    public void registerStartQuitEventListener(StartQuitEventListener listener) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {listener}, this, changeQuickRedirect, false, 1182)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {listener}, this, changeQuickRedirect, false, 1182);
        } else {
            if (listener == null) {
                throw new IllegalArgumentException();
            }
            mStartQuitEventListeners.add(listener);
        }
    }

    public void unregisterStartQuitEventListener(StartQuitEventListener listener) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {listener}, this, changeQuickRedirect, false, 1183)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {listener}, this, changeQuickRedirect, false, 1183);
        } else {
            if (listener == null) {
                throw new IllegalArgumentException();
            }
            mStartQuitEventListeners.remove(listener);
        }
    }

    //第一个Activity启动时记录start事件
    public void onStart(Activity activity) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {activity}, this, changeQuickRedirect, false, 1184)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {activity}, this, changeQuickRedirect, false, 1184);
        } else {
            // Only the transition from 0 logs start: if activity A starts and then B starts, A
            // logs start and B only raises the count to 2.
            if (mActivitysAlive == 0) {
                Event event = logEvent("start", null);
                // Kept for the matching quit event logged when the count falls back to 0.
                mStartTime = event.getTm();
                for (StartQuitEventListener listener : mStartQuitEventListeners) {
                    listener.onStart(event, activity);
                }
            }
            // Incremented after the check, so the first activity sees 0.
            mActivitysAlive++;
        }
    }

    //最后一个Activity停止时记录quit事件
    public void onStop(Activity activity) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {activity}, this, changeQuickRedirect, false, 1185)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {activity}, this, changeQuickRedirect, false, 1185);
        } else {
            // Decremented first: with two live activities, the first stop leaves 1 and logs
            // nothing, and the second leaves 0 and logs quit.
            mActivitysAlive--;
            if (mActivitysAlive == 0) {
                Map<String, Object> val = new HashMap<String, Object>();
                val.put("st", mStartTime);
                Event event = logEvent("quit", val);
                for (StartQuitEventListener listener : mStartQuitEventListeners) {
                    listener.onQuit(event, activity);
                }
            }
        }
    }

    /*
     * 发生日志后，若符合上报策略，则开启上报
     */
    private void onEventLogged(Event nativeEvent) {
        // Listeners hear every stored event before any strategy runs; the || short-circuits, so an
        // earlier yes skips later strategies.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {nativeEvent}, this, changeQuickRedirect, false, 1186)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {nativeEvent}, this, changeQuickRedirect, false, 1186);
        } else {
            for (EventListener listener : mEventListeners) {
                listener.onEventLogged(nativeEvent);
            }
            boolean report = false;
            for (ReportStrategy strategy : mReportStrategies) {
                report = report || strategy.needReport(nativeEvent);
            }

            // report() does nothing while an upload is already running, so a burst of qualifying
            // events starts at most one task.
            if (report) {
                report();
            }
        }
    }

    public void reportInfo(Map<String, Object> info, String type) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {info, type}, this, changeQuickRedirect, false, 1187)) {
            PatchProxy.accessDispatchVoid(
                    new Object[] {info, type}, this, changeQuickRedirect, false, 1187);
        } else {
            // Posts on a background thread without touching the database; a failed post is not
            // retried.
            new InfoReportTask(info, type).exe();
        }
    }

    /*
     * 记录事件并写入数据库
     */
    public Event logEvent(String val1, Map<String, Object> val2) {
        // Returns the stored Event, or null when the name is MPT in any letter case, in which case
        // nothing is stored, heard by listeners or reported.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {val1, val2}, this, changeQuickRedirect, false, 1188)) {
            return (Event)
                    PatchProxy.accessDispatch(
                            new Object[] {val1, val2}, this, changeQuickRedirect, false, 1188);
        }
        /**这里过滤MPT事件*/
        if (!TextUtils.isEmpty(val1) && val1.equalsIgnoreCase("MPT")) {
            return null;
        }

        // The insert comes before onEventLogged, so CountReportStrategy's count already includes
        // this event: with 99 stored, the 100th event starts an upload.
        Event event = createEvent(val1, val2);
        // 写入数据库
        dbController.insert(event);

        onEventLogged(event);
        return event;
    }

    /*
     * 生成事件对象
     */
    private Event createEvent(String nm, Map<String, Object> val) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {nm, val}, this, changeQuickRedirect, false, 1189)) {
            return (Event)
                    PatchProxy.accessDispatch(new Object[] {nm, val}, this, changeQuickRedirect, false, 1189);
        }
        // tm is whole seconds since the epoch cast to int; a null map becomes an empty val string
        // rather than JSON.
        Event event = new Event();
        event.setNm(nm);
        event.setTm((int) (System.currentTimeMillis() / 1000L));
        if (val == null) {
            event.setVal("");
        } else {
            event.setVal(mJsonSerializer.serialize(val));
        }
        return event;
    }

    // 上报日志
    private void report() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1190)) {
            PatchProxy.accessDispatchVoid(new Object[] {}, this, changeQuickRedirect, false, 1190);
        } else {
            // compareAndSet lets only one caller start a task while another is running; the flag
            // is reset only in EventReportTask.onPostExecute.
            if (mIsReporting.compareAndSet(false, true)) {
                new EventReportTask().exe();
            }
        }
    }

    /**
     * Sends one form POST with fields type and content, where content is the JSON of getContent();
     * subclasses replace that content, and EventReportTask loops over batches.
     */
    private class ReportTask extends AsyncTask<Void, Void, Boolean> {
        private final String type;

        private ReportTask(String type) {
            this.type = type;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        protected Boolean doInBackground(Void... v) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 1171)) {
                return (Boolean)
                        PatchProxy.accessDispatch(
                                new Object[] {v}, this, changeQuickRedirect, false, 1171);
            }
            return httpPost();
        }

        protected boolean httpPost() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1172)) {
                return (Boolean)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1172);
            }
            boolean ret = false;
            HttpEntity entity = null;
            // A new request is built on each call, so every post reads mIsDebug and the current
            // content afresh.
            HttpPost httpPost = new HttpPost(mIsDebug ? DEBUG_URL : URL);
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("type", type));
            // getContent is evaluated here, before the try, so an exception from an interceptor or
            // the serializer leaves httpPost instead of turning into false.
            params.add(
                    new BasicNameValuePair(
                            "content", mJsonSerializer.serialize(getContent())));

            try {

                // The UTF-8 form body is gzip-wrapped only when it is longer than COMPRESS_SIZE
                // bytes.
                UrlEncodedFormEntity kvPair = new UrlEncodedFormEntity(params, "UTF-8");
                httpPost.setEntity(new GzipCompressingEntity(kvPair));

                HttpResponse response = mHttpClient.execute(httpPost);
                boolean ok = false;
                // 服务端返回status为200即视为上报成功
                if (response != null) {
                    entity = response.getEntity();
                    String respStr = EntityUtils.toString(entity);
                    JSONObject obj = new JSONObject(respStr);
                    // Success depends on the JSON body's status field, not on the HTTP status: a
                    // body without status gives optInt 0 and counts as failure, and a non-JSON
                    // body throws and ends as false.
                    ok = obj.optInt("status") == HttpURLConnection.HTTP_OK;
                }
                ret = ok;

                // Consuming the entity releases the connection so the HttpClient can reuse it.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                    }
                }

            } catch (Exception e) {
                // Any exception, such as a network or JSON error, leaves ret false after the
                // entity is released.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e1) {
                    }
                }
            } catch (Throwable e) {
                // Errors are caught too, so they also end as a false result instead of leaving the
                // task.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e1) {
                    }
                }
            }

            return ret;
        }

        protected Map<String, Object> getContent() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1173)) {
                return (Map<String, Object>)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1173);
            }
            // A new map on each call, so data from one post never carries into the next.
            Map<String, Object> ret = new HashMap<String, Object>();
            for (AnalyseInterceptor interceptor : mInterceptors) {
                interceptor.process(ret);
            }
            return ret;
        }

        @TargetApi(11)
        public void exe() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1174)) {
                PatchProxy.accessDispatchVoid(
                        new Object[] {}, this, changeQuickRedirect, false, 1174);
            } else {
                // From API 11, plain execute() runs tasks one at a time, so the shared thread pool
                // is named explicitly there; older versions use execute().
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    executeOnExecutor(THREAD_POOL_EXECUTOR);
                } else {
                    execute();
                }
            }
        }
    }

    /**
     * Uploads the stored events in batches under the type "stat", deleting each batch the server
     * accepts.
     */
    private class EventReportTask extends ReportTask {
        public EventReportTask() {
            super("stat");
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        protected Boolean doInBackground(Void... v) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 1163)) {
                return (Boolean)
                        PatchProxy.accessDispatch(
                                new Object[] {v}, this, changeQuickRedirect, false, 1163);
            }
            // Loops batch by batch until the store is empty, a post fails or a delete fails; every
            // exit returns true, and onPostExecute then clears mIsReporting.
            while (true) {
                String selection = null;
                String[] selectionArgs = null;
                // First retries deleting rows that were sent in an earlier run but could not be
                // removed.
                if (mFailedList != null && mFailedList.size() > 0) {
                    if (!dbController.deleteById(mFailedList)) {
                        //删除失败，从记录后开始读取
                        selection = "_id > ?";
                        long lastValue = mFailedList.get(mFailedList.size() - 1);
                        selectionArgs = new String[] {String.valueOf(lastValue)};
                    } else {
                        //删除成功，清空失败列表
                        mFailedList.clear();
                    }
                }
                // At most MAX_REPORT_EVENT_AMOUNT rows per round; for example, 250 stored events
                // go out as 100, 100 and 50.
                List<Event> events = dbController.query(
                        selection, selectionArgs, MAX_REPORT_EVENT_AMOUNT);
                if (events == null || events.size() == 0) {
                    return true;
                }
                // Set before httpPost because getContent reads this field to fill evs.
                this.events = events;
                // A failed post leaves the batch in the database for a later upload.
                if (!httpPost()) {
                    return true;
                }
                // Only rows the server accepted are deleted; if that fails, their ids are kept and
                // deleted at the start of the next run.
                if (!dbController.delete(events)) {
                    //删除失败，记录id留待下次上报时删除
                    for (int i = 0; i < events.size(); i++) {
                        Event e = events.get(i);
                        Long nid = e.getId();
                        if (!mFailedList.contains(nid)) {
                            mFailedList.add(nid);
                        }
                    }
                    return true;
                }
                //如果已经全部删除完，退出循环
                if (dbController.count() <= 0) {
                    return true;
                }
            }
        }

        /**
         * The current batch, written by doInBackground and read by getContent on the same
         * background thread.
         */
        private List<Event> events;

        @Override
        protected Map<String, Object> getContent() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1164)) {
                return (Map<String, Object>)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1164);
            }
            // Interceptor data plus an evs list of EventWrapper objects; with no batch set, evs is
            // an empty list.
            Map<String, Object> ret = super.getContent();
            List<Object> evs = new ArrayList<Object>();
            if (events != null) { // 遍历，包装后加到列表中
                for (Event event : events) {
                    evs.add(new EventWrapper(event));
                }
            }
            ret.put("evs", evs);
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 1165)) {
                PatchProxy.accessDispatchVoid(
                        new Object[] {result}, this, changeQuickRedirect, false, 1165);
            } else {
                super.onPostExecute(result);
                // Runs on the main thread after doInBackground; clearing the flag lets the next
                // report() start a new task.
                mIsReporting.set(false);
            }
        }
    }

    /**
     * Posts a caller's map once; unlike EventReportTask, it reads and deletes no stored rows and
     * leaves mIsReporting unchanged.
     */
    private class InfoReportTask extends ReportTask {
        private final Map<String, Object> info;

        private InfoReportTask(Map<String, Object> info, String type) {
            super(type);
            this.info = info;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        protected Map<String, Object> getContent() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1170)) {
                return (Map<String, Object>)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1170);
            }
            Map<String, Object> ret = super.getContent();
            if (info != null) {
                // putAll runs after the interceptors, so a key in info replaces an interceptor
                // value with the same name.
                ret.putAll(info);
            }
            return ret;
        }
    }

    /**
     * 包装HTTP entity，内容超过10K时使用gzip压缩
     */
    static class GzipCompressingEntity extends HttpEntityWrapper {
        // 超过10K才压缩
        static final int COMPRESS_SIZE = 10240;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null means everything passes through to the wrapped entity; otherwise it holds the whole
         * gzip output, built once in the constructor.
         */
        private byte[] compressedBytes;

        public GzipCompressingEntity(final HttpEntity entity) throws IOException {
            super(entity);
            // For example, a 12000-byte form body is gzipped here, while an 8000-byte body, or one
            // of unknown length (-1), is sent as it is.
            if (wrappedEntity.getContentLength() > COMPRESS_SIZE) {
                {
                    InputStream in = wrappedEntity.getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    GZIPOutputStream gzos = new GZIPOutputStream(baos);
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        gzos.write(buffer, 0, len);
                    }
                    // close() writes the gzip trailer, so the bytes are complete only after it.
                    gzos.close();
                    compressedBytes = baos.toByteArray();
                }
            }
        }

        @Override
        public Header getContentEncoding() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1166)) {
                return (Header)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1166);
            }
            // Gzip is advertised only when the body was actually compressed, matching what
            // getContent and writeTo send.
            return compressedBytes == null
                    ? super.getContentEncoding()
                    : new BasicHeader(HTTP.CONTENT_ENCODING, "gzip");
        }

        @Override
        public InputStream getContent() throws IOException, IllegalStateException {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1167)) {
                return (InputStream)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1167);
            }
            return compressedBytes == null
                    ? super.getContent()
                    : new ByteArrayInputStream(compressedBytes);
        }

        @Override
        public long getContentLength() {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1168)) {
                return ((Long)
                        PatchProxy.accessDispatch(
                                new Object[] {}, this, changeQuickRedirect, false, 1168))
                        .longValue();
            }
            // The compressed length, so the Content-Length header matches the gzip payload.
            return compressedBytes == null ? super.getContentLength() : compressedBytes.length;
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(
                            new Object[] {outputStream}, this, changeQuickRedirect, false, 1169)) {
                PatchProxy.accessDispatchVoid(
                        new Object[] {outputStream}, this, changeQuickRedirect, false, 1169);
            } else {
                if (compressedBytes == null) {
                    super.writeTo(outputStream);
                } else {
                    if (outputStream == null)
                        throw new IllegalArgumentException("Output stream may not be null");
                    // The buffered gzip bytes are written in one call, so writeTo can be repeated.
                    outputStream.write(compressedBytes);
                    outputStream.flush();
                }
            }
        }
    }

    /**
     * The same interceptor data a report would carry, without events or extra info, in a new map
     * on each call.
     */
    public Map<String, Object> getContent() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 1191)) {
            return (Map<String, Object>)
                    PatchProxy.accessDispatch(
                            new Object[] {}, this, changeQuickRedirect, false, 1191);
        }
        Map<String, Object> ret = new HashMap<String, Object>();
        if (mInterceptors == null) {
            return ret;
        }
        for (AnalyseInterceptor interceptor : mInterceptors) {
            interceptor.process(ret);
        }
        return ret;
    }
}

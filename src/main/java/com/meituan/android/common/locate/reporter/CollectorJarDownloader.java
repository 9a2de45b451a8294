/*
 * Downloads a jar of collection code into app-private storage and reports the result through a
 * caller-supplied Handler. needUpdateJar decides whether a download is needed from stored
 * timestamps and the file's presence. fetchNewJar then picks a transport: HttpURLConnection when
 * LocationInfoReporter has no shared HttpClient, otherwise that client. Either way the download
 * runs on a new thread, and the URL is built from the stored repo_url_new plus app and SDK query
 * parameters. The body is streamed into the file from getCollectorFile, then the handler gets a
 * message with what 0 on success or downloadFail (6) on any error.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class CollectorJarDownloader {

    /**
     * 收集上报信息的jar包的名称
     */
    public static final String COLLECT_JAR_NAME = "collectReport";
    /**
     * 下载新jar包失败
     */
    public static final int downloadFail = 6;

    /**
     * 判断SDK下载的收集定位上报信息的jar包是否需要更新
     */
    public static boolean needUpdateJar(Context context) {
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        long update_time = sharedPreferences.getLong("update_time", 0);
        long last_update_time = sharedPreferences.getLong("last_update_time", 0);

        // length() is 0 for a missing or empty file, so either case forces a download. Example:
        // update_time 200 and last_update_time 100 also return true. Both keys default to 0, so
        // without them only the file state matters.
        if (getCollectorFile(context).length() == 0 || last_update_time < update_time) {
            //jar包不存在，或者需要根据最后更新日期更新jar包，则需要去下载
            return true;
        }
        return false;
    }

    /**
     * @param context  app的context
     * @param handler  用于与用户交互的Handler
     * @param isBackgroud 后台线程还是异步线程
     *
     */
    public static void fetchNewJar(Context context, Handler handler, boolean isBackgroud){
        if (context == null || handler == null) {
            return;
        }

        // Background requests proceed only on Wi-Fi. Otherwise the failure is posted at once, and
        // no thread is started.
        if (isBackgroud && !LocationUtils.isWifiConnected(context)) {
            LogUtils.d("CollectorJarDownloader isBackgroud isWifiConnected is false");
            handler.sendEmptyMessage(CollectorJarDownloader.downloadFail);
            return;
        }

        LogUtils.d("CollectorJarDownloader start fetchNewJar");

        // The shared client is checked here but fetched again inside downloadNewJarByClient's
        // thread.
        if (LocationInfoReporter.getThreadSafeClient() == null) {
            LogUtils.d("CollectorJarDownloader start by HttpUrlConnection");
            downloadNewJarByConnection(context, handler);
        } else {
            LogUtils.d("CollectorJarDownloader start by HttpClient");
            downloadNewJarByClient(context, handler);
        }
    }

    private static void downloadNewJarByConnection(Context context ,Handler handler) {
        new Thread() {
            public final void run() {
                super.run();
                try {
                    URL downloadUrl = createDownloadUrl(context);
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) downloadUrl.openConnection();
                    LogUtils.d("CollectorJarDownloader fetch new Jar from " + downloadUrl.toString());
                    httpUrlConnection.setConnectTimeout(15 * 1000);
                    // This path does not read the status code itself. For error responses
                    // getInputStream throws, and the catch reports downloadFail.
                    InputStream inputStream = httpUrlConnection.getInputStream();
                    writeJarToFile(context, inputStream);
                    httpUrlConnection.disconnect();
                    // obtainMessage leaves what at 0, which tells the handler this is success, not
                    // downloadFail.
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    LogUtils.log(this.getClass(), e);
                    handler.sendEmptyMessage(downloadFail);
                }

            }
        }.start();
    }

    private static void downloadNewJarByClient(Context context, Handler handler) {
        new Thread() {
            public final void run() {
                super.run();
                HttpClient httpClient = LocationInfoReporter.getThreadSafeClient();
                try {
                    URL downloadUrl = createDownloadUrl(context);
                    LogUtils.d("CollectorJarDownloader fetch new Jar from " + downloadUrl.toString());
                    HttpGet get = new HttpGet(downloadUrl.toString());
                    HttpResponse httpResponse = httpClient.execute(get);
                    StatusLine statusLine = httpResponse.getStatusLine();
                    // Only status 200 counts as success. Every other code is logged and reported
                    // as downloadFail.
                    if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = httpResponse.getEntity();
                        InputStream inputStream = entity.getContent();
                        writeJarToFile(context, inputStream);
                        Message message = handler.obtainMessage();
                        handler.sendMessage(message);
                    } else {
                        LogUtils.d("CollectorJarDownloader HttpClient return status code is: " + statusLine.getStatusCode());
                        handler.sendEmptyMessage(downloadFail);
                    }

                } catch (Exception e) {
                    LogUtils.log(this.getClass(), e);
                    handler.sendEmptyMessage(downloadFail);
                }
            }
        }.start();

    }

    private static URL createDownloadUrl(Context context) {
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        // An empty string is the default when no repository URL has been stored.
        String jarUrlString = sharedPreferences.getString("repo_url_new", "");
        Uri uri = Uri.parse(jarUrlString);
        Uri.Builder builder = uri.buildUpon();
        LocationSDKInfos infos = new LocationSDKInfos(context);
        // The values are appended as encoded query parameters after any query the stored URL
        // already has.
        builder.appendQueryParameter("appPackageName", infos.getAppPackageName());
        builder.appendQueryParameter("locationSDKVersion", infos.getSdkVersion());
        builder.appendQueryParameter("appVersion", infos.getAppVersion());
        // On a malformed URL this stays null. The caller's downloadUrl.toString() then throws
        // inside its try, which reports downloadFail.
        URL jarUrl = null;
        try {
            jarUrl = new URL(builder.build().toString());
        } catch (Exception e) {
            LogUtils.d("Create download URL error");
        }
        return jarUrl;
    }


    private static void writeJarToFile(Context context, InputStream inputStream) {
        try {
            // The jar is overwritten in place, with no temporary file.
            FileOutputStream fileOutputStream = new FileOutputStream(getCollectorFile(context));
            int len = 0;
            int bufferSize = 1024 * 4;
            byte[] buffer = new byte[bufferSize];
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            LogUtils.d("Write Jar to file error");
            // The partial file is deleted so a later needUpdateJar sees length 0 and downloads
            // again. The rethrow sends control to the download thread's catch, which posts
            // downloadFail.
            getCollectorFile(context).delete();
            throw new RuntimeException(e);
        }
    }


    public static File getCollectorFile(Context context) {
        // Resolves to filesDir/repo/report/collectReport.jar. The directories are created as a
        // side effect, so even needUpdateJar creates them.
        File file = new File(context.getFilesDir(), "repo");
        if (!file.exists()) {
            file.mkdir();
        }

        File reportFile = new File(file, "report");
        if (!reportFile.exists()) {
            reportFile.mkdir();
        }

        return new File(reportFile, COLLECT_JAR_NAME + ".jar");
    }

    /**
     * 配置上传需要携带的数据信息
     */
    public static class LocationSDKInfos {
        String appPackageName;
        String sdkVersion;
        String appVersion;

        public LocationSDKInfos(Context context) {
            // The fields stay null when the context or ApplicationInfos is null, and then null
            // values are passed to the query builder.
            if (context != null) {
                ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);
                if (applicationInfos != null) {
                    // The package name comes from platformName and the app version from
                    // platformVersion. The SDK version is a fixed string.
                    appPackageName = applicationInfos.platformName;
                    appVersion = applicationInfos.platformVersion;
                    sdkVersion = "0.2.6_8.5";
                }

            }
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getSdkVersion() {
            // Logs on every call, so each URL build logs the version once.
            LogUtils.d("sdkVersion :" + sdkVersion);
            return sdkVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}

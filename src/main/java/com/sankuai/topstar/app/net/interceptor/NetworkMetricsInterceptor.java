package com.sankuai.topstar.app.net.interceptor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.candy.IOUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.app.cat.MonitorRecord;
import com.dianping.monitor.MonitorReporter;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.RequestLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.HttpContext;

public final class NetworkMetricsInterceptor implements Interceptor, HttpRequestInterceptor, HttpResponseInterceptor {
  public static ChangeQuickRedirect changeQuickRedirect;

  private Map<HttpContext, MonitorRecord> pendingRecords;

  private MonitorReporter reporter;

  private final JsonParser jsonParser = new JsonParser();

  public NetworkMetricsInterceptor(Context appContext) {
    this.reporter = new MonitorReporter(appContext);
    this.pendingRecords = new HashMap<>();
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13144)) {
      return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13144);
    }

    Request request = chain.request();
    long startTime = System.currentTimeMillis();
    Response response = chain.proceed(request);
    MonitorRecord log = new MonitorRecord();
    log.endTime = System.currentTimeMillis();
    log.command = request.url().getHost() + request.url().getPath();
    log.network = 0;
    log.tunnel = 0;
    log.code = response.code();
    BufferedSource source = response.body().source();
    source.b(65536L);
    String array = source.c().u().a(Charset.forName("UTF-8"));
    log.requestSize = request.body() != null ? (int) (request.body().contentLength()) : 0;
    log.responseSize = array.getBytes().length;
    log.responseTime = (int) (System.currentTimeMillis() - startTime);
    log.extra = "";
    reporter.report(log.endTime, log.command, log.network, log.tunnel, log.code, log.requestSize, log.responseSize, log.responseTime, log.extra);
    return response;
  }

  @Override
  public void process(HttpRequest request,
      HttpContext context) throws HttpException, IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{request, context}, this, changeQuickRedirect, false, 13145)) {
      MonitorRecord record = new MonitorRecord();
      record.startTime = System.currentTimeMillis();

      URI uri = null;
      if (request instanceof HttpUriRequest) {
        uri = ((HttpUriRequest) request).getURI();
      } else {
        RequestLine requestLine = request.getRequestLine();
        try {
          uri = new URI(requestLine.getUri());
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      }
      if (uri != null) {
        record.command = uri.getPath();
      }

      Header header = request.getFirstHeader("Content-Length");
      record.requestSize = header == null ? 0 : Integer.parseInt(header.getValue());
      addRecord(context, record);
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{request, context}, this, changeQuickRedirect, false, 13145);
    }
  }

  @Override
  public void process(HttpResponse response,
      HttpContext context) throws HttpException, IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{response, context}, this, changeQuickRedirect, false, 13146)) {
      MonitorRecord record = removeRecord(context);
      if (record != null) {
        record.endTime = System.currentTimeMillis();
        record.network = 0;
        record.tunnel = 0;
        record.code = response.getStatusLine().getStatusCode();
        if (record.code == HttpStatus.SC_OK) {
          // A "status" field in the JSON body is reported offset by 10000
          record.code = 9999;
          InputStream result = null;

          HttpEntity entity = response.getEntity();
          if (entity != null) {
            if (!entity.isRepeatable()) {
              entity = new BufferedHttpEntity(entity);
              response.setEntity(entity);
            }
            record.responseSize = (int) entity.getContentLength();
            try {
              result = entity.getContent();
              BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));
              JsonObject content = jsonParser.parse(reader).getAsJsonObject();
              if (content.has("status")) {
                record.code = content.get("status").getAsInt() + 10000;
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              IOUtils.close(result);
            }
          }
        }

        record.responseTime = (int) (System.currentTimeMillis() - record.startTime);
        record.extra = "";

        reporter.report(record.endTime, record.command, record.network, record.tunnel, record.code, record.requestSize, record.responseSize, record.responseTime, record.extra);
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{response, context}, this, changeQuickRedirect, false, 13146);
    }
  }

  private void addRecord(HttpContext context, MonitorRecord record) {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, record}, this, changeQuickRedirect, false, 13147)) {
      synchronized (this) {
        if (pendingRecords == null) {
          pendingRecords = new HashMap<>();
        }
        pendingRecords.put(context, record);
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{context, record}, this, changeQuickRedirect, false, 13147);
    }
  }

  private MonitorRecord removeRecord(HttpContext context) {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13148)) {
      synchronized (this) {
        return pendingRecords == null ? null : pendingRecords.remove(context);
      }
    } else {
      return (MonitorRecord) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13148);
    }
  }
}

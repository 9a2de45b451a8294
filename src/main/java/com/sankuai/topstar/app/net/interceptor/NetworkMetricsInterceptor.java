/*
 * Measures HTTP calls and reports each one to CatMonitor, for both OkHttp and the Apache
 * HttpClient. The OkHttp path does all its work in intercept: it times chain.proceed, peeks at the
 * response body and reports at once. The Apache path is split in two. The request-side process
 * creates a RequestLog with a start time and stores it under the call's HttpContext. The
 * response-side process removes that record, fills in status, size and duration, and reports it.
 * So for one context the request hook must run before the response hook. Both paths report network
 * and tunnel as 0 and ip as an empty string.
 */
package com.sankuai.topstar.app.net.interceptor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.candy.IOUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.app.cat.CatMonitor;
import com.sankuai.topstar.app.cat.RequestLog;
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
  /**
   * Robust patch hook: while it is set, calls that PatchProxy.isSupport accepts are handed to
   * PatchProxy instead of running the bodies below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * RequestLogs waiting for their response, keyed by HttpContext; every access goes through
   * addRecord and removeRecord under synchronized(this).
   */
  private Map<HttpContext, RequestLog> pendingRecords;

  private CatMonitor reporter;

  /**
   * One parser is reused for every response body read in the Apache path.
   */
  private final JsonParser jsonParser = new JsonParser();

  public NetworkMetricsInterceptor(Context appContext) {
    this.reporter = new CatMonitor(appContext);
    this.pendingRecords = new HashMap<>();
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13144)) {
      return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13144);
    }

    Request request = chain.request();
    // The start time is taken before proceed, so responseTime covers the rest of the chain plus
    // reading up to 64 KiB of the body below.
    long startTime = System.currentTimeMillis();
    Response response = chain.proceed(request);
    RequestLog log = new RequestLog();
    log.timestamp = System.currentTimeMillis();
    // command is the host followed by the path, such as a host plus /v1/list, with no query
    // string.
    log.command = request.url().getHost() + request.url().getPath();
    log.network = 0;
    log.tunnel = 0;
    log.code = response.code();
    BufferedSource source = response.body().source();
    // request(65536) reads ahead until the buffer holds at least 64 KiB or the body ends, and
    // clone() copies the buffer, so the full body stays readable for whoever receives the
    // response.
    source.request(65536L);
    String array = source.buffer().clone().readString(Charset.forName("UTF-8"));
    log.requestByte = request.body() != null ? (int) (request.body().contentLength()) : 0;
    // This counts the bytes of the buffered prefix, re-encoded with the platform charset, so a 200
    // KiB body is reported as roughly what was buffered, not 200 KiB.
    log.responseByte = array.getBytes().length;
    log.responseTime = (int) (System.currentTimeMillis() - startTime);
    log.ip = "";
    reporter.report(log.timestamp, log.command, log.network, log.tunnel, log.code, log.requestByte, log.responseByte, log.responseTime, log.ip);
    return response;
  }

  @Override
  public void process(HttpRequest request,
      HttpContext context) throws HttpException, IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{request, context}, this, changeQuickRedirect, false, 13145)) {
      RequestLog record = new RequestLog();
      record.requestStartTime = System.currentTimeMillis();

      // uri stays null when the request line cannot be parsed; the record is still stored, just
      // without a command.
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

      // requestByte is 0 when there is no Content-Length header; a non-numeric value makes
      // parseInt throw NumberFormatException out of process before the record is stored.
      Header header = request.getFirstHeader("Content-Length");
      record.requestByte = header == null ? 0 : Integer.parseInt(header.getValue());
      addRecord(context, record);
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{request, context}, this, changeQuickRedirect, false, 13145);
    }
  }

  @Override
  public void process(HttpResponse response,
      HttpContext context) throws HttpException, IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{response, context}, this, changeQuickRedirect, false, 13146)) {
      // Removing the entry both fetches the record and drops it from the map; when no request-side
      // record matches, nothing is reported.
      RequestLog record = removeRecord(context);
      if (record != null) {
        record.timestamp = System.currentTimeMillis();
        record.network = 0;
        record.tunnel = 0;
        record.code = response.getStatusLine().getStatusCode();
        // Statuses other than 200 are reported as the plain HTTP code.
        if (record.code == HttpStatus.SC_OK) {
          // A "status" field in the JSON body is reported offset by 10000
          record.code = 9999;
          InputStream result = null;

          HttpEntity entity = response.getEntity();
          if (entity != null) {
            // A non-repeatable entity can be read only once, so it is wrapped in
            // BufferedHttpEntity and set back on the response; that way this method can read it
            // and the caller still gets the full content.
            if (!entity.isRepeatable()) {
              entity = new BufferedHttpEntity(entity);
              response.setEntity(entity);
            }
            // getContentLength gives -1 when the length is unknown.
            record.responseByte = (int) entity.getContentLength();
            try {
              result = entity.getContent();
              BufferedReader reader = new BufferedReader(new InputStreamReader(result, "UTF-8"));
              // Any parse or cast failure, such as a JSON array body or a non-numeric status, is
              // caught below and leaves the code at 9999.
              JsonObject content = jsonParser.parse(reader).getAsJsonObject();
              if (content.has("status")) {
                record.code = content.get("status").getAsInt() + 10000;
              }
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              // Closing ends only this reader's stream; a repeatable entity returns a fresh stream
              // on each getContent call.
              IOUtils.close(result);
            }
          }
        }

        // The duration runs from the request hook's start time to now, so it includes the body
        // parsing above.
        record.responseTime = (int) (System.currentTimeMillis() - record.requestStartTime);
        record.ip = "";

        reporter.report(record.timestamp, record.command, record.network, record.tunnel, record.code, record.requestByte, record.responseByte, record.responseTime, record.ip);
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{response, context}, this, changeQuickRedirect, false, 13146);
    }
  }

  private void addRecord(HttpContext context, RequestLog record) {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, record}, this, changeQuickRedirect, false, 13147)) {
      // Locks on the same monitor as removeRecord, because HashMap is not thread-safe.
      synchronized (this) {
        if (pendingRecords == null) {
          pendingRecords = new HashMap<>();
        }
        // A second request on the same context before its response replaces the earlier record,
        // which is then never reported.
        pendingRecords.put(context, record);
      }
    } else {
      PatchProxy.accessDispatchVoid(new Object[]{context, record}, this, changeQuickRedirect, false, 13147);
    }
  }

  private RequestLog removeRecord(HttpContext context) {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13148)) {
      synchronized (this) {
        // Returns null both for an unknown context and when the map is absent.
        return pendingRecords == null ? null : pendingRecords.remove(context);
      }
    } else {
      return (RequestLog) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13148);
    }
  }
}

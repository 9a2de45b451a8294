/*
 * Drives each DownloadTask through states, with each stage checking task.state before it answers
 * subscribers. dispatch sets CACHE_CHECKING and submits a CacheCheckTask. On a disk hit,
 * subscribers are answered with notifyAnswer code 3. Otherwise requests without memory cache are
 * failed and the rest go to the HTTP service under HTTP_REQUIRING. On a 2xx response,
 * HttpTaskListener stores the body, sets DECODING and submits a DecodeTask, which writes the disk
 * cache, decodes and answers with code 3 or 4. If something changes the state while a stage is
 * running, that stage delivers nothing.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.cache.DiskCache;
import com.dianping.dataservice.FullRequestHandler;
import com.dianping.dataservice.Request;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.Response;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.http.impl.DefaultHttpService;
import com.dianping.imagemanager.utils.AppContext;
import com.dianping.imagemanager.utils.BitmapHolder;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Image download service: checks the disk cache, then downloads over HTTP.
 */
public final class HttpDispatcher extends DownloadDispatcher {
  private final class CacheCheckTask extends TaskBase {
    public CacheCheckTask(DownloadTask task){
      super(task);
    }

    @Override
    public final void run(){
      super.run();
      if(task.diskCacheEnabled) {
        String localPath = null;
        if(DiskCache.enabled) {
          File cache = DiskCache.getFile(task.getCacheKey(), "NetworkImage", task.expireTime);
          if(cache!=null){
            localPath = cache.getAbsolutePath();
          }
        }
        DownloadResult result = resolveSourceType(localPath, task.type, task.url, task.decodeWidth, task.decodeHeight, task.decodeOptions);
        // The lookup and decode above can take time, so the state is checked again; if it has
        // moved on, nothing is delivered.
        if(task.state!=TaskState.CACHE_CHECKING){
          //status has changed
          return;
        }
        if(result==null || !result.success){
          //do nothing
        }else {
          Iterator<Subscriber> it = task.subscribers();
          while(it.hasNext()){
            Subscriber s = it.next();
            DownloadResult localResult = result;
            // For type 0 when the request already holds a BitmapHolder, the subscriber gets a new
            // result that wraps that holder's bitmap with source type 0, not the freshly decoded
            // one.
            if(s.request.getImage()!=null && task.type == 0) {
              //copy the static bitmap
              ((Bitmap)result.result).copy(Bitmap.Config.ARGB_8888, false);
              //use the bitmap of the cached entry
              BitmapHolder entry = s.request.getImage();
              Bitmap bit = entry.getBitmap();
              localResult = new DownloadResult(bit, 0);
            }
            s.result = localResult;
            notifyAnswer(3, s);
            // Removing through the iterator lets the loop go on while the task sheds each answered
            // subscriber.
            task.removeSubscriber(it);
          }
          // Returning here keeps a disk hit from also starting a network request.
          return;
        }
      }
      else{
        com.dianping.util.Logger.debug("DPImageDownloadService", "diskcache disabled");
      }
      // Reached on a disk miss, a failed decode or a disabled disk cache. Every subscriber whose
      // request has memory cache disabled is failed with 10003 and dropped before any network
      // request.
      Iterator<Subscriber> it = task.subscribers();
      while(it.hasNext()){
        Subscriber s = it.next();
        FileRequest r = (FileRequest) s.request;
        if(!r.isMemoryCacheEnabled()) {
          notifyError(10003, task.url);
          s.result = new DownloadResult(10003);
          notifyAnswer(4, s);
          task.removeSubscriber(it);
        }
      }
      //request network
      if(!task.isEmpty()) {
        task.state = TaskState.HTTP_REQUIRING;
        HttpTaskListener l = new HttpTaskListener(task);
        // The listener is kept on the task so cancel can abort the HTTP request with the same
        // handler.
        task.callback = l;
        httpService.exec(task.getRequest(), l);
      }
    }
  }

  private final class DecodeTask extends TaskBase {
    public DecodeTask(DownloadTask task){
      super(task);
    }

    @Override
    public final void run() {
      super.run();
      // The raw body that onRequestFinish placed in task.data; the cast requires the HTTP result
      // to be a byte array.
      byte[] body = (byte[])task.data;
      String localPath = null;
      if(task.diskCacheEnabled){
        String key = task.getCacheKey();
        long expireTime = task.expireTime;
        boolean cached = false;
        if(key != null) {
          //look up the in-memory index first, then the file on disk
          DiskCache.Entry entry;
          // The in-memory index is split by key hash parity. For example, a key whose hashCode is
          // 6 is looked up in evenIndex, and one whose hashCode is 7 in oddIndex.
          if((key.hashCode() & 1) == 0) {
            entry = diskCache.evenIndex.get(DiskCache.buildKey(key, "NetworkImage"));
          } else {
            entry = diskCache.oddIndex.get(DiskCache.buildKey(key, "NetworkImage"));
          }
          // The key counts as cached when its index entry is still valid for expireTime, or when a
          // file for it is still on disk.
          cached = (entry != null && DiskCache.isValid(entry.time, expireTime))
              || DiskCache.getFile(key, "NetworkImage", expireTime) != null;
        }
        // When already cached, nothing is rewritten and localPath points at the cached file.
        if(cached) {
          // The file is fetched again because an index hit alone gives no path. If the file is
          // gone, cached falls back to false so the body is written anew.
          File cachedFile = DiskCache.getFile(key, "NetworkImage", expireTime);
          if(cachedFile != null) {
            localPath = cachedFile.getAbsolutePath();
          } else {
            cached = false;
          }
        }
        if(!cached) {//double check if exists in disk
          // put returns the path it wrote, which becomes the source that is decoded below. With
          // the disk cache disabled, localPath stays null.
          localPath = diskCache.put(task.getCacheKey(), "NetworkImage", body, task.expireTime, false);
        }
      }
      DownloadResult result = resolveSourceType(localPath, task.type, task.url, task.decodeWidth, task.decodeHeight, task.decodeOptions);
      // Results are delivered only if nothing moved the task out of DECODING during the write and
      // decode.
      if(task.state==TaskState.DECODING) {
        if (result == null || !result.success) {
          // On failure every subscriber gets the same result, which may be null, with answer code
          // 4.
          notifyError(10001, task.url);
          Iterator<Subscriber> it = task.subscribers();
          while(it.hasNext()){
            Subscriber s = it.next();
            s.result = result;
            notifyAnswer(4, s);
            task.removeSubscriber(it);
          }
        } else {
          Iterator<Subscriber> it = task.subscribers();
          while(it.hasNext()){
            Subscriber s = it.next();
            DownloadResult localResult = result;
            if(s.request.getImage()!=null && task.type == 0) {//resolve to memory source instance if cache entry is available
              //copy the static bitmap
              ((Bitmap)result.result).copy(Bitmap.Config.ARGB_8888, false);
              //use the bitmap of the cached entry
              BitmapHolder entry = s.request.getImage();
              Bitmap bit = entry.getBitmap();
              localResult = new DownloadResult(bit, 0);
            }
            s.result = localResult;
            notifyAnswer(3, s);
            task.removeSubscriber(it);
          }
        }
      }
    }
  }

  private final class HttpTaskListener implements FullRequestHandler, DownloadCallback{
    private DownloadTask task;
    public HttpTaskListener(DownloadTask task){
      this.task =task;
    }

    @Override
    public final void onRequestStart(Request d) {
      if(task!=null && task.state==TaskState.HTTP_REQUIRING) {
        // The start time is stored negated as a marker. At the finish, adding elapsedRealtime
        // gives the duration: a start at 10000 is stored as -10000, and a finish at 10350 yields
        // 350 ms. A value that is not negative is used as it stands.
        task.requestTime = -SystemClock.elapsedRealtime();
      }
    }

    @Override
    public final void onRequestProgress(Request d, int prgs, int max) {
      if(task!=null && task.state==TaskState.HTTP_REQUIRING) { //the task is not cancelled
        // Progress goes to all subscribers with answer code 2; unlike the final answers, no
        // subscriber is removed here.
        Bundle bundle = new Bundle();
        bundle.putInt("count",prgs);
        bundle.putInt("total",max);
        Iterator<Subscriber> it = task.subscribers();
        while (it.hasNext()) {
          Subscriber s = it.next();
          notifyAnswer(2, bundle, s);
        }
      }
    }

    @Override
    public final void onRequestFinish(Request d, Response resp) {
      HttpResponse rsp = (HttpResponse)resp;
      if(task!=null && task.state==TaskState.HTTP_REQUIRING) { //the task is not cancelled
        long mtime = task.requestTime;
        if (mtime < 0) {
          mtime += SystemClock.elapsedRealtime();
        }
        int totalsz = 0;
        int status = rsp.statusCode();
        // The size reported to monitor is the body length only when the result is a byte array,
        // and 0 otherwise.
        if(rsp.result() instanceof byte[])
        totalsz = ((byte[])rsp.result()).length;
        if(task.type!=2)
          monitor("_pic_"+task.url, status, 0, totalsz, (int) mtime);

        Iterator<Subscriber> it = task.subscribers();
        while (it.hasNext()) {
          Subscriber s = it.next();
          // The per-subscriber monitor key is "video.down" for type 2 and "pic.down" otherwise,
          // with filePath2 appended after a dot when it is set. Type 2 also skips the per-URL
          // report above.
          String key = task.type==2 ? "video.down" : "pic.down";
          if(!TextUtils.isEmpty(((FileRequest) s.request).filePath2)){
            key+="."+((FileRequest) s.request).filePath2;
          }
          monitor(key, status, 0, totalsz, (int) mtime);
        }
        // Integer division picks the status class, so 200 and 204 both give 2 and go on to
        // decoding.
        if (rsp.statusCode() / 100 == 2) {
          task.data = rsp.result();
          task.state = TaskState.DECODING;
          submit(new DecodeTask(task));
        } else {
          // Error codes are shifted away from zero: 404 becomes 20404, and -100 becomes -20100.
          int error = status >= 0 ? status + 20000: status - 20000;
          notifyError(error, task.url);
          // The result carries the raw status as its error code, not the shifted value.
          DownloadResult result = new DownloadResult(status);
          Iterator<Subscriber> it2 =  task.subscribers();
          while (it2.hasNext()) {
            Subscriber s = it2.next();
            s.result = result;
            notifyAnswer(4, s);
            task.removeSubscriber(it2);
          }
        }
      }
    }

    @Override
    public final void onRequestFailed(Request d, Response resp) {
      HttpResponse rsp = (HttpResponse)resp;
      if(task!=null && task.state==TaskState.HTTP_REQUIRING) { //the task is not cancelled
        long interval = task.requestTime;
        if (interval < 0) {
          interval += SystemClock.elapsedRealtime();
        }
        int status = rsp.statusCode();
        // Status 0 is mapped to -100 so that it falls in the negative error range, which reports
        // it as -20100.
        if(status==0){
          status = -100;//unknown status
        }
        if(task.type!=2)
        monitor("_pic_"+task.url, status, 0, 0, (int) interval);
        int error = status >= 0 ? status + 20000 : status - 20000;
        notifyError(error, task.url);
        Iterator<Subscriber> it = task.subscribers();
        DownloadResult result = new DownloadResult(status);
        while (it.hasNext()) {
          Subscriber s = it.next();
          String key = task.type==2  ? "video.down" : "pic.down";
          if(!TextUtils.isEmpty(((FileRequest) s.request).filePath2)){
            key +="." + ((FileRequest) s.request).filePath2;
          }
          monitor(key, status, 0, 0, (int) interval);
          s.result = result;
          notifyAnswer(4, s);
          task.removeSubscriber(it);
        }
      }
    }

  }

  private DiskCache diskCache;
  private DefaultHttpService httpService;
  private HttpDispatcher(){
    super(4,4);
    diskCache = DiskCache.getInstance();
    DiskCache.init(AppContext.context);

    // The core and maximum pool sizes are both 6, so the pool keeps six threads, and the unbounded
    // queue holds every request beyond that.
    httpService = new DefaultHttpService(
        new ThreadPoolExecutor(6, 6, Integer.MAX_VALUE, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()));
  }

  /**
   * JVM class initialization builds the single instance the first time getInstance touches this
   * holder.
   */
  private static final class HttpDispatcherHolder {
    static final HttpDispatcher INSTANCE = new HttpDispatcher();
  }

  public static HttpDispatcher getInstance() {
   return HttpDispatcherHolder.INSTANCE;
  }

  @Override
  protected final void dispatch(DownloadTask task) {
    task.state = TaskState.CACHE_CHECKING;
    submit(new CacheCheckTask(task));
  }

  @Override
  protected final boolean accepts(DownloadRequest request) {
    return (request instanceof FileRequest);
  }

  /**
   * Only a task that reached the HTTP stage has a listener to abort; tasks still checking the
   * cache or decoding are left to the state checks in those stages.
   */
  @Override
  protected final void cancel(DownloadTask task) {
    if(task.callback instanceof HttpTaskListener){
      httpService.abort(task.getRequest(), (RequestHandler)task.callback, true);
    }
  }

}

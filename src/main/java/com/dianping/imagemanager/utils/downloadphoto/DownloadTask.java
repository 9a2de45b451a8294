/*
 * Holds what one download shares among its subscribers: the request's settings, copied once at
 * creation, the volatile fields that pool steps write, and a copy-on-write list of subscribers.
 * DownloadDispatcher.download creates the task and adds subscribers while holding its map lock.
 * Steps walk subscribers(), answer each one and then call removeSubscriber. The removal that
 * empties the list marks the task FINISHED and tells the dispatcher to drop it.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import com.dianping.dataservice.Request;
import com.dianping.dataservice.http.impl.BasicHttpRequest;
import com.dianping.imagemanager.utils.AppContext;
import com.dianping.imagemanager.utils.BitmapHolder;
import com.meituan.android.common.utils.ForwardRules;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download of one cache key, shared by every subscriber that asks for it while it runs. It
 * ends when its last subscriber is answered.
 */
public final class DownloadTask {
    final DownloadDispatcher dispatcher;
    public final DownloadRequest request;
    public final String url;
    /** The request's cache type: 0 image, 1 raw data, 2 video. */
    public final int type;
    /**
     * Volatile because pool steps write it while download reads it on the caller's thread.
     */
    public volatile TaskState state = TaskState.WAITING;
    public volatile TaskCallback callback;
    /** What the transfer delivered, e.g. the body bytes. */
    public volatile Object data;
    /** Negative elapsed-realtime at the start of the transfer, then its duration. */
    public volatile long requestTime;
    public final boolean diskCacheEnabled;
    /** Max age of a cached copy, in milliseconds. */
    public final long expireTime;
    public final int decodeWidth;
    public final int decodeHeight;
    public final int decodeOptions;
    public final int sampleSize;
    private final String cacheKey;
    private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private Request httpRequest;

    DownloadTask(DownloadDispatcher dispatcher, DownloadRequest request) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.url = request.url;
        this.type = request.getCacheType();
        this.cacheKey = request.getCacheKey();
        // Only a FileRequest can enable the disk cache; any other request type gives false.
        this.diskCacheEnabled = request instanceof FileRequest && ((FileRequest) request).isDiskCacheEnabled();
        this.expireTime = request.getContentLength();
        this.decodeWidth = request.getWidth();
        this.decodeHeight = request.getHeight();
        this.decodeOptions = request.flags;
        // 0 is the value for which DownloadDispatcher.decode chooses the sample size itself from
        // the width and height.
        this.sampleSize = 0;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    /** The HTTP request of this download, sent to the URL that the app's forward rules give. */
    public synchronized Request getRequest() {
        // Built on the first call and shared by later callers; synchronized so that two threads
        // cannot build two requests.
        if (this.httpRequest == null) {
            this.httpRequest = new BasicHttpRequest(ForwardRules.apply(AppContext.context, this.url));
        }
        return this.httpRequest;
    }

    public BitmapHolder getBitmapHolder() {
        return this.request.getImage();
    }

    Subscriber subscribe(DownloadRequest request, DownloadListener2 listener) {
        Subscriber subscriber = new Subscriber(request, this, listener);
        this.subscribers.add(subscriber);
        return subscriber;
    }

    /** The subscribers still waiting; remove one through {@link #removeSubscriber} once it is answered. */
    public Iterator<Subscriber> subscribers() {
        // The list's own iterators do not support remove, so this wrapper removes the last
        // returned element from the list directly; a remove before any next removes nothing.
        // Iteration works on a snapshot, so subscribers that join meanwhile are not visited but
        // stay in the list.
        final Iterator<Subscriber> it = this.subscribers.iterator();
        return new Iterator<Subscriber>() {
            Subscriber current;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Subscriber next() {
                current = it.next();
                return current;
            }

            @Override
            public void remove() {
                subscribers.remove(current);
            }
        };
    }

    public void removeSubscriber(Iterator<Subscriber> iterator) {
        iterator.remove();
        // Checks the live list, so a subscriber that joined after the iteration began keeps the
        // task running.
        if (this.subscribers.isEmpty()) {
            this.state = TaskState.FINISHED;
            this.dispatcher.finished(this);
        }
    }

    public boolean isEmpty() {
        return this.subscribers.isEmpty();
    }

    Subscriber find(DownloadRequest request, DownloadListener2 listener) {
        for (Subscriber subscriber : this.subscribers) {
            // Compares both by identity; if the same pair subscribed twice, only the first match
            // is returned.
            if (subscriber.request == request && subscriber.listener == listener) {
                return subscriber;
            }
        }
        return null;
    }
}

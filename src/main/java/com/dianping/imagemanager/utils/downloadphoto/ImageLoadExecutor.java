/*
 * Loads local media images for MediaThumbnailRequest tasks on a thread pool and answers every
 * waiting subscriber. dispatch wraps each task in a LoadTask and submits it to the pool. LoadTask
 * calls loadBitmap, then gives each subscriber either a failure result or the loaded one and
 * removes it. loadBitmap reads raw bytes or decodes the file, and for type 0 tasks it may decode
 * the media store thumbnail instead and rotate it to the original's EXIF orientation. One instance
 * is created lazily through a holder class.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.dianping.imagemanager.utils.AppContext;
import com.dianping.imagemanager.utils.BitmapHolder;
import com.dianping.util.FileUtil;
import com.dianping.util.image.ExifUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Iterator;

public final class ImageLoadExecutor extends DownloadDispatcher {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum sizes handed to the dispatcher are CPU count + 1 and 2 × CPU count + 1, so
     * 5 and 9 on a 4-core device.
     */
    public static final int CORE_POOL_SIZE = (CPU_COUNT + 1);
    public static ChangeQuickRedirect quickRedirect;
    public static final int MAX_POOL_SIZE = ((CPU_COUNT * 2) + 1);
    private ContentResolver contentResolver;

    final class LoadTask extends TaskBase {
        public static ChangeQuickRedirect quickRedirect;

        public LoadTask(DownloadTask downloadTask) {
            super(downloadTask);
        }

        @Override
        public final void run() {
            if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7055)) {
                DownloadResult download;
                // A task already in the FINISHED state is skipped, and its subscribers get no
                // answer from this run.
                if (this.task.state != TaskState.FINISHED) {
                    download = ImageLoadExecutor.this.loadBitmap(this.task);
                    // A null result and an unsuccessful result are handled the same way. Every
                    // subscriber gets a new result built with 10001 and the task url as its file
                    // path, is notified with answer type 4, and is removed.
                    if (download == null || !download.success) {
                        Iterator subscribers = this.task.subscribers();
                        while (subscribers.hasNext()) {
                            Subscriber subscriber = (Subscriber) subscribers.next();
                            subscriber.result = new DownloadResult(10001);
                            subscriber.result.setFilePath(this.task.url);
                            ImageLoadExecutor.this.notifyAnswer(4, subscriber);
                            this.task.removeSubscriber(subscribers);
                        }
                        return;
                    }
                    Iterator subscribers2 = this.task.subscribers();
                    while (subscribers2.hasNext()) {
                        Subscriber subscriber2 = (Subscriber) subscribers2.next();
                        BitmapHolder bitmapHolder = subscriber2.task.getBitmapHolder();
                        // Subscribers with no BitmapHolder, and all subscribers of tasks that are
                        // not type 0, share one result object. A type 0 subscriber with a holder
                        // instead gets a new result that wraps the holder's bitmap, with the task
                        // url as its file path.
                        if (bitmapHolder == null || this.task.type != 0) {
                            subscriber2.result = download;
                        } else {
                            ((Bitmap) download.result).copy(Bitmap.Config.ARGB_8888, false);
                            DownloadResult holderResult = new DownloadResult(bitmapHolder.getBitmap(), 0);
                            holderResult.setFilePath(this.task.url);
                            subscriber2.result = holderResult;
                        }
                        // Each successful subscriber is notified with answer type 3 and removed in
                        // the same pass.
                        ImageLoadExecutor.this.notifyAnswer(3, subscriber2);
                        this.task.removeSubscriber(subscribers2);
                    }
                    return;
                }
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 7055);
        }
    }

    private static final class ExecutorHolder {
        static final ImageLoadExecutor instance = new ImageLoadExecutor();
    }

    public static ImageLoadExecutor getInstance() {
        return ExecutorHolder.instance;
    }

    private ImageLoadExecutor() {
        super(CORE_POOL_SIZE, MAX_POOL_SIZE);
        this.contentResolver = AppContext.context.getContentResolver();
    }

    @Override
    protected final boolean accepts(DownloadRequest downloadRequest) {
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{downloadRequest}, this, quickRedirect, false, 7056)) ? downloadRequest instanceof MediaThumbnailRequest : ((Boolean) PatchProxy.accessDispatch(new Object[]{downloadRequest}, this, quickRedirect, false, 7056)).booleanValue();
    }

    /**
     * Has no effect in this dispatcher, so nothing here stops a LoadTask that was already
     * submitted.
     */
    @Override
    protected final void cancel(DownloadTask downloadTask) {
    }

    @Override
    protected final void dispatch(DownloadTask downloadTask) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{downloadTask}, this, quickRedirect, false, 7057)) {
            super.submit(new LoadTask(downloadTask));
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{downloadTask}, this, quickRedirect, false, 7057);
    }

    private DownloadResult loadBitmap(DownloadTask task) {
        Cursor cursor = null;
        DownloadResult result;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{task}, this, quickRedirect, false, 7058)) {
            result = (DownloadResult) PatchProxy.accessDispatch(new Object[]{task}, this, quickRedirect, false, 7058);
        } else if (task.type == 1) {
            if (shouldLoadRawData(task.url)) {
                result = new DownloadResult(FileUtil.readFile(new File(task.url)), 1);
                result.setFilePath(task.url);
            } else {
                result = decode(task.url, task.url, task.decodeWidth, task.decodeHeight, task.sampleSize);
            }
        } else if (task.type == 0) {
            String url = task.url;
            int imageId = ((MediaThumbnailRequest) task.request).imageId;
            // The rotation is read from the original file before the path may switch to a
            // thumbnail, because only thumbnails are rotated afterwards.
            int rotation = ExifUtils.getRotationDegrees(task.url);
            String path = url;
            boolean fromThumbnail = false;
            // Only a positive id triggers a media store query; zero or a negative id decodes the
            // original file.
            if (imageId > 0) {
                // Prefer the system thumbnail of the image when it exists on disk
                try {
                    String[] projection = {"_data", "image_id"};
                    cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                            "image_id=" + imageId, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String thumbnailPath = cursor.getString(cursor.getColumnIndex("_data"));
                        File file = new File(thumbnailPath);
                        if (file.exists() && file.isFile()) {
                            path = thumbnailPath;
                            fromThumbnail = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure during the lookup falls back to decoding the original url, and
                    // the finally block still closes the cursor.
                    path = url;
                    fromThumbnail = false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            result = decode(path, task.url, task.decodeWidth, task.decodeHeight, task.sampleSize);
            // A thumbnail is rotated to match the orientation of the original image
            if (fromThumbnail && rotation != 0 && result != null && result.success) {
                Matrix matrix = new Matrix();
                Bitmap source = (Bitmap) result.result;
                matrix.setRotate(rotation, source.getWidth() / 2.0F, source.getHeight() / 2.0F);
                Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
                // createBitmap can return the source itself, so the source is recycled only when a
                // new bitmap was made. For example, rotating a 200×100 bitmap by 90 gives a new
                // 100×200 bitmap and recycles the source.
                if (rotated != source) {
                    source.recycle();
                }
                result.result = rotated;
            }
        } else {
            // Any other task type yields null, which LoadTask reports as a failure.
            result = null;
        }
        return result;
    }
}

/*
 * Serves cached script resources from local files and downloads missing ones over HTTP. initialize
 * starts a background task that unpacks a bundled asset zip into a directory under the app's files
 * dir. findResource matches a URI against suffixes read from a JSON list in that directory. On a
 * match it opens the local file, or, if the file is absent, streams a download to the caller while
 * saving it. The task handle, suffix list and copied flag are static and shared by all instances;
 * each instance has its own download pool.
 */
package com.dianping.titans.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;

public final class ZipAssetCache implements CacheHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only one unpack task is tracked at a time, across all instances.
     */
    private static AsyncTask<Context, Void, Boolean> copyTask;
    /**
     * Filled lazily by listSuffixes and reused once it is non-empty. It is never reloaded after
     * that, so later changes to the JSON file are not seen.
     */
    private static List<String> suffixes = new ArrayList<String>();
    /**
     * Set from the task's result in onPostExecute. Once it is true, later tasks return at once
     * without touching disk.
     */
    private static boolean copied = false;
    /**
     * One name builds three paths: with DPCommonFiles, the asset is DPCommonFiles.zip, the
     * directory is filesDir/DPCommonFiles, and the list is
     * filesDir/DPCommonFiles/DPCommonFiles.json.
     */
    private String cacheDirName;
    /**
     * Created at the first download and created again if it has been shut down.
     */
    private ExecutorService executor;

    public ZipAssetCache() {
        this("DPCommonFiles");
    }

    private ZipAssetCache(String dir) {
        this.cacheDirName = dir;
    }

    @Override
    public void initialize(Context context) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6340)) {
            // A running task is left alone. Otherwise any earlier task is cancelled and a new one
            // is built, because an AsyncTask instance can execute only once.
            if (copyTask == null || copyTask.getStatus() != AsyncTask.Status.RUNNING) {
                if (copyTask != null) {
                    copyTask.cancel(true);
                }
                copyTask = new AsyncTask<Context, Void, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    protected Boolean doInBackground(Context... contexts) {
                        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{contexts}, this, changeQuickRedirect, false, 6336)) {
                            if (copied) {
                                return true;
                            }
                            Context context = contexts[0];
                            try {
                                String targetPath = getCacheDir(context);
                                // unpack the bundled zip asset into the cache directory
                                if (ZipAssetCache.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, targetPath, false}, ZipAssetCache.this, ZipAssetCache.changeQuickRedirect, false, 6342)) {
                                    File targetDir = new File(targetPath);
                                    if (!targetDir.exists()) {
                                        targetDir.mkdirs();
                                    }
                                    AssetManager assetManager = context.getResources().getAssets();
                                    // The asset name comes from cacheDirName. A missing asset
                                    // throws, and the catch below turns that into a false result.
                                    InputStream is = assetManager.open(cacheDirName + ".zip");
                                    ZipInputStream zis = new ZipInputStream(is);
                                    ZipEntry ze = zis.getNextEntry();
                                    byte[] buffer = new byte[1024];
                                    while (ze != null) {
                                        if (ze.isDirectory()) {
                                            File f = new File(targetPath + File.separator + ze.getName());
                                            if (!f.exists()) {
                                                f.mkdir();
                                            }
                                        } else {
                                            File f = new File(targetPath + File.separator + ze.getName());
                                            // Files already on disk are kept, including any saved
                                            // by a download; getNextEntry skips over that entry's
                                            // bytes.
                                            if (!f.exists()) {
                                                f.createNewFile();
                                                FileOutputStream fos = new FileOutputStream(f);
                                                int length = 0;
                                                do {
                                                    // read on a ZipInputStream returns -1 at the end of
                                                    // the current entry, which ends the copy for that
                                                    // file.
                                                    length = zis.read(buffer);
                                                    if (length > 0) {
                                                        fos.write(buffer, 0, length);
                                                    }
                                                } while (length > 0);
                                                fos.close();
                                            }
                                        }
                                        ze = zis.getNextEntry();
                                    }
                                } else {
                                    PatchProxy.accessDispatchVoid(new Object[]{context, targetPath, false}, ZipAssetCache.this, ZipAssetCache.changeQuickRedirect, false, 6342);
                                }
                                // Reports success even when nothing new was written, so copied
                                // becomes true after the first full pass.
                                return true;
                            } catch (Exception ex) {
                                // Any failure, including a partial unpack, gives false, which
                                // leaves copied false so the next initialize tries again.
                                return false;
                            }
                        } else {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{contexts}, this, changeQuickRedirect, false, 6336);
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, 6337)) {
                            // Runs on the main thread after doInBackground; a cancelled task does
                            // not reach this call.
                            copied = aBoolean;
                        } else {
                            PatchProxy.accessDispatchVoid(new Object[]{aBoolean}, this, changeQuickRedirect, false, 6337);
                        }
                    }
                };
                copyTask.execute(context);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 6340);
        }
    }

    @Override
    public CacheResponse findResource(Context context, String tag, String uriString) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context, tag, uriString}, this, changeQuickRedirect, false, 6341)) {
            // Suffixes come from the JSON list; if the list is empty, no URI is served from here.
            List<String> cachedSuffixes = listSuffixes(context);
            for (String suffix : cachedSuffixes) {
                // The first suffix in list order that ends the URI wins. The suffix is appended
                // straight to the directory path, so suffix /js/a.js maps to
                // filesDir/DPCommonFiles/js/a.js.
                if (uriString.endsWith(suffix)) {
                    String file = getCacheDir(context) + suffix;
                    InputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                    } catch (FileNotFoundException ex) {
                        // At most five downloads run at once; the rest wait in the pool's queue.
                        if (executor == null || executor.isShutdown()) {
                            executor = Executors.newFixedThreadPool(5);
                        }
                        try {
                            // The pipe is connected before the task starts, so the caller reads
                            // bytes as they arrive, while the same bytes go to the file for later
                            // lookups.
                            final PipedOutputStream pos = new PipedOutputStream();
                            inputStream = new PipedInputStream(pos);
                            executor.execute(new DownloadTask(uriString, pos, file));
                        } catch (Exception ex1) {
                            // downloader could not be started
                        }
                    }
                    // Null only if the fallback failed before the stream was assigned.
                    if (inputStream != null) {
                        // The MIME type is always text/javascript, whatever the suffix.
                        CacheResponse dcr = new CacheResponse("text/javascript", inputStream);
                        return dcr;
                    } else {
                        return null;
                    }
                }
            }
            // No suffix matched the URI.
            return null;
        } else {
            return (CacheResponse) PatchProxy.accessDispatch(new Object[]{context, tag, uriString}, this, changeQuickRedirect, false, 6341);
        }
    }

    private String getCacheDir(Context context) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6343)) {
            // Built fresh on each call from the Context's files dir.
            return context.getFilesDir().getAbsolutePath() + "/" + cacheDirName;
        } else {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6343);
        }
    }

    private List<String> listSuffixes(Context context) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 6344)) {
            if (context == null) {
                return null;
            }
            // The JSON list sits inside the cache directory and is named after cacheDirName.
            String readJson = getCacheDir(context) + "/" + cacheDirName + ".json";
            String str;
            // Loading is tried only while the list is empty, so a missing or bad file is tried
            // again on every lookup.
            if (suffixes == null || suffixes.size() == 0) {
                try {
                    InputStream is = new FileInputStream(readJson);
                    // The buffer is sized by available() and filled by a single read before
                    // parsing.
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    str = new String(buffer);
                    JSONArray jsonArray = new JSONArray(str);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are read as strings; missing or null entries become empty
                        // strings.
                        suffixes.add(jsonArray.optString(i, ""));
                    }
                } catch (Exception e) {
                    // Clearing drops any entries added before the failure, so a half-parsed list
                    // is never kept.
                    suffixes.clear();
                }
            }
            return suffixes;
        } else {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 6344);
        }
    }

    /**
     * Non-static inner class run on the pool. It owns the write end of one pipe and the target
     * file for one URI.
     */
    private final class DownloadTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public PipedOutputStream pipe;
        public String filePath;

        DownloadTask(String url, PipedOutputStream pipe, String filePath) {
            this.url = url;
            this.pipe = pipe;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6346)) {
                FileOutputStream fos = null;
                try {
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    // The parent directory may be missing if the unpack never ran or failed.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    // Any earlier file is deleted and created again, so the download starts from
                    // an empty file.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // Blocks until the whole response is copied, at the reader's pace. On failure
                    // the catch deletes the partial file, so the next lookup downloads again
                    // instead of opening a truncated file.
                    ResourceDownloader.download(url, pipe, fos);
                } catch (Exception ex) {
                    // download failed; streams are closed below
                    new File(filePath).delete();
                } finally {
                    try {
                        // Closing the pipe on success or failure gives the reader an end of stream
                        // instead of leaving it waiting.
                        pipe.close();
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        // ignore
                    }
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6346);
            }
        }
    }
}

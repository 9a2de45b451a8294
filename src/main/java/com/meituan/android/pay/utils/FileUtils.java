/*
 * Copies an input stream into a single file on external storage and extracts zip archives into a
 * directory. saveStreamToFile first makes sure the shared cacheDir exists. It then checks through
 * isStorageUnavailable that storage is mounted with at least 200 KB free, opens the fixed file and
 * copies through copy and copyStream. The absolute path is returned only when every step
 * succeeded. unzip is independent: it walks the archive entries, refuses any whose resolved path
 * leaves the target directory, and writes the rest.
 */
package com.meituan.android.pay.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set lazily by createDataCacheFolder to the Android folder under the external storage root,
     * then reused by every later call.
     */
    private static File cacheDir = null;

    /**
     * 可用空间不足200KB时返回true, 读取失败时返回false
     */
    private static boolean isSpaceLow(final String path) {
        boolean bRet = false;
        long blockSize;
        long availableBlocks;
        long availableSize;

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, 4381)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, 4381);
        }

        try {
            StatFs statfs = new StatFs(path);
            blockSize = statfs.getBlockSize();
            availableBlocks = statfs.getAvailableBlocks();
            availableSize = blockSize * availableBlocks;
            // 204800 bytes is 200 × 1024; e.g. 4096-byte blocks with 49 free give 200704 and
            // report low, while 50 free give exactly 204800 and do not.
            if (availableSize < 204800L) {
                bRet = true;
            }
        } catch (Throwable t) {
            // Any failure reading the file system, such as a bad path, counts as not low, so the
            // caller goes on to try writing.
            bRet = false;
        }

        return bRet;
    }

    public static String saveStreamToFile(final Context context, final InputStream inputStream) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, inputStream}, null,
                changeQuickRedirect, true, 4382)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, inputStream}, null, changeQuickRedirect,
                    true, 4382);
        }

        createDataCacheFolder();

        File storeFile = null;
        FileOutputStream outputStream = null;

        String strFileName = null;
        if (!isStorageUnavailable()) {
            // The same file name is used on every call, and FileOutputStream truncates it, so each
            // save replaces the previous content.
            storeFile = new File(cacheDir, "com.camera.data");
            try {
                storeFile.createNewFile();
                storeFile.setWritable(true);
                // Any failure creating or opening the file leaves outputStream null, which makes
                // the method return null.
                outputStream = new FileOutputStream(storeFile);
            } catch (Exception e) {
            }
        }

        if (null != outputStream) {
            // openedStream keeps the reference so the finally block can still close the stream
            // after outputStream is set to null to mark failure; the input stream is left open for
            // the caller.
            final FileOutputStream openedStream = outputStream;
            try {
                copy(inputStream, openedStream);
            } catch (IOException e) {
                // 复制失败时不返回文件路径
                outputStream = null;
            } finally {
                try {
                    openedStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        // A non-null outputStream here means the file was opened and the copy finished without an
        // IOException.
        if (null != outputStream) {
            strFileName = storeFile.getAbsolutePath();
        }

        return strFileName;
    }

    /**
     * 外部存储未挂载或空间不足时返回true
     */
    private static boolean isStorageUnavailable() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4380)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4380);
        }
        // A save needs both conditions: the state is MEDIA_MOUNTED and at least 200 KB is free at
        // the storage root.
        return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || isSpaceLow(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private static int copy(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, 4383)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, 4383);
        }
        long count = copyStream(inputStream, outputStream);
        // A byte count above Integer.MAX_VALUE cannot fit an int, so -1 is returned instead of a
        // wrapped value.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    private static long copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, 4384)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, 4384);
        }

        long nCount = 0;
        byte[] data = new byte[4096];
        // read returns -1 at end of stream; a zero read also ends the loop, and each chunk of up
        // to 4096 bytes is written as it is read.
        while (true) {
            int nReadCount = inputStream.read(data);
            if (nReadCount > 0) {
                outputStream.write(data, 0, nReadCount);
                nCount += nReadCount;
            } else {
                break;
            }
        }
        return nCount;
    }

    private static void createDataCacheFolder() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 4378)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, null, changeQuickRedirect, true, 4378);
            return;
        }

        if (null == cacheDir) {

            // mkdir below creates only this last folder, and only while storage is mounted.
            cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android");
        }

        if (!cacheDir.exists() && isExternalStorageMounted()) {
            cacheDir.mkdir();
        }
    }

    private static boolean isExternalStorageMounted() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4379)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4379);
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED, the same test isStorageUnavailable
        // makes.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static void unzip(String zipFile, String directory) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{zipFile, directory}, null, changeQuickRedirect, true, 4385)) {
            PatchProxy.accessDispatchVoid(new Object[]{zipFile, directory}, null, changeQuickRedirect, true, 4385);
        } else {
            ZipFile zfile = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[2048];
            // Canonical form resolves "..", symbolic links and redundant separators, so entry
            // paths can be compared by prefix.
            String targetDir = new File(directory).getCanonicalPath();
            while (zList.hasMoreElements()) {
                ze = zList.nextElement();
                File f = new File(directory, ze.getName());
                // 拒绝解压到目标目录之外的条目
                String targetPath = f.getCanonicalPath();
                // The separator suffix keeps a sibling such as /data/outside from passing as
                // inside /data/out; an entry like ../x resolves above the target, so the archive
                // is closed and the IOException names the entry, leaving earlier entries on disk.
                if (!targetPath.equals(targetDir) && !targetPath.startsWith(targetDir + File.separator)) {
                    zfile.close();
                    throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                }
                // Directory entries are created with all their parents; file entries get their
                // parent folders first, because an archive need not list a directory before its
                // files.
                if (ze.isDirectory()) {
                    f.mkdirs();
                } else {
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    OutputStream os = new FileOutputStream(f);
                    InputStream is = zfile.getInputStream(ze);
                    int readLen;
                    // Copies in 2048-byte chunks until read returns -1 or 0.
                    while ((readLen = is.read(buf)) > 0) {
                        os.write(buf, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
            }
            zfile.close();
        }
    }

}

/*
 * Keeps a file named location_info in the app's private files directory and provides static
 * synchronized helpers to create, write, read and delete files, plus in-memory gzip compression
 * and decompression of byte arrays. Every method first checks changeQuickRedirect. When it is set
 * and PatchProxy.isSupport accepts the arguments and the method's numeric id, the call goes
 * through PatchProxy and the local body is skipped. The file helpers share the class lock, so they
 * never run at the same time as each other; gz and ungz are not synchronized and touch no shared
 * state. Failures are logged and returned as false or null rather than thrown.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Used for local save and compression for app locating.
 */
public class ReporterUtils {
    /**
     * Static hook read at the start of every method; while it is null, each method always runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FILE_NAME = "location_info";

    /**
     * 获取保存上传信息的文件，不存在时创建
     *
     * @param context 上下文
     * @return 返回上传信息的文件
     */
    public static synchronized File getLocationInfoFile(Context context) {
        // The id 5458 names this method to PatchProxy and is passed identically to both the
        // isSupport check and the dispatch call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 5458)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, 5458);
        } else {
            // Resolved under the app's private files directory, so the same context gives the same
            // path on every call.
            File file = new File(context.getFilesDir(),
                    FILE_NAME);
            if (!file.exists()) {
                try {
                    // If creation fails, the error is only logged and the File is still returned,
                    // so the caller may get a path that does not exist yet.
                    file.createNewFile();
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
            return file;
        }
    }

    /**
     * Deletes a plain file, or walks a directory and deletes the files inside it; the directory
     * entries themselves are left in place, and a path that is neither file nor directory is
     * ignored.
     */
    public static synchronized void delete(File file) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{file}, null,
                changeQuickRedirect, true, 5459)) {
            PatchProxy.accessDispatchVoid(new Object[]{file}, null, changeQuickRedirect, true,
                    5459);
        } else {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null when the directory cannot be listed, and the walk stops
                // there.
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    // The recursive call re-enters this synchronized method; Java monitors are
                    // reentrant, so the thread already holding the class lock does not block
                    // itself.
                    delete(f);
                }
            }
        }
    }

    /**
     * 写文件的工具类
     *
     * @param file     需要写的文件
     * @param content  需要写入文件的内容
     * @param isAppend 是否追加写入
     * @return 返回true表示写文件成功，false则失败
     */
    public static synchronized boolean writeFile(File file, String content, boolean isAppend) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{file, content, Boolean.valueOf(isAppend)}, null,
                changeQuickRedirect, true, 5460)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[]{file, content, Boolean.valueOf(isAppend)}, null,
                    changeQuickRedirect, true, 5460)).booleanValue();
        } else {
            // Starts true and becomes false only if opening or writing throws; an exception during
            // flush or close is logged but leaves the result true.
            boolean result = true;
            FileWriter writer = null;
            try {
                // With isAppend true the content is added after the existing bytes; with false the
                // file is truncated first.
                writer = new FileWriter(file, isAppend);
                writer.write(content);
            } catch (Exception e) {
                result = false;
                LogUtils.log(ReporterUtils.class, e);
            } finally {
                try {
                    if (writer != null) {
                        writer.flush();
                        writer.close();
                    }
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
            return result;
        }
    }

    /**
     * 读取文件
     *
     * @param file 需要读取的文件
     * @return 返回读到的文件内容
     */
    public static synchronized String readFile(File file) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{file}, null,
                changeQuickRedirect, true, 5461)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect,
                    true, 5461);
        } else {
            // Stays null when file is null, does not exist, or reading throws; an existing empty
            // file gives an empty string instead.
            String result = null;
            FileReader reader = null;
            BufferedReader br = null;
            try {
                if (file != null && file.exists()) {
                    StringBuilder buffer = new StringBuilder();
                    reader = new FileReader(file);
                    br = new BufferedReader(reader);
                    String line = null;
                    // readLine strips line terminators and the lines are joined with no separator,
                    // so a file holding "a", newline, "b" comes back as "ab".
                    while ((line = br.readLine()) != null) {
                        buffer.append(line);
                    }
                    result = buffer.toString();
                }
            } catch (Exception e) {
                LogUtils.log(ReporterUtils.class, e);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
            return result;
        }
    }

    /**
     * 压缩
     *
     * @return 压缩后的结果
     */
    public static byte[] gz(byte[] source) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, null,
                changeQuickRedirect, true, 5462)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{source}, null,
                    changeQuickRedirect, true, 5462);
        } else {
            try {
                // Closing gos writes the gzip trailer into bos, so it must happen before
                // toByteArray; the bytes taken earlier would be incomplete.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(bos);
                gos.write(source);
                gos.close();
                byte[] compressed = bos.toByteArray();
                bos.close();
                LogUtils.d("ReporterUtils execute gz result: " + compressed.length
                        + ", original size: " + source.length);
                return compressed;
            } catch (Exception e) {
                LogUtils.log(ReporterUtils.class, e);
            }
            return null;
        }
    }

    /**
     * 解压缩
     *
     * @return 解压缩后的结果
     */
    public static byte[] ungz(byte[] sourcedata) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sourcedata}, null,
                changeQuickRedirect, true, 5463)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{sourcedata}, null,
                    changeQuickRedirect, true, 5463);
        } else {
            // Counts the inflated bytes stored so far and marks where the next read writes.
            int offset = 0;
            // Inflated output is gathered in this buffer, which starts at 10240 bytes and grows.
            byte[] unzipdata = new byte[10240];
            try {
                ByteArrayInputStream bi = new ByteArrayInputStream(sourcedata);
                GZIPInputStream gzin = new GZIPInputStream(bi);
                DataInputStream in = new DataInputStream(gzin);
                //reading data.
                int read;
                // Each read asks for 2048 bytes at offset. The buffer is doubled whenever the next
                // request would run past its end.
                while ((read = in.read(unzipdata, offset, 2048)) != -1) {
                    offset += read;
                    // Example: after five full 2048-byte reads, offset is 10240, and 10240 + 2048
                    // exceeds the length 10240, so the buffer grows to 20480. Reads may return
                    // fewer bytes, but each window still stays inside the array.
                    if (offset + 2048 > unzipdata.length) {
                        unzipdata = Arrays.copyOf(unzipdata, unzipdata.length * 2);
                    }
                }
                // Trims the buffer to exactly offset bytes, so an empty gzip stream gives a
                // zero-length array.
                byte[] inflateBytes = new byte[offset];
                System.arraycopy(unzipdata, 0, inflateBytes, 0, offset);
                in.close();
                gzin.close();
                bi.close();
                return inflateBytes;
            } catch (Exception e) {
                LogUtils.d("ReportUtils execute unzip error");
            }
            return null;
        }
    }
}

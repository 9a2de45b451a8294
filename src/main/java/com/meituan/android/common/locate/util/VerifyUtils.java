/*
 * Computes identity data for files and packages: an MD5 hex digest of a file, the first signature
 * the package manager reports for the running app, and the encoded first certificate found on the
 * entries of a jar or APK path. Each method first offers its call to PatchProxy under a fixed id
 * and runs its own body only when no patch handles it. getApkSignInfo walks the archive and relies
 * on loadCertificates, which drains an entry's stream before asking the entry for its
 * certificates. Errors are swallowed and returned as an empty string, an empty array or null,
 * depending on the method.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * apk verify utils
 * verify file md5, sign and other
 */
public class VerifyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 计算文件的MD5的值
     */
    public static String fileMd5(File file) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{file}, null,
                changeQuickRedirect, true, 5510)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect,
                    true, 5510);
        } else if (!file.isFile()) {
            // Missing paths and directories give an empty string rather than a digest.
            return "";
        } else {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[4096];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // Each call reads at most 1024 bytes into the buffer, and only the len bytes
                // actually read are fed to the digest.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                // A read or digest failure returns the same empty string as a missing file.
                return "";
            }
            // 格式化
            BigInteger bigInt = new BigInteger(1, digest.digest());
            // Signum 1 makes the 16 digest bytes a non-negative number, and %032x pads with
            // leading zeros, so a digest starting with a zero byte still prints 32 hex characters.
            return String.format("%032x", bigInt);
        }
    }

    /**
     * 获取自身签名信息
     *
     * @param context 上下文
     * @return 签名信息
     */
    public static byte[] getSelfCert(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, 5511)) {
            return
                    (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
                            true, 5511);
        }
        try {
            // GET_SIGNATURES asks for the signing certificates of this app's own package.
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = pi.signatures;
            // When several signatures exist, only the first is returned.
            if (signs.length > 0) {
                return signs[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package has no signatures or the lookup fails.
        return new byte[0];
    }

    /**
     * 检测apk签名信息
     *
     * @param apkPath apk路径
     * @return byte[]
     */
    public static byte[] getApkSignInfo(String apkPath) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{apkPath}, null,
                changeQuickRedirect, true, 5512)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{apkPath}, null,
                    changeQuickRedirect, true, 5512);
        }
        // One 64000-byte buffer is reused to drain every entry.
        byte[] buffer = new byte[64000];
        JarFile jarFile = null;
        Certificate[] certs = null;
        try {
            jarFile = new JarFile(apkPath);
            Enumeration<?> entries = jarFile.entries();
            JarEntry je;
            while (entries.hasMoreElements()) {
                je = (JarEntry) entries.nextElement();
                if (je.isDirectory()) {
                    continue;
                }
                // Entries under META-INF, where the jar keeps its signature files, are not
                // checked.
                if (je.getName().startsWith("META-INF/")) {
                    continue;
                }
                // certs is overwritten for each entry, so the value used below comes from the last
                // file entry outside META-INF.
                certs = loadCertificates(jarFile, je, buffer);
            }
            if (certs != null && certs.length > 0) {
                // getEncoded gives the encoded form of the first certificate of that entry.
                return certs[0].getEncoded();
            }
        } catch (Exception e) {
            LogUtils.d("getApkSignInfo " + e.getMessage());
        } finally {
            try {
                if (null != jarFile) {
                    jarFile.close();
                }
            } catch (IOException e) {
                LogUtils.d("jarFile close exception: " + e.getMessage());
            }
        }
        // Null covers an archive with no certificates on the checked entries, an archive with no
        // such entries, and any exception.
        return null;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{jarFile, je, readBuffer}, null, changeQuickRedirect, true, 5513)) {
            return (Certificate[]) PatchProxy.accessDispatch(
                    new Object[]{jarFile, je, readBuffer}, null, changeQuickRedirect, true, 5513);
        }
        try {
            InputStream is = jarFile.getInputStream(je);
            // the entry must be read fully before its certificates are available
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                //pass
            }
            is.close();
            return je != null ? je.getCertificates() : null;
        } catch (Exception e) {
        }
        // Read or certificate errors give null, which the caller handles the same way as an entry
        // with no certificates.
        return null;
    }
}

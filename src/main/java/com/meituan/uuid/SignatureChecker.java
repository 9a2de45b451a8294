/*
 * Checks whether an installed package's signing certificate matches one of four fixed MD5 values.
 * getSignatureBytes fetches the first non-null signature. isTrustedPackage turns those bytes into
 * a String, hashes it with Md5Util and looks the hash up in the list. Any failure, including an
 * unknown package, yields false.
 */
package com.meituan.uuid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class SignatureChecker {

    /**
     * Entries must be lowercase 32-character hex to compare equal with Md5Util.md5 output.
     */
    private static final List<String> validSignatures = Arrays.asList(
            "69898dff4a7be36cf36a49cf9970d19a",
            "e5c418104f3e3e404b254ebcd484bc8a",
            "70e6aa01811e50d4f114125e9a0e09d9",
            "c5004af5f0b10acbcb031e9e61df2fd8"
    );

    SignatureChecker() {
    }

    @SuppressLint("PackageManagerGetSignatures")
    private static byte[] getSignatureBytes(Context context, String tragetPackageName) {
        byte[] resbyte = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(tragetPackageName, PackageManager.GET_SIGNATURES);
            // Returns the first non-null signature's bytes. An unknown package leaves the result
            // null.
            for (int i = 0, l = packageInfo.signatures.length; i < l; i++) {
                resbyte = packageInfo.signatures[i].toByteArray();
                if (resbyte != null) break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            UuidManager2.getInstance().getService();
        }
        return resbyte;
    }

    public static boolean isTrustedPackage(Context context, String packageName) {
        boolean resbool = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                byte[] resByt = getSignatureBytes(context, packageName);
                // The hash is taken over the bytes decoded as default-charset text and then
                // re-encoded as UTF-8, so the listed values match only this path. Null bytes throw
                // here and end as false.
                String targetSignatureString = new String(resByt);
                targetSignatureString = Md5Util.md5(targetSignatureString);

                resbool = validSignatures.contains(targetSignatureString);
            } catch (Exception e) {
                UuidManager2.getInstance().getService();
            }
        }
        return resbool;
    }


}

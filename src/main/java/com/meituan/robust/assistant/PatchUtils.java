/*
 * The applyPatch thread builds the list URL from the app identity, fetches it and hands each entry
 * to applyOne. applyOne reuses a local file whose md5 already matches, otherwise downloads it
 * under a per-patch file lock, rejects it if the md5 still differs, then loads it and sets
 * redirect fields by reflection. From then on the patched classes' PatchProxy calls see a non-null
 * redirect.
 */
package com.meituan.robust.assistant;

import android.content.Context;
import android.util.Log;

import com.meituan.android.common.utils.ForwardRules;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.assistant.ProcessSafe.ProcessSafeDownloadFile;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;

import dalvik.system.DexClassLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hot-fix patches: asks the patch list for this app build, downloads each listed patch into
 * files/patch, checks its md5, loads it and installs each of its redirects into the static
 * ChangeQuickRedirect field of the class it patches. The patch list answers
 * {"data":[{"name":"x.jar","md5":"...","classes":{"patched.Class":"patch.Class"}}]}.
 */
public class PatchUtils {
    private static final String TAG = "robust";

    /**
     * Returns at once, and all network and file work runs on the robust-patch thread, which keeps
     * the application context rather than the one passed in. Any exception, from the list request,
     * from the JSON or from applyOne, is logged and ends the run, so later entries are skipped; a
     * false result from applyOne skips only that entry.
     */
    public static void applyPatch(final Context context, final String app, final String versionName,
                                  final String channel, final long userId, final String uuid) {
        final Context appContext = context.getApplicationContext();
        new Thread("robust-patch") {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // encode turns null into an empty value, so a null channel gives "channel=",
                    // while userId is appended as a plain number, so -1 gives "userid=-1".
                    String url = Config.PATCHLIST_BASE_URL
                            + "?app=" + encode(app)
                            + "&version=" + encode(versionName)
                            + "&channel=" + encode(channel)
                            + "&userid=" + userId
                            + "&uuid=" + encode(uuid)
                            + "&robust=" + Config.computeVersionCode();
                    // optJSONArray yields null when data is missing or is not an array, and the
                    // loop condition treats that as an empty list.
                    JSONArray patches = new JSONObject(OkHttpUtils.simpleGet(client, ForwardRules.apply(appContext, url)))
                            .optJSONArray("data");
                    for (int i = 0; patches != null && i < patches.length(); i++) {
                        applyOne(appContext, client, patches.getJSONObject(i));
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "patch check failed", t);
                }
            }
        }.start();
    }

    static boolean applyOne(Context context, OkHttpClient client, JSONObject patch) throws Exception {
        String name = patch.getString("name");
        File dir = new File(context.getFilesDir(), Config.LOCAL_PATCH_DIR);
        File file = new File(dir, name);
        // Downloads only when the file is missing or its md5 differs from the listed one; a
        // missing md5 key reads as empty and never matches a computed sum.
        if (!file.exists() || !patch.optString("md5").equalsIgnoreCase(md5(file))) {
            String url = ForwardRules.apply(context, Config.PATCH_DOWNLOAD_URL + name);
            // The lock file is the patch name plus .lock in the same folder, so processes fetching
            // the same patch take turns.
            if (!new ProcessSafeDownloadFile(client, url, file, new File(dir, name + ".lock").getPath()).execute()) {
                return false;
            }
        }
        // Checked again after any download, so a truncated or altered file is deleted instead of
        // loaded.
        if (!patch.optString("md5").equalsIgnoreCase(md5(file))) {
            file.delete();
            return false;
        }
        // Optimised output goes into the patch folder, and PatchUtils's own loader is the parent,
        // so ChangeQuickRedirect in the patch resolves to the same class as here; without that,
        // the type test below would never match.
        ClassLoader loader = new DexClassLoader(file.getPath(), dir.getPath(), null, PatchUtils.class.getClassLoader());
        JSONObject classes = patch.getJSONObject("classes");
        for (Iterator<String> it = classes.keys(); it.hasNext(); ) {
            String patched = it.next();
            // newInstance needs a public no-argument constructor on the patch class, and one
            // instance is shared by every matching field of the patched class.
            Object redirect = loader.loadClass(classes.getString(patched)).newInstance();
            // Only fields the patched class declares itself are scanned, not inherited ones; the
            // name is ignored, so PluginManager.changeQuickRedirect and SsoStorage.quickRedirect
            // are both found by their type.
            for (Field field : Class.forName(patched).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == ChangeQuickRedirect.class) {
                    field.setAccessible(true);
                    field.set(null, redirect);
                }
            }
        }
        return true;
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // %032x keeps leading zeros, so a digest starting with byte 0x0a gives "0a…" rather than
        // "a…" and the result is 32 lower-case hex digits.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}

/*
 * Applies a binary patch on the IntentService worker thread: an intent with the patch action
 * carries the old, new and patch file paths plus an optional ResultReceiver, and the service runs
 * Bspatch on them and replies through that receiver. Each entry point first asks PatchProxy
 * whether the static quickRedirect claims it, and if so hands the arguments over instead of
 * running the local body.
 */
package com.meituan.android.bspatch;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PatchService extends IntentService {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Intents whose action differs from this string, and null intents, are dropped with no reply.
     */
    private static final String ACTION_PATCH = "com.meituan.android.bspatch.action.PATCH";
    private static final String EXTRA_OLD_FILE = "com.meituan.android.bspatch.extra.OLD_FILE";
    private static final String EXTRA_NEW_FILE = "com.meituan.android.bspatch.extra.NEW_FILE";
    private static final String EXTRA_PATCH_FILE = "com.meituan.android.bspatch.extra.PATCH_FILE";
    private static final String EXTRA_RESULT_RECEIVER = "com.meituan.android.bspatch.extra.RESULTRECEIVER";
    /**
     * Public keys for reading the reply bundle: on success NEWFILE holds the new file path and
     * EXCEPTION is null; on failure NEWFILE is null and EXCEPTION holds the throwable's toString.
     */
    public static final String RESULT_NEWFILE = "com.meituan.android.bspatch.result.NEWFILE";
    public static final String RESULT_EXCEPTION = "com.meituan.android.bspatch.result.EXCEPTION";

    public PatchService() {
        super("PatchService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, 7564))) {
            if (intent != null && ACTION_PATCH.equals(intent.getAction())) {
                final String oldFile = intent.getStringExtra(EXTRA_OLD_FILE);
                final String newFile = intent.getStringExtra(EXTRA_NEW_FILE);
                final String patchFile = intent.getStringExtra(EXTRA_PATCH_FILE);
                final ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
                // A second redirect check on the unpacked extras, under a different number, so the
                // patch step can be taken over separately from reading the intent.
                if (!(quickRedirect != null && PatchProxy.isSupport(new Object[]{oldFile, newFile, patchFile, resultReceiver}, this, quickRedirect, false, 7565))) {
                    String exception = null;
                    // only set once the patch has been applied
                    String patchedFile = null;
                    try {
                        new Bspatch().patch(oldFile, newFile, patchFile);
                        patchedFile = newFile;
                    } catch (Throwable e) {
                        // Catching Throwable rather than Exception means errors thrown while
                        // patching also end up in the reply instead of escaping the service.
                        exception = e.toString();
                    } finally {
                        if (resultReceiver != null) {
                            Bundle resultData = new Bundle();
                            resultData.putString(RESULT_NEWFILE, patchedFile);
                            resultData.putString(RESULT_EXCEPTION, exception);
                            // The result code is always 0, so a receiver can tell success from
                            // failure only by which bundle entry is non-null.
                            resultReceiver.send(0, resultData);
                        }
                    }
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{oldFile, newFile, patchFile, resultReceiver}, this, quickRedirect, false, 7565);
                }

            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, quickRedirect, false, 7564);
        }
    }
}

/*
 * A CacheHandler that serves local-id URLs from files on the device. initialize needs no setup.
 * findResource checks the URL with LocalIdUtils.isLocalId, opens the file that
 * LocalIdUtils.getFile maps it to, and returns the open stream in a CacheResponse marked as a
 * LOCAL_ID source. Any other URL, or a file that cannot be opened, returns null. The stream is
 * handed to the response unclosed.
 */
package com.sankuai.meituan.android.knb.resource;

import android.content.Context;

import com.dianping.titans.cache.CacheHandler;
import com.dianping.titans.cache.CacheResponse;
import com.meituan.android.mtnb.util.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Loads local image resources from the file system.
 */
public final class LocalResourceLoader implements CacheHandler {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final void initialize(Context context) {
        // do nothing
    }


    @Override
    public final CacheResponse findResource(Context context, String method, String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, method, url}, this, patchRedirect, false, 8720)) {
            return (CacheResponse) PatchProxy.accessDispatch(new Object[]{context, method, url}, this, patchRedirect, false, 8720);
        } else if (LocalIdUtils.isLocalId(url)) {
            FileInputStream targetInputStream = null;
            try {
                // FileInputStream throws FileNotFoundException when the file is missing, is a
                // directory, or cannot be read. The stream then stays null.
                targetInputStream = new FileInputStream(LocalIdUtils.getFile(url));
            } catch (FileNotFoundException e) {
                // just ignore, null is returned below
            }

            if (targetInputStream != null) {
                return new CacheResponse("image/*", targetInputStream, CacheResponse.Source.LOCAL_ID);
            }
            return null;
        }
        return null;
    }


}

/*
 * Wraps a JSON string as a request body whose bytes are its UTF-8 encoding. contentLength finds
 * the size by encoding the string into an in-memory buffer and measuring it, and writeTo encodes
 * it again straight into the caller's stream. Both go through writeBody, so the reported length
 * and the written bytes agree. Each method first hands off to an installed patch redirect when one
 * supports it.
 */
package com.meituan.topstar.library.base.retrofit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class JsonRequestBody implements RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String body;

    @Override
    public final String contentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final long contentLength() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12703)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12703);
        }
        // -1 is kept when encoding throws: a null body, for example, makes getBytes throw, and the
        // caller gets an unknown length instead of an exception.
        long length = -1;
        try {
            length = writeBody(null, true);
        } catch (Throwable ignore) {
        }
        return length;
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outputStream}, this, changeQuickRedirect, false, 12704)) {
            PatchProxy.accessDispatchVoid(new Object[]{outputStream}, this, changeQuickRedirect, false, 12704);
            return;
        }
        writeBody(outputStream, false);
    }

    /**
     * 构造请求体
     *
     * @param outputStream 输出流，计算数据长度时可为null
     * @param computeSize  是否计算数据长度，否:输出到输出流;是:返回长度值
     * @return 计算长度时返回数据长度，否则返回0
     */
    private long writeBody(OutputStream outputStream, boolean computeSize) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outputStream, new Boolean(computeSize)}, this, changeQuickRedirect, false, 12705)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{outputStream, new Boolean(computeSize)}, this, changeQuickRedirect, false, 12705);
        }
        // In sizing mode the caller's stream, which may be null, is replaced by a buffer, so
        // nothing is written out while measuring.
        OutputStream stream = outputStream;
        if (computeSize) {
            stream = new ByteArrayOutputStream();
        }

        stream.write(body.getBytes("UTF-8"));
        if (computeSize) {
            // The count is in bytes, not characters: the body {"a":"é"} has 9 characters but gives
            // 10, because é takes two bytes in UTF-8.
            long length = ((ByteArrayOutputStream) stream).size();
            stream.close();
            return length;
        }
        return 0;
    }

    public JsonRequestBody(String body) {
        this.body = body;
    }
}

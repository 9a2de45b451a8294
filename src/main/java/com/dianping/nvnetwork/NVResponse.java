/*
 * NVNetworkService.execute fills these; on failure, error holds the exception and any fields set
 * before it keep their values.
 */
package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * The answer of the {@link NVNetworkService}: status, headers and body bytes when the exchange
 * completed (isSuccess), else what went wrong.
 */
public final class NVResponse {
    public byte[] result;
    public Object error;
    public int statusCode;
    public HashMap<String, String> headers;
    public boolean isSuccess;
}

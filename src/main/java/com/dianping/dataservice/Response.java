package com.dianping.dataservice;

/**
 * The answer to a {@link Request}.
 */
public interface Response {
    /** The data that came back (for HTTP, the body bytes), or null. */
    Object result();

    /** What went wrong, or null. */
    Object error();
}

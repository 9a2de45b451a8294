/*
 * Contract that SessionManager drives: getSession on each switch to the background,
 * getSessionFromDB once at registration.
 */
package com.meituan.android.common.performance.serialize;

/**
 * Statistics kept over a whole session: reported when the app goes to the background, and kept in
 * the database meanwhile so that a session cut short is reported at the next start.
 */
public interface ISession {
    /** The session's data as JSON, starting a new session; null when there is nothing. */
    String getSession();

    /** The report section it goes to, e.g. "tsd". */
    String getType();

    /**
     * SessionManager calls it only after the stored session was uploaded with HTTP 200.
     */
    void clearDB();

    String getSessionFromDB();
}

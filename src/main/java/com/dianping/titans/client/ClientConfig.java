package com.dianping.titans.client;

/**
 * Options of the Titans web clients; none are set by the app.
 */
public class ClientConfig {
}

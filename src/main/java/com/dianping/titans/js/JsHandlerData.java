/*
 * Plain mutable record of one JS call's identifiers, parameters and result strings.
 */
package com.dianping.titans.js;

import org.json.JSONObject;

public final class JsHandlerData {
  public String callbackId;
  public String type;
  public String action;
  public JSONObject params;

  public String result;
  public String method;
}

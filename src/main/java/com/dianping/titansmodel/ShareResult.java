/*
 * Adds no fields, so its JSON holds only status, nextAction and errMsg, each when set.
 */
package com.dianping.titansmodel;

public class ShareResult extends JsRequestModel {
}

/*
 * Handler result that buildJson turns into reply JSON; WebJsHandler keeps a WebViewInfo in extra.
 */
package com.meituan.android.interfaces;

public final class JsResponse {
    public int code;          //返回状态
    public String handlerId;
    public Object data;      //返回的结果
    public Object extra;
}

/*
 * Supplies the JsHandler that serves bridge calls.
 */
package com.meituan.android.interfaces;

public interface HandlerProvider {
    JsHandler getJsHandler() ;
}

/*
 * Lets a handler report a typed result as success or failure and supply a Context.
 */
package com.dianping.titans.js;

import android.content.Context;

public interface JsHandlerCallback<T> {

  Context getContext();

  void onFail(T model);

  void onSuccess(T model);
}

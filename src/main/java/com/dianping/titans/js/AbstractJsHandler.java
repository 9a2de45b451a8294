/*
 * Turns a JS bridge call into typed parameters and reports its outcome back: createParams builds P
 * from the request params, and onSuccess and onFail each mark a JsRequestModel with a status and a
 * nextAction of next before sending its JSON through respond.
 */
package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.JsRequestModel;
import com.dianping.titansmodel.apimodel.JsApiModel;

import java.lang.reflect.ParameterizedType;

/**
 * Subclasses fix P and R and run the call in onCreate. The onActivityResult hook below is final
 * and empty, so subclasses cannot react to it.
 */
public abstract class AbstractJsHandler<P, R>
    extends BaseJsHandler
    implements JsHandlerCallback<R> {
  public AbstractJsHandler() {
  }

  @Override
  public final Context getContext() {
    return getHost().getContext();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final void onFail(R result) {
    JsRequestModel model = (JsRequestModel) result;
    model.status = "fail";
    model.nextAction = "next";
    respond(model.toJsonObject());
  }

  @Override
  public final void onSuccess(R result) {
    // A null success result becomes an empty model, so the page still gets a success reply.
    JsRequestModel model = result == null ? new JsRequestModel() : (JsRequestModel) result;
    model.status = "success";
    model.nextAction = "next";
    respond(model.toJsonObject());
  }

  public final P createParams() {
    // Index 0 is P; the cast holds only when the runtime class directly extends AbstractJsHandler
    // with concrete type arguments.
    Class<?> clazz = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
        .getActualTypeArguments()[0];
    // Only the first declared interface is checked, so a model type that lists JsApiModel second
    // gets the raw params.
    if (clazz.getInterfaces().length > 0 && clazz.getInterfaces()[0] == JsApiModel.class) {
      try {
        @SuppressWarnings("unchecked")
        P p = (P) clazz.getDeclaredConstructor().newInstance();
        ((JsApiModel) p).setParams(getRequest().params);
        return p;
      } catch (Exception e) {
        // fall back to the raw params below
      }
    }
    return (P) getRequest().params;
  }
}

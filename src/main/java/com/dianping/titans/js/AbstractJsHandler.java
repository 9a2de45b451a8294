package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.JsRequestModel;
import com.dianping.titansmodel.apimodel.JsApiModel;

import java.lang.reflect.ParameterizedType;

/**
 * Subclasses fix P and R. The lifecycle hooks below are final and empty, so subclasses cannot
 * react to them.
 */
public abstract class AbstractJsHandler<P, R extends JsRequestModel>
    extends BaseJsHandler
    implements JsHandlerCallback<R> {
  public AbstractJsHandler() {
  }

  @Override
  public final Context getContext() {
    return getHostView().getContext();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final void onCreate() {
  }

  @Override
  public final void onFail(R model) {
    model.status = "fail";
    model.nextAction = "next";
    respond(model.toJsonObject());
  }

  @Override
  public final void onSuccess(R model) {
    // A null model still produces a success reply, built from a plain JsRequestModel.
    if (model == null) {
      model = (R) new JsRequestModel();
    }
    model.status = "success";
    model.nextAction = "next";
    respond(model.toJsonObject());
  }

  public final P createParams() {
    // P is read from the direct superclass. A subclass must extend this class directly with
    // concrete type arguments, or this cast fails.
    Class<?> clazz = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
        .getActualTypeArguments()[0];
    // The model is built only when JsApiModel is the first declared interface. Otherwise, or if
    // construction fails, the raw params are returned through an unchecked cast.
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

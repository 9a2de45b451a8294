/* Page side of the KNB bridges: DPApp (js://_ prompts), MTNB (JSON prompts) and WebViewJavascriptBridge. */
(function () {
  if (window.DPApp && window.DPApp._bridge) { return; }
  var DPApp = window.DPApp || {};
  var callbacks = {};
  var seq = 0;
  DPApp._bridge = true;
  /* DPApp.call('topstar.checkFavorite', {favoriteId: 1, type: 'hotel'}, function (result) {...}) */
  DPApp.call = function (method, args, callback) {
    var id = 'cb_dp_' + (++seq);
    if (callback) { callbacks[id] = callback; }
    prompt('js://_?method=' + encodeURIComponent(method) + '&args=' +
      encodeURIComponent(JSON.stringify(args || {})) + '&callbackId=' + id);
  };
  DPApp.callback = function (id, result) {
    var callback = callbacks[id];
    if (!callback) { return; }
    /* answers with status "action" (button clicks, registered actions) may come again */
    if (!result || result.status !== 'action') { delete callbacks[id]; }
    callback(result);
  };
  DPApp.dispatchEvent = function (event) {
    if (typeof DPApp.onEvent === 'function') { DPApp.onEvent(event); }
  };
  window.DPApp = DPApp;

  var MTNB = window.MTNB || {};
  var mtnbCallbacks = {};
  /* MTNB.invoke('basic', 'webview', 'setTitle', {title: 'x'}, function (data) {...}) */
  MTNB.invoke = function (businessName, moduleName, methodName, data, callback) {
    var id = 'cb_' + (++seq);
    if (callback) { mtnbCallbacks[id] = callback; }
    prompt(JSON.stringify({businessName: businessName, moduleName: moduleName, methodName: methodName,
      callbackId: id, data: data || {}, fromKNB: true}));
  };
  MTNB._handleMessageFromApp = function (message) {
    var id = message && (message.callbackId || message.handlerId);
    var callback = mtnbCallbacks[id];
    if (callback) {
      delete mtnbCallbacks[id];
      callback(message.data, message);
    } else if (id) {
      /* an MTNB command the page called through DPApp.call */
      DPApp.callback(id, message.data);
    }
  };
  window.MTNB = MTNB;

  if (!window.WebViewJavascriptBridge) {
    var handlers = {};
    var responses = {};
    var bridge = {
      registerHandler: function (name, handler) { handlers[name] = handler; },
      callHandler: function (name, data, callback) { bridge._send({handlerName: name, data: data}, callback); },
      send: function (data, callback) { bridge._send({data: data}, callback); },
      _send: function (message, callback) {
        if (callback) {
          message.callbackId = 'js_cb_' + (++seq);
          responses[message.callbackId] = callback;
        }
        prompt(JSON.stringify(message));
      },
      _handleMessageFromJava: function (json) {
        var message = typeof json === 'string' ? JSON.parse(json) : json;
        if (message.responseId) {
          var callback = responses[message.responseId];
          delete responses[message.responseId];
          if (callback) { callback(message.responseData); }
          return;
        }
        var handler = handlers[message.handlerName];
        var respond = message.callbackId ? function (data) {
          prompt(JSON.stringify({responseId: message.callbackId, responseData: data}));
        } : function () {};
        if (handler) { handler(message.data, respond); }
      }
    };
    window.WebViewJavascriptBridge = bridge;
  }
})();

/* WebViewJavascriptBridge for the legacy web view: JSON messages to Java go through prompt(),
   Java answers through WebViewJavascriptBridge._handleMessageFromJava(json). */
(function () {
  if (window.WebViewJavascriptBridge) { return; }
  var handlers = {};
  var responses = {};
  var seq = 0;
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
  document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();

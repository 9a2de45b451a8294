/* Debug console for pages on a debug host: eruda.init() lists console output below the page. */
(function () {
  if (window.eruda) { return; }
  window.eruda = {
    init: function () {
      var panel = document.createElement('pre');
      panel.id = 'knb-eruda';
      panel.style.cssText = 'position:fixed;left:0;right:0;bottom:0;max-height:30%;overflow:auto;' +
        'margin:0;background:#222;color:#eee;font-size:11px;z-index:99999';
      document.body.appendChild(panel);
      ['log', 'warn', 'error'].forEach(function (level) {
        var original = console[level];
        console[level] = function () {
          panel.appendChild(document.createTextNode(level + ': ' +
            Array.prototype.join.call(arguments, ' ') + '\n'));
          original.apply(console, arguments);
        };
      });
    }
  };
})();

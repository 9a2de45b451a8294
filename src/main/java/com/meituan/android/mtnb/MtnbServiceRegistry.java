/*
 * getJsHandler returns a new dispatcher that collects listeners and the page context. For each
 * request, the dispatcher looks up a command class among the registered modules and instantiates
 * it. It then wires the new command with those listeners and the context and returns the command's
 * string result.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.meituan.android.interfaces.BridgeProvider;
import com.meituan.android.interfaces.BridgeRequest;
import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The MTNB modules' command table: a request (business, module, method) runs the command class its
 * module registered, with the bridge and listeners MtnbBridge gives.
 */
public class MtnbServiceRegistry extends ServiceRegistry {

    @Override
    public JsHandler getJsHandler() {
        // Each call gets its own dispatcher, so listeners and context are not shared between
        // callers.
        return new CommandDispatcher();
    }

    final class CommandDispatcher implements JsHandler {
        private final List<ResultListener> listeners = new ArrayList<>();
        private JsContext context;

        @Override
        public void init() {
        }

        @Override
        public void setJsBridge(JsContext ctx) {
            this.context = ctx;
        }

        @Override
        public void addListener(ResultListener listener) {
            listeners.add(listener);
        }

        /**
         * Returns "" when no module has the command.
         */
        @Override
        public String execute(BridgeRequest request) {
            Class<? extends JsHandler> command = findCommand(request);
            if (command == null) {
                return "";
            }
            try {
                // A new handler is made per request, so commands keep no state between calls;
                // newInstance needs an accessible no-argument constructor.
                JsHandler handler = command.newInstance();
                for (ResultListener listener : listeners) {
                    handler.addListener(listener);
                }
                // The registry's own listener is added last, after the dispatcher's listeners.
                handler.addListener(MtnbServiceRegistry.this.listener);
                // The context is set before init, so init can already use it.
                handler.setJsBridge(context);
                handler.init();
                return handler.execute(request);
            } catch (Exception e) {
                // Any failure, including a command class that cannot be instantiated or a command
                // that throws, gives "", just as a missing command does.
                return "";
            }
        }

        private Class<? extends JsHandler> findCommand(BridgeRequest request) {
            // The token selects the command, so a request without one matches nothing.
            if (request == null || TextUtils.isEmpty(request.token)) {
                return null;
            }
            for (BridgeProvider provider : modules) {
                if (provider instanceof CommandRegistry) {
                    CommandRegistry module = (CommandRegistry) provider;
                    if (TextUtils.equals(module.getNamespace(), request.module)
                            && TextUtils.equals(module.getName(), request.method) && module.commands != null) {
                        // The first module whose namespace and name both match decides the result;
                        // if its table lacks the token, null is returned and later modules are not
                        // tried.
                        return module.commands.get(request.token);
                    }
                }
            }
            return null;
        }
    }
}

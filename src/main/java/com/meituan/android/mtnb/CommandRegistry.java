/*
 * Base for a bridge module that maps command names to handler classes. The constructor copies the
 * subclass's name, namespace and version into its BridgeInfo. It then creates the command map and
 * lets registerCommands fill it, so registerCommand works only once the map exists. Abstract
 * handler classes are refused with an exception.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.meituan.android.interfaces.BridgeProvider;
import com.meituan.android.interfaces.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public abstract class CommandRegistry implements BridgeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    BridgeProvider.BridgeInfo info = new BridgeProvider.BridgeInfo();

    protected Map<String, Class<? extends JsHandler>> commands;

    /**
     * These abstract methods run inside the superclass constructor, before the subclass's field
     * initialisers, so overrides should not read subclass fields.
     */
    public CommandRegistry() throws Exception {
        info.name = getName();
        info.namespace = getNamespace();
        info.version = getVersion();

        commands = new HashMap<String, Class<? extends JsHandler>>();

        registerCommands();
    }

    protected abstract void registerCommands() throws Exception;

    protected abstract String getNamespace();

    protected abstract String getName();

    protected abstract String getVersion();

    public final synchronized void registerCommand(String command,
                                                   Class<? extends JsHandler> cl) throws Exception {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{command, cl}, this, changeQuickRedirect, false, 11526)) {
            PatchProxy.accessDispatchVoid(new Object[]{command, cl}, this, changeQuickRedirect, false, 11526);
            return;
        }
        if (commands == null) {
            return;
        }
        if (TextUtils.isEmpty(command)) {
            return;
        }
        if (Modifier.isAbstract(cl.getModifiers())) {
            throw new IllegalStateException(
                    "The command class [" + cl.toString()
                            + "] you want to "
                            + "register cant not be abstract");
        }
        // A name registered twice keeps the last class; the method is synchronized on the
        // registry, so registrations run one at a time.
        commands.put(command, cl);
    }
}

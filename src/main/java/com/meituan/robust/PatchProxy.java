/*
 * Both calls build the same key and argument array, so a patch can match in isSupport exactly what
 * it later runs in accessDispatch.
 */
package com.meituan.robust;

/**
 * Called at the top of every patchable method: when the class's redirect holds a patch for the method, the patch
 * runs in its place. Arguments are handed on with the receiver last for instance methods.
 */
public class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodId) {
        return redirect != null && redirect.isSupport(methodKey(isStatic, methodId), withReceiver(args, current, isStatic));
    }

    /**
     * Returns null both when no redirect is installed and when the patch itself returns null, so
     * only isSupport tells the two cases apart.
     */
    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodId) {
        return redirect == null ? null : redirect.accessDispatch(methodKey(isStatic, methodId), withReceiver(args, current, isStatic));
    }

    public static void accessDispatchVoid(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodId) {
        accessDispatch(args, current, redirect, isStatic, methodId);
    }

    /**
     * Static method 7 gives static:7 and instance method 7 gives instance:7, so the two kinds
     * never share a key.
     */
    private static String methodKey(boolean isStatic, int methodId) {
        return (isStatic ? "static:" : "instance:") + methodId;
    }

    /**
     * A null args counts as no arguments. For an instance call with (a, b) the patch receives [a,
     * b, current]; static calls pass the given array itself, not a copy.
     */
    private static Object[] withReceiver(Object[] args, Object current, boolean isStatic) {
        Object[] given = args == null ? new Object[0] : args;
        if (isStatic) {
            return given;
        }
        Object[] all = new Object[given.length + 1];
        System.arraycopy(given, 0, all, 0, given.length);
        all[given.length] = current;
        return all;
    }
}

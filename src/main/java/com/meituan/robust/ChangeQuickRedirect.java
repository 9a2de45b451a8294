/*
 * Keys arrive from PatchProxy as static:N or instance:N, and for instance methods the receiver
 * comes last in args.
 */
package com.meituan.robust;

/**
 * A hot-fix patch installed into a class's static redirect field: it says which methods it replaces and runs them.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}

/*
 * Marker for bridge modules; BridgeInfo holds a module's name, namespace and version.
 */
package com.meituan.android.interfaces;

public interface BridgeProvider {
    final class BridgeInfo {
        public String version;
        public String namespace;
        public String name;
    }
}

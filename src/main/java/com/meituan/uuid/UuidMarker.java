/*
 * An empty interface with no members, implemented by UuidFactory.
 */
package com.meituan.uuid;

public interface UuidMarker {
}

/*
 * A class only this package can construct, which implements the empty UuidMarker interface.
 */
package com.meituan.uuid;

public final class UuidFactory implements UuidMarker {

    UuidFactory() {
    }
}

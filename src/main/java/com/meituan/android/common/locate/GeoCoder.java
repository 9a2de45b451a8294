/*
 * One lookup from a Location to an AddressResult. A failure comes out as IOException.
 */
package com.meituan.android.common.locate;

import android.location.Location;

import java.io.IOException;

/**
 * Finds the city and address of a location.
 */
public interface GeoCoder {
    AddressResult getAddress(Location location) throws IOException;
}

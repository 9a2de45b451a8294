/*
 * Keeps the latest NMEA sentence of each of seven kinds and joins them into one string. saveData
 * files a sentence by substring match, getNmeaData concatenates whatever is stored in a fixed
 * order, and clearData empties every slot. Nothing here is synchronized.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NmeaData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String GPGSA = null;
    private String GPGGA = null;
    private String GPGSV = null;
    private String GPVTG = null;
    private String GPGLL = null;
    private String GPRMC = null;
    private String GPACCURACY = null;

    /**
     * A sentence replaces the previous one of its kind. A string that matches several tags is
     * stored in each matching slot, and one that matches none is dropped.
     */
    public void saveData(String str) {
        // Robust hotfix dispatch
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 5579)) {
            PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 5579);
            return;
        }
        if(str == null) {
            return;
        }
        if(str.contains("GPGSA")) {
            GPGSA = str;
        }
        if(str.contains("GPGGA")) {
            GPGGA = str;
        }
        if(str.contains("GPGSV")) {
            GPGSV = str;
        }
        if(str.contains("GPVTG")) {
            GPVTG = str;
        }
        if(str.contains("GPGLL")) {
            GPGLL = str;
        }
        if(str.contains("GPRMC")) {
            GPRMC = str;
        }
        if(str.contains("GPACCURACY")) {
            GPACCURACY = str;
        }
    }

    public String getNmeaData() {
        // Robust hotfix dispatch
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5580)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5580);
        }
        // The order is GSA, GGA, GSV, VTG, GLL, RMC, ACCURACY, each followed by " #" with no other
        // separator. For example, with only GGA "$GPGGA,a" and RMC "$GPRMC,b" stored, the result
        // is "$GPGGA,a #$GPRMC,b #". When nothing is stored, the result is an empty string.
        String result = "";
        if (GPGSA != null) {
            result += GPGSA + " #";
        }
        if (GPGGA != null) {
            result += GPGGA + " #";
        }
        if (GPGSV != null) {
            result += GPGSV + " #";
        }
        if (GPVTG != null) {
            result += GPVTG + " #";
        }
        if (GPGLL != null) {
            result += GPGLL + " #";
        }
        if (GPRMC != null) {
            result += GPRMC + " #";
        }
        if (GPACCURACY != null) {
            result += GPACCURACY + " #";
        }
        return result;
    }

    /**
     * After this, getNmeaData returns an empty string until saveData stores a new sentence.
     */
    public void clearData() {
        GPGSA = null;
        GPGGA = null;
        GPGSV = null;
        GPVTG = null;
        GPGLL = null;
        GPRMC = null;
        GPACCURACY = null;
    }
}

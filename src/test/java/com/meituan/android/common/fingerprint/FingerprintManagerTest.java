/*
 * Sets a uuid, denies the phone-state permission, and asks the injected FingerprintManager for its
 * fingerprint. The string is Base64-decoded, gunzipped and parsed as JSON. Collected facts appear
 * as values, while the IMSI collector's failure leaves a SecurityException text in its field.
 */
package com.meituan.android.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.meituan.topstar.library.base.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import roboguice.RoboGuice;

/** The app's fingerprint carries the collected facts; a collector that fails sends its reason instead. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintManagerTest {

    @Test
    public void fingerprintHoldsCollectedFactsAndFailureReasons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo.setUuid("UUID-9");
        // Without the permission, reading the IMSI throws SecurityException; the fingerprint must
        // carry that reason instead of failing.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        String fingerprint = RoboGuice.getInjector(app).getInstance(FingerprintManager.class).fingerprint();

        // no guard library here: the gzipped JSON is sent as it is
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(fingerprint, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // The decompressed bytes are taken as UTF-8 before they are parsed.
        JSONObject info = new JSONObject(out.toString("UTF-8"));
        assertEquals("UUID-9", info.getString("uuid"));
        // The channel must equal DeviceInfo.channel, whatever value it holds in this environment.
        assertEquals(DeviceInfo.channel, info.getString("channel"));
        assertEquals(app.getPackageName(), info.getString("packageName"));
        assertTrue(info.getString("imsi").contains("SecurityException"));
        // Any positive core count passes, since the number depends on the machine running the
        // test.
        assertTrue(info.getInt("cpuCores") > 0);
    }
}

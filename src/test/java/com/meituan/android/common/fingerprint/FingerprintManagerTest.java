package com.meituan.android.common.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

/** The fingerprint carries the collected facts; a collector that fails sends its reason instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintManagerTest {

    @Test
    public void fingerprintHoldsCollectedFactsAndFailureReasons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String fingerprint = new FingerprintManager(app, new FingerprintInfoProvider() {
            public long serverCurrentTimeMillions() { return 1234L; }
            public String getMagicNumber() { return "428410883"; }
            public String getPushToken() { return "token-1"; }
            public String key() { return "fingerprint-key"; }
            public String getChannel() { throw new IllegalStateException("channel not ready"); }
            public LocationInfo getCachedLocation() { return new LocationInfo(31.2, 121.4); }
            public List<AccelerometerInfo> getAccelerometerInfoList() { return null; }
            public String getUUID() { return "UUID-9"; }
            public String source() { return "app"; }
            public String business() { return "hotel"; }
            public String dpid() { return "dp-1"; }
        }).fingerprint();

        // no guard library here: the gzipped JSON is sent as it is
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(fingerprint, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        JSONObject info = new JSONObject(out.toString("UTF-8"));
        assertEquals("UUID-9", info.getString("uuid"));
        assertEquals(1234L, info.getLong("serverTime"));
        assertEquals(app.getPackageName(), info.getString("packageName"));
        assertEquals(31.2, info.getJSONObject("location").getDouble("lat"), 0.0);
        assertTrue(info.getString("channel").contains("channel not ready"));
        assertTrue(info.getInt("cpuCores") > 0);
    }
}

/*
 * Runs the card-number camera activity with camera and storage permissions granted and mounted
 * external storage with free blocks. The test waits until the firstSetUp preference turns false,
 * expects exactly one request to /cashier/CardnoFile, then waits for a CameraPreviewView in
 * preview_layout. One preview frame is fed through the shadow camera; no card is found, so the
 * activity stays open. The back button then finishes it with RESULT_CANCELED and no result Intent.
 */
package com.meituan.android.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.ViewGroup;

import com.meituan.android.pay.R;
import com.meituan.android.pay.utils.SdkPrefs;
import com.meituan.android.pay.widget.view.CameraPreviewView;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The card-number camera: the first start fetches the scan model from the server, then the camera
 * preview runs; the scanner (a stand-in for the native one) recognises no card, so leaving returns
 * no number.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCCameraActivityTest {
    /**
     * A JUnit rule, so the pay server is set up before the test and torn down after it.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();

    @Test
    public void theCameraOpensScansAndReturnsNoNumber() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a phone with its storage mounted and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 total, free and available blocks for the storage directory, so there is
        // room for the download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Intent intent = new Intent(app, MTCCameraActivity.class).putExtra("payToken", "PT1").putExtra("tradeno", "T1");
        MTCCameraActivity camera = Robolectric.buildActivity(MTCCameraActivity.class, intent).setup().get();

        // Polls through the pay server helper until the first start has cleared the flag; the
        // default true keeps it waiting while the flag is unset.
        PayStandIns.waitFor(pay.server, () -> !SdkPrefs.getSdkPreferences(camera).getBoolean("firstSetUp", true));
        assertEquals(1, PayStandIns.count(pay.server, "/cashier/CardnoFile"));
        ViewGroup previewLayout = (ViewGroup) camera.findViewById(R.id.preview_layout);
        // The preview view is added only after the download, so it is waited for too.
        PayStandIns.waitFor(pay.server, () -> previewLayout.getChildCount() == 1);
        CameraPreviewView preview = (CameraPreviewView) previewLayout.getChildAt(0);

        // one preview frame goes through the scanner, which finds no card
        Camera device = ReflectionHelpers.getField(camera, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // A buffer of width × height × 3/2 bytes, the size of a YUV 4:2:0 frame; a 640 × 480
        // preview, for example, gives 460800 bytes.
        shadowOf(device).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertEquals(1, preview.marginY);
        assertFalse(camera.isFinishing());

        camera.findViewById(R.id.btn_back).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        // Leaving by back returns no Intent, so no card number is handed to the caller.
        assertNull(shadowOf(camera).getResultIntent());
    }
}

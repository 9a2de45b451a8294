/*
 * Starts MtPermissionActivity with an Intent that names the camera permission, a deny message and
 * a package name, and listens on MainThreadBus for the PermissionResult it posts. When the
 * permission is already granted, create alone finishes the activity and posts granted. When it is
 * denied, nothing is posted until onRequestPermissionsResult reports the refusal. The activity
 * then shows an AlertDialog with the deny message and a settings button, and its negative button
 * posts a denied result listing the permission. The subscriber is registered before each test and
 * unregistered after it.
 */
package com.meituan.android.mtpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.meituan.android.mtpermission.busevent.MainThreadBus;
import com.meituan.android.mtpermission.busevent.PermissionResult;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The permission screen answers on the bus: granted at once, or denied after its settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class MtPermissionActivityTest {
    private final List<PermissionResult> results = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void onResult(PermissionResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() {
        MainThreadBus.getInstance().register(subscriber);
    }

    @After
    public void tearDown() {
        // Releases the subscriber so results from later tests are not also delivered into this
        // instance's list.
        MainThreadBus.getInstance().unregister(subscriber);
    }

    /**
     * The activity reads the permissions, the message for its dialog and the package name from
     * these extras.
     */
    private Intent request() {
        return new Intent(RuntimeEnvironment.getApplication(), MtPermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.CAMERA})
                .putExtra("deny_message", "Camera is needed to scan")
                .putExtra("package_name", "com.sankuai.topstar");
    }

    @Test
    public void grantedPermissionIsReportedAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MtPermissionActivity activity = Robolectric.buildActivity(MtPermissionActivity.class, request()).create().get();
        // With the permission granted before create, the activity finishes inside create, and one
        // granted result is already posted.
        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertTrue(results.get(0).granted);
    }

    @Test
    public void permanentlyDeniedShowsTheSettingsDialogThenReportsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MtPermissionActivity activity = Robolectric.buildActivity(MtPermissionActivity.class, request()).create().get();
        assertEquals(0, results.size());
        // The denial is fed through the activity's own callback with grant result -1,
        // PackageManager.PERMISSION_DENIED, as the system would deliver it after a refusal.
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{-1});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Camera is needed to scan", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button is labelled with the settings string.
        assertEquals(activity.getString(R.string.trip_hplus_mtpermission_setting),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Declining the settings dialog is what finally posts the result.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // a frame: the dialog's layout pass lets its click through
        assertEquals(1, results.size());
        assertEquals(false, results.get(0).granted);
        // The result lists exactly the requested permission.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0).permissions);
    }
}

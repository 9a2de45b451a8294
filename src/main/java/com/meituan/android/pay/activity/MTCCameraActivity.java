/*
 * Scans a card number from the live camera preview and hands it back to the launching screen.
 * onCreate asks for camera permission and, while the "firstSetUp" preference is still true, for
 * storage permission and a config request; that config names a file which is downloaded, after
 * which the preference is cleared, the recognizer is re-created from external storage and the
 * camera opened. On later launches onResume opens the camera directly and onPause releases it.
 * Each preview frame goes through the rectifier, an occasional blur check and the recognizer, and
 * a 15 to 19 character number ends the activity with a cropped bitmap and the number as extras.
 */
package com.meituan.android.pay.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.android.indentifycard.BankCard;
import com.meituan.android.indentifycard.RectifyCard;
import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.model.bean.CardNoFileInfo;
import com.meituan.android.pay.model.request.CameraDataDownloadRequest;
import com.meituan.android.pay.model.request.CardnoFileRequest;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.android.pay.utils.SdkPrefs;
import com.meituan.android.pay.widget.view.CameraPreviewView;
import com.meituan.android.pay.widget.view.LineBuffer;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.PermissionUtils;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Request code 1 is the config fetch and code 0 is the data download; both arrive in the
 * RequestCallback methods below.
 */
public class MTCCameraActivity extends PayBaseActivity implements RequestCallback {

    /**
     * When set and it accepts a call, every method hands its arguments to it and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds "firstSetUp", which reads true until a download succeeds; it decides whether
     * resumeCamera opens the camera and whether setupPermissions asks for storage.
     */
    private SharedPreferences preferences;
    private Camera camera = null;
    private FrameLayout previewLayout;
    private CameraPreviewView cameraPreviewView = null;
    private LineBuffer cardOverlay = null;
    private RectifyCard cardRectifier = null;
    private BankCard bankCardRecognizer = null;
    private Button backButton;
    private Button flashButton;
    private LinearLayout rootLayout;
    /**
     * Visible frame width minus the root layout's left and right padding, set in onCreate and used
     * to size the preview view and layout.
     */
    private int contentWidth;
    private CardNoFileInfo cardConfig;
    /**
     * Cleared after the first failed read, so each activity instance logs at most one scan
     * failure, while scanning goes on.
     */
    private boolean reportEnabled = true;

    /**
     * Runs on every preview frame while the camera is open; releaseCamera detaches it before the
     * camera is released.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public final void onPreviewFrame(byte[] frameData, Camera deviceCamera) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{frameData, deviceCamera}, this, patchRedirect, false, 4713)) {
                PatchProxy.accessDispatchVoid(new Object[]{frameData, deviceCamera}, this, patchRedirect, false, 4713);
                return;
            }
            // getParameters can throw once the camera is in a bad state; with no size the frame is
            // dropped.
            Camera.Size size = null;
            try {
                size = deviceCamera.getParameters().getPreviewSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (size == null) {
                return;
            }
            int imageWidth = size.width;
            int imageHeight = size.height;
            // Only full NV21 frames are used: 800x600 needs 800*600*3/2 = 720000 bytes, and a
            // buffer of any other length is skipped.
            if (frameData.length != imageWidth * imageHeight * 3 / 2) {
                return;
            }

            boolean succ = cardRectifier.RectifyCard(imageWidth, imageHeight, frameData, false);
            // marginY counts every frame that passes the size check; the four edge flags come from
            // the rectifier, and invalidate redraws the view with them.
            cameraPreviewView.marginY++;
            cameraPreviewView.showTopEdge = cardRectifier.rectifyEnabled;
            cameraPreviewView.showBottomEdge = cardRectifier.fixedBounds;
            cameraPreviewView.showLeftEdge = cardRectifier.deskewed;
            cameraPreviewView.showRightEdge = cardRectifier.rotated;
            cameraPreviewView.invalidate();

            if (!succ) {
                return;
            }

            // Allocated once to the frame length and reused for the best frame kept so far.
            if (cameraPreviewView.previewData == null) {
                cameraPreviewView.previewData = new byte[frameData.length];
            }
            // Strict greater-than keeps the earliest frame among equal scores; focusX records the
            // marginX count at which that frame was copied.
            if (cardRectifier.outputStatus > cameraPreviewView.focusY) {
                cameraPreviewView.focusY = cardRectifier.outputStatus;
                System.arraycopy(frameData, 0, cameraPreviewView.previewData, 0, frameData.length);
                cameraPreviewView.focusX = cameraPreviewView.marginX;
            }
            // marginX counts frames the rectifier accepted. Counts 1 to 15 go on only at 5, 10 and
            // 15, and then only if BlurDetect returns false; counts 16 to 49 go on every time
            // without a blur check; from 50 on nothing below runs, though the view still updates.
            cameraPreviewView.marginX++;
            if (cameraPreviewView.marginX < 50) {
                if (cameraPreviewView.marginX > 15) {
                    // Re-rectifies the stored best frame, not the current one, so recognition
                    // always reads the highest-scoring frame.
                    cardRectifier.RectifyCard(imageWidth, imageHeight, cameraPreviewView.previewData, true);
                } else if (cameraPreviewView.marginX % 5 != 0) {
                    return;
                } else {
                    cardRectifier.RectifyCard(imageWidth, imageHeight, cameraPreviewView.previewData, true);
                    if (bankCardRecognizer.BlurDetect(
                        cardRectifier.width,
                        cardRectifier.height,
                        cardRectifier.pixelBuffer,
                        cameraPreviewView.marginX)) {
                        return;
                    }
                }

                if (succ) {
                    if (bankCardRecognizer.loaded) {
                        bankCardRecognizer.RecognizeCard(
                            cardRectifier.width,
                            cardRectifier.height,
                            cardRectifier.pixelBuffer,
                            cardOverlay.buffer,
                            cardOverlay.table);
                    }
                    // Length is counted with spaces removed, so "6222 0000 0000 0000" counts as
                    // 16.
                    String cardNum = cardOverlay.readString();
                    int cardNumLen = cardNum.replace(" ", "").length();
                    if (!TextUtils.isEmpty(cardNum) && cardNumLen >= 15 && cardNumLen <= 19) {
                        int encodeWidth = cardRectifier.width;
                        int encodeHeight = cardRectifier.height;
                        // 60dp in pixels scaled from screen width to tableWidth, multiplied before
                        // dividing: at density 3, 180 px; with tableWidth 400 and a 1080-pixel
                        // screen, 180*400/1080 = 66 by integer division.
                        int expectedWidth = DisplayUtils.dip2px(MTCCameraActivity.this.getApplicationContext(), 60.0F);
                        DisplayMetrics dm = new DisplayMetrics();
                        MTCCameraActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int scale = dm.widthPixels;
                        expectedWidth = expectedWidth * cardOverlay.tableWidth() / scale;
                        cardOverlay.matchBoundary(encodeHeight, expectedWidth);
                        // Bitmap size is read after matchBoundary has run with encodeHeight and
                        // expectedWidth.
                        int bitmapWidth = cardOverlay.tableWidth();
                        int bitmapHeight = cardOverlay.spanLength();
                        Bitmap previewBitmap = Bitmap.createBitmap(
                            bitmapWidth,
                            bitmapHeight,
                            Bitmap.Config.ARGB_8888);
                        // Offset skips startIndex whole rows of the rectified image (stride
                        // encodeWidth) plus the column held in table[92]; the stride keeps each
                        // bitmap row aligned with a source row.
                        previewBitmap.setPixels(
                            cardRectifier.pixelBuffer,
                            cardOverlay.startIndex * encodeWidth + cardOverlay.table[92],
                            encodeWidth,0, 0,
                            cardOverlay.tableWidth(),
                            cardOverlay.spanLength());

                        // The launching intent is reused as the result; the number is read again,
                        // so it keeps its spaces.
                        Intent vData = MTCCameraActivity.this.getIntent();
                        vData.putExtra("photo", previewBitmap);
                        vData.putExtra("cardNum", cardOverlay.readString());
                        MTCCameraActivity.this.setResult(Activity.RESULT_OK, vData);
                        MTCCameraActivity.this.finish();
                    } else {
                        // An empty read and a read of the wrong length are logged under different
                        // labels.
                        if (TextUtils.isEmpty(cardNum)) {
                            if (reportEnabled) {
                                EventTracker.logEvent2(getString(PayResourceIds.StringRes.mpay__mge_cid_scan_card),
                                    getString(PayResourceIds.StringRes.mpay__mge_act_scan_card_fail),
                                    getString(PayResourceIds.StringRes.mpay__mge_lab_scan_card_fail_empty_card_num));
                            }
                        } else {
                            if (reportEnabled) {
                                EventTracker.logEvent2(getString(PayResourceIds.StringRes.mpay__mge_cid_scan_card),
                                    getString(PayResourceIds.StringRes.mpay__mge_act_scan_card_fail),
                                    getString(PayResourceIds.StringRes.mpay__mge_lab_scan_card_fail_illegal_card_num));
                            }
                        }
                        reportEnabled = false;
                    }
                }
            }
        }
    };

    /**
     * Order matters: preferences must be loaded before setupPermissions reads "firstSetUp", and
     * the recognizer is created last from a fixed external-storage path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 4740)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 4740);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(PayResourceIds.LayoutRes.mpay__activity_camara_acitvity);
        getDelegate().getSupportActionBar().hide();
        preferences = SdkPrefs.getSdkPreferences(this);
        setupPermissions();
        flashButton = (Button)findViewById(PayResourceIds.IdRes.btn_flicker);
        backButton = (Button)findViewById(PayResourceIds.IdRes.btn_back);
        rootLayout = (LinearLayout)findViewById(PayResourceIds.IdRes.root);
        // Width of the visible window frame, used as the base for contentWidth.
        Rect screenPort = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(screenPort);
        contentWidth = screenPort.width() - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
        // Without a flash feature the button is hidden; otherwise it switches the open camera
        // between torch and off and swaps its background to match.
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashButton.setVisibility(View.GONE);
        } else {
            flashButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View view) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 4764)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 4764);
                        return;
                    }
                    if (camera != null) {
                        try {
                            Camera.Parameters parameters = camera.getParameters();
                            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                flashButton.setBackgroundResource(PayResourceIds.DrawableRes.cashier__flicker_normal);
                            } else {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                flashButton.setBackgroundResource(PayResourceIds.DrawableRes.cashier__flicker_pressed);
                            }
                            // If reading or writing the parameters throws, the error is printed
                            // and the flash mode stays as it was.
                            camera.setParameters(parameters);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(View view) {
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 4739)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 4739);
                } else {
                    finish();
                }
            }
        });
        previewLayout = (FrameLayout)findViewById(PayResourceIds.IdRes.preview_layout);
        cardOverlay = new LineBuffer();
        cardRectifier = new RectifyCard();
        bankCardRecognizer = new BankCard();
        String resourcePath = Environment.getExternalStorageDirectory() + "/Android/com.camera.data1/data";
        // The result of CreateInstance is kept in loaded; when false the callback skips
        // RecognizeCard but still reads the overlay string.
        bankCardRecognizer.loaded = bankCardRecognizer.CreateInstance(resourcePath);
    }

    @Override
    protected void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4741)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4741);
            return;
        }
        // The camera is opened on every resume and released on every pause, before super.onPause,
        // so it is never held while the activity is in the background.
        super.onResume();
        resumeCamera();
    }

    @Override
    protected void onPause() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4742)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4742);
            return;
        }
        releaseCamera();
        super.onPause();
    }

    private void resumeCamera() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4743)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4743);
            return;
        }
        // Before the first download succeeds the camera stays closed here; onSuccess for code 0
        // opens it instead.
        if (!preferences.getBoolean("firstSetUp", true)) {
            openCamera();
        }

        try {
            // A camera reporting an empty flash mode gets its flash button hidden.
            if (camera != null && TextUtils.isEmpty(camera.getParameters().getFlashMode())
                    ) {
                flashButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openCamera() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4744)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4744);
            return;
        }
        // Without camera permission this returns quietly; onRequestPermissionsResult calls
        // resumeCamera once permission is granted.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }
        // Does nothing if a camera is already open, so repeat calls from onSuccess and
        // resumeCamera do not open a second one.
        if (camera == null) {
            try {
                camera = Camera.open();
                Camera.Parameters cameraParam = camera.getParameters();
                List<Camera.Size> previewSizes = cameraParam.getSupportedPreviewSizes();
                Camera.Size previewSize = getBestPreviewSize(previewSizes, 600);
                cameraParam.setPreviewSize(previewSize.width, previewSize.height);
                cameraParam.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                cameraParam.setJpegQuality(100);
                // The picture size is chosen to match the aspect ratio of the preview size just
                // picked.
                float ratio = (float) previewSize.width / previewSize.height;
                List<Camera.Size> pictureSizes = cameraParam.getSupportedPictureSizes();
                Camera.Size pictureSize = findSizeByAspectRatio(pictureSizes, ratio);
                cameraParam.setPictureSize(pictureSize.width,pictureSize.height);
                camera.setParameters(cameraParam);
                // Preview is turned 90 degrees; the view is built with the camera and contentWidth
                // and added only after preview has started.
                camera.setDisplayOrientation(90);
                cameraPreviewView = new CameraPreviewView(MTCCameraActivity.this, camera, contentWidth);
                camera.startPreview();
                // On screens narrower than 314dp the preview layout is resized to contentWidth
                // wide and contentWidth*0.631578947368421 tall, e.g. 900 gives 568.
                if (contentWidth < DisplayUtils.dip2px(getApplicationContext(), 314.0F)) {
                    int processedHeight = (int) (contentWidth * 0.631578947368421);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)previewLayout.getLayoutParams();
                    lp.width = contentWidth;
                    lp.height = processedHeight;
                    previewLayout.setLayoutParams(lp);
                    previewLayout.invalidate();
                }
                previewLayout.addView(cameraPreviewView);
                camera.setPreviewCallback(previewCallback);
            } catch (Exception ex) {
                // Camera.open throws RuntimeException when it cannot connect, and any such error
                // shows the permission dialog; other exceptions are only printed.
                if (ex instanceof RuntimeException) {
                    showPermissionDeniedDialog();
                } else {
                    ex.printStackTrace();
                }
            }
        }
    }

    // 此部分为相机部分
    private Camera.Size getBestPreviewSize(List<Camera.Size> previewSizes, int targetHeight) {
        // Picks the smallest height at or above targetHeight, preferring the narrower width on
        // ties; if none reach it, the tallest. Target 600 with 640x480, 960x720, 1280x720 and
        // 1920x1080 gives 960x720; with only 640x480 and 320x240 it gives 640x480. An empty list
        // gives null.
        Camera.Size bestSize;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{previewSizes, new Integer(targetHeight)}, this, patchRedirect, false, 4746)) {
            bestSize = (Camera.Size) PatchProxy.accessDispatch(new Object[]{previewSizes, new Integer(targetHeight)}, this, patchRedirect, false, 4746);
            return bestSize;
        }

        bestSize = null;
        if (ListUtils.isListEmpty(previewSizes)) {
            return bestSize;
        }
        for (Camera.Size size : previewSizes) {
            if (size.height >= targetHeight) {
                if (bestSize == null
                        || (bestSize.height > size.height)
                        || (bestSize.height == size.height && bestSize.width > size.width)) {
                    bestSize = size;
                }
            }
        }
        if (bestSize == null) {
            bestSize = previewSizes.get(0);
            for (Camera.Size size : previewSizes) {
                if (size.height > bestSize.height) {
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }

    /**
     * Returns the size whose width/height ratio is closest to aspectRatio; because the test is <=,
     * a later entry wins a tie. For 1.333, 4000x3000 (difference 0) beats 1920x1080 (0.444). An
     * empty list gives null.
     */
    private Camera.Size findSizeByAspectRatio(List<Camera.Size> previewSizes, float aspectRatio) {
        Camera.Size matchedSize;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{previewSizes, new Float(aspectRatio)}, this, patchRedirect, false, 4747)) {
            matchedSize = (Camera.Size) PatchProxy.accessDispatch(new Object[]{previewSizes, new Float(aspectRatio)}, this, patchRedirect, false, 4747);
            return matchedSize;
        }

        matchedSize = null;
        float minDiff = Float.MAX_VALUE;
        if (ListUtils.isListEmpty(previewSizes)) {
            return matchedSize;
        }
        for (Camera.Size size : previewSizes) {
            if (Math.abs((float) size.width / size.height - aspectRatio) <= minDiff) {
                minDiff = Math.abs((float) size.width / size.height - aspectRatio);
                matchedSize = size;
            }
        }
        return  matchedSize;
    }

    private void releaseCamera() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4745)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4745);
            return;
        }
        // The callback is cleared before stopping preview so no frame reaches the recognizer after
        // release; the view is removed and both fields nulled so openCamera builds fresh ones.
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            previewLayout.removeView(cameraPreviewView);
            cameraPreviewView = null;
            camera.release();
            camera = null;
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), response}, this, patchRedirect, false, 4748)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), response}, this, patchRedirect, false, 4748);
            return;
        }
        // Anything other than Boolean.TRUE, including the null passed when storage is denied,
        // shows a toast and closes the screen.
        if (requestCode == 0) {
            if (!Boolean.TRUE.equals(response)) {
                ToastUtils.showToast(getApplicationContext(), getString(PayResourceIds.StringRes.mpay__camera_fail_to_download_data));
                finish();
            } else {
                // Clearing the flag means later launches open the camera straight from
                // resumeCamera and skip the storage request and download.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("firstSetUp", false);
                editor.apply();

                bankCardRecognizer.loaded = bankCardRecognizer.CreateInstance(Environment.getExternalStorageDirectory() + "/Android/com.camera.data1/data");
                openCamera();
            }
        }
        // An empty file name ends the chain here, and no download is queued.
        if (requestCode == 1) {
            cardConfig = (CardNoFileInfo) response;
            if (!TextUtils.isEmpty(cardConfig.cardnoFile)) {
                new CameraDataDownloadRequest(getApplicationContext(), cardConfig.cardnoFile).enqueue(this, 0);
            }
        }
    }

    /**
     * A failure of either request shows the same toast and closes the screen.
     */
    @Override
    public final void onFailure(int requestCode, Exception response) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), response}, this, patchRedirect, false, 4749)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), response}, this, patchRedirect, false, 4749);
            return;
        }
        ToastUtils.showToast(getApplicationContext(), getString(PayResourceIds.StringRes.mpay__camera_fail_to_download_data));
        finish();
    }

    /**
     * onStart and onEnd bracket every request with the progress indicator.
     */
    @Override
    public final void onEnd(int requestCode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, patchRedirect, false, 4750)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, patchRedirect, false, 4750);
            return;
        }
        dismissProgress();
    }

    @Override
    public final void onStart(int requestCode) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, patchRedirect, false, 4751)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, patchRedirect, false, 4751);
            return;
        }
        showLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 4752)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, patchRedirect, false, 4752);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    private void setupPermissions() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4753)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4753);
            return;
        }
        // Camera permission is asked for whenever missing; storage only on first setup, and if
        // storage is already granted the config fetch starts at once.
        List<String> permissionsNeeded = new ArrayList<>();
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (preferences.getBoolean("firstSetUp", true)) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                fetchCardConfig();
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            String[] permissions = new String[permissionsNeeded.size()];
            permissions = permissionsNeeded.toArray(permissions);
            // The request code passed here is not checked in onRequestPermissionsResult.
            PermissionUtils.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 4754)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 4754);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage denied passes null to onSuccess(0, ...), which closes the screen, and break
        // skips the rest, the camera entry included. Storage granted starts the config fetch.
        // Camera granted calls resumeCamera, which still opens only once first setup is done.
        for (int x = 0; x < permissions.length; x++) {
            if (permissions[x].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!PermissionUtils.isGranted(grantResults[x])) {
                    onSuccess(0, null);
                    break;
                } else {
                    fetchCardConfig();
                    continue;
                }
            }
            if (permissions[x].equals(Manifest.permission.CAMERA)) {
                if (!PermissionUtils.isGranted(grantResults[x])) {
                    showPermissionDeniedDialog();
                } else {
                    resumeCamera();
                }
            }
        }
    }

    /**
     * The dialog's button closes the activity, so a camera refusal or open failure always ends the
     * scan.
     */
    private void showPermissionDeniedDialog() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4755)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4755);
            return;
        }
        ToastUtils.showDialog(this, null, getString(PayResourceIds.StringRes.mpay__camera_without_permission), 0,
            getString(PayResourceIds.StringRes.mpay__ok), null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 4762)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 4762);
                    } else {
                        finish();
                    }
                }
            }, null);
    }

    /**
     * The response comes back in onSuccess with code 1, which then queues the download.
     */
    private void fetchCardConfig() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 4756)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 4756);
            return;
        }
        CardnoFileRequest request = new CardnoFileRequest();
        request.enqueue(this, 1);
    }
}

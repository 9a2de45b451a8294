/*
 * Drives the scan loop on the UI thread: it starts a decode thread, asks the camera for a preview
 * frame aimed at that thread's handler, and on each reply either hands a decoded result to the
 * activity or requests the next frame. The state field lets a restart request a frame only after a
 * success, so a restart message during a pending preview does nothing.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import com.google.zxing.client.android.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

public final class CaptureHandler extends Handler
{
  private static final String TAG = CaptureHandler.class.getSimpleName();
  private final CaptureActivity activity;
  final DecodeThread decodeThread;
  DecodeState state;
  final CameraManager cameraManager;

  CaptureHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager)
  {
    this.activity = activity;
    // Passes no formats, hints or character set, so the decode thread builds its format list from
    // the DecodeSettings flags.
    this.decodeThread = new DecodeThread(activity, null, null, null);
    this.decodeThread.start();
    // Starting in SUCCESS lets restartPreviewIfSuccess below issue the first frame request.
    this.state = DecodeState.SUCCESS;
    this.cameraManager = cameraManager;
    cameraManager.startPreview();
    restartPreviewIfSuccess();
  }

  @Override
  public final void handleMessage(Message message) {
    // Codes: 5 restarts the preview, 2 carries a decode Result from DecodeHandler, and 1 reports a
    // failed frame, which immediately asks for another.
    switch (message.what)
    {
    case 5:
      restartPreviewIfSuccess();
      break;
    case 2:
      state = DecodeState.SUCCESS;
      activity.handleDecode((Result) message.obj);
      break;
    case 1:
      state = DecodeState.PREVIEW;
      // getHandler blocks until the decode thread has built its handler; what 0 is the code
      // DecodeHandler treats as a frame to decode.
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
      break;
    default:
      break;
    }
  }

  private void restartPreviewIfSuccess() {
    if (state == DecodeState.SUCCESS) {
      state = DecodeState.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), 0);
      activity.viewfinderView.invalidate();
    }
  }

  enum DecodeState
  {
    PREVIEW, 
    SUCCESS, 
    DONE;
  }
}

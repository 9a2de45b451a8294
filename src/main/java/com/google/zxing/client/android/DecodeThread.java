/*
 * Hosts the looper thread on which DecodeHandler decodes frames. The constructor, run on the
 * caller's thread, builds the hint map; run then prepares a looper, creates the handler there,
 * opens the latch and loops. getHandler blocks on that latch, so it must only be called after
 * start or it waits forever; if the wait is interrupted it returns whatever handler is set, which
 * may be null.
 */
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread
{
  private final CaptureActivity activity;
  private final Map<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch handlerLatch;

  DecodeThread(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints, String characterSet)
  {
    this.activity = activity;
    handlerLatch = new CountDownLatch(1);
    hints = new EnumMap<>(DecodeHintType.class);
    if (baseHints != null) {
      hints.putAll(baseHints);
    }
    // With no formats requested, the set is assembled from the DecodeSettings flags; if every flag
    // is off it stays empty and is still passed as the possible formats.
    if ((decodeFormats == null) || (decodeFormats.isEmpty())) {
    	EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
    	if (DecodeSettings.decodeProductFormats) {
        formats.addAll(BarcodeFormats.PRODUCT_FORMATS);
      }
      if (DecodeSettings.decodeIndustrialFormats) {
        formats.addAll(BarcodeFormats.INDUSTRIAL_FORMATS);
      }
      if (DecodeSettings.decodeQrCode) {
        formats.addAll(BarcodeFormats.QR_CODE_FORMATS);
      }
      if (DecodeSettings.decodeDataMatrix) {
        formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
      }
      if (DecodeSettings.decodeAztec) {
        formats.addAll(BarcodeFormats.AZTEC_FORMATS);
      }
      if (DecodeSettings.decodePdf417) {
        formats.addAll(BarcodeFormats.PDF417_FORMATS);
      }
      decodeFormats = formats;
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    if (characterSet != null)
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
  }

  final Handler getHandler()
  {
    try
    {
      handlerLatch.await();
    } catch (InterruptedException interrupted) {
    }
    return handler;
  }

  @Override
  public final void run() {
    Looper.prepare();
    // The handler must be created after Looper.prepare, because a Handler binds to the looper of
    // the thread that builds it; the count-down then releases callers waiting in getHandler.
    handler = new DecodeHandler(activity, hints);
    handlerLatch.countDown();
    Looper.loop();
  }
}

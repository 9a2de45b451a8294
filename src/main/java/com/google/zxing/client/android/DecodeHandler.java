/*
 * Runs on the decode thread and turns each camera preview frame into at most one barcode result. A
 * frame message (what 0, bytes in obj, size in arg1 and arg2) is cropped to the camera's framing
 * rectangle and decoded; if that fails, a gamma-darkened copy is tried, and if that fails too, the
 * darkened copy has a large blur subtracted to flatten uneven lighting and is tried once more. The
 * outcome goes back to the activity's CaptureHandler as what 2 with the Result or what 1 with
 * nothing, and what 4 stops handling and quits this thread's looper.
 */
package com.google.zxing.client.android;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

final class DecodeHandler extends Handler
{
  private static final String TAG = DecodeHandler.class.getSimpleName();
  private boolean running = true;
  private final MultiFormatReader reader;
  private final CaptureActivity activity;
  ImageBlurrer imageBlurrer;
  int[] gammaTable;
  /**
   * Equal weights make the gray conversion below return each pixel's original luminance, since the
   * packed pixels have identical red, green and blue bytes.
   */
  private static double RED_WEIGHT = 0.3333333333333333D;

  private static double GREEN_WEIGHT = 0.3333333333333333D;

  private static double BLUE_WEIGHT = 0.3333333333333333D;

  DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints)
  {
    this.reader = new MultiFormatReader();
    this.reader.setHints(hints);
    this.activity = activity;
    buildGammaTable();
    Rect framingRect = activity.cameraManager.getFramingRect();
    // The blurrer's buffers are sized once from the framing rectangle here; the third attempt
    // assumes every later crop has the same width and height.
    imageBlurrer = new ImageBlurrer(framingRect.width(), framingRect.height());
  }

  @Override
  public final void handleMessage(Message message) {
    if (!running) {
      return;
    }
    switch (message.what) {
    case 0:
      byte[] data = (byte[]) message.obj;
      int frameWidth = message.arg1;
      int frameHeight = message.arg2;
      Rect framingRect = activity.cameraManager.getFramingRect();
      PlanarYUVLuminanceSource source;
      // With no framing rectangle there is nothing to crop, decode returns null and the frame is
      // reported as a failure.
      if (framingRect == null) {
        source = null;
      }
      else
      {
        source = new PlanarYUVLuminanceSource(data, frameWidth, frameHeight, framingRect.left, framingRect.top, framingRect.width(), framingRect.height(), false);
      }
      Result result = decode(source);
      byte[] luminance = null;
      int width = 0;
      int height = 0;
      // Keeps the cropped pixels for the retries, row-major with width times height entries.
      if (result == null && source != null) {
        luminance = source.getMatrix();
        width = source.width;
        height = source.height;
      }
      if (result == null && source != null) {
        // Second attempt: gamma-corrected copy of the frame.
        int[] pixels = new int[width * height];
        int offset = 0;
        for (int y = 0; y < height; y++) {
          int rowStart = y * width;
          for (int x = 0; x < width; x++) {
            // Multiplying by 65793 (0x010101) copies the 8-bit level into the red, green and blue
            // bytes, with full alpha.
            pixels[rowStart + x] = (0xFF000000 | (luminance[offset + x] & 0xFF) * 65793);
          }
          offset += width;
        }
        double[] weights = { RED_WEIGHT, GREEN_WEIGHT, BLUE_WEIGHT };

        int pixelCount = pixels.length;
        double redWeight = weights[0];
        double greenWeight = weights[1];
        double blueWeight = weights[2];
        byte[] gray = new byte[pixelCount];
        for (int p = 0; p < pixelCount; p++) {
          int pixel = pixels[p];
          int red = (pixel & 0xFF0000) >> 16;
          int green = (0xFF00 & pixel) >> 8;
          int blue = pixel & 0xFF;
          double value = blue * blueWeight + (green * greenWeight + red * redWeight);
          // Adding 0.5 before truncating rounds to the nearest level.
          gray[p] = (byte) (int) (value + 0.5D);
        }
        for (int y = 0; y < height; y++) {
          int rowStart = y * width;
          // Walks each row from its last pixel back to rowStart, mapping every level through
          // gammaTable in place; for example level 128 becomes 37.
          int index = width + rowStart;
          while (true) { index--; if (index < rowStart) break;
            int level = gray[index] & 0xFF;
            gray[index] = (byte) gammaTable[level];
          }
        }
        int grayCount = gray.length;
        int[] grayPixels = new int[grayCount];
        for (int p = 0; p < grayCount; p++) {
          int level = gray[p] & 0xFF;
          grayPixels[p] = (level | 0xFF000000 | level << 16 | level << 8);
        }
        luminance = new byte[width * height];
        int grayOffset = 0;
        for (int y = 0; y < height; y++) {
          int rowStart = y * width;
          for (int x = 0; x < width; x++) {
            // Each packed value is level times 0x010101, so dividing its low 24 bits by 65793
            // gives the level back exactly.
            luminance[rowStart + x] = (byte) (0xFF & (grayPixels[(grayOffset + x)] & 0xFFFFFF) / 65793);
          }
          grayOffset += width;
        }
        // The buffer is already cropped, so it is decoded whole from offset 0.
        result = decode(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
      }
      if (result == null && source != null) {
        // Third attempt: subtract a heavily blurred copy to flatten uneven lighting.
        ImageBlurrer blurrer = imageBlurrer;
        // At this point luminance holds the gamma-corrected crop from the second attempt, not the
        // raw one.
        if ((luminance != null) && (luminance.length != 0)) {
          int bufferSize = blurrer.width * blurrer.height;
          int copySize = blurrer.width * blurrer.height;
          for (int p = 0; p < copySize; p++)
            blurrer.horizontalBuffer[0][p] = (0xFF & luminance[p]);
          for (int p = 0; p < bufferSize; p++)
            blurrer.verticalBuffer[0][p] = blurrer.horizontalBuffer[0][p];
          float[][] blurred = blurrer.verticalBuffer;

          // A row pass then a column pass gives the two-dimensional blur; both cover every line,
          // because blurPass clamps its margin to the image.
          blurrer.blurPass(blurred, true, blurrer.maxKernelSize);

          blurrer.blurPass(blurred, false, 0);
          for (int channel = 0; channel <= 0; channel++)
          {
            for (int y = 0; y < blurrer.height; y++)
            {
              int index = y * blurrer.width + 0;
              for (int x = 0; x < blurrer.width; x++) {
                // Output is (original − 0.99 × blur) / about 0.01, which keeps flat areas near
                // their level and amplifies local contrast about a hundredfold: original 100 over
                // blur 100 gives 100, while 110 gives 1100 and 90 gives −900, clamped below to 255
                // and 0.
                blurrer.verticalBuffer[channel][index] = ((blurrer.horizontalBuffer[channel][index] - 0.99F * blurrer.verticalBuffer[channel][index]) / 0.00999999F);
                index++;
              }
            }
          }
          int total = blurrer.width * blurrer.height;
          for (int p = 0; p < total; p++) {
            // Adds 0.5 to round, then clamps to the byte range before storing back.
            float f = blurrer.verticalBuffer[0][p] + 0.5F;
            if (f < 0.0F) {
              f = 0.0F;
            }
            if (f > 255.0F) {
              f = 255.0F;
            }
            luminance[p] = (byte) (int) f;
          }
        }
        result = decode(new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false));
      }
      // If the activity has no handler the outcome is dropped and no new frame is requested from
      // here.
      CaptureHandler captureHandler = activity.handler;
      if (result != null) {
        long decodeEnd = System.currentTimeMillis();
        if (captureHandler != null) {
          Message successMessage = Message.obtain(captureHandler, 2, result);
          successMessage.sendToTarget();
        }
      } else if (captureHandler != null) {
        Message failureMessage = Message.obtain(captureHandler, 1);
        failureMessage.sendToTarget();
      }
      break;
    case 4:
      running = false;
      // Quitting the looper ends DecodeThread.run; running stays false so any queued messages are
      // ignored.
      Looper.myLooper().quit();
      break;
    default:
      break;
    }
  }

  /**
   * Returns null for a null source or when nothing is found; any other exception propagates. The
   * reader is reset in every case so state from one frame does not carry into the next.
   */
  private Result decode(PlanarYUVLuminanceSource source) {
    Result result = null;
    if (source != null)
    {
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
      try
      {
        MultiFormatReader multiFormatReader = reader;
        // decodeInternal needs a reader list; setHints(null) builds the default one when none was
        // set up.
        if (multiFormatReader.readers == null) {
          multiFormatReader.setHints(null);
        }
        result = multiFormatReader.decodeInternal(bitmap);
      }
      catch (NotFoundException notFound)
      {
        return result;
      } finally {
        reader.reset();
      }
    }
    return result;
  }

  /**
   * Maps level i to round((i/255)^2.8 × 255), darkening midtones strongly while keeping 0 and 255
   * fixed; 128 maps to 37 and 200 to 129.
   */
  private void buildGammaTable() {
    gammaTable = new int[256];
    for (int i = 0; i < 256; i++) {
      double d = i / 255.0D;
      int j = (int)Math.round(Math.pow(d, 2.8D) * 255.0D);
      gammaTable[i] = j;
    }
  }
}

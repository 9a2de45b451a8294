/*
 * Blurs a single-channel float image in place with a very wide Gaussian, one axis per blurPass
 * call. Each row or column is downsampled by a factor of up to 16 with a quadratic B-spline,
 * smoothed at that reduced scale with a truncated Gaussian whose edges repeat the end values, then
 * upsampled back onto the same line with a cubic B-spline. The kernels and scratch lengths are
 * fixed by the constructor from the image size, so one instance serves only that size. Lines are
 * shared among worker threads that each write separate lines of the caller's buffer.
 */
package com.google.zxing.client.android;

public final class ImageBlurrer
{
  private final double sigmaScale;

  private final double sigmaLimit;

  private final float alphaWeight;
  
  /**
   * Used by DecodeHandler as a margin for the row pass; blurPass clamps it, so it does not change
   * which lines are processed.
   */
  final int maxKernelSize;

  private final int threadCount;

  private final double cutoffFactor;
  
  int width;

  int height;

  private int horizontalKernelSize;

  private float[][] horizontalKernel;

  private float[] horizontalTriangle;

  private float[] horizontalCubic;
  
  private int horizontalBufferLength;

  private int horizontalStart;

  private int verticalKernelSize;

  private float[][] verticalKernel;

  private float[] verticalTriangle;

  private float[] verticalCubic;

  private int verticalBufferLength;

  private int verticalStart;

  /**
   * Sized width × height with a single channel; DecodeHandler keeps the unblurred image here.
   */
  float[][] horizontalBuffer;

  /**
   * Same size; holds the image to be blurred, which blurPass overwrites line by line.
   */
  float[][] verticalBuffer;

  public ImageBlurrer() {
    sigmaScale = 64.0D;
    sigmaLimit = 0.01D;
    alphaWeight = 0.99F;
    maxKernelSize = ((int)Math.ceil(320.0D));
    threadCount = 2;
    cutoffFactor = 4.0D;
  }

  public ImageBlurrer(int imageWidth, int imageHeight) {
    sigmaScale = 64.0D;
    sigmaLimit = 0.01D;
    alphaWeight = 0.99F;
    maxKernelSize = ((int)Math.ceil(320.0D));
    threadCount = 2;
    cutoffFactor = 4.0D;
    width = imageWidth;
    height = imageHeight;
    // The downsampling factor k: 16 pixels per sample, or the whole width if narrower.
    horizontalKernelSize = Math.min((int)Math.floor(16.0D), width);
    // Gaussian sigma in downsampled units is sqrt(64²/k² − 1/3 − 1/4), removing the variances of
    // the cubic and quadratic B-splines so the three stages add up to a blur of about 64 pixels;
    // with k = 16 that is sqrt(15.4167) ≈ 3.93. The length cap is the number of samples per line
    // plus 6.
    horizontalKernel = buildGaussianKernel(Math.sqrt(4096.0D / (horizontalKernelSize * horizontalKernelSize) - 0.3333333333333333D - 0.25D), (width + horizontalKernelSize - 1) / horizontalKernelSize + 6);
    horizontalTriangle = buildTriangleKernel(horizontalKernelSize);
    horizontalCubic = buildCubicKernel(horizontalKernelSize);
    int horizontalReach = horizontalKernel[0].length * horizontalKernelSize;
    // The reach is never negative, so from is always 0 and to is always the image width; the
    // buffer then holds ceil(width / k) plus 6 samples, e.g. 26 for width 320, and start sits
    // three samples, 48 pixels, before the first pixel.
    int horizontalFrom = -horizontalReach < 0 ? 0 : -horizontalReach;
    int horizontalTo = imageWidth + horizontalReach > imageWidth ? imageWidth : imageWidth + horizontalReach;
    horizontalBufferLength = ((horizontalTo - horizontalFrom + horizontalKernelSize - 1) / horizontalKernelSize + 6);
    horizontalStart = (horizontalFrom - horizontalKernelSize * 3);
    // Columns repeat the same layout using the height.
    verticalKernelSize = Math.min((int)Math.floor(16.0D), height);
    verticalKernel = buildGaussianKernel(Math.sqrt(4096.0D / (verticalKernelSize * verticalKernelSize) - 0.3333333333333333D - 0.25D), (height + verticalKernelSize - 1) / verticalKernelSize + 6);
    verticalTriangle = buildTriangleKernel(verticalKernelSize);
    verticalCubic = buildCubicKernel(verticalKernelSize);
    int verticalReach = verticalKernel[0].length * verticalKernelSize;
    int verticalFrom = -verticalReach < 0 ? 0 : -verticalReach;
    int verticalTo = imageHeight + verticalReach > imageHeight ? imageHeight : imageHeight + verticalReach;
    verticalBufferLength = ((verticalTo - verticalFrom + verticalKernelSize - 1) / verticalKernelSize + 6);
    verticalStart = (verticalFrom - verticalKernelSize * 3);

    horizontalBuffer = new float[1][];
    verticalBuffer = new float[1][];

    int pixelCount = imageWidth * imageHeight;

    for (int channel = 0; channel <= 0; channel++) {
      horizontalBuffer[channel] = new float[pixelCount];
      verticalBuffer[channel] = new float[pixelCount];
    }
  }

  /**
   * Blurs along one axis: horizontal treats each row as a line, otherwise each column, stepping
   * width entries per pixel. Each worker thread gets its own sampled and smoothed scratch arrays
   * and handles lines t, t + threadCount, and so on; the caller waits for all of them before
   * returning.
   */
  void blurPass(final float[][] buffer, boolean horizontal, int margin)
  {
    final int lineLength = horizontal ? width : height;
    final int pixelStep = horizontal ? 1 : width;
    final int lineStep = horizontal ? width : 1;
    // For any non-negative margin these clamps give first 0 and last equal to the line count, so
    // every line is processed.
    int first = 0 - margin;
    if (first < 0) first = 0;
    int last = (horizontal ? height : width) + margin;
    if (last > (horizontal ? height : width)) {
      last = horizontal ? height : width;
    }
    final int firstLine = first;
    final int lastLine = last;
    final int outputLength = horizontal ? width : height;
    Thread[] threads = new Thread[threadCount];
    final int kernelSize = horizontal ? horizontalKernelSize : verticalKernelSize;
    final float[][] gaussianKernel = horizontal ? horizontalKernel : verticalKernel;
    final int bufferLength = horizontal ? horizontalBufferLength : verticalBufferLength;
    final int start = horizontal ? horizontalStart : verticalStart;
    final float[] triangleKernel = horizontal ? horizontalTriangle : verticalTriangle;
    final float[] cubicKernel = horizontal ? horizontalCubic : verticalCubic;
    for (int t = 0; t < threadCount; t++) {
      final float[][] sampled = new float[1][];
      final float[][] smoothed = new float[1][];
      for (int channel = 0; channel <= 0; channel++) {
        sampled[channel] = new float[bufferLength];
        smoothed[channel] = new float[bufferLength];
      }
      final int threadIndex = t;
      Thread thread = new Thread(new Runnable()
      {
        @Override
        public final void run() {
          int lineOffset = lineStep * (firstLine + threadIndex);
          int line = firstLine + threadIndex;
          while (line < lastLine) {
            // Downsample the line with the triangle kernel.
            int lastPixel = lineOffset + (lineLength - 1) * pixelStep;
            for (int channel = 0; channel <= 0; channel++) {
              float[] source = buffer[channel];
              float[] target = sampled[channel];
              // Sampling starts one and a half kernel widths before start; pixel indexes past
              // either end of the line are clamped to the end pixel, so the border value repeats.
              int pixel = lineOffset + (start - kernelSize * 3 / 2) * pixelStep;
              // Each slot reads k pixels and splits them by the three k-wide parts of the triangle
              // kernel into slot − 1, slot and slot + 1. The slot + 1 entry is assigned rather
              // than added, and every entry is assigned before it is added to, so the scratch
              // array needs no clearing between lines.
              for (int slot = -1; slot <= bufferLength; slot++) {
                float previous = 0.0F;
                float next = 0.0F;
                float current = 0.0F;
                for (int tap = 0; tap < kernelSize; tap++) {
                  float value = source[(pixel < lineOffset ? lineOffset : pixel > lastPixel ? lastPixel : pixel)];
                  previous += triangleKernel[(kernelSize * 2 + tap)] * value;
                  current += triangleKernel[(tap + kernelSize)] * value;
                  next += value * triangleKernel[tap];
                  pixel += pixelStep;
                }
                if (slot > 0)
                  target[(slot - 1)] += previous;
                if ((slot >= 0) && (slot < bufferLength))
                  target[slot] += current;
                if (slot + 1 < bufferLength)
                  target[(slot + 1)] = next;
              }
            }
            // Smooth the downsampled line with the Gaussian kernel.
            int end = bufferLength - 1;
            for (int channel = 0; channel <= 0; channel++) {
              float[] target = smoothed[channel];
              float[] source = sampled[channel];
              int length = source.length;
              float firstValue = source[0];
              float lastValue = source[(length - 1)];
              float[] weights = gaussianKernel[0];
              float centerWeight = weights[0];
              // tailWeights[j] is the Gaussian weight lying beyond offset j on one side; near
              // either end it multiplies the end value, as if the line continued with that value.
              float[] tailWeights = gaussianKernel[1];
              int kernelLength = weights.length;
              // Three loops follow: positions whose kernel reaches past the start, an interior run
              // where every tap is in range without checks, and the remainder up to end with
              // bounds checks on both sides.
              int edge = kernelLength < length ? kernelLength : length;
              int out = 1;
              int index = 1;
              while (index < edge) {
                float sum = source[index] * centerWeight + tailWeights[index] * firstValue;
                if (index + kernelLength > length)
                  sum += tailWeights[(length - index - 1)] * lastValue;
                for (int k = 1; k < kernelLength; k++) {
                  float pair = 0.0F;
                  if (index - k >= 0)
                    pair = 0.0F + source[(index - k)];
                  if (index + k < length)
                    pair += source[(index + k)];
                  sum += pair * weights[k];
                }
                target[out] = sum;

                index++;

                out++;
              }

              int middleEnd = length - kernelLength < end ? length - kernelLength : end;

              while (index < middleEnd) {
                float sum = source[index] * centerWeight;
                for (int k = 1; k < kernelLength; k++) {
                  sum += weights[k] * (source[(index - k)] + source[(index + k)]);
                }
                target[out] = sum;

                index++;
                out++;
              }
              for (; index < end; index++) {
                float sum = source[index] * centerWeight;
                if (index < kernelLength)
                  sum += tailWeights[index] * firstValue;
                if (index + kernelLength >= length)
                  sum += tailWeights[(length - index - 1)] * lastValue;
                for (int k = 1; k < kernelLength; k++) {
                  float pair = 0.0F;
                  if (index - k >= 0)
                    pair = 0.0F + source[(index - k)];
                  if (index + k < length)
                    pair += source[(index + k)];
                  sum += pair * weights[k];
                }
                target[out] = sum;

                out++;
              }
            }
            // Upsample back into the line with the cubic kernel.
            for (int channel = 0; channel <= 0; channel++) {
              float[] target = buffer[0];
              float[] source = smoothed[0];
              int pixel = pixelStep * 0 + lineOffset;
              int position = 0;
              while (position < outputLength) {
                // index is ceil((position − start) / k) and phase picks the matching cubic
                // weights; with k = 16 and start = −48, position 0 gives index 3 and phase 0,
                // reading smoothed entries 1 to 4, and position 1 gives index 4 and phase 15.
                int index = (position - start + kernelSize - 1) / kernelSize;
                int phase = kernelSize - 1 - (position - start + kernelSize - 1) % kernelSize;

                float partial = source[(index - 2)] * cubicKernel[phase] + source[(index - 1)] * cubicKernel[(phase + kernelSize)] + source[index] * cubicKernel[(kernelSize * 2 + phase)];

                target[pixel] = (source[(index + 1)] * cubicKernel[(phase + kernelSize * 3)] + partial);

                position++;

                pixel += pixelStep;
              }
            }
            line += threadCount;
            lineOffset += lineStep * threadCount;
          }
        } } , "GaussianBlur-" + t);
      // Workers run at the caller's priority.
      thread.setPriority(Thread.currentThread().getPriority());
      threads[t] = thread;
      thread.start();
    }
    for (int t = 0; t < threadCount; t++) {
      try {
        if (threads[t] != null)
          threads[t].join();
      }
      catch (InterruptedException interrupted)
      {
        // If the wait is interrupted, the workers are interrupted and joined, then the caller's
        // interrupt flag is set again and the pass returns, so the buffer may be only partly
        // blurred.
        for (int other = 0; other < threadCount; other++) {
          threads[other].interrupt();
        }
        for (int other = 0; other < threadCount; other++) {
          try {
            threads[other].join();
          }
          catch (InterruptedException interruptedAgain)
          {
            break;
          }
        }

        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /**
   * Quadratic B-spline stretched over 3k taps centred at 3k/2 and divided by k, so the taps within
   * one sample's reach sum to about 1; for |x| ≤ 1/2 it is 0.75 − x², beyond that 0.5(x − 1.5)²,
   * with x in units of k.
   */
  private static float[] buildTriangleKernel(int size)
  {
    int center = size * 3 / 2;
    float[] kernel = new float[size * 3];
    for (int k = 0; k <= size / 2; k++) {
      double x = (double) k / size;
      float f = (float) ((0.75D - x * x) / size);
      kernel[(center - k)] = f;
      kernel[(center + k)] = f;
    }
    for (int k = size / 2 + 1; k < (size * 3 + 1) / 2; k++) {
      double x = (double) k / size;
      float f = (float) (((x - 2.0D) * (0.5D * (x - 1.0D)) + 0.125D) / size);
      kernel[(center - k)] = f;
      kernel[(center + k)] = f;
    }
    return kernel;
  }

  /**
   * Cubic B-spline over 4k taps centred at 2k: 2/3 − (1 − x/2)x² for x < 1 and (2 − x)³/6 for 1 ≤
   * x < 2, in units of k. The upsampler reads one tap from each k-wide quarter, and those four
   * weights sum to 1 for any phase.
   */
  private static float[] buildCubicKernel(int size)
  {
    float[] kernel = new float[size * 4];
    int center = size * 2;
    kernel[0] = 0.0F;
    for (int k = 0; k < size; k++) {
      double x = (double) k / size;
      float f = (float) (0.6666666666666666D - (1.0D - x * 0.5D) * (x * x));
      kernel[(center + k)] = f;
      kernel[(center - k)] = f;
    }
    for (int k = size; k < size * 2; k++) {
      double x = (double) k / size;
      float f = (float) ((2.0D - x) * ((2.0D - x) * (2.0D - x)) / 6.0D);
      kernel[(center + k)] = f;
      kernel[(center - k)] = f;
    }
    return kernel;
  }

  private static float[][] buildGaussianKernel(double sigma, int maxLength)
  {
    // Radius at which exp(−x²/2σ²) drops to 0.01, about 3.03σ, plus the centre tap; σ ≈ 3.93 gives
    // 13 taps. The cap is raised to at least 50.
    int size = (int) Math.ceil(Math.sqrt(-2.0D * Math.log(0.01D)) * sigma) + 1;
    if (maxLength < 50) maxLength = 50;
    if (size > maxLength) size = maxLength;
    float[][] kernel = new float[2][size];
    for (int j = 0; j < size; j++) {
      kernel[0][j] = ((float)Math.exp(-0.5D * j * j / sigma / sigma));
    }
    // When the kernel was not truncated, its tail is reshaped: scanning from the end, it finds
    // where sqrt(weight) / (size − j) stops falling, and from two entries past that point replaces
    // the weights with a parabola that reaches zero at index size, so the kernel ends smoothly
    // instead of at 0.01.
    if ((size < maxLength) && (size > 3)) {
      double bestSlope = Double.MAX_VALUE;
      int j = size;
      while (j > size / 2) {
        j--;
        double slope = Math.sqrt(kernel[0][j]) / (size - j);
        if (!(slope < bestSlope)) break;
        bestSlope = slope;
      }

      for (j += 2; j < size; j++) {
        kernel[0][j] = (float) ((size - j) * (size - j) * bestSlope * bestSlope);
      }
    }
    double sum;
    // Normalizes by the two-sided sum; a truncated kernel is instead scaled by sqrt(2π)σ, the full
    // Gaussian integral, so its weights keep their untruncated size.
    if (size < maxLength) {
      sum = kernel[0][0];
      for (int j = 1; j < size; j++) {
        sum = 2.0F * kernel[0][j] + sum;
      }
    }
    else
    {
      sum = Math.sqrt(6.283185307179586D) * sigma;
    }
    // Row 1 holds one-sided tails: since w0 + 2Σw = 1, subtracting the running sum through j from
    // 0.5 + 0.5·w0 leaves the weight of all taps beyond offset j.
    double remainder = 0.5D * kernel[0][0] / sum + 0.5D;
    for (int j = 0; j < size; j++) {
      double weight = kernel[0][j] / sum;
      kernel[0][j] = (float) weight;
      remainder -= weight;
      kernel[1][j] = (float) remainder;
    }
    return kernel;
  }
}

/*
 * Holds the outcome of one download: either a produced object with its source type, or an error
 * code. success is simply whether the object is non-null. For a Bitmap it records the size, and
 * for a String it treats the value as a file path and records the file length.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.graphics.Bitmap;

import java.io.File;

public final class DownloadResult {
  public Object result;
  public int sourceType;
  private int errorCode;
  public boolean success;
  public long fileLength;
  public float progress;
  public int sampleWidth;
  public int sampleHeight;
  public int width;
  public int height;
  private String filePath;

  public DownloadResult(Object result, int sourceType) {
    this.result = result;
    this.sourceType = sourceType;
    this.success = (this.result != null);
    if (this.result instanceof Bitmap) {
      this.width = ((Bitmap) this.result).getWidth();
      this.height = ((Bitmap) this.result).getHeight();
    } else if (this.result instanceof String) {
      this.setFilePath((String) result);
    }
  }

  public DownloadResult(final int errorCode) {
    this.errorCode = errorCode;
    this.success = false;
  }

  /**
   * fileLength is set only when the path names an existing regular file; otherwise it keeps its
   * earlier value, which is 0 for a new result.
   */
  public final void setFilePath(final String path) {
    this.filePath = path;
    final File file = new File(path);
    if (file.exists() && file.isFile()) {
      this.fileLength = file.length();
    }
  }
}

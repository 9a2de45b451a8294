/*
 * Base type for one download request: it holds the URL, the requested size, the cache type, an
 * optional bitmap holder and a bit set of flags. The cache key, file path and local path are
 * resolved by the subclass only when their getter first finds them null, and the stored value is
 * returned from then on.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import com.dianping.imagemanager.utils.BitmapHolder;

public abstract class DownloadRequest {
  protected int cacheType;
  protected String cacheKey;
  protected String filePath;
  protected String localPath;
  protected long contentLength;
  protected int width;
  protected int height;
  public int flags;
  protected BitmapHolder image;
  String url;

  protected abstract void resolveCacheKey();

  protected abstract void resolveFilePath();

  protected abstract void resolveLocalPath();

  public DownloadRequest(String url) {
    this.url = url;
  }

  public final void setHeight(int height) {
    this.height = height;
  }

  public final void setWidth(int width) {
    this.width = width;
  }

  public final int getHeight() {
    return height;
  }

  public final int getWidth() {
    return width;
  }

  public final void setCacheType(int cacheType) {
    this.cacheType = cacheType;
  }

  public final int getCacheType() {
    return cacheType;
  }

  public final void setImage(final BitmapHolder image) {
    this.image = image;
  }

  public final BitmapHolder getImage() {
    return this.image;
  }

  /**
   * Gives 0 unless FLAG_ENABLE_PROGRESS_STATUS is set, even when contentLength holds a value.
   */
  public final long getContentLength() {
    if (hasFlag(FLAG_ENABLE_PROGRESS_STATUS)) {
      return contentLength;
    }
    return 0;
  }

  /**
   * resolveCacheKey must assign cacheKey; if it leaves it null, every later call runs it again and
   * returns null. The two path getters below follow the same rule.
   */
  public final String getCacheKey() {
    if (cacheKey == null) {
      resolveCacheKey();
    }
    return cacheKey;
  }

  public final String getFilePath() {
    if (filePath == null) {
      resolveFilePath();
    }
    return filePath;
  }

  public final String getLocalPath() {
    if (localPath == null) {
      resolveLocalPath();
    }
    return localPath;
  }

  protected final boolean hasFlag(final int f) {
    return (flags & f) != 0;
  }

  public final boolean isCompressed() {
    return hasFlag(FLAG_COMPRESSED);
  }

  public final boolean isCacheable() {
    return !hasFlag(FLAG_NOT_CACHABLE);
  }

  /**
   * The flags are single bits to be ORed into flags. For example, 0x0041 marks a request as
   * compressed and not cacheable, and gives it no progress length.
   */
  public final static int FLAG_COMPRESSED = 0x0001;
  public final static int FLAG_ENABLE_PROGRESS_STATUS = 0x0002;
  public final static int FLAG_NOT_CACHABLE = 0x0040;
}

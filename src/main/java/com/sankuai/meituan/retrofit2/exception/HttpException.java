package com.sankuai.meituan.retrofit2.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Response;

/**
 * HTTP Response 错误的异常
 */
public final class HttpException extends Exception {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final int code;
  private final String message;
  private final transient Response<?> response;

  public HttpException(Response<?> response) {
    super("HTTP " + (response == null ? "" : (response.code() + " " + response.message())));
    if (response != null) {
      code = response.code();
      message = response.message();
    } else {
      code = -1;
      message = null;
    }

    this.response = response;
  }

  /** HTTP 状态码 */
  public int code() {
    return code;
  }

  /** HTTP 信息 */
  public String message() {
    return message;
  }

  /**
   * The full HTTP response. This may be null if the exception was serialized.
   */
  public Response<?> response() {
    return response;
  }
}

/*
 * Lists service endpoints as public static, non-final strings, so any code can point them
 * elsewhere at run time. Most end in "?" so that query parameters can be appended directly;
 * userInfoUrl, statusUrl, billUrl and contractUrl do not.
 */
package cm.pass.sdk.utils;

public final class UrlConstants {
  public static String sdkUrl = "https://www.login-service.example/openapi/sdk?";
  public static String mobileKeyUrl = "https://www.login-service.example/openapi/getmobilekey?";
  /**
   * The plain-HTTP form of sdkUrl; sdkUrlSecure holds the same value as sdkUrl.
   */
  public static String sdkUrlHttp = "http://www.login-service.example/openapi/sdk?";
  public static String sdkUrlSecure = "https://www.login-service.example/openapi/sdk?";
  
  public static String oauthAuthorizeUrl = "https://open.app-store.example/omee-aus/services/oauth/authorize?";
  public static String qrServiceUrl = "https://qr.login-service.example/qrservice/sdk?"; 
  public static String userInfoUrl = "https://open.app-store.example:443/omp/2.0/idmp/getUserInfo";
  public static String statusUrl = "https://open.app-store.example/uas/GetStatusAction/getStatus.service";
  public static String billUrl = "https://open.app-store.example/uas/GetBillAction/getBill.service";

  public static String contractUrl = "https://wap.login-service.example/resources/html/contract.html";
  public static String sdkLogNotifyUrl = "http://stat.login-service.example/openapi/sdklognotify?";
}

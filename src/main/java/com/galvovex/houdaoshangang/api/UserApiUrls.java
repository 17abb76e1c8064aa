/*
 * Builds user-center endpoint URLs by appending fixed endpoint names to the application's current
 * user-center base URL. It also assembles one fully formed comment-list URL with query parameters.
 */
package com.galvovex.houdaoshangang.api;

import com.galvovex.common.util.Logger;
import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;

public class UserApiUrls {
  private static final String TAG = "a";

  private UserApiUrls() {
  }

  private static volatile UserApiUrls instance;
  private static ApiService apiService;

  /**
   * Double-checked singleton; apiService is created once, together with the first instance.
   */
  public static UserApiUrls getInstance() {
    if (null == instance) {
      synchronized (UserApiUrls.class) {
        if (null == instance) {
          instance = new UserApiUrls();
          apiService = ServiceFactory.create(ApiService.class);
        }
      }
    }
    return instance;
  }

  /**
   * The base URL is read on every call and concatenated without a separator, so it must already
   * end with one.
   */
  public String getLoginUrl() {
    return ReaderApplication.getInstace().getUcUrl() + "loginDy";
  }

  public String getRegisterUrl() {
    return ReaderApplication.getInstace().getUcUrl() + "registerDy";
  }

  public String getSmsVerifyCodeUrl() {
    return ReaderApplication.getInstace().getUcUrl() + "getSMSVerifyCodeAfs";
  }

  public String getForgetPasswordUrl() {
    return ReaderApplication.getInstace().getUcUrl() + "forgetPasswordDy";
  }

  public String getLoginByOtherUrl() {
    return ReaderApplication.getInstace().getUcUrl() + "loginByOtherDy";
  }

  public String getModifyUserInfoUrl() {
    return ReaderApplication.getInstace().getUcUrl() + "modifyUserInfoDy";
  }

  public String getMyCommentUrl(String uid, int pager,String fileId,String disviceId,String source,String sign) {
    // Values are inserted without URL encoding. For example, uid "12" and pager 20 give
    // "&userID=12&rowNumber=20", and null arguments appear as "null".
    String url = "https://h5.portal.example/api/getMyCommentDy" + "?sid="+ "demo_sid" + "&userID=" + uid + "&rowNumber=" + pager +"&lastFileID="+ fileId+ "&deviceID="+ disviceId + "&source="+source+ "&sign=" + sign ;
    Logger.debug(TAG, TAG + "-loadingData-" + url);
    return url;
  }

}

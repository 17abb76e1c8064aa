/*
 * Fetches an article's stat count and a signed sign result for the points mall, delivering each to
 * a listener set through a setter. loadArticleStatCount goes through ArticleStatModel and hands a
 * parsed ArticalStatCountBean to articleStatView. loadCitiBankSign posts the map from
 * buildUserParams and hands signCallback a CiticbankSignBean, or null. A listener must be set
 * before its response arrives, or the result is dropped. Only the sign request is kept in call, so
 * cancelRequest stops only that one.
 */
package com.galvovex.houdaoshangang.jifenMall;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.common.UrlUtils;
import com.galvovex.houdaoshangang.core.cache.CacheManager;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.home.model.CiticbankSignBean;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.memberCenter.beans.Account;
import com.galvovex.houdaoshangang.political.view.ArticleStatView;
import com.galvovex.houdaoshangang.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.houdaoshangang.newsdetail.model.ArticleStatModel;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;
import com.galvovex.houdaoshangang.views.CiticbankSignCallback;
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分商城
 */
public class JifenMallPresenter implements BasePresenter {

    private JifenMallView view;

    /**
     * Holds the latest sign request; calling loadCitiBankSign again overwrites it, so only the
     * newest request can be cancelled.
     */
    private Call call;

    CiticbankSignCallback signCallback;

    public JifenMallPresenter(JifenMallView view) {
        this.view = view;
    }

    public CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);

    /**
     * Cancelling makes the request end in onFailure with a cancelled call, which is filtered out
     * there so signCallback is not notified.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    ArticleStatView articleStatView;

    /**
     * 获取文章阅读数
     *
     * @param articleId
     */
    public void loadArticleStatCount(String articleId) {
        // Empty responses and failures are ignored, since onFail does nothing. articleStatView is
        // checked only when the response arrives.
        ArticleStatModel.getInstance().requestArticleStatCount(articleId, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                String articalStatCountDataResp = (String) data;
                if (!StringUtils.isEmpty(articalStatCountDataResp)) {
                    if (articleStatView != null) {
                        ArticalStatCountBean articalStatCountBean = ArticalStatCountBean.objectFromData(articalStatCountDataResp);
                        articleStatView.getArticleStatCount(articalStatCountBean);
                    }
                }
            }

            @Override
            public void onFail(Object errorMsg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取中信银行签名
     */

    public void loadCitiBankSign() {
        ApiService apiService = ServiceFactory.create(ApiService.class);
        HashMap<String, String> map = buildUserParams();
        call = apiService.requestWithSign(StringUtils.buildRequestKey(null, map),
                "https://h5cms.portal.example/api/getCiticbankSignAndEncryptBody", map, UrlUtils.getExtraHeader());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Cancelled requests end silently; any other failure reports null to the listener.
                if (call.isCanceled())
                    return;
                if (signCallback != null)
                    signCallback.onCitiBankSignResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit also calls onResponse for non-2xx replies, where body() is null, so the
                // listener receives null then as well.
                CiticbankSignBean signBean = response.body() != null
                        ? CiticbankSignBean.objectFromData(response.body().toString()) : null;
                if (signCallback != null)
                    signCallback.onCitiBankSignResult(signBean);
            }
        });
    }

    /**
     * With no account, uid "0" and an empty mobile go into both the signature and the map. If
     * signing throws, sign is put as null.
     */
    public HashMap<String, String> buildUserParams() {
        HashMap<String, String> map = new HashMap<>();
        String signStr = null;
        String uid = "0";
        String phone = "";
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account != null) {
            uid = String.valueOf(account.getUid());
            phone = account.getMobile();
        }
        try {
            // The signed input is the sid, then 4, then the phone, then the uid, in that order.
            signStr = SignUtil.sign("YOUR_SIGN_KEY", "demo_sid" + 4 + phone + uid);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        map.put("sid", "demo_sid");
        map.put("uid", uid);
        map.put("mobile", phone);
        // This "4" must match the 4 in the signed input, or the signature no longer covers the
        // sent value.
        map.put("sources", "4");
        map.put("sign", signStr);
        return map;
    }

    public void setSignCallback(CiticbankSignCallback signCallback) {
        this.signCallback = signCallback;
    }

    public void setArticleStatView(ArticleStatView articleStatView) {
        this.articleStatView = articleStatView;
    }

    /**
     * Releases nothing; an in-flight sign request is stopped only by cancelRequest.
     */
    @Override
    public void onDestroy() {

    }
}

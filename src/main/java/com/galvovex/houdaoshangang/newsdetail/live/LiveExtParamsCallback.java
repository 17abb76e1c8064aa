/*
 * Second step of an ext-params request. Once ApiClient delivers a token, it builds a signature
 * over the common request parameters and the live ID, keyed from the token and the endpoint path,
 * and enqueues the signed request. The call is stored in the presenter so polling can cancel it.
 * Its reply goes to LiveExtParamsResponseCallback, which reads liveId and aid back from this
 * object to resend the request on a token error.
 */
package com.galvovex.houdaoshangang.newsdetail.live;

import com.galvovex.houdaoshangang.common.ApiUrls;
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback;
import com.galvovex.houdaoshangang.network.core.service.ApiService;
import com.galvovex.houdaoshangang.network.core.service.ServiceFactory;
import com.galvovex.houdaoshangang.newslist.SignUtil;
import com.galvovex.houdaoshangang.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class LiveExtParamsCallback implements ResponseCallback<String> {
    final LiveDetailPresenter presenter;
    final String liveId;
    final String aid;

    LiveExtParamsCallback(LiveDetailPresenter presenter, String liveId, String aid) {
        this.presenter = presenter;
        this.liveId = liveId;
        this.aid = aid;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(String s) {
        // A token failure gives the view a null ext-params result.
        if (presenter.view != null) {
            presenter.view.getLiveExtParamsData(null);
        }
    }

    @Override
    public void onSuccess(String s) {
        final HashMap<String, String> commonParams = ApiUrls.getCommonParams();
        String appTokenStr = commonParams.get("nonce");
        String deviceID = commonParams.get("deviceID");
        String resVersionStr = commonParams.get("resVersion");
        String uid = commonParams.get("uid");
        String sign = null;
        String urlStr = StringUtils.buildSignKey(s, "/api/getLiveExtParamsDy");
        // The signed string joins the common parameters with uid, liveId, deviceID and source in
        // this fixed order.
        String str = commonParams.get("tenant") + appTokenStr + commonParams.get("timeStamp") + commonParams.get("version") + commonParams.get("appVersion") + resVersionStr + uid + liveId + deviceID + commonParams.get("source");
        try {
            sign = SignUtil.sign(urlStr, str);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String liveExtParamsUrl = presenter.buildLiveExtParamsUrl(liveId, aid, sign);
        // 首次请求直接发出，之后仅在轮询仍在运行时发出
        if(presenter.isFirstExtParams){
            presenter.isFirstExtParams = false;
        }else if(presenter.refreshTask == null || presenter.refreshTimer == null){
            return;
        }
        ApiService apiService = ServiceFactory.create(ApiService.class);
        presenter.livingExtParamsCall = apiService.request(StringUtils.buildRequestKey(liveExtParamsUrl, null), liveExtParamsUrl, commonParams.get("tenant"), s, commonParams.get("timeStamp"), appTokenStr, commonParams.get("version"), commonParams.get("UserAgent"));
        presenter.livingExtParamsCall.enqueue(new LiveExtParamsResponseCallback(this, sign));
    }
}

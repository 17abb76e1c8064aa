/*
 * Second step of a live-list request. With the token from ApiClient, it signs the page parameters,
 * sends the request and stores the call in presenter.livingListCall. It keeps every parameter of
 * the original requestLivingList call, so LiveListResponseCallback can repeat that call on a token
 * error.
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

class LiveListCallback implements ResponseCallback<String> {
    final LiveDetailPresenter presenter;
    final String aid;
    final String liveId;
    final int rowNumber;
    final int lastFileId;
    final int isAsc;
    final int isRelTime;
    final boolean isRealTime;

    LiveListCallback(LiveDetailPresenter presenter, String aid, String liveId, int rowNumber, int lastFileId, int isAsc, int isRelTime, boolean isRealTime) {
        this.presenter = presenter;
        this.aid = aid;
        this.liveId = liveId;
        this.rowNumber = rowNumber;
        this.lastFileId = lastFileId;
        this.isAsc = isAsc;
        this.isRelTime = isRelTime;
        this.isRealTime = isRealTime;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(String s) {
        // A token failure is treated like a failed list request.
        presenter.onError(s);
    }

    @Override
    public void onSuccess(String s) {
        final HashMap<String, String> commonParams = ApiUrls.getCommonParams();
        String appTokenStr = commonParams.get("nonce");
        String deviceID = commonParams.get("deviceID");
        String source = commonParams.get("source");
        String resVersionStr = commonParams.get("resVersion");
        String sign = null;
        String urlStr = StringUtils.buildSignKey(s, "/api/getLiveListDy");
        // The signed fields run from tenant to source in this order. isRelTime goes into the URL
        // but not into this string.
        String str = commonParams.get("tenant") + appTokenStr + commonParams.get("timeStamp") + commonParams.get("version") + commonParams.get("appVersion") + resVersionStr + aid + liveId + rowNumber + lastFileId + isAsc + deviceID + source;
        try {
            sign = SignUtil.sign(urlStr, str);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String liveListUrl = presenter.buildLiveListUrl(liveId, lastFileId, rowNumber, aid, isAsc, isRelTime, deviceID, source, sign);
        ApiService apiService = ServiceFactory.create(ApiService.class);
        presenter.livingListCall = apiService.request(StringUtils.buildRequestKey(liveListUrl, null), liveListUrl, commonParams.get("tenant"), s, commonParams.get("timeStamp"), appTokenStr, commonParams.get("version"), commonParams.get("UserAgent"));
        // The nonce and device ID come from the same commonParams read used for signing, so the
        // reply is decrypted with the values this request carried.
        presenter.livingListCall.enqueue(new LiveListResponseCallback(this, appTokenStr, deviceID));
    }
}

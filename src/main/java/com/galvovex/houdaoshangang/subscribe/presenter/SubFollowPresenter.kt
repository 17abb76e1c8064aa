/*
 * Follows a column in two steps. ApiClient.requestToken runs first, and on success the common
 * header params are fetched, a signed form map is built from them, and the map is posted to the
 * follow URL. The headers' nonce is threaded into the sign data, the post call and
 * SubFollowCallback, which decrypts the reply with it before the caller's listener sees it. A
 * token failure goes straight to the caller's listener, and no post is made.
 */
package com.galvovex.houdaoshangang.subscribe.presenter

import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.common.ApiUrls
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.network.api.client.ApiClient
import com.galvovex.houdaoshangang.newslist.SignUtil
import com.galvovex.houdaoshangang.subscribe.view.BaseView
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter

/**
 * 订阅关注数据接口
 */
class SubFollowPresenter(subFollowViewK: BaseView) : BasePresenter {

    override fun detach() {
    }

    /**
     * 关注
     */
    fun commitFollow(uid: String, cid: String, type: String, deviceID: String, callBackListener: ResponseCallback<String>) {
        // A token is fetched first because both the sign key and the post need it. If fetching it
        // fails, the failure is logged and passed on to callBackListener.
        ApiClient.getInstance().requestToken(object : ResponseCallback<String> {
            override fun onStart() {}
            override fun onFail(token: String) {
                Logger.info("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior2-onFail:$token")
                callBackListener.onFail(token)
            }

            override fun onSuccess(token: String) {
                //封装公共参数
                val headers: HashMap<String, String> = ApiUrls.getCommonParams()
                // headers["nonce"] is nullable. The params builder receives it through string
                // concatenation, while post and SubFollowCallback receive the nullable value
                // itself.
                val nonce = headers["nonce"]
                //开始网络请求
                ApiClient.getInstance().post(getFollowUrl(),
                    buildFollowParams(uid, cid, type, deviceID, token, "" + nonce, headers),
                    headers, nonce, token, SubFollowCallback(nonce, deviceID, callBackListener))
            }
        })
    }

    fun buildFollowParams(uid: String, cid: String, type: String, deviceID: String, token: String, nonce: String, headers: HashMap<String, String>): HashMap<String, String> {
        //加密
        val map: HashMap<String, String> = HashMap<String, String>()
        //头部
        val resVersion = headers.get("resVersion")
        // The sign key is derived from the token and the endpoint path, which is the same path
        // that getFollowUrl posts to.
        val signUrl = StringUtils.buildSignKey(token, "/subscribe/subColFollowDy")
        // Fields are joined with no separators in this fixed order, so reordering them changes the
        // signature. Any missing header is concatenated as the text "null" rather than failing.
        val signData = "" + headers.get("tenant") +
                nonce +
                "" + headers.get("timeStamp") +
                headers.get("version") +
                headers.get("appVersion") +
                resVersion +
                uid +
                cid +
                type +
                "" + headers.get("deviceID") +
                headers.get("source")
        val sign = SignUtil.sign(signUrl, signData)
        map.put("sid", "YOUR_SID")
        map.put("cid", cid)
        map.put("uid", uid)
        map.put("type", type)
        // deviceID and source are taken from the headers, so the posted values match the ones that
        // went into signData.
        map.put("deviceID", "" + headers.get("deviceID"))
        map.put("source", "" + headers.get("source"))
        map["sign"] = sign
        Logger.info("=====subColFollowMap=====", "subColFollowMap:$map")
        return map
    }

    fun getFollowUrl(): String {
        return "https://h5.app.example/api/".replace("api/", "") + "subscribe/subColFollowDy"
    }

}

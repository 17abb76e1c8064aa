/*
 * Wraps a caller's listener so failure strings pass straight through, while each success body is
 * decrypted with StringUtils.decryptResponse using the request's nonce and device ID before it is
 * logged and forwarded. onStart is not forwarded.
 */
package com.galvovex.houdaoshangang.subscribe.presenter

import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.util.StringUtils

/**
 * 订阅网络请求接口封装
 */
class SubFollowCallback(private val nonce: String?, private val deviceID: String, private val callBackListener: ResponseCallback<String>) : ResponseCallback<String> {

    override fun onStart() {}
    override fun onFail(s: String) {
        callBackListener.onFail(s)
        Logger.debug("==subColFollow.fail.result==", s)
    }

    override fun onSuccess(s: String) {
        val result = StringUtils.decryptResponse(nonce, deviceID, s)
        Logger.debug("==subColFollow.success.result==", result)
        callBackListener.onSuccess(result)
    }
}

/*
 * Loads the subscription column list for a cid, adding uid to the request only when it is
 * non-empty. The raw response string is handed to the MoreSubView: failures are always forwarded,
 * and successes are forwarded only when the body is non-empty. Nothing is cached, so every call
 * issues a fresh request.
 */
package com.galvovex.houdaoshangang.subscribe.presenter

import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.network.api.client.ApiClient
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.subscribe.view.MoreSubView
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter

/**
 * 获取订阅分类页面数据控制类
 */
class SubMorePresenter(moreSubViewK: MoreSubView) : BasePresenter {

    private val view: MoreSubView? = moreSubViewK

    override fun detach() {}

    /**
     * 获取订阅分类数据
     *
     * @param uid 用户ID
     */
    fun loadSubColumns(cid: String, uid: String) {
        ApiClient.getInstance().getData(buildSubColumnsUrl(cid, uid),
            object : ResponseCallback<String> {
                override fun onStart() {}
                // The failure string is passed to the same view method as data, with no separate
                // error callback.
                override fun onFail(s: String) {
                    if (view != null) {
                        Logger.debug("======SubMorePresenterImlK.getSubColumnsData.false==", "" + s)
                        view.getSubColumnsView(s)
                    }
                }

                override fun onSuccess(s: String) {
                    // An empty success body leaves the view untouched.
                    if (view != null && !StringUtils.isEmpty(s)) {
                        Logger.debug("======SubMorePresenterImlK.getSubColumnsData==", "" + s)
                        view.getSubColumnsView(s)
                    }
                }
            })
    }

    /**
     * For example, cid "3" with uid "" gives .../subscribe/getSubColumns?sid=YOUR_SID&cid=3. With
     * uid "7" the URL also ends in "&uid=7".
     */
    fun buildSubColumnsUrl(cid: String, uid: String): String {
        return if (uid == "") {
            "https://h5.app.example/api/".replace("api/", "") + "subscribe/getSubColumns?sid=YOUR_SID&cid=" + cid
        } else {
            "https://h5.app.example/api/".replace("api/", "") + "subscribe/getSubColumns?sid=YOUR_SID&cid=" + cid + "&uid=" + uid
        }
    }

    fun getView(): MoreSubView? {
        return view
    }
}

/*
 * Builds a column-search URL from cid, an optional uid and the search text, then fetches it with
 * ApiClient and hands the raw response string to the SearchSubView. Failures and non-empty
 * successes both go to the same view method, searchSubColumnsView, while an empty success body
 * leaves the view untouched. detach does nothing, so the view reference is held for as long as the
 * presenter lives.
 */
package com.galvovex.houdaoshangang.subscribe.presenter

import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.network.api.client.ApiClient
import com.galvovex.houdaoshangang.subscribe.view.SearchSubView
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter
import java.net.URLEncoder

/**
 * 获取订阅搜索数据控制类
 */
class SearchSubPresenter(searchSubViewK: SearchSubView) : BasePresenter {

    private val view: SearchSubView? = searchSubViewK

    override fun detach() {}

    /**
     * 获取搜索分类数据
     *
     * @param searchColName 搜索内容
     */
    fun searchSubColumns(cid: String, uid: String, searchColName: String) {
        ApiClient.getInstance().getData(buildSearchUrl(cid, uid, searchColName),
            object : ResponseCallback<String> {
                override fun onStart() {}
                // The failure string goes to the same view method as a successful body, so the
                // view has to tell the two apart by content.
                override fun onFail(s: String) {
                    if (view != null) {
                        Logger.debug("======SubSearchPresenterImlK.getSearSubColumnsData.false==", "" + s)
                        view.searchSubColumnsView(s)
                    }
                }

                override fun onSuccess(s: String) {
                    // An empty success body is dropped, and no view method is called at all.
                    if (view != null && !StringUtils.isEmpty(s)) {
                        Logger.debug("======SubSearchPresenterImlK.getSearSubColumnsData==", "" + s)
                        view.searchSubColumnsView(s)
                    }
                }
            })
    }

    fun buildSearchUrl(cid: String, uid: String, searchColName: String): String {
        // An empty uid leaves the uid parameter out. searchColName is URL-encoded before it is appended,
        // so for example "news" ends the URL with "&searchColName=news".
        return if (uid == "") {
            "https://h5.app.example/api/".replace("api/", "") + "subscribe/searchSubColumns?sid=YOUR_SID&cid=" + cid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        } else {
            "https://h5.app.example/api/".replace("api/", "") + "subscribe/searchSubColumns?sid=YOUR_SID&cid=" + cid + "&uid=" + uid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        }
    }

    fun getView(): SearchSubView? {
        return view
    }

}

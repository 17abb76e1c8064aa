/*
 * Fetches subscription detail pages with ApiClient and passes the raw response string to the
 * SubDetailView, hiding the loading state after every failure and every success. The Call returned
 * by getData is kept, so cancel() can stop the most recent request. The URL carries paging fields
 * (pageNum, lastFileID, rowNumber) plus isShowAr, and uid is included only when it is non-empty.
 */
package com.galvovex.houdaoshangang.subscribe.presenter

import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.network.api.client.ApiClient
import com.galvovex.houdaoshangang.subscribe.view.SubDetailView
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter
import retrofit2.Call

/**
 * 获取订阅详情页面数据控制类
 */
class SubDetailPresenter(subDetailViewK: SubDetailView) : BasePresenter {

    private val view: SubDetailView? = subDetailViewK
    /**
     * Only the latest request is held, because each loadSubDetail call overwrites it, so cancel()
     * cannot reach earlier calls that are still running.
     */
    private var request: Call<*>? = null

    override fun detach() {}

    /**
     * If no request has been made yet, request is null and this does nothing.
     */
    fun cancel() {
        with(request) {
            this?.cancel()
        }
    }

    /**
     * 获取订阅详情数据
     *
     * @param uid        用户ID
     * @param pageNum    页码
     * @param rowNumber  每页数量
     * @param lastFileID 最后一个文章ID
     * @param isShowAr   推荐主号文章是否显示
     */
    fun loadSubDetail(cid: String, uid: String, pageNum: String, lastFileID: String, rowNumber: String, isShowAr: String) {
        request = ApiClient.getInstance().getData(
            buildSubDetailUrl(cid, uid, pageNum, lastFileID, rowNumber, isShowAr),
            object : ResponseCallback<String> {
                override fun onStart() {}
                // On failure the view gets the raw failure string before loading is hidden.
                override fun onFail(s: String) {
                    if (view != null) {
                        Logger.debug("======SubDetailPresenterImlK.getSubDetailData.false==", "" + s)
                        view.getSubDetailViewK(s)
                        view.hideLoading()
                    }
                }

                override fun onSuccess(s: String) {
                    // An empty success body is dropped: the view is not updated, but loading is
                    // still hidden.
                    if (view != null && !StringUtils.isEmpty(s)) {
                        Logger.debug("======SubDetailPresenterImlK.getSubDetailData==", "" + s)
                        view.getSubDetailViewK(s)
                    }
                    view?.hideLoading()
                }
            })
    }

    /**
     * All values are appended unencoded in a fixed order. For example, cid "5", uid "", pageNum
     * "1", lastFileID "0", rowNumber "20" and isShowAr "1" end with
     * "&cid=5&pageNum=1&lastFileID=0&rowNumber=20&isShowAr=1", with no uid parameter.
     */
    fun buildSubDetailUrl(cid: String, uid: String, pageNum: String, lastFileID: String, rowNumber: String, isShowAr: String): String {
        return if (uid == "") {
            "https://h5.app.example/api/".replace("api/", "") + "subscribe/getSubDetail?sid=YOUR_SID&cid=" + cid +
                    "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&isShowAr=" + isShowAr
        } else {
            "https://h5.app.example/api/".replace("api/", "") + "subscribe/getSubDetail?sid=YOUR_SID&cid=" + cid + "&uid=" + uid +
                    "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&isShowAr=" + isShowAr
        }
    }

    fun getView(): SubDetailView? {
        return view
    }

}

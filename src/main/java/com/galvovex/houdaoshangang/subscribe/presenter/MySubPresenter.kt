/*
 * Lazily creates a single MySubDataLoader bound to the view and reuses it for every later load, so
 * each loadMySub call only forwards its arguments to loadMySubData.
 */
package com.galvovex.houdaoshangang.subscribe.presenter

import com.galvovex.houdaoshangang.subscribe.view.MySubView
import com.galvovex.houdaoshangang.welcome.presenter.BasePresenter

/**
 * 获取我的订阅页面 数据控制类
 */
class MySubPresenter(mySubViewK: MySubView) : BasePresenter {

    private val view: MySubView? = mySubViewK
    private var loader: MySubDataLoader? = null

    override fun detach() {}

    /**
     * 获取 我的订阅数据
     *
     * @param pageNum    页码
     * @param isShowAr   推荐主号文章是否显示
     */
    fun loadMySub(type: Int, page: Int, pageNum: String, cid: String, isShowAr: String) {
        if(loader == null) {
            loader = MySubDataLoader(null, view, null)
        }
        with(loader){
            // The arguments are passed in a different order from this method's own (isShowAr
            // before cid), and a fixed 10 is passed as the third argument.
            this?.loadMySubData(type, page, 10, pageNum, isShowAr, cid)
        }
    }
}

/*
 * Searches the subscription columns under the column id passed as "cid" and lets the user follow
 * or unfollow the results. A search starts from the keyboard's search action, the search icon or a
 * sticky TextFlagEvent. Each one calls SearchSubPresenter, whose JSON reply reaches
 * searchSubColumnsView, which fills dataList for the adapter or shows the error layout. A follow
 * starts from a sticky DialogEvent that sets selectId and type, passes the login and phone-binding
 * checks, and runs subColFollow. On success that posts CheckEvent, which this activity also
 * receives to flip the row's state. isSubFol and clickState carry follow state between these
 * steps.
 */
package com.galvovex.houdaoshangang.subscribe.ui

import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.base.BaseActivity
import com.galvovex.houdaoshangang.common.ApiUrls
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.subscribe.adapter.SubRecommendListAdapter
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.SearchSubscribeBean
import com.galvovex.houdaoshangang.subscribe.presenter.SearchSubPresenter
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter
import com.galvovex.houdaoshangang.subscribe.view.BaseView
import com.galvovex.houdaoshangang.subscribe.view.SearchSubView
import com.galvovex.houdaoshangang.util.NetworkUtils
import com.galvovex.houdaoshangang.util.SoftInputManager
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.util.ViewTintUtils
import com.galvovex.houdaoshangang.widget.ListViewOfNews
import com.galvovex.houdaoshangang.widget.TypefaceEditText
import com.galvovex.houdaoshangang.widget.TypefaceTextView
import com.hjq.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnEditorActionListener so the search field's IME action reaches onEditorAction; it is
 * registered on that field in initData.
 */
class SearchSubActivityK : BaseActivity(), SearchSubView, BaseView, TextView.OnEditorActionListener {
    /**
     * Bound to the search field in initData, so it stays null until then; callers guard it.
     */
    var softInputManager: SoftInputManager? = null
    /**
     * Created in initData, or earlier by subFreshRecBackState if a sticky TextFlagEvent arrives
     * first.
     */
    var subSearchImlK: SearchSubPresenter? = null
    /**
     * Null until subRecAddEV assigns it, so the safe call in subColFollow does nothing before a
     * DialogEvent has been handled.
     */
    var subFollowImlK: SubFollowPresenter? = null
    var adapter: SubRecommendListAdapter? = null
    /**
     * Mirrors DialogEvent.show and only decides the value of type.
     */
    var isAdd = false//未添加
    /**
     * Becomes true after the first successful follow response and stays true, so onDestroy
     * broadcasts once on exit.
     */
    var isSubFol = false//未刷新订阅
    var uid = ""
    /**
     * Nullable because initExtras copies it unchecked; every search path requires it non-null and
     * non-empty.
     */
    var cid: String? = ""
    /**
     * Column id from the latest DialogEvent message, compared against each row's "id" string in
     * subFreshRecState.
     */
    var selectId = ""
    /**
     * Sent as the action to commitFollow and posted again in onDestroy's TextFlagEvent, so it
     * reflects the last follow action taken.
     */
    var type = "1"//1添加,0删除
    /**
     * False while a follow request is outstanding; subRecAddEV skips new requests until a callback
     * sets it back to true.
     */
    var clickState = true//防止多次点击

    /**
     * Each row maps "id", "url", "name", "context", "state" and "columnStyle" to strings; it is
     * handed to the adapter in initData and every change is followed by notifyDataSetChanged.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var subSearchBean = SearchSubscribeBean()
    var subFolBean = FolSubscribeBean()

    /**
     * A null bundle or a missing key leaves cid null, which turns every search into a no-op.
     */
    override fun initExtras(bundle: Bundle?) {
        cid = bundle?.getString("cid")
    }

    /**
     * Hides the keyboard each time the base class asks, then always reports that a toolbar is
     * wanted.
     */
    override fun hasToolbar(): Boolean {
        if (null != softInputManager) {
            softInputManager?.hideSoftInput()
        }
        return true
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.sub_search_title)
    }

    override fun initViews() {
        // The isRegistered guard keeps a repeated call from registering twice, which EventBus
        // rejects; registering also delivers any pending sticky events to the handlers below.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        if (DeviceUtils.isAboveLollipop()) {
            // 状态栏颜色
            val window: Window = getWindow()
            // After these lines the translucent flag is cleared and system bar backgrounds are
            // drawn, which statusBarColor needs in order to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor
        }
    }

    override fun initData() {
        // Stays "" for a guest, and that empty uid is sent with searches.
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        softInputManager = SoftInputManager.from(findViewById<TypefaceEditText>(R.id.sub_more_search_tv))
        findViewById<TypefaceEditText>(R.id.sub_more_search_tv).setOnEditorActionListener(this)
        ViewTintUtils.tintEditText(findViewById<TypefaceEditText>(R.id.sub_more_search_tv), dialogColor)
        if (DeviceUtils.shouldShowSoftInput()) {
            // Posting defers focus and the keyboard until the field has been attached and laid
            // out.
            findViewById<TypefaceEditText>(R.id.sub_more_search_tv).post {
                findViewById<TypefaceEditText>(R.id.sub_more_search_tv).requestFocus()
                softInputManager?.showSoftInput()
            }
        }
        findViewById<TypefaceEditText>(R.id.sub_more_search_tv).performClick()
        // Tapping the field hides the error layout left by a previous empty result.
        findViewById<TypefaceEditText>(R.id.sub_more_search_tv).setOnClickListener {
            findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
        }
        subSearchImlK = SearchSubPresenter(this)
        adapter = SubRecommendListAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_more_lv).adapter = adapter
        // The icon sends the same request as the keyboard action, but it does not clear the
        // current rows first.
        findViewById<ImageView>(R.id.sub_more_search_iv).setOnClickListener {
            if (null != softInputManager) {
                softInputManager?.hideSoftInput()
            }
            if (findViewById<TypefaceEditText>(R.id.sub_more_search_tv).text.toString() != "" && cid != null && !cid.equals("")) {
                subSearchImlK?.searchSubColumns(cid!!, uid, findViewById<TypefaceEditText>(R.id.sub_more_search_tv).text.toString())
            }
        }
    }

    override fun getLightTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun getOlderLayoutId(): Int {
        return 0
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }

    override fun showNetError() {

    }

    override fun showError(errorMsg: String?) {

    }

    fun showException(errorMsg: String?) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * The broadcast goes out before unregistering and only if some follow succeeded.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isSubFol)
            EventBus.getDefault().post(EventMessages.TextFlagEvent(type, true))//更新添加订阅信息
        EventBus.getDefault().unregister(this)
    }

    /**
     * Consumes only IME_ACTION_SEARCH and returns false for other actions so they get default
     * handling. The list is cleared even when the text is empty and no request is made.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var isOk = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (dataList != null) dataList.clear()
            adapter?.notifyDataSetChanged()
            if (null != softInputManager) {
                softInputManager?.hideSoftInput()
            }
            if (findViewById<TypefaceEditText>(R.id.sub_more_search_tv).text.toString() != "" && cid != null && !cid.equals("")) {
                subSearchImlK?.searchSubColumns(cid!!, uid, findViewById<TypefaceEditText>(R.id.sub_more_search_tv).text.toString())
            }

            isOk = true
        }
        return isOk
    }

    /**
     * Four outcomes: an empty reply sets the sub_no_data text; a parsed failure sets
     * sub_search_no_data and toasts the server msg; success with no columns shows the error layout
     * with whatever text it already has; success with columns shows the list.
     */
    override fun searchSubColumnsView(obj: String) {
        //订阅搜索
        if (obj != "") {
            subSearchBean = SearchSubscribeBean.objectFromData(obj)
            if (subSearchBean != null) {
                if (subSearchBean.isSuccess()) {
                    if (dataList != null) dataList.clear()
                    if (subSearchBean.subCols != null && subSearchBean.subCols.size > 0) {
                        for (bean1 in subSearchBean.subCols) {
                            val item = HashMap<String, String>()
                            // String concatenation turns a null field into the text "null", for
                            // example a missing description.
                            item["id"] = "" + bean1.columnID
                            item["url"] = "" + bean1.imgUrl
                            item["name"] = "" + bean1.columnName
                            item["context"] = "" + bean1.description
                            // Stored as "true" or "false", the form subFreshRecState compares and
                            // flips.
                            item["state"] = "" + bean1.isIsSubscribed()
                            item["columnStyle"] = bean1.columnStyle
                            dataList.add(item)
                        }
                        adapter?.notifyDataSetChanged()
                        findViewById<LinearLayout>(R.id.layout_error).visibility = View.GONE
                        findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
                        findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
                        // With gray mode on, a saturation of 0 draws the error image in grayscale;
                        // this block repeats in every error branch.
                        if (themeData.themeGray == 1) {
                            //灰色模式
                            val cm = ColorMatrix()
                            cm.setSaturation(0f) //设置饱和度
                            val ccf = ColorMatrixColorFilter(cm)
                            findViewById<ImageView>(R.id.view_error_iv).colorFilter = ccf
                        }
                        findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
                        findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.GONE
                        ToastUtils.show("暂无相关订阅号信息!")
                    }
                } else {
                    findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
                    if (themeData.themeGray == 1) {
                        //灰色模式
                        val cm = ColorMatrix()
                        cm.setSaturation(0f) //设置饱和度
                        val ccf = ColorMatrixColorFilter(cm)
                        findViewById<ImageView>(R.id.view_error_iv).colorFilter = ccf
                    }
                    findViewById<TypefaceTextView>(R.id.view_error_tv).text = resources.getString(R.string.sub_search_no_data)
                    findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
                    findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.GONE
                    ToastUtils.show(subSearchBean.msg)
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.layout_error).visibility = View.VISIBLE
            if (themeData.themeGray == 1) {
                //灰色模式
                val cm = ColorMatrix()
                cm.setSaturation(0f) //设置饱和度
                val ccf = ColorMatrixColorFilter(cm)
                findViewById<ImageView>(R.id.view_error_iv).colorFilter = ccf
            }
            findViewById<TypefaceTextView>(R.id.view_error_tv).text = resources.getString(R.string.sub_no_data)
            findViewById<View>(R.id.sub_more_sort_lay).visibility = View.GONE
            findViewById<ListViewOfNews>(R.id.sub_more_lv).visibility = View.GONE
            ToastUtils.show("暂无相关订阅号信息!")
        }
    }

    /**
     * Re-reads uid because the user may have logged in since the last read; both callback outcomes
     * set clickState back to true.
     */
    fun subColFollow() {
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        subFollowImlK?.commitFollow(uid, selectId, type, ApiUrls.getDeviceId(), object : ResponseCallback<String> {
            override fun onStart() {

            }

            override fun onFail(msg: String) {
                // clickState is reset on failure and on every success result.
                clickState = true
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }

            override fun onSuccess(result: String?) {
                if (result != null && result != "") {
                    subFolBean = FolSubscribeBean.objectFromData(result)
                    if (subFolBean != null) {
                        if (subFolBean != null) {
                            // 只检查第一项的结果
                            val iterator = subFolBean.getCids().iterator()
                            if (iterator.hasNext() && iterator.next().isSuccess()) {
                                //刷新订阅页数据
                                isSubFol = true
                                // This activity is registered for CheckEvent, so subFreshRecState
                                // here flips the selected row.
                                EventBus.getDefault().post(EventMessages.CheckEvent(true))
                            }
                        }
                    }
                }
                clickState = true
            }
        })
    }

    /**
     * Also runs at registration if a TextFlagEvent is sticky, and re-runs the current query with a
     * fresh uid so subscription states match the server.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(messageEvent: EventMessages.TextFlagEvent) {
        Logger.log("====subFreshRecBackState====", "====SearchSubActivityK====" + messageEvent.enabled)
        if (messageEvent.enabled) {
            uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
            if (subSearchImlK == null)
                subSearchImlK = SearchSubPresenter(this)
            if (findViewById<TypefaceEditText>(R.id.sub_more_search_tv).text.toString() != "" && cid != null && !cid.equals("")) {
                subSearchImlK?.searchSubColumns(cid!!, uid, findViewById<TypefaceEditText>(R.id.sub_more_search_tv).text.toString())
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(messageEvent: EventMessages.CheckEvent) {
        Logger.log("====subFreshRecState====", "====SearchSubActivityK====" + messageEvent.checked)
        if (messageEvent.checked) {
            for (item in dataList) {
                if (item["id"] == selectId) {
                    item["state"] = if (item["state"] == "true") "false" else "true"
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecAddEV(subRecAddMessEvent: EventMessages.DialogEvent) {
        isAdd = subRecAddMessEvent.show
        selectId = subRecAddMessEvent.message
        Logger.log("====subRecAddEV====" + subRecAddMessEvent.show, "========" + subRecAddMessEvent.message)
        if (isAdd) type = "1"
        else type = "0"
        if (!readApp.isLogins) {
            OneKeyLoginHelper(this, context, null)
        } else {
            if (accountInfo != null && accountInfo!!.getuType() > 0 && StringUtils.isEmpty(accountInfo!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginHelper(context as Activity, context, bundle, true)
                EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
                return
            }
            // A new follow presenter is built for each event, replacing any earlier one.
            subFollowImlK = SubFollowPresenter(this)
            if (clickState) {
                subColFollow()
                // Cleared after the call, so a later DialogEvent sends nothing until the callback
                // sets it back to true.
                clickState = false
            }
        }
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }
}

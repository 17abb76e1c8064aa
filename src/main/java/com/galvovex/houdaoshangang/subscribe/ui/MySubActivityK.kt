/*
 * Shows the user's subscribed columns in a paged, pull-to-refresh list and links to a screen for
 * adding more. initData builds MySubPresenter with this activity as its view and requests the
 * first page, then attaches a SubMyListAdapter over the shared dataList. The presenter hands back
 * a JSON string to getMySubscribe, which parses it into MySubscribeBean, turns each entry into a
 * string map, appends it to dataList and notifies the adapter. onMyRefresh resets the paging state
 * and sets isMyRefresh so that the next result clears the list first. onMyGetBootom instead sends
 * the current row count and the last flowID so the request continues where the list ends. A sticky
 * EventBus TextFlagEvent with enabled true also starts a refresh; registration happens in
 * initViews and unregistration in onDestroy.
 */
package com.galvovex.houdaoshangang.subscribe.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager

import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.base.NewsListBaseActivity
import com.galvovex.houdaoshangang.common.EventMessages
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.subscribe.presenter.MySubPresenter
import com.galvovex.houdaoshangang.subscribe.view.MySubView
import com.galvovex.houdaoshangang.subscribe.adapter.SubMyListAdapter
import com.galvovex.houdaoshangang.subscribe.bean.MySubscribeBean
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.DrawableUtils
import com.galvovex.houdaoshangang.util.NetworkUtils
import com.galvovex.houdaoshangang.widget.ListViewOfNews
import com.galvovex.houdaoshangang.widget.TypefaceTextView
import com.hjq.toast.ToastUtils
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MySubActivityK : NewsListBaseActivity(), MySubView, NewsListBaseActivity.NewsListCallback {
    /**
     * Created in initData; until then the safe calls on it send no request.
     */
    var subMyPreImlK: MySubPresenter? = null
    var adapter: SubMyListAdapter? = null
    /**
     * Latest parsed response; onMyGetBootom reads its sublist to find the paging cursor.
     */
    var subMyBean = MySubscribeBean()
    /**
     * The same list instance the adapter reads, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    var dataList = ArrayList<HashMap<String, String>>()
    var uid = ""
    var cid = ""

    /**
     * Set by onMyRefresh so that getMySubscribe clears the old rows before adding new ones; it is
     * reset only after a non-empty page.
     */
    var isMyRefresh = false
    var isGetMore = false
    /**
     * Counts the non-empty pages received since the last refresh and is sent as text with every
     * request.
     */
    var pageNum = 0
    var mySubScribeRowNumber = 0
    // 上次最后一篇文章
    var mySubScribeLastFileID = 0
    var perPageNumber = 10
    var isShowAr = "0"

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_my_list
    }

    override fun initExtras(b: Bundle?) {
        // A missing bundle or key leaves cid as the text "null", which is then passed to the
        // presenter and to SubMoreActivity.
        cid = b?.getString("cid").toString()
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.sub_my)
    }

    @SuppressLint("NewApi")
    override fun initViews() {
        setSwipeBackEnable(true)
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Both branches end with the window drawing its own status bar background on Lollipop and
        // above; the config-enabled branch sets the colour through applyDetailStatusBarColor, and
        // the other sets it to dialogColor.
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
            if (DeviceUtils.isLollipopOrAbove()) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Adding and then clearing the translucent flag leaves it off.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            applyDetailStatusBarColor()
        }else{
            if (DeviceUtils.isLollipopOrAbove()) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = dialogColor
            }
        }
    }

    override fun initData() {
        // The account's uid as text, or empty when there is no account.
        uid = if (accountInfo != null)
            "" + accountInfo!!.uid
        else
            ""
        setListView(findViewById(R.id.sub_my_lv), this)
        subMyPreImlK = MySubPresenter(this)
        // The first request uses row 0 and last id 0, with pageNum still at its initial 0.
        mySubScribeRowNumber = 0
        mySubScribeLastFileID = 0
        subMyPreImlK?.loadMySub(mySubScribeRowNumber, mySubScribeLastFileID, pageNum.toString(), cid, isShowAr)

        // The adapter wraps the same dataList instance, so rows added later appear once the
        // adapter is notified.
        adapter = SubMyListAdapter(dataList, this@MySubActivityK, this)
        findViewById<ListViewOfNews>(R.id.sub_my_lv).adapter = adapter
        findViewById<ListViewOfNews>(R.id.sub_my_lv).refreshComplete()

        findViewById<TypefaceTextView>(R.id.sub_my_tv).setTextColor(dialogColor)

        if (readApp.olderVersion)
            findViewById<TypefaceTextView>(R.id.sub_my_tv).textSize = 19.0f

        // Inserts an alpha byte before the RGB digits, e.g. "#FF0000" becomes "#30FF0000", a
        // translucent tint of the theme colour used as the button background.
        val parseColor = Color.parseColor(themeData.themeColor.replace("#", "#30"))
        // In one-key gray mode the solid dialogColor replaces the tint.
        val drawable = DrawableUtils.createShapeDrawable(DensityUtils.dp2px(context, 4f), if (readApp.isOneKeyGray) dialogColor else parseColor, true, 0)
        findViewById<TypefaceTextView>(R.id.sub_my_tv).background = drawable
        val ss = SpannableString("+ 添加更多订阅号")
        // Only the leading "+" is bold.
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TypefaceTextView>(R.id.sub_my_tv).run {
           text = ss
        }

        findViewById<ListViewOfNews>(R.id.sub_my_lv).setLoadingColor(dialogColor)
        findViewById<TypefaceTextView>(R.id.sub_my_tv).setOnClickListener { v: View? -> onSubMoreClick(v) }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onSubMoreClick(v: View?) {
        if (ClickUtils.isFastClick())
            return
        val newIntent = Intent()
        newIntent.putExtra("cid", cid)
        newIntent.setClass(this, SubMoreActivity::class.java)
        startActivity(newIntent)
    }

    override fun hasRefreshListener(): Boolean {
        return true
    }

    override fun hasGetBottomListener(): Boolean {
        return true
    }

    /**
     * 我的订阅号
     */
    override fun getMySubscribe(result: String) {
        // An empty result only hides the footer and leaves the current rows in place.
        if (result != "") {
            subMyBean = MySubscribeBean.objectFromData(result)
            if (subMyBean != null) {
                // On failure the message from the response is shown, and a pending refresh still
                // clears the list.
                if (subMyBean!!.isSuccess) {
                    if (isMyRefresh) {
                        if (dataList != null) {
                            dataList.clear()
                        }
                    }
                    if (subMyBean.sublist != null && subMyBean.sublist.size > 0) {
                        // pageNum grows only when a page has entries; for example, two full pages
                        // followed by an empty one leave it at 2.
                        pageNum = pageNum + 1
                        for (subList in subMyBean.sublist) {
                            val collectMap = HashMap<String, String>()
                            collectMap["id"] = "" + subList.columnID
                            collectMap["url"] = "" + subList.imgUrl
                            collectMap["name"] = "" + subList.columnName
                            collectMap["context"] = "" + subList.lastetArTitle
                            // The update time is parsed with this pattern and shown as friendly
                            // relative text; a null or empty time gives an empty string.
                            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            if (subList.updateTime != null && subList.updateTime != "") {
                                collectMap["time"] = "" + ArrowRefreshHeader.friendlyTime(formatter.parse(subList.updateTime))
                            } else {
                                collectMap["time"] = ""
                            }
                            dataList.add(collectMap)
                        }
                        // 显示 / 隐藏尾布局
                        addFootViewForListView(dataList.size > 0)
                        findViewById<ListViewOfNews>(R.id.sub_my_lv).refreshComplete()
                        // The refresh and load-more flags are reset only on this non-empty path.
                        isMyRefresh = false
                        isGetMore = false
                    } else {
                        if (isMyRefresh) {
                            if (dataList != null) {
                                dataList.clear()
                            }
                        }
                        addFootViewForListView(false)
                    }
                    // This call uses the same condition again, so its result replaces the footer
                    // state set by the calls above.
                    addFootViewForListView(subMyBean.sublist != null && subMyBean.sublist.size > 0)
                } else {
                    if (isMyRefresh) {
                        if (dataList != null) {
                            dataList.clear()
                        }
                    }
                    ToastUtils.show(subMyBean!!.msg)
                }
            }
        } else {
            addFootViewForListView(false)
        }
        // The second footer is shown only above 20 rows; e.g. two pages of 10 hide it, while a
        // third page shows it.
        if (dataList != null && dataList.size > 20)
            addFootViewForSubListView(true, resources.getColor(R.color.white))
        else addFootViewForSubListView(false, resources.getColor(R.color.white))
        adapter?.notifyDataSetChanged()
        findViewById<ListViewOfNews>(R.id.sub_my_lv).refreshComplete()
    }

    /**
     * Starts again from row 0 and id 0 and marks the next result to replace the current rows.
     */
    override fun onMyRefresh() {
        pageNum = 0
        isMyRefresh = true
        isGetMore = false
        Logger.info("=====onMyRefresh====", "=====pageNum====$pageNum")
        mySubScribeRowNumber = 0
        mySubScribeLastFileID = 0
        subMyPreImlK?.loadMySub(mySubScribeRowNumber, mySubScribeLastFileID, pageNum.toString(), cid, isShowAr)
    }

    override fun onMyGetBootom() {
        Logger.info("=====onMyGetBootom====", "=====pageNum====$pageNum")
        isMyRefresh = false
        isGetMore = true
        // The next request skips the rows already shown and continues after the flowID of the last
        // item in the latest response. For example, after two pages of 10, rowNumber is 20. When
        // that response's sublist is empty or missing, the previous last id is kept.
        mySubScribeRowNumber = dataList.size
        val lastList = subMyBean.sublist
        if (lastList != null && lastList.size > 0)
            mySubScribeLastFileID = (lastList[lastList.size - 1].flowID)
        subMyPreImlK?.loadMySub(mySubScribeRowNumber, mySubScribeLastFileID, pageNum.toString(), cid, isShowAr)
    }

    /**
     * Being sticky, an event posted earlier is delivered when the activity registers as well; if
     * the presenter does not exist yet, the refresh resets the paging state but sends no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subMyRecState(textEvent: EventMessages.TextFlagEvent) {
        Logger.info("====subMyRecState====", "====MySubActivityK====" + textEvent.enabled)
        if (textEvent.enabled) {
            onMyRefresh()
        }
    }

    override fun getLightTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getOlderLayoutId(): Int {
        return 0
    }

    /**
     * The network, loading and error callbacks take no action; the list changes only through
     * getMySubscribe and the refresh and load-more handlers.
     */
    override fun showNetError() {

    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }

    override fun onNetDisConnect() {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(error: String?) {

    }

    fun showException(errorCode: String?) {

    }

}

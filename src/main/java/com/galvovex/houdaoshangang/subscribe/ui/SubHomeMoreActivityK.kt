/*
 * Shows the recommended subscription columns for the column id passed in the extras, and lets the
 * user follow or unfollow each one. initData starts MySubDataLoader, which hands back JSON through
 * getRecSubColumns. That JSON is flattened into string maps in dataList, which the
 * SubRecommendListAdapter displays. Follow taps arrive as a DialogEvent over EventBus and go
 * through subColFollow and SubFollowPresenter. A successful reply posts CheckEvent, and
 * subFreshRecState then flips the row's state. Login, logout and TextFlagEvent events reset uid
 * and reload the list, and clickState keeps more than one follow request from being in flight at
 * once.
 */
package com.galvovex.houdaoshangang.subscribe.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.galvovex.houdaoshangang.R
import com.galvovex.houdaoshangang.ReaderApplication
import com.galvovex.houdaoshangang.ThemeData
import com.galvovex.houdaoshangang.base.NewsListBaseActivity
import com.galvovex.houdaoshangang.common.EventMessages.AccountEvent
import com.galvovex.houdaoshangang.common.EventMessages.CheckEvent
import com.galvovex.houdaoshangang.common.EventMessages.DialogEvent
import com.galvovex.houdaoshangang.common.EventMessages.ShareEvent
import com.galvovex.houdaoshangang.common.EventMessages.ShareTextEvent
import com.galvovex.houdaoshangang.common.EventMessages.TextFlagEvent
import com.galvovex.houdaoshangang.digital.callback.ResponseCallback
import com.galvovex.houdaoshangang.digital.utils.ClickUtils
import com.galvovex.houdaoshangang.login.OneKeyLoginHelper
import com.galvovex.houdaoshangang.subscribe.view.BaseView
import com.galvovex.houdaoshangang.subscribe.view.MySubView
import com.galvovex.houdaoshangang.subscribe.view.SubColumnsView
import com.galvovex.houdaoshangang.subscribe.adapter.SubRecommendListAdapter
import com.galvovex.houdaoshangang.subscribe.bean.FolSubscribeBean
import com.galvovex.houdaoshangang.subscribe.bean.RecSubscribeBean
import com.galvovex.houdaoshangang.subscribe.presenter.MySubDataLoader
import com.galvovex.houdaoshangang.subscribe.presenter.SubFollowPresenter
import com.galvovex.houdaoshangang.util.DensityUtils
import com.galvovex.houdaoshangang.util.NetworkUtils
import com.galvovex.houdaoshangang.util.StringUtils
import com.galvovex.houdaoshangang.widget.ListViewOfNews
import com.galvovex.houdaoshangang.widget.TypefaceTextView
import com.hjq.toast.ToastUtils
import com.igexin.sdk.PushManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订阅-点开推荐栏目
 *
 */
class SubHomeMoreActivityK : NewsListBaseActivity(), MySubView,
    NewsListBaseActivity.NewsListCallback, SubColumnsView, BaseView {

    var cid = ""
    var columnName = ""
    /**
     * Column id from the latest DialogEvent; both the follow request and the state toggle in
     * subFreshRecState use it.
     */
    var selectId = ""
    var uid = ""
    var isAdd = false
    /**
     * "1" means follow and "0" means unfollow; subHomeMoreAddEV sets it, commitFollow receives it,
     * and onDestroy posts it back in TextFlagEvent.
     */
    var type = "1"
    var clickState = true //是否点击关注 true-可点击
    var adapter: SubRecommendListAdapter? = null

    //订阅推荐列表的数据加载
    var subListImlK: MySubDataLoader?=null
    //订阅
    var subFollowImlK:SubFollowPresenter?=null

    var isSubFol = false//是否订阅或取消订阅

    var mRecSubBean = RecSubscribeBean()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()//订阅数据
    var mRecColData: ArrayList<RecSubscribeBean.RecSubColsBean> = ArrayList()

    /**
     * One map per column row with the keys id, url, name, state, context and columnStyle; every
     * value is a string.
     */
    var dataList: ArrayList<HashMap<String, String>> = ArrayList()

    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    var isVs = false

    override fun initExtras(bundle: Bundle?) {
        // A missing extra makes getString return null, and toString then turns that into the text
        // "null", not an empty string.
        cid = bundle?.getString("cid").toString()
        columnName = bundle?.getString("columnName").toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_recommend
    }

    override fun getOlderLayoutId(): Int {
        return 0
    }

    override fun getTitleText(): String {
        var titleName = resources.getString(R.string.subscribe_recommend)
        // The title falls back to the subscribe_recommend string when columnName is blank or holds
        // the literal "null" text that initExtras can produce.
        if (!StringUtils.isBlank(columnName) && !"null".equals(columnName)){
            titleName = columnName
        }
        return titleName
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initViews() {
        //添加EventBus订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setSwipeBackEnable(true)

        if (DeviceUtils.isAboveLollipop()) {
            val window = window
            // After the add and the clear, translucent status ends up off;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the statusBarColor below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //这个是更改状态栏的颜色，大家可以自己设置。
            window.statusBarColor = readApp.dialogColor
        }

        // The title layout and the list are shown, while the recommend and bottom layouts stay
        // hidden for this screen.
        findViewById<View>(R.id.sub_recommend_title_lay).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_lay).visibility = View.GONE
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_bot_lay).visibility = View.GONE

    }

    override fun hasRefreshListener(): Boolean {
        return true
    }

    override fun hasGetBottomListener(): Boolean {
        return true
    }

    override fun onMyRefresh() {
    }

    override fun onMyGetBootom() {
    }

    override fun getMySubscribe(getSubscribeBean: String) {
    }

    override fun getRecSubColumns(str: String) {
        // An empty response is ignored, so the current rows stay on screen.
        if (str == "") return
        this.mRecSubBean = RecSubscribeBean.objectFromData(str)

        if (this.mRecSubBean != null) {
            if (this.mRecSubBean.isSuccess) {
                // mRecColData is pointed at the bean's own list right after this clear.
                mRecColData.clear()
                mRecColData = this.mRecSubBean.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>

                // dataList is cleared and refilled in place, so it stays the same object that
                // initData passed to the adapter before notifyDataSetChanged.
                dataList.clear()

                for (recSubColsBean in mRecColData) {
                    val colMap: HashMap<String, String> = HashMap()
                    // The "" + x concatenation turns a null field into the text "null".
                    colMap["id"] = "" + recSubColsBean.columnID
                    colMap["url"] = "" + recSubColsBean.imgUrl
                    colMap["name"] = "" + recSubColsBean.columnName
                    // state holds Boolean.toString output, "true" or "false", which is exactly
                    // what subFreshRecState compares against.
                    colMap["state"] = recSubColsBean.isIsSubscribed.toString() + ""
                    colMap["context"] = "" + recSubColsBean.description
                    colMap["columnStyle"] = "" + recSubColsBean.columnStyle
                    dataList.add(colMap)
                }
                // The footer has its own button that opens SubMoreActivity for the same cid, like
                // the sub_recommend_tv button in initData.
                val footerView =
                    LayoutInflater.from(this).inflate(R.layout.view_sub_footer, null)
                val sub_footer_tv = footerView.findViewById<TextView>(R.id.sub_footer_tv)
                sub_footer_tv.setTextColor(dialogColor)
                sub_footer_tv.setOnClickListener {
                    if (!ClickUtils.isFastClick()) {
                        val intent = Intent()
                        intent.putExtra("cid", cid)
                        intent.setClass(this, SubMoreActivity::class.java)
                        startActivity(intent)
                    }
                }
                // This runs on every successful load, but the footer is added only when the list
                // does not have exactly one footer. For example, the first load sees a count of 0
                // and adds it, and a reload sees 1 and skips it.
                if (findViewById<ListViewOfNews>(R.id.sub_recommend_lv).footerViewsCount != 1) findViewById<ListViewOfNews>(
                    R.id.sub_recommend_lv
                ).addFooterView(footerView)
                adapter?.notifyDataSetChanged()

            } else {
                // When success is false, the server's msg is shown as a toast and dataList is left
                // as it was.
                if (mRecSubBean != null) ToastUtils.show(mRecSubBean.msg + "")
            }
        }
    }

    override fun initData() {
        // An empty uid stands for a logged-out user and is sent to the loader unchanged.
        uid = if (accountInfo == null) "" else "" + accountInfo!!.uid

        // Results from this load come back asynchronously through getRecSubColumns.
        subListImlK = MySubDataLoader(this, this, null)
        subListImlK?.loadData(cid, uid)

        adapter = SubRecommendListAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).adapter = adapter
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv).refresh()
        // The button's background has to be a GradientDrawable for this cast; its border is set to
        // 0.5dp in the theme's dialog color.
        val drawable = findViewById<TypefaceTextView>(R.id.sub_recommend_tv).background as GradientDrawable
        drawable.setStroke(DensityUtils.dip2px(context, 0.5f), dialogColor)
        findViewById<TypefaceTextView>(R.id.sub_recommend_tv).setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                val intent = Intent()
                intent.putExtra("cid", cid)
                intent.setClass(this, SubMoreActivity::class.java)
                startActivity(intent)
            }
        }

    }

    /**
     * Sticky, so a ShareTextEvent posted earlier is still delivered when this activity registers.
     * On logout the rows are cleared and reloaded with an empty uid.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(data: ShareTextEvent) {
        if (!readApp.isLogins) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            uid = ""
            subListImlK?.loadData(cid, uid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subListImlK?.detach()
        // isSubFol is true only after at least one follow request succeeded, and it tells other
        // screens to refresh for the last type used.
        if (isSubFol) EventBus.getDefault().post(TextFlagEvent(type, true))

        //解绑EventBus订阅
        EventBus.getDefault().unregister(this)
    }

    /**
     * Not an override; none of the code here calls it.
     */
    fun showException(msg: String?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }

    override fun showError(errorMsg: String?) {
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }

    override fun getLightTheme(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkTheme(): Int {
        return R.style.MyAppThemeDark
    }

    override fun onPause() {
        super.onPause()
        // While paused no events are delivered, and sticky ones are replayed when onResume
        // registers again.
        try { //解绑eventbus
            EventBus.getDefault().unregister(this)
        } catch (ex: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // initViews has already registered before the first onResume, and EventBus throws on a
            // second register; that exception is swallowed here.
            EventBus.getDefault().register(this)
        } catch (ex: Exception) { //若出现异常则不重复注册eventbus
        }
    }

    /**
     * 登录后接收
     * @param userBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(userBean: AccountEvent) {
        if (readApp.isLogins) {
            val newUid = if (accountInfo == null) "" else "" + accountInfo!!.uid
            // When the uid has not changed, the method returns without reloading, so replayed
            // sticky login events do not refetch the list.
            if (newUid == uid) return
            dataList.clear()
            adapter?.notifyDataSetChanged()
            uid = newUid
            subListImlK?.loadData(cid, uid)
        }
    }

    fun subColFollow() {
        // uid is read from the account again here, so the request uses the current login.
        uid = if (accountInfo == null) "" else "" + accountInfo!!.uid

        // Nothing is sent when the presenter is null; subHomeMoreAddEV creates it just before
        // calling this method. The push client id is sent together with the uid, the column id and
        // the follow type.
        if (subFollowImlK != null) subFollowImlK!!.commitFollow(uid, selectId, type,
            PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext), object :
                ResponseCallback<String> {
                override fun onFail(msg: String) {
                    // Every exit path sets clickState back to true so the next tap can send a
                    // request.
                    clickState = true
                    ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                }

                override fun onSuccess(result: String?) {
                    // A null or empty body unlocks the button without changing any state.
                    if (result == null || result == "") {
                        //解锁 按钮
                        clickState = true
                        return
                    }
                    subFolBean = FolSubscribeBean.objectFromData(result)

                    if (subFolBean != null && subFolBean != null) {
                        // Only the first cids entry is examined because of the break below. A
                        // failed first entry posts nothing and shows no toast.
                        for (cBean in subFolBean.cids) {
                            if (cBean.isSuccess) {
                                isSubFol = true
                                EventBus.getDefault().post(
                                    ShareEvent(
                                        true,
                                        cBean.cid,
                                        subFolBean.type
                                    )
                                )

                                // CheckEvent comes back to subFreshRecState in this activity,
                                // which toggles the row for selectId.
                                EventBus.getDefault().post(CheckEvent(true))

                                ToastUtils.show(cBean.msg + "")
                            }
                            //只处理第一条结果
                            break
                        }
                    }
                    clickState = true
                    //解锁 按钮
                }

                override fun onStart() {}
            })
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(checkEvent: TextFlagEvent) {
        Logger.debug("====subFreshRecBackState====","====SubHomeMoreActivityK====${checkEvent.enabled}")
        // When enabled is false the list is not reloaded, but the sticky event is still removed
        // below.
        if (checkEvent.enabled) {
            uid = if (accountInfo == null) "" else "" + accountInfo!!.uid

            // The loader is created here when it does not exist yet, so a reload can still happen.
            if (subListImlK == null) subListImlK = MySubDataLoader(this, this, null)
            subListImlK?.loadData(cid, uid)
        }
        // Removing the sticky event stops it from being replayed every time onResume registers
        // again.
        EventBus.getDefault().removeStickyEvent(checkEvent)

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(checkEvent: CheckEvent) {
        Logger.debug("====subFreshRecState====","====SubHomeMoreActivityK====${checkEvent.checked}")
        if (checkEvent.checked) {
            for (hashmapk in dataList) {
                // Only the row whose id equals selectId changes. For example, selectId "12" with
                // state "false" becomes "true", and the same call flips it back when state is
                // "true".
                if (hashmapk["id"].equals(selectId)) hashmapk["state"] =
                    if (hashmapk["state"].equals("true")) "false" else "true"
            }
            adapter?.notifyDataSetChanged()
        }
        EventBus.getDefault().removeStickyEvent(checkEvent)
    }

    /**
     * Not sticky, so only taps made while registered arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subHomeMoreAddEV(subRecAddMessEvent: DialogEvent) {
        // show says whether to follow, and message carries the column id to act on.
        isAdd = subRecAddMessEvent.show
        selectId = subRecAddMessEvent.message

        Logger.debug("====subRecAddEV====" + subRecAddMessEvent.show, "========" + subRecAddMessEvent.message)
        if (isAdd) type = "1" else type = "0"
        if (readApp.isLogins) {
            // A fresh presenter is created for each event. While clickState is false, because a
            // request is still pending, the tap is dropped.
            subFollowImlK = SubFollowPresenter(this)
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            // Logged-out users get the one-key login flow with the isdetail flag set, and no
            // request is sent.
            val bundle = Bundle()
            bundle.putBoolean("isdetail", true)
            OneKeyLoginHelper(this, context, bundle)
        }
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }
}
